/*
 * Response state codes 200, 500 and 503, read through the Lombok getter getCode.
 */
package com.lc.ibps.api.base.constants;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum StateEnum {

	SUCCESS(200), ERROR(500), UNAVAILABLE_SERVICE(503);

	private final int code;
}
