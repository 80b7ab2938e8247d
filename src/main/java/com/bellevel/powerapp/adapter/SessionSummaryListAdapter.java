/*
 * Turns a segmented data source of session summary headers and items into list rows. It picks a
 * layout for each row from a view-type-to-layout table and builds a matching view holder for each
 * type. Headers that are SessionSummaryListMainHeader get the main header row with title, icon and
 * action buttons, and other headers use the base adapter's header view type. Items go by their
 * type to graph, polar or list holders, each of which casts the model to the concrete subclass it
 * expects. Graph rows are drawn through the shared GraphBitmapGenerator, whose cache is cleared
 * whenever a new data source is set, and the action click listener must be set before main header
 * holders are created because it is passed to them when they are built.
 */
package com.bellevel.powerapp.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellevel.chart.view.TrainingGraph;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.core.adapter.SegmentsDataSourceListAdapter;
import com.bellevel.powerapp.core.adapter.datasource.ListAdapterDataSourceWithSegments;
import com.bellevel.powerapp.core.adapter.viewholder.ViewHolder;
import com.bellevel.powerapp.core.model.list.SessionSummaryListGraphItem;
import com.bellevel.powerapp.core.model.list.SessionSummaryListHeader;
import com.bellevel.powerapp.core.model.list.SessionSummaryListItem;
import com.bellevel.powerapp.core.model.list.SessionSummaryListItemList;
import com.bellevel.powerapp.core.model.list.SessionSummaryListMainHeader;
import com.bellevel.powerapp.core.model.list.SessionSummaryListPolarItem;
import com.bellevel.powerapp.utils.FontUtils;
import com.bellevel.powerapp.utils.GraphBitmapGenerator;
import com.bellevel.powerapp.utils.ResourceUtils;
import com.bellevel.powerapp.views.InfoBlockView;
import com.bellevel.powerapp.views.PolarView;

import java.util.ArrayList;
import java.util.List;

public class SessionSummaryListAdapter extends SegmentsDataSourceListAdapter<SessionSummaryListHeader, SessionSummaryListItem> {
    /**
     * These ids are keys in viewTypeMapping and case labels next to the base VIEW_TYPE_HEADER in
     * createHeaderViewHolder, so they must differ from it or the switch will not compile.
     */
    private static final int VIEW_TYPE_LIST_HEADER = 2;
    private static final int VIEW_TYPE_GRAPH = 3;
    private static final int VIEW_TYPE_POLAR = 4;
    private static final int VIEW_TYPE_LIST = 5;

    /**
     * Maps each view type to the row layout it inflates; the capacity of 4 matches the four
     * entries put in the static block, and the table goes to the base constructor along with the
     * default header layout.
     */
    private static final SparseIntArray viewTypeMapping = new SparseIntArray(4);

    static {
        viewTypeMapping.put(VIEW_TYPE_LIST_HEADER, R.layout.list_item_session_list_header);
        viewTypeMapping.put(VIEW_TYPE_GRAPH, R.layout.list_item_session_graph);
        viewTypeMapping.put(VIEW_TYPE_POLAR, R.layout.list_item_session_polar);
        viewTypeMapping.put(VIEW_TYPE_LIST, R.layout.list_item_session_list);
    }

    private final boolean showDeleteButton;
    private final boolean showShareButton;
    private View.OnClickListener externalActionOnClickListener;

    /**
     * Delete appears only when the list is editable and sharing is on; for example readOnly=false
     * with showShareButton=false hides both buttons, and readOnly=true with showShareButton=true
     * shows only share.
     */
    public SessionSummaryListAdapter(boolean readOnly, boolean showShareButton) {
        super(R.layout.list_item_session_header, viewTypeMapping);
        this.showDeleteButton = !readOnly && showShareButton;
        this.showShareButton = showShareButton;
    }

    @Override
    public void updateDataSource(ListAdapterDataSourceWithSegments<SessionSummaryListHeader, SessionSummaryListItem> dataSource) {
        // Graph bitmaps are cached under each item's hashCode, so the cache is dropped after a
        // swap to keep bitmaps from the old items out of the new rows.
        super.updateDataSource(dataSource);
        GraphBitmapGenerator.getInstance().clearCache();
    }

    /**
     * The listener is read only when a main header holder is created, so holders built before this
     * call keep the earlier listener, or null.
     */
    public void setExternalActionOnClickListener(View.OnClickListener listener) {
        this.externalActionOnClickListener = listener;
    }

