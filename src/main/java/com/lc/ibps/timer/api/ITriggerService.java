/*
 * HTTP contract for triggers attached to jobs. In save and query, one group parameter names both
 * the job and the trigger, and the data map travels as the JSON body.
 */
package com.lc.ibps.timer.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequestPage;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.quartz.vo.TriggerVo;

import java.util.Map;

import org.springframework.web.bind.annotation.*;

/**
 * <pre> 
 * 描述：触发器 服务，dataMap 的 cron 为 cron 表达式
 * </pre>
 */
public interface ITriggerService {

	@PostMapping("/trigger/remove")
	APIResult<Void> remove(@RequestParam String[] triggerNames, @RequestParam String[] groups);

	/**
	 * Answers with the trigger name as its data.
	 */
	@PostMapping("/trigger/save")
	APIResult<String> save(@RequestParam String jobName, @RequestParam String group,
			@RequestParam String triggerName, @RequestBody Map<String, String> dataMap);

	/**
	 * Start resumes and stop pauses one trigger, named by name and group, not the whole scheduler.
	 */
	@PostMapping("/trigger/start")
	APIResult<Void> start(@RequestParam String triggerName, @RequestParam String group);

	@PostMapping("/trigger/stop")
	APIResult<Void> stop(@RequestParam String triggerName, @RequestParam String group);

	@PostMapping("/trigger/query")
	APIResult<APIPageList<TriggerVo>> query(@RequestParam String jobName, @RequestParam String group,
			@RequestBody APIRequestPage page);
}
