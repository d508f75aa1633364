package com.lc.ibps.timer.client;

import com.lc.ibps.timer.api.IJobLogService;
import com.lc.ibps.timer.client.fallback.JobLogFallbackFactory;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 
 * <pre> 
 * 描述：JOB_已调度记录表 接口
 * </pre>
 */
@FeignClient(name = "ibps-timer-provider", fallbackFactory = JobLogFallbackFactory.class)
public interface IJobLogClient extends IJobLogService {

}
