/*
 * One page of results; totalCount counts every match, so it can be larger than the size of
 * dataResult.
 */
package com.lc.ibps.cloud.entity;

import java.util.List;

public record APIPageList<T>(List<T> dataResult, int totalCount) {
}
