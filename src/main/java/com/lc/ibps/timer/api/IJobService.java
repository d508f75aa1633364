/*
 * HTTP contract for jobs: a filtered paged query, the list of group names, batch removal, an
 * immediate run, and a check that a class name can serve as a job class.
 */
package com.lc.ibps.timer.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequestPage;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.quartz.vo.JobDetailVo;

import java.util.List;

import org.springframework.web.bind.annotation.*;

public interface IJobService {

	/**
	 * An omitted jobName or group arrives as an empty string rather than null, while the page
	 * travels as the JSON body.
	 */
	@PostMapping("/job/query")
	APIResult<APIPageList<JobDetailVo>> query(@RequestParam(defaultValue = "") String jobName,
			@RequestParam(defaultValue = "") String group, @RequestBody APIRequestPage page);

	@GetMapping("/job/groups")
	APIResult<List<String>> groups();

	@PostMapping("/job/remove")
	APIResult<Void> remove(@RequestParam String[] jobNames, @RequestParam String[] groups);

	@PostMapping("/job/execute")
	APIResult<Void> execute(@RequestParam String jobName, @RequestParam String group);

	@GetMapping("/job/validClass")
	APIResult<Void> validClass(@RequestParam String jobClass) throws Exception;
}
