/*
 * Supplies the ITriggerClient fallback used when trigger calls to ibps-timer-provider fail. create
 * binds the failure cause to an anonymous ITriggerClient whose every method logs that cause and
 * returns an APIResult with state UNAVAILABLE_SERVICE and cause "ibps-timer-provider:" plus the
 * message. No trigger is changed and no data is returned, so callers must read the state.
 */
package com.lc.ibps.timer.client.fallback;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.cloud.client.fallback.BaseFallbackFactory;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequestPage;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.quartz.vo.TriggerVo;
import com.lc.ibps.timer.client.ITriggerClient;

import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 
 * <pre> 
 * 描述：触发器 熔断
 * </pre>
 */
@Component
public class TriggerFallbackFactory extends BaseFallbackFactory<ITriggerClient> {

	@Override
	public ITriggerClient create(final Throwable cause) {
		return new ITriggerClient() {

			// None of the named triggers in the given groups is removed; both arrays go unused.
			@Override
			public APIResult<Void> remove(String[] triggerNames, String[] groups) {
				printLog(this.getClass(), cause);
				APIResult<Void> result = new APIResult<Void>();
				result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
				result.setCause("ibps-timer-provider:" + cause.getMessage());
				return result;
			}

			// The String result of save is left unset; no trigger is created for jobName and
			// group, and dataMap goes unused.
			@Override
			public APIResult<String> save(String jobName, String group, String triggerName, Map<String, String> dataMap) {
				printLog(this.getClass(), cause);
				APIResult<String> result = new APIResult<String>();
				result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
				result.setCause("ibps-timer-provider:" + cause.getMessage());
				return result;
			}

			// Neither start nor stop reaches the provider, so the trigger keeps whatever state it
			// had.
			@Override
			public APIResult<Void> start(String triggerName, String group) {
				printLog(this.getClass(), cause);
				APIResult<Void> result = new APIResult<Void>();
				result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
				result.setCause("ibps-timer-provider:" + cause.getMessage());
				return result;
			}

			@Override
			public APIResult<Void> stop(String triggerName, String group) {
				printLog(this.getClass(), cause);
				APIResult<Void> result = new APIResult<Void>();
				result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
				result.setCause("ibps-timer-provider:" + cause.getMessage());
				return result;
			}

			@Override
			public APIResult<APIPageList<TriggerVo>> query(String jobName, String group, APIRequestPage page) {
				// For a query failing with the message "Connection refused", the cause becomes
				// "ibps-timer-provider:Connection refused" and no page list is set.
				printLog(this.getClass(), cause);
				APIResult<APIPageList<TriggerVo>> result = new APIResult<APIPageList<TriggerVo>>();
				result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
				result.setCause("ibps-timer-provider:" + cause.getMessage());
				return result;
			}
		};
	}
}
