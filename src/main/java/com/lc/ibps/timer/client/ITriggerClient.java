package com.lc.ibps.timer.client;

import com.lc.ibps.timer.api.ITriggerService;
import com.lc.ibps.timer.client.fallback.TriggerFallbackFactory;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 
 * <pre> 
 * 描述：触发器 接口
 * </pre>
 */
@FeignClient(name = "ibps-timer-provider", fallbackFactory = TriggerFallbackFactory.class)
public interface ITriggerClient extends ITriggerService {

}
