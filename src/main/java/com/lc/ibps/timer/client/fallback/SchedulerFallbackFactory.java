/*
 * Supplies the ISchedulerClient fallback for when calls to ibps-timer-provider fail. Each method
 * logs the captured cause and returns an APIResult in the UNAVAILABLE_SERVICE state, with the
 * failure message prefixed by the service name.
 */
package com.lc.ibps.timer.client.fallback;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.cloud.client.fallback.BaseFallbackFactory;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.timer.client.ISchedulerClient;

import org.springframework.stereotype.Component;

/**
 * <pre> 
 * 描述：定时任务调度器 熔断
 * </pre>
 */
@Component
public class SchedulerFallbackFactory extends BaseFallbackFactory<ISchedulerClient> {

	@Override
	public ISchedulerClient create(final Throwable cause) {
		return new ISchedulerClient() {
			@Override
			public APIResult<String> start() {
				printLog(this.getClass(), cause);
				// No String payload is set, so the result of start carries only the state and
				// cause.
				APIResult<String> result = new APIResult<String>();
				result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
				result.setCause("ibps-timer-provider:" + cause.getMessage());
				return result;
			}

			@Override
			public APIResult<String> stop() {
				printLog(this.getClass(), cause);
				APIResult<String> result = new APIResult<String>();
				result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
				result.setCause("ibps-timer-provider:" + cause.getMessage());
				return result;
			}

			@Override
			public APIResult<Void> status() {
				// The UNAVAILABLE_SERVICE state here describes the failed provider call, not
				// whether the scheduler runs.
				printLog(this.getClass(), cause);
				APIResult<Void> result = new APIResult<Void>();
				result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
				result.setCause("ibps-timer-provider:" + cause.getMessage());
				return result;
			}

		};
	}
}
