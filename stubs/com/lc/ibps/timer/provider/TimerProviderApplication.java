/*
 * Stands in for the ibps-timer-provider service: a Spring Boot web program on the in-memory Quartz scheduler, port 8090
 * unless --server.port is given. A job listener logs each run in memory. Errors answer StateEnum.ERROR.
 */
package com.lc.ibps.timer.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.cloud.entity.*;
import com.lc.ibps.common.quartz.persistence.entity.JobLogPo;
import com.lc.ibps.common.quartz.vo.*;
import com.lc.ibps.timer.api.*;
import java.util.*;
import lombok.*;
import org.quartz.*;
import org.quartz.impl.matchers.GroupMatcher;
import org.quartz.listeners.JobListenerSupport;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.web.bind.annotation.*;

@SpringBootApplication
@RestController
@RestControllerAdvice
public class TimerProviderApplication extends JobListenerSupport implements IJobService, ISchedulerApiService, IJobLogService {

	final Scheduler scheduler;
	final Map<String, JobLogPo> logs = Collections.synchronizedMap(new LinkedHashMap<>());

	public static void main(String[] args) {
		start(args);
	}

	public static ConfigurableApplicationContext start(String... args) {
		return new SpringApplicationBuilder(TimerProviderApplication.class).properties("spring.config.name=ibps-timer-provider", "server.port=8090").run(args);
	}

	TimerProviderApplication(Scheduler scheduler) throws SchedulerException {
		this.scheduler = scheduler;
		scheduler.getListenerManager().addJobListener(this);
	}

	@ExceptionHandler
	public APIResult<Void> error(Exception e) {
		APIResult<Void> result = new APIResult<>();
		result.setState(StateEnum.ERROR.getCode());
		result.setCause(e.toString());
		return result;
	}

	static <T> APIResult<T> ok(T data) {
		APIResult<T> result = new APIResult<>();
		result.setData(data);
		return result;
	}

	static <T> APIResult<APIPageList<T>> page(List<T> all, APIRequestPage page) {
		int from = Math.min(all.size(), (page.pageNo() - 1) * page.limit());
		return ok(new APIPageList<>(all.subList(from, Math.min(all.size(), from + page.limit())), all.size()));
	}

	@SneakyThrows
	@PostMapping("/save")
	public APIResult<Void> save(@RequestBody JobDetailVo job) {
		scheduler.addJob(JobBuilder.newJob(Class.forName(job.jobClass()).asSubclass(Job.class)).withIdentity(job.jobName(), job.group())
				.withDescription(job.description()).storeDurably().build(), true);
		return new APIResult<>();
	}

	@SneakyThrows
	public APIResult<APIPageList<JobDetailVo>> query(String jobName, String group, APIRequestPage page) {
		List<JobDetailVo> jobs = new ArrayList<>();
		for (JobKey key : new TreeSet<>(scheduler.getJobKeys(GroupMatcher.jobGroupContains(group)))) {
			if (key.getName().contains(jobName)) {
				JobDetail job = scheduler.getJobDetail(key);
				jobs.add(new JobDetailVo(key.getName(), key.getGroup(), job.getJobClass().getName(), job.getDescription()));
			}
		}
		return page(jobs, page);
	}

	@SneakyThrows
	public APIResult<List<String>> groups() {
		return ok(scheduler.getJobGroupNames());
	}

	@SneakyThrows
	public APIResult<Void> remove(String[] jobNames, String[] groups) {
		for (int i = 0; i < jobNames.length; i++) {
			scheduler.deleteJob(new JobKey(jobNames[i], groups[i]));
		}
		return new APIResult<>();
	}

	@SneakyThrows
	public APIResult<Void> execute(String jobName, String group) {
		scheduler.triggerJob(new JobKey(jobName, group));
		return new APIResult<>();
	}

	public APIResult<Void> validClass(String jobClass) throws Exception {
		if (!Job.class.isAssignableFrom(Class.forName(jobClass))) {
			throw new IllegalArgumentException(jobClass + " is not a Quartz Job");
		}
		return new APIResult<>();
	}

	@SneakyThrows
	public APIResult<String> start() {
		scheduler.start();
		return ok(state());
	}

	@SneakyThrows
	public APIResult<String> stop() {
		scheduler.standby();
		return ok(state());
	}

	public APIResult<Void> status() {
		APIResult<Void> result = new APIResult<>();
		result.setMessage(state());
		return result;
	}

	@SneakyThrows
	String state() {
		return scheduler.isInStandbyMode() ? "standby" : "started";
	}

	public String getName() {
		return "jobLog";
	}

	public void jobWasExecuted(JobExecutionContext context, JobExecutionException e) {
		JobKey job = context.getJobDetail().getKey();
		logs.put(context.getFireInstanceId(), new JobLogPo(context.getFireInstanceId(), job.getName(), job.getGroup(),
				context.getTrigger().getKey().getName(), context.getFireTime(), new Date(), (e == null ? StateEnum.SUCCESS : StateEnum.ERROR).getCode()));
	}

	public APIResult<APIPageList<JobLogPo>> query(APIRequest request) {
		return page(new ArrayList<>(logs.values()), request.requestPage());
	}

	public APIResult<JobLogPo> get(String id) {
		return ok(logs.get(id));
	}

	public APIResult<Void> remove(String[] ids) {
		logs.keySet().removeAll(Arrays.asList(ids));
		return new APIResult<>();
	}

	/** A controller of its own: its methods have the job methods' signatures. */
	@RestController
	@RequiredArgsConstructor
	static class TriggerController implements ITriggerService {

		final Scheduler scheduler;

		@SneakyThrows
		public APIResult<Void> remove(String[] triggerNames, String[] groups) {
			for (int i = 0; i < triggerNames.length; i++) {
				scheduler.unscheduleJob(new TriggerKey(triggerNames[i], groups[i]));
			}
			return new APIResult<>();
		}

		@SneakyThrows
		public APIResult<String> save(String jobName, String group, String triggerName, Map<String, String> dataMap) {
			Trigger trigger = TriggerBuilder.newTrigger().withIdentity(triggerName, group).forJob(jobName, group)
					.usingJobData(new JobDataMap(dataMap)).withSchedule(CronScheduleBuilder.cronSchedule(dataMap.get("cron"))).build();
			scheduler.scheduleJob(scheduler.getJobDetail(trigger.getJobKey()), Set.of(trigger), true);
			return ok(triggerName);
		}

		@SneakyThrows
		public APIResult<Void> start(String triggerName, String group) {
			scheduler.resumeTrigger(new TriggerKey(triggerName, group));
			return new APIResult<>();
		}

		@SneakyThrows
		public APIResult<Void> stop(String triggerName, String group) {
			scheduler.pauseTrigger(new TriggerKey(triggerName, group));
			return new APIResult<>();
		}

		@SneakyThrows
		public APIResult<APIPageList<TriggerVo>> query(String jobName, String group, APIRequestPage page) {
			List<TriggerVo> triggers = new ArrayList<>();
			for (Trigger trigger : scheduler.getTriggersOfJob(new JobKey(jobName, group))) {
				triggers.add(new TriggerVo(trigger.getKey().getName(), group, trigger instanceof CronTrigger cron ? cron.getCronExpression() : null,
						scheduler.getTriggerState(trigger.getKey()).name()));
			}
			return page(triggers, page);
		}
	}
}
