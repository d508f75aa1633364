/*
 * Feign client that posts a job definition to ibps-timer-provider for saving;
 * JobMgrFallbackFactory answers when the call fails.
 */
package com.lc.ibps.timer.client;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.quartz.vo.JobDetailVo;
import com.lc.ibps.timer.client.fallback.JobMgrFallbackFactory;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 
 * <pre> 
 * 描述：任务管理 接口
 * </pre>
 */
@FeignClient(name = "ibps-timer-provider", fallbackFactory = JobMgrFallbackFactory.class)
public interface IJobMgrClient {

	/**
	 * Sends the job as the required request body of a POST to /save.
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	public APIResult<Void> save(@RequestBody(required = true) JobDetailVo job);
}
