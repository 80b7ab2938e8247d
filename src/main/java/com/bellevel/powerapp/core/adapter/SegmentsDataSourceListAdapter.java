/*
 * Base RecyclerView adapter that shows segments, each a header row followed by item rows, read
 * from a data source that can be swapped. Row count, row values and row kinds all come from the
 * data source. getItemViewType turns a row's kind into a view type. onCreateViewHolder inflates
 * the layout mapped to that view type and asks the subclass for a header or item holder.
 * onBindViewHolder then binds the row value. Data is replaced only through updateDataSource, with
 * either a full refresh or a precomputed DiffUtil result.
 */
package com.bellevel.powerapp.core.adapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.core.adapter.datasource.ListAdapterDataSource;
import com.bellevel.powerapp.core.adapter.datasource.ListAdapterDataSourceWithSegments;
import com.bellevel.powerapp.core.adapter.datasource.SegmentsListAdapterDataSource;
import com.bellevel.powerapp.core.adapter.viewholder.ViewHolder;
import com.bellevel.powerapp.core.model.Entity;
import com.bellevel.powerapp.core.model.ListItem;

public abstract class SegmentsDataSourceListAdapter<H, I> extends RecyclerView.Adapter<ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_CUSTOM_FIRST = 2;

    private static boolean DEBUG = false;

    /**
     * Maps each view type to the layout resource inflated for it; custom view types from
     * VIEW_TYPE_CUSTOM_FIRST upward must have entries here.
     */
    protected SparseIntArray viewTypeResourceMapping;

    private ListAdapterDataSourceWithSegments<H, I> dataSource;
    private OnItemClickListener<I> onItemClickListener;

    protected SegmentsDataSourceListAdapter(int headerLayoutId, SparseIntArray viewTypeLayoutMapping) {
        super();

        // Cloned so that adding the header entry leaves the caller's array unchanged; the header
        // layout replaces any VIEW_TYPE_HEADER entry the caller supplied.
        this.viewTypeResourceMapping = viewTypeLayoutMapping.clone();
        this.viewTypeResourceMapping.put(VIEW_TYPE_HEADER, headerLayoutId);

        this.dataSource = SegmentsListAdapterDataSource.createEmptyDataSource();
    }

    protected SegmentsDataSourceListAdapter(int headerLayoutId, int itemLayoutId) {
        super();

        this.viewTypeResourceMapping = new SparseIntArray(2);
        this.viewTypeResourceMapping.put(VIEW_TYPE_HEADER, headerLayoutId);
        this.viewTypeResourceMapping.put(VIEW_TYPE_ITEM, itemLayoutId);

        this.dataSource = SegmentsListAdapterDataSource.createEmptyDataSource();
    }

    /**
     * Scans every position and compares its getItemId, so cost grows with the row count; the first
     * matching position wins and NO_POSITION (-1) means no match.
     */
    public int getItemPosition(long itemId) {
        if (DEBUG) {
            TLog.v("getItemPosition() itemId: {0}", itemId);
        }
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemId(i) == itemId) {
                return i;
            }
        }

        return RecyclerView.NO_POSITION;
    }

    @Override
    public int getItemCount() {
        if (DEBUG) {
            TLog.v("getItemCount() cnt: {0}", dataSource.getCount());
        }
        return dataSource.getCount();
    }

    public Object getItem(int pos) {
        if (DEBUG) {
            TLog.v("getItemPosition() pos: {0}", pos);
        }

        return dataSource.getItem(pos);
    }

    @Override
    public long getItemId(int position) {
        // Ids are int hash codes widened to long. A null row gives 0, an Entity uses its unique
        // identifier's hash, a ListItem uses its id's hash, and anything else uses its own
        // hashCode, so a hash of -5 becomes -5L.
        Object item = getItem(position);
        if (item == null) {
            return 0L;
        }

        if (item instanceof Entity) {
            return ((Entity) item).getUniqueIdentifier().hashCode();
        } else if (item instanceof ListItem) {
            return ((ListItem) item).getId().hashCode();
        }

        return item.hashCode();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // SparseIntArray returns 0 for a view type with no mapping, so every type returned by
        // getItemViewType must be mapped.
        final int layoutId = viewTypeResourceMapping.get(viewType);
        final View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        // Subclasses that make getHeaderItemViewType return other values must change
        // isHeaderViewType to match, or header rows get item holders.
        if (isHeaderViewType(viewType)) {
            return createHeaderViewHolder(view, viewType);
        }

        return createItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        final Object item = dataSource.getItem(pos);
        final ListAdapterDataSource.ItemType type = dataSource.getItemType(pos);

        holder.setUnstableId(getItemId(pos));

        switch (type) {
            case HEADER:
                bindHeaderViewHolder(holder, (H) item, pos);
                break;
            default:
                bindItemViewHolder(holder, (I) item);
        }
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        holder.unbindView();
    }

    protected void bindHeaderViewHolder(ViewHolder<H> viewHolder, H item, int pos) {
        viewHolder.bindView(item, null);
    }

    protected void bindItemViewHolder(ViewHolder<I> viewHolder, I item) {
        // Only holders that report themselves clickable get the listener; the rest get null.
        viewHolder.bindView(item, viewHolder.isClickable() ? onItemClickListener : null);
    }

    @Override
    public int getItemViewType(int position){
        if (DEBUG) {
            TLog.v("getItemViewType() pos: {0}", position);
        }
        final ListAdapterDataSource.ItemType type = dataSource.getItemType(position);

        switch (type) {
            case HEADER:
                return getHeaderItemViewType(position);
            default:
                return getNonHeaderItemViewType(position);
        }
    }

    public void updateDataSource(ListAdapterDataSourceWithSegments<H, I> dataSource) {
        if (DEBUG) {
            TLog.v("updateDataSource()");
        }
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    public void updateDataSource(ListAdapterDataSourceWithSegments<H, I> dataSource, DiffUtil.DiffResult result) {
        if (DEBUG) {
            TLog.v("updateDataSource() called with: dataSource = [" + dataSource + "], result = [" + result + "]");
        }
        // The new source is stored before dispatching because the dispatched updates make
        // RecyclerView read counts and rows from it; the DiffResult must describe the change from
        // the previous source to this one.
        this.dataSource = dataSource;
        result.dispatchUpdatesTo(this);
    }

    protected ListAdapterDataSourceWithSegments<H, I> getDataSource() {
        return dataSource;
    }

    public void setOnItemClickListener(OnItemClickListener<I> listener) {
        this.onItemClickListener = listener;
    }

    protected int getHeaderItemViewType(int position) {
        return VIEW_TYPE_HEADER;
    }

    protected int getNonHeaderItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    protected boolean isHeaderViewType(int viewType) {
        return viewType == VIEW_TYPE_HEADER;
    }


    protected abstract ViewHolder<H> createHeaderViewHolder(View view, int viewType);

    protected abstract ViewHolder<I> createItemViewHolder(View view, int viewType);

}
