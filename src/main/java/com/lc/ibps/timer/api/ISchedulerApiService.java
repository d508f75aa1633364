package com.lc.ibps.timer.api;

import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.*;

/**
 * <pre> 
 * 描述：定时任务调度器 服务，status 的 message 为 started 或 standby
 * </pre>
 */
public interface ISchedulerApiService {

	/**
	 * start and stop return the resulting state as data.
	 */
	@PostMapping("/scheduler/start")
	APIResult<String> start();

	@PostMapping("/scheduler/stop")
	APIResult<String> stop();

	/**
	 * status returns its answer in message, not in data.
	 */
	@GetMapping("/scheduler/status")
	APIResult<Void> status();
}
