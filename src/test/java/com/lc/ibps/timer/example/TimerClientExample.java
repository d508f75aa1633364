/*
 * Starts a Spring context whose Feign clients come from com.lc.ibps.timer.client, then drives the
 * service in order. It saves job demo in group example with the NoOpJob class, attaches the cron
 * trigger every2s, runs the job once right away, waits, and prints the first page of run logs.
 * Each answer is printed whole through the toString that Lombok's @Data gives APIResult.
 */
package com.lc.ibps.timer.example;

import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.common.quartz.vo.JobDetailVo;
import com.lc.ibps.timer.client.*;

import java.util.Map;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.ConfigurableApplicationContext;

/** Uses the clients: saves a job, schedules it, runs it, prints the answers. */
@SpringBootApplication(scanBasePackages = "com.lc.ibps.timer.client")
@EnableFeignClients("com.lc.ibps.timer.client")
public class TimerClientExample {

	public static void main(String[] args) throws InterruptedException {
		ConfigurableApplicationContext context = SpringApplication.run(TimerClientExample.class, args);
		System.out.println("save: " + context.getBean(IJobMgrClient.class).save(new JobDetailVo("demo", "example", "org.quartz.jobs.NoOpJob", "")));
		// The trigger refers to the job by name and group, so the job is saved before it.
		System.out.println("schedule: " + context.getBean(ITriggerClient.class).save("demo", "example", "every2s", Map.of("cron", "*/2 * * * * ?")));
		System.out.println("run now: " + context.getBean(IJobClient.class).execute("demo", "example"));
		// Three seconds gives the immediate run and at least one two-second cron firing time to be
		// logged before the logs are read.
		Thread.sleep(3000);
		// new APIRequest() asks for page 1 with a limit of 20.
		System.out.println("job logs: " + context.getBean(IJobLogClient.class).query(new APIRequest()));
		// SpringApplication.exit closes the context and returns its exit code, which System.exit
		// then passes to the process.
		System.exit(SpringApplication.exit(context));
	}
}
