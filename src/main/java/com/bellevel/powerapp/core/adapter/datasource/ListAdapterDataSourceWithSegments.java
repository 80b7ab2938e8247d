/*
 * Flat data source that also exposes the segments its rows come from.
 */
package com.bellevel.powerapp.core.adapter.datasource;

import java.util.List;

public abstract class ListAdapterDataSourceWithSegments<H, I> implements ListAdapterDataSource {

    protected abstract List<DataSourceSegment<H, I>> getSegments();

}
