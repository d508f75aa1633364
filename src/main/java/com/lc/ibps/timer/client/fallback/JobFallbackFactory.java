/*
 * Builds the IJobClient fallback that Feign uses when a call to ibps-timer-provider fails. Every
 * method of the returned anonymous client logs the captured cause and returns an APIResult marked
 * UNAVAILABLE_SERVICE, whose cause is the service name plus the failure message, so callers get a
 * result to check instead of an exception.
 */
package com.lc.ibps.timer.client.fallback;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.cloud.client.fallback.BaseFallbackFactory;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequestPage;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.quartz.vo.JobDetailVo;
import com.lc.ibps.timer.client.IJobClient;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 
 * <pre> 
 * 描述：任务调度 熔断
 * </pre>
 */
@Component
public class JobFallbackFactory extends BaseFallbackFactory<IJobClient> {

	@Override
	public IJobClient create(final Throwable cause) {
		return new IJobClient() {
			@Override
			public APIResult<APIPageList<JobDetailVo>> query(String jobName, String group, APIRequestPage page) {
				// Here this is the anonymous IJobClient, so its class rather than the factory's is
				// passed to printLog.
				printLog(this.getClass(), cause);
				APIResult<APIPageList<JobDetailVo>> result = new APIResult<APIPageList<JobDetailVo>>();
				// Only state and cause are set; no page list is attached, so callers must check
				// the state before reading data.
				result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
				// A null message concatenates as "null"; a message of "Read timed out" gives
				// "ibps-timer-provider:Read timed out".
				result.setCause("ibps-timer-provider:" + cause.getMessage());
				return result;
			}

			@Override
			public APIResult<List<String>> groups() {
				printLog(this.getClass(), cause);
				APIResult<List<String>> result = new APIResult<List<String>>();
				result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
				result.setCause("ibps-timer-provider:" + cause.getMessage());
				return result;
			}

			@Override
			public APIResult<Void> remove(String[] jobNames, String[] groups) {
				printLog(this.getClass(), cause);
				APIResult<Void> result = new APIResult<Void>();
				result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
				result.setCause("ibps-timer-provider:" + cause.getMessage());
				return result;
			}

			@Override
			public APIResult<Void> execute(String jobName, String group) {
				printLog(this.getClass(), cause);
				APIResult<Void> result = new APIResult<Void>();
				result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
				result.setCause("ibps-timer-provider:" + cause.getMessage());
				return result;
			}

			// Declares throws Exception from the interface but, like the other methods, only
			// returns the unavailable result.
			@Override
			public APIResult<Void> validClass(String jobClass) throws Exception {
				printLog(this.getClass(), cause);
				APIResult<Void> result = new APIResult<Void>();
				result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
				result.setCause("ibps-timer-provider:" + cause.getMessage());
				return result;
			}
		};
	}
}
