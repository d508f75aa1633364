package com.lc.ibps.cloud.entity;

/** pageNo counts from 1. */
public record APIRequestPage(int pageNo, int limit) {

	/**
	 * Defaults to the first page with 20 entries per page.
	 */
	public APIRequestPage() {
		this(1, 20);
	}
}
