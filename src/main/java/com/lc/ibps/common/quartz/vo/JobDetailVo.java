/*
 * Job definition exchanged with the service; jobClass holds a fully qualified class name.
 */
package com.lc.ibps.common.quartz.vo;

public record JobDetailVo(String jobName, String group, String jobClass, String description) {
}
