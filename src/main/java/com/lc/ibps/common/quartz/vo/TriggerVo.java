/*
 * Trigger view; state is a Quartz trigger state name such as NORMAL or PAUSED.
 */
package com.lc.ibps.common.quartz.vo;

public record TriggerVo(String triggerName, String group, String cronExpression, String state) {
}
