package com.lc.ibps.timer.client;

import com.lc.ibps.timer.api.IJobService;
import com.lc.ibps.timer.client.fallback.JobFallbackFactory;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 
 * <pre> 
 * 描述：任务调度 接口
 * </pre>
 */
@FeignClient(name = "ibps-timer-provider", fallbackFactory = JobFallbackFactory.class)
public interface IJobClient extends IJobService {

}
