/*
 * Runs the five Feign clients from the example's Spring context against a TimerProviderApplication
 * that starts before that context, then checks each service's answers. All tests share that one
 * service and its scheduler. For that reason each test that saves jobs uses groups no other test
 * uses, and the scheduler test leaves the scheduler started. Only the last test is ordered
 * explicitly, because it shuts the service down and must run after the rest.
 */
package com.lc.ibps.timer.client;

import static org.junit.jupiter.api.Assertions.*;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.cloud.entity.*;
import com.lc.ibps.common.quartz.persistence.entity.JobLogPo;
import com.lc.ibps.common.quartz.vo.*;
import com.lc.ibps.timer.example.TimerClientExample;
import com.lc.ibps.timer.provider.TimerProviderApplication;
import java.util.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.*;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.context.*;

/** The five clients, joined as in the example, against the provider replacement. */
@SpringBootTest(classes = TimerClientExample.class)
@ExtendWith(OutputCaptureExtension.class)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TimerClientTest {

	/**
	 * Page 1 with a limit of 20 from the no-argument constructor, which is more than any query
	 * using it here returns.
	 */
	static final APIRequestPage FIRST_PAGE = new APIRequestPage();
	/**
	 * Started in provider(...) before the Spring context is built, and closed only by the last
	 * test.
	 */
	static ConfigurableApplicationContext provider;

	@Autowired
	IJobMgrClient jobMgrClient;
	@Autowired
	IJobClient jobClient;
	@Autowired
	ITriggerClient triggerClient;
	@Autowired
	ISchedulerClient schedulerClient;
	@Autowired
	IJobLogClient jobLogClient;

	/**
	 * Runs before the test context is built, so the service is already up when the clients are
	 * created. Port 0 picks a free port, and the supplier reads the port actually bound from
	 * local.server.port. The URI becomes the first instance of ibps-timer-provider in Spring
	 * Cloud's simple discovery client.
	 */
	@DynamicPropertySource
	static void provider(DynamicPropertyRegistry registry) {
		provider = TimerProviderApplication.start("--server.port=0");
		registry.add("spring.cloud.discovery.client.simple.instances.ibps-timer-provider[0].uri",
				() -> "http://localhost:" + provider.getEnvironment().getProperty("local.server.port"));
	}

	/**
	 * Unwraps a result after asserting state 200, using the cause as the failure message; null
	 * data still passes, which the log removal test needs.
	 */
	static <T> T data(APIResult<T> result) {
		assertEquals(StateEnum.SUCCESS.getCode(), result.getState(), result.getCause());
		return result.getData();
	}

	/**
	 * Uses the group as the description, so a job read back from a query equals job(name, group),
	 * which removeDeletesJobs relies on.
	 */
	static JobDetailVo job(String jobName, String group) {
		return new JobDetailVo(jobName, group, "org.quartz.jobs.NoOpJob", group);
	}

	/**
	 * Fails at the first name whose save does not answer 200.
	 */
	void save(String group, String... jobNames) {
		for (String jobName : jobNames) {
			data(jobMgrClient.save(job(jobName, group)));
		}
	}

	/**
	 * Page 1 with limit Integer.MAX_VALUE asks for every log at once. The sleep sits in the loop
	 * update, so the first look is immediate and giving up takes about 100 × 100 ms = 10 s, ending
	 * in an AssertionError that names the group.
	 */
	JobLogPo awaitLog(String group) throws InterruptedException {
		for (int i = 0; i < 100; i++, Thread.sleep(100)) {
			for (JobLogPo log : data(jobLogClient.query(new APIRequest(new APIRequestPage(1, Integer.MAX_VALUE)))).dataResult()) {
				if (log.group().equals(group)) {
					return log;
				}
			}
		}
		throw new AssertionError(group);
	}

	@Test
	void saveReplacesJobsAndQueryPagesThem() {
		save("list", "a", "b", "c");
		save("other", "a");
		JobDetailVo again = new JobDetailVo("c", "list", "org.quartz.jobs.NoOpJob", "again");
		data(jobMgrClient.save(again));
		// Expects page 2 with limit 2 of the sorted jobs a, b, c to skip two and hold only c, now
		// with description "again", while totalCount stays 3; this shows the second save replaced
		// c instead of adding a fourth job.
		assertEquals(new APIPageList<>(List.of(again), 3), data(jobClient.query("", "list", new APIRequestPage(2, 2))));
		// Expects an empty group to match every group, so name "a" is found in both list and
		// other.
		assertEquals(2, data(jobClient.query("a", "", FIRST_PAGE)).totalCount());
		// Uses containsAll rather than equality, since the other tests add their own groups to the
		// same scheduler.
		assertTrue(data(jobClient.groups()).containsAll(List.of("list", "other")));
	}

	@Test
	void validClassRefusesWhatIsNoJob() throws Exception {
		data(jobClient.validClass("org.quartz.jobs.NoOpJob"));
		// A class that is not a job comes back as an error result with state 500, not as an
		// exception thrown at the client.
		APIResult<Void> result = jobClient.validClass("java.lang.String");
		assertEquals(StateEnum.ERROR.getCode(), result.getState());
		assertTrue(result.getCause().contains("not a Quartz Job"));
	}

	@Test
	void executeRunsAndLogsJob() throws InterruptedException {
		save("execute", "job");
		// The run may still be going when execute returns, so the log is awaited instead of read
		// at once.
		data(jobClient.execute("job", "execute"));
		assertEquals(StateEnum.SUCCESS.getCode(), awaitLog("execute").state());
	}

	@Test
	void removeDeletesJobs() {
		save("remove", "a", "b", "c");
		// Names and groups pair by index: this removes a and b from group remove, leaving only c.
		data(jobClient.remove(new String[] { "a", "b" }, new String[] { "remove", "remove" }));
		assertEquals(List.of(job("c", "remove")), data(jobClient.query("", "remove", FIRST_PAGE)).dataResult());
	}

	@Test
	void triggerIsScheduledPausedResumedRemoved() {
		save("trigger", "job");
		assertEquals("t", data(triggerClient.save("job", "trigger", "t", Map.of("cron", "0 0 0 * * ?"))));
		data(triggerClient.stop("t", "trigger"));
		// Stop pauses only this trigger, which the query reports as PAUSED; start then returns it
		// to NORMAL.
		assertEquals(List.of(new TriggerVo("t", "trigger", "0 0 0 * * ?", "PAUSED")), triggers());
		data(triggerClient.start("t", "trigger"));
		assertEquals("NORMAL", triggers().get(0).state());
		data(triggerClient.remove(new String[] { "t" }, new String[] { "trigger" }));
		assertEquals(List.of(), triggers());
	}

	List<TriggerVo> triggers() {
		return data(triggerClient.query("job", "trigger", FIRST_PAGE)).dataResult();
	}

	@Test
	void schedulerStandsByAndStarts() {
		// Stop puts the scheduler in standby. The start after it is needed because the other tests
		// share this scheduler, and no job runs while it stands by.
		data(schedulerClient.stop());
		assertEquals("standby", schedulerClient.status().getMessage());
		data(schedulerClient.start());
		assertEquals("started", schedulerClient.status().getMessage());
	}

	@Test
	void scheduledRunIsLoggedReadRemoved() throws InterruptedException {
		save("log", "job");
		// This cron fires every second, so a run is logged well within the awaitLog window; the
		// trigger keeps firing until the service closes.
		data(triggerClient.save("job", "log", "everySecond", Map.of("cron", "* * * * * ?")));
		JobLogPo log = awaitLog("log");
		assertEquals("everySecond", log.triggerName());
		// Expects the lookup by id to return a record equal to the one found by the query.
		assertEquals(log, data(jobLogClient.get(log.id())));
		data(jobLogClient.remove(new String[] { log.id() }));
		// After removal the lookup still answers 200, but with null data.
		assertNull(data(jobLogClient.get(log.id())));
	}

	@Test
	@Order(Integer.MAX_VALUE)
	void everyClientFallsBackOnceProviderIsDown(CapturedOutput output) throws Exception {
		provider.close();
		// Calls each client once with the service down. Each is expected to return a 503 result
		// whose cause starts with the service id and mentions the refused connection, rather than
		// throwing.
		for (APIResult<?> result : List.of(jobMgrClient.save(job("job", "down")), jobClient.groups(), triggerClient.start("t", "down"),
				schedulerClient.status(), jobLogClient.get("x"))) {
			assertEquals(StateEnum.UNAVAILABLE_SERVICE.getCode(), result.getState());
			assertTrue(result.getCause().matches("ibps-timer-provider:.*Connection refused.*"));
		}
		// Expects the fallback's log line, captured from standard output, to name an anonymous
		// class inside a FallbackFactory class.
		assertTrue(output.getOut().contains("FallbackFactory$1"));
	}
}