    @Override
    protected boolean isHeaderViewType(int viewType) {
        // Treating the main header type as a header makes the base adapter send it to
        // createHeaderViewHolder rather than createItemViewHolder.
        return super.isHeaderViewType(viewType) || viewType == VIEW_TYPE_LIST_HEADER;
    }

    @Override
    protected ViewHolder<SessionSummaryListHeader> createHeaderViewHolder(View itemView, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_LIST_HEADER:
                return new SessionSummaryListHeaderViewHolder(itemView, showDeleteButton, showShareButton, externalActionOnClickListener);
            case VIEW_TYPE_HEADER:
                // default header view type of the base adapter
                return new SessionSummaryHeaderViewHolder(itemView);
        }

        // A header view type other than the two handled above yields no holder.
        return null;
    }

    @Override
    protected ViewHolder<SessionSummaryListItem> createItemViewHolder(View itemView, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_GRAPH:
                return new GraphViewHolder(itemView);
            case VIEW_TYPE_POLAR:
                return new PolarViewHolder(itemView);
            case VIEW_TYPE_LIST:
                return new ListViewHolder(itemView);
        }

        return null;
    }

    @Override
    protected int getHeaderItemViewType(int position) {
        // The row's model decides the type: a SessionSummaryListMainHeader gets the rich header
        // layout, and any other header gets the base default.
        if ((SessionSummaryListHeader) getDataSource().getItem(position) instanceof SessionSummaryListMainHeader) {
            return VIEW_TYPE_LIST_HEADER;
        } else {
            return super.getHeaderItemViewType(position);
        }
    }

    @Override
    protected int getNonHeaderItemViewType(int position) {
        // The item's own type enum chooses the holder, and each holder then casts the model to the
        // matching subclass, so type and class must agree.
        SessionSummaryListItem sessionSummaryListItem = (SessionSummaryListItem) getDataSource().getItem(position);
        switch (sessionSummaryListItem.getType()) {
            case GRAPH:
                return VIEW_TYPE_GRAPH;
            case POLAR:
                return VIEW_TYPE_POLAR;
            case LIST:
                return VIEW_TYPE_LIST;
        }

        // Types not matched above fall back to the base adapter's item view type.
        return super.getNonHeaderItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Shows the left/right balance averages as two numbers and draws the polar plot with its left
     * and right peak samples.
     */
    private static class PolarViewHolder extends ViewHolder<SessionSummaryListItem> {
        private final PolarView polarView;
        private final InfoBlockView averageLeft;
        private final InfoBlockView averageRight;
        /**
         * The layout's line colour is captured once so every bind can restore it on a recycled
         * view.
         */
        private final int defaultPolarLineColor;

        PolarViewHolder(View itemView) {
            super(null, itemView);
            polarView = (PolarView) itemView.findViewById(R.id.session_polar);
            averageLeft = (InfoBlockView) itemView.findViewById(R.id.session_polar_avg_left);
            averageRight = (InfoBlockView) itemView.findViewById(R.id.session_polar_avg_right);
            defaultPolarLineColor = polarView.getPolarLineColor();
        }

        @Override
        public void bindView(SessionSummaryListItem model) {
            SessionSummaryListPolarItem item = (SessionSummaryListPolarItem) model;

            // The right balance is shown as the complement of the rounded left balance.
            int avgLeftAsInt = (int) Math.round(item.getBalanceAvg());

            // Both numbers come from one rounded value, so they always add to 100; an average of
            // 48.6 shows 49 on the left and 51 on the right.
            averageLeft.setInfo(Integer.toString(avgLeftAsInt));
            averageRight.setInfo(Integer.toString(100 - avgLeftAsInt));

            // The colour is reset on each bind so a recycled view starts from the layout's own
            // colour.
            polarView.setPolarLineColor(defaultPolarLineColor);
            polarView.setPeakSampleLeft(item.getPeakSampleLeft());
            polarView.setPeakSampleRight(item.getPeakSampleRight());
            polarView.Set(item.getPolarData());
        }
    }

    /**
     * Draws one metric over time, using the colour, units and grid step of its graph type, and
     * renders the chart to a bitmap shown in an ImageView.
     */
    private static class GraphViewHolder extends ViewHolder<SessionSummaryListItem> {
        private final TextView titleTextView;
        private final TextView unitsTextView;
        private final ImageView graphView;

        GraphViewHolder(View itemView) {
            super(null, itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.label_view);
            unitsTextView = (TextView) itemView.findViewById(R.id.units_view);
            graphView = (ImageView) itemView.findViewById(R.id.graph_view);
        }

        @Override
        public void bindView(SessionSummaryListItem model) {
            SessionSummaryListGraphItem item = (SessionSummaryListGraphItem) model;

            titleTextView.setText(model.getTitle().toString().toUpperCase());

            final Resources resources = itemView.getResources();

            // These defaults apply when the graph type matches none of the cases: white title,
            // null units and a grid step of 50.
            int graphTypeColor = Color.WHITE;
            String units = null;
            int axisYGridDelta = 50;
            int paddingBottom = resources.getDimensionPixelOffset(R.dimen.padding_16);

            switch (item.getGraphType()) {
                case POWER:
                    graphTypeColor = resources.getColor(R.color.graph_power);
                    units = resources.getString(R.string.label_w);
                    axisYGridDelta = resources.getInteger(R.integer.graph_grid_delta_power);
                    break;

                case HR:
                    graphTypeColor = resources.getColor(R.color.graph_heart_rate);
                    units = resources.getString(R.string.label_bpm);
                    axisYGridDelta = resources.getInteger(R.integer.graph_grid_delta_heart_rate);
                    break;

                case CADENCE:
                    graphTypeColor = resources.getColor(R.color.graph_cadence);
                    units = resources.getString(R.string.label_rpm);
                    axisYGridDelta = resources.getInteger(R.integer.graph_grid_delta_cadence);
                    // Cadence rows get a larger bottom padding than the 16-unit default used by
                    // the other graph types.
                    paddingBottom = resources.getDimensionPixelOffset(R.dimen.big_margin_bottom);
                    break;
            }

            // The bottom padding is set on every bind because holders are recycled across graph
            // types.
            itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), paddingBottom);
            titleTextView.setTextColor(graphTypeColor);
            unitsTextView.setText(resources.getString(R.string.graph_label_units_template, units));

            // The Y-axis top is the item's maximum plus one grid step, rounded down to a multiple
            // of the step; with max 137.4 and step 50 this gives round(187.4)=187, then
            // 187/50*50=150, so the top is always above the maximum. A step of 0 would throw on
            // the division.
            int maxValue = (int) Math.round(item.getMaxValue() + axisYGridDelta);
            int maxValueAligned = maxValue / axisYGridDelta * axisYGridDelta;
            // The item's time sets the visible X span, so the whole session fits the width.
            int maxValueX = item.getTime();

            TrainingGraph.Builder builder = new TrainingGraph.Builder(resources.getDisplayMetrics().density);
            builder.typeface(FontUtils.load("fonts/WorkSans-Regular.ttf"))
                    .currentValueXVisibleSpanFraction(0)
                    .gridLinesVisible(true)
                    .maxGridLines(5)
                    .gridDelta(axisYGridDelta)
                    .gridLinesColor(resources.getColor(R.color.graph_grid_color))
                    .labelColor(resources.getColor(R.color.white_e7))
                    .gridLineWidth(1)
                    .maxValueY(maxValueAligned)
                    .axisXVisibleSpan(maxValueX)
                    .axisXVisible(true)
                    .pointsColor(graphTypeColor)
                    .points(item.getValuePoints());

            // The item's hashCode is the cache key, so equal hashes share a bitmap until
            // updateDataSource clears the cache.
            GraphBitmapGenerator.getInstance().loadGraph(Integer.toString(item.hashCode()), graphView, builder);
        }
    }

    /**
     * Treats every child of the row except the title block as a reusable slot for one sub-item, in
     * layout order; each child must be an InfoBlockView or the cast fails.
     */
    private static class ListViewHolder extends ViewHolder<SessionSummaryListItem> {
        private final List<InfoBlockView> infoBlocks;
        private final InfoBlockView titleBlock;

        ListViewHolder(View itemView) {
            super(null, itemView);
            titleBlock = (InfoBlockView) itemView.findViewById(R.id.title_block);
            ViewGroup parent = (ViewGroup) itemView;
            infoBlocks = new ArrayList<>(parent.getChildCount());
            for (int i = 0; i < parent.getChildCount(); ++i) {
                infoBlocks.add((InfoBlockView) parent.getChildAt(i));
            }
            // The title block is removed so it is never used as a sub-item slot.
            infoBlocks.remove(titleBlock);
        }

        @Override
        public void bindView(SessionSummaryListItem model) {
            SessionSummaryListItemList item = (SessionSummaryListItemList) model;

            // A null title hides the title block completely, and a non-null one shows the title
            // and the details.
            if (item.getTitle() != null) {
                titleBlock.setLabel(item.getTitle());
                titleBlock.setInfo(item.getDetails());
                titleBlock.setVisibility(View.VISIBLE);
            } else {
                titleBlock.setVisibility(View.GONE);
            }

            int i = 0;

            // Sub-items fill slots in order; more sub-items than slots makes infoBlocks.get throw
            // IndexOutOfBoundsException.
            for (SessionSummaryListItem itemListItem : item.getItems()) {
                InfoBlockView infoBlockView = infoBlocks.get(i);
                infoBlockView.setVisibility(View.VISIBLE);
                infoBlockView.setLabel(itemListItem.getTitle());
                infoBlockView.setInfo(itemListItem.getDetails());
                ++i;
            }

            // Slots left over are hidden, because a recycled row may have shown more sub-items
            // before.
            for (; i < infoBlocks.size(); ++i) {
                infoBlocks.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds a model's title and details into two text views.
     */
    private static class TextViewHolder extends ViewHolder<SessionSummaryListItem> {
        private final TextView titleTextView;
        private final TextView detailsTextView;

        public TextViewHolder(View itemView) {
            super(null, itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.label_view);
            detailsTextView = (TextView) itemView.findViewById(R.id.title_view);
        }

        @Override
        public void bindView(SessionSummaryListItem model) {
            titleTextView.setText(model.getTitle());
            detailsTextView.setText(model.getDetails());
        }
    }

    /**
     * Default section header holder; shows only the header's title.
     */
    private static class SessionSummaryHeaderViewHolder extends ViewHolder<SessionSummaryListHeader> {
        private final TextView textView;

        SessionSummaryHeaderViewHolder(View itemView) {
            super(null, itemView);
            textView = (TextView) itemView.findViewById(R.id.label_session_details);
        }

        @Override
        public void bindView(SessionSummaryListHeader model) {
            textView.setText(model.getTitle());
        }
    }

    /**
     * Main header holder with title, icon, subtitle and the view-on-site, share and delete
     * buttons, all wired to one shared click listener.
     */
    private static class SessionSummaryListHeaderViewHolder extends ViewHolder<SessionSummaryListHeader> {
        private final TextView titleView;
        private final TextView subTitleView;
        private final Button viewOnSiteButton;
        /**
         * The share and delete fields are not final because they are set to null when their button
         * is hidden.
         */
        private Button shareButton;
        private ImageButton deleteButton;

        SessionSummaryListHeaderViewHolder(View itemView, boolean showDeleteButton, boolean showShareButton, View.OnClickListener listener) {
            super(null, itemView);

            titleView = (TextView) itemView.findViewById(R.id.session_title);
            subTitleView = (TextView) itemView.findViewById(R.id.session_sub_title);
            viewOnSiteButton = (Button) itemView.findViewById(R.id.view_on_site_button);
            shareButton = (Button) itemView.findViewById(R.id.share_button);
            deleteButton = (ImageButton) itemView.findViewById(R.id.delete_button);

            if (showDeleteButton) {
                deleteButton.setOnClickListener(listener);
            } else {
                deleteButton.setVisibility(View.GONE);
                // Setting the field to null marks the button as absent, so bindView skips enabling
                // it.
                deleteButton = null;
            }

            if (showShareButton) {
                shareButton.setOnClickListener(listener);
            } else {
                shareButton.setVisibility(View.GONE);
                shareButton = null;
            }

            // View-on-site is always wired, whatever the flags; its visibility is decided per
            // bind.
            viewOnSiteButton.setOnClickListener(listener);
        }

        @Override
        public void bindView(SessionSummaryListHeader model) {
            SessionSummaryListMainHeader header = (SessionSummaryListMainHeader) model;

            titleView.setText(header.getTitle());

            Integer iconRes = header.getIconResId();

            if (iconRes != null) {
                Drawable icon = itemView.getResources().getDrawable(iconRes);
                titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);

                // Accented icons get the accent tint, and others get the grey tint.
                if (header.isIconAccented()) {
                    ResourceUtils.applyAccentIconTint(titleView);
                } else {
                    int iconTintColor = titleView.getResources().getColor(R.color.grey_99);
                    ResourceUtils.applyIconTint(titleView, iconTintColor);
                }
            }

            subTitleView.setText(header.getSubTitle());
            // The button shows only when the header has a detail, and all present buttons follow
            // the header's areButtonsEnabled flag.
            viewOnSiteButton.setVisibility(header.getDetail() != null ? View.VISIBLE : View.GONE);
            viewOnSiteButton.setEnabled(header.areButtonsEnabled());
            if (deleteButton != null) {
                deleteButton.setEnabled(header.areButtonsEnabled());
            }
            if (shareButton != null) {
                shareButton.setEnabled(header.areButtonsEnabled());
            }
        }
    }
}
