package com.lc.ibps.common.quartz.persistence.entity;

import java.util.Date;

/** One run of a job; state is a StateEnum code. */
public record JobLogPo(String id, String jobName, String group, String triggerName, Date startTime, Date endTime, int state) {
}
