/*
 * Paged request body; the no-argument constructor asks for page 1 with a limit of 20.
 */
package com.lc.ibps.cloud.entity;

public record APIRequest(APIRequestPage requestPage) {

	public APIRequest() {
		this(new APIRequestPage());
	}
}
