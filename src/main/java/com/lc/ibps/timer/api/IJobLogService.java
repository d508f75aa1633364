/*
 * HTTP contract for job run logs: a paged query with the page inside a JSON body, a lookup by id,
 * and removal of several ids in one call.
 */
package com.lc.ibps.timer.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.quartz.persistence.entity.JobLogPo;

import org.springframework.web.bind.annotation.*;

public interface IJobLogService {

	@PostMapping("/jobLog/query")
	APIResult<APIPageList<JobLogPo>> query(@RequestBody APIRequest request);

	@GetMapping("/jobLog/get")
	APIResult<JobLogPo> get(@RequestParam String id);

	@PostMapping("/jobLog/remove")
	APIResult<Void> remove(@RequestParam String[] ids);
}
