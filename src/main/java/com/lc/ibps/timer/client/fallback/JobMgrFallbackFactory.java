/*
 * Supplies the IJobMgrClient fallback: when saving a job on ibps-timer-provider fails, save logs
 * the cause and returns an UNAVAILABLE_SERVICE result carrying the failure message.
 */
package com.lc.ibps.timer.client.fallback;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.cloud.client.fallback.BaseFallbackFactory;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.quartz.vo.JobDetailVo;
import com.lc.ibps.timer.client.IJobMgrClient;

import org.springframework.stereotype.Component;

@Component
public class JobMgrFallbackFactory extends BaseFallbackFactory<IJobMgrClient> {

	@Override
	public IJobMgrClient create(final Throwable cause) {
		return new IJobMgrClient() {

			@Override
			public APIResult<Void> save(JobDetailVo job) {
				printLog(this.getClass(), cause);
				APIResult<Void> result = new APIResult<Void>();
				// The job is not saved; the state is how callers learn that, as no exception
				// reaches them.
				result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
				result.setCause("ibps-timer-provider:" + cause.getMessage());
				return result;
			}

		};
	}

}
