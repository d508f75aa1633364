/*
 * Builds the IJobLogClient fallback used when calls to ibps-timer-provider for JobLogPo records
 * fail; every method logs the captured cause and returns an APIResult in the UNAVAILABLE_SERVICE
 * state with the failure message prefixed by the service name.
 */
package com.lc.ibps.timer.client.fallback;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.cloud.client.fallback.BaseFallbackFactory;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.quartz.persistence.entity.JobLogPo;
import com.lc.ibps.timer.client.IJobLogClient;

import org.springframework.stereotype.Component;

/**
 * 
 * <pre> 
 * 描述：JOB_已调度记录表 熔断
 * </pre>
 */
@Component
public class JobLogFallbackFactory extends BaseFallbackFactory<IJobLogClient> {

	@Override
	public IJobLogClient create(final Throwable cause) {
		return new IJobLogClient() {
			@Override
			public APIResult<APIPageList<JobLogPo>> query(APIRequest request) {
				printLog(this.getClass(), cause);
				APIResult<APIPageList<JobLogPo>> result = new APIResult<APIPageList<JobLogPo>>();
				result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
				result.setCause("ibps-timer-provider:" + cause.getMessage());
				return result;
			}

			// No JobLogPo is set on the result, whatever id was asked for; callers tell this case
			// apart by the UNAVAILABLE_SERVICE state.
			@Override
			public APIResult<JobLogPo> get(String id) {
				printLog(this.getClass(), cause);
				APIResult<JobLogPo> result = new APIResult<JobLogPo>();
				result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
				result.setCause("ibps-timer-provider:" + cause.getMessage());
				return result;
			}

			// Reports the service as unavailable without using the ids, so none of them is deleted
			// by this call.
			@Override
			public APIResult<Void> remove(String[] ids) {
				printLog(this.getClass(), cause);
				APIResult<Void> result = new APIResult<Void>();
				result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
				result.setCause("ibps-timer-provider:" + cause.getMessage());
				return result;
			}
		};
	}
}
