package com.lc.ibps.timer.client;

import com.lc.ibps.timer.api.ISchedulerApiService;
import com.lc.ibps.timer.client.fallback.SchedulerFallbackFactory;

import org.springframework.cloud.openfeign.FeignClient;

/**
 *
 * <pre> 
 * 描述：定时任务调度器 接口
 * </pre>
 */
@FeignClient(name = "ibps-timer-provider", fallbackFactory = SchedulerFallbackFactory.class)
public interface ISchedulerClient extends ISchedulerApiService {

}
