/*
 * Binds a session summary, held in a segmented data source of headers and items, to list rows.
 * Each row's model is mapped to a view type (headers by their class, items by getType()), the view
 * type is looked up in viewTypeMapping for its layout, and the matching nested view holder fills
 * that layout. Main headers show a title, icon, subtitle and buttons that share the one listener
 * set through setExternalActionOnClickListener. Items render as a line graph, a left/right balance
 * plot, a block list, or power or heart-rate zones. Graph bitmaps go through the
 * GraphBitmapGenerator singleton, and both zone holders read the power metric from the UserService
 * singleton.
 */
package com.bellevel.powerapp.ui.main.sessionDetails;

import android.content.res.Resources;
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
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.core.adapter.SegmentsDataSourceListAdapter;
import com.bellevel.powerapp.core.adapter.datasource.ListAdapterDataSourceWithSegments;
import com.bellevel.powerapp.core.adapter.viewholder.ViewHolder;
import com.bellevel.powerapp.core.model.PowerMetric;
import com.bellevel.powerapp.core.model.TestOutcomePowerZones;
import com.bellevel.powerapp.core.model.list.SessionSummaryListGraphItem;
import com.bellevel.powerapp.core.model.list.SessionSummaryListHeader;
import com.bellevel.powerapp.core.model.list.SessionSummaryListItem;
import com.bellevel.powerapp.core.model.list.SessionSummaryListItemHrZones;
import com.bellevel.powerapp.core.model.list.SessionSummaryListItemList;
import com.bellevel.powerapp.core.model.list.SessionSummaryListItemPowerZones;
import com.bellevel.powerapp.core.model.list.SessionSummaryListMainHeader;
import com.bellevel.powerapp.core.model.list.SessionSummaryListPolarItem;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.ui.utils.FontUtils;
import com.bellevel.powerapp.ui.utils.ResourceUtils;
import com.bellevel.powerapp.ui.views.HrZonesView;
import com.bellevel.powerapp.ui.views.InfoBlockView;
import com.bellevel.powerapp.ui.views.PolarView;
import com.bellevel.powerapp.ui.views.PowerZonesView;
import com.bellevel.powerapp.utils.GraphBitmapGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SessionSummaryListAdapter
        extends SegmentsDataSourceListAdapter<SessionSummaryListHeader, SessionSummaryListItem> {

    // Constants
    private static final int VIEW_TYPE_LIST_HEADER = 2;
    /**
     * View types for item rows and for the main header; each value is a key in viewTypeMapping, so
     * a new type needs both a constant and a layout entry in the static block below.
     */
    private static final int VIEW_TYPE_GRAPH = 3;
    private static final int VIEW_TYPE_POLAR = 4;
    private static final int VIEW_TYPE_LIST = 5;
    private static final int VIEW_TYPE_POWER_ZONES = 6;
    private static final int VIEW_TYPE_HR_ZONES = 7;

    /**
     * Table from view type to layout resource, handed to the base constructor; the plain header
     * layout, list_item_session_header, is passed to the constructor as a separate argument and is
     * not in this table.
     */
    private static final SparseIntArray viewTypeMapping = new SparseIntArray(4);
    static {
        viewTypeMapping.put(VIEW_TYPE_LIST_HEADER, R.layout.list_item_session_list_header);
        viewTypeMapping.put(VIEW_TYPE_GRAPH, R.layout.list_item_session_graph);
        viewTypeMapping.put(VIEW_TYPE_POLAR, R.layout.list_item_session_polar);
        viewTypeMapping.put(VIEW_TYPE_LIST, R.layout.list_item_session_list);
        viewTypeMapping.put(VIEW_TYPE_POWER_ZONES, R.layout.list_item_view_power_zone);
        viewTypeMapping.put(VIEW_TYPE_HR_ZONES, R.layout.list_item_view_hr_zone);
    }

    // Variables
    private final boolean showDeleteButton;
    private final boolean showShareButton;
    /**
     * Shared by the delete, share and view-on-site buttons of the main header; it is read only
     * when a list header holder is created.
     */
    private View.OnClickListener externalActionOnClickListener;

    // Constructors
    /**
     * @param isReadOnly        flag indicating whether the session is read-only
     * @param showShareButton   flag indicating whether to show a share button
     */
    public SessionSummaryListAdapter(final boolean isReadOnly, final boolean showShareButton) {
        super(R.layout.list_item_session_header, viewTypeMapping);
        // Delete is shown only when the session is editable and sharing is on: (isReadOnly=false,
        // share=true) gives true, while (true, true) and (false, false) both give false.
        this.showDeleteButton = !isReadOnly && showShareButton;
        this.showShareButton = showShareButton;
    }

    // Base Overrides - SegmentsDataSourceListAdapter
    @Override
    public void updateDataSource(final ListAdapterDataSourceWithSegments<SessionSummaryListHeader, SessionSummaryListItem> dataSource) {
        super.updateDataSource(dataSource);
        // Graph rows hand their bitmaps to this generator under keys built from item hash codes,
        // so its cache is cleared every time the list data is replaced.
        GraphBitmapGenerator.getInstance().clearCache();
    }

    // Getter and Setters
    public void setExternalActionOnClickListener(final View.OnClickListener externalActionOnClickListener) {
        // Set this before header rows are created: createHeaderViewHolder passes the current value
        // into each new holder, so a later change does not reach holders that already exist.
        this.externalActionOnClickListener = externalActionOnClickListener;
    }

    // Base Overrides - ViewHolderAdapter
    @Override
    protected boolean isHeaderViewType(final int viewType) {
        // Reports VIEW_TYPE_LIST_HEADER as a header type, matching createHeaderViewHolder, which
        // is the one that builds it; other header types are left to the base check.
        return super.isHeaderViewType(viewType) || viewType == VIEW_TYPE_LIST_HEADER;
    }

    @Override
    protected ViewHolder<SessionSummaryListHeader> createHeaderViewHolder(final View view, final int viewType) {
        switch (viewType) {
            // View type VIEW_TYPE_HEADER gets the plain title holder. Any header type other than
            // VIEW_TYPE_HEADER or VIEW_TYPE_LIST_HEADER yields null.
            case VIEW_TYPE_HEADER:
                return new SessionSummaryHeaderViewHolder(view);
            case VIEW_TYPE_LIST_HEADER:
                return new SessionSummaryListHeaderViewHolder(view, showDeleteButton, showShareButton, externalActionOnClickListener);
            default:
                return null;
        }
    }

    @Override
    protected ViewHolder<SessionSummaryListItem> createItemViewHolder(final View view, final int viewType) {
        // Returns null for any view type not listed here.
        switch (viewType) {
            case VIEW_TYPE_GRAPH:
                // line plot
                return new GraphViewHolder(view);
            case VIEW_TYPE_POLAR:
                // polar plot
                return new PolarViewHolder(view);
            case VIEW_TYPE_LIST:
                // key value view list
                return new ListViewHolder(view);
            case VIEW_TYPE_POWER_ZONES:
                // power zones
                return new PowerZonesViewHolder(view);
            case VIEW_TYPE_HR_ZONES:
                // heart rate zones
                return new HrZonesViewHolder(view);
            default:
                return null;
        }
    }

    @Override
    protected int getHeaderItemViewType(final int position) {
        final SessionSummaryListHeader model = getDataSource().getItem(position);
        // Only SessionSummaryListMainHeader gets the full header layout; any other header falls
        // back to the base view type.
        if (model instanceof SessionSummaryListMainHeader) {
            return VIEW_TYPE_LIST_HEADER;
        }
        return super.getHeaderItemViewType(position);
    }

    @Override
    protected int getNonHeaderItemViewType(final int position) {
        final SessionSummaryListItem model = getDataSource().getItem(position);
        // An item type outside these five falls back to the base view type.
        switch (model.getType()) {
            case GRAPH:
                return VIEW_TYPE_GRAPH;
            case POLAR:
                return VIEW_TYPE_POLAR;
            case LIST:
                return VIEW_TYPE_LIST;
            case POWER_ZONES:
                return VIEW_TYPE_POWER_ZONES;
            case HR_ZONES:
                return VIEW_TYPE_HR_ZONES;
            default:
                return super.getNonHeaderItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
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

    // Inner Classes
    private static class SessionSummaryHeaderViewHolder
            extends ViewHolder<SessionSummaryListHeader> {
        private final TextView textView;

        private SessionSummaryHeaderViewHolder(View view) {
            super(null, view);
            textView = view.findViewById(R.id.label_session_details);
        }

        @Override
        public void bindView(SessionSummaryListHeader model) {
            textView.setText(model.getTitle());
        }
    }

    /**
     * Which buttons exist is fixed when the holder is built, so changing the show flags does not
     * affect holders already created.
     */
    private static class SessionSummaryListHeaderViewHolder
            extends ViewHolder<SessionSummaryListHeader> {
        private final TextView titleView;
        private final TextView subTitleView;
        private final Button viewOnSiteButton;
        private Button shareButton;
        private ImageButton deleteButton;

        private SessionSummaryListHeaderViewHolder(final View view,
                                                   final boolean showDeleteButton,
                                                   final boolean showShareButton,
                                                   final View.OnClickListener externalClickListener) {
            super(null, view);

            // get references to views
            titleView = view.findViewById(R.id.session_title);
            subTitleView = view.findViewById(R.id.session_sub_title);
            viewOnSiteButton = view.findViewById(R.id.view_on_site_button);
            shareButton = view.findViewById(R.id.share_button);
            deleteButton = view.findViewById(R.id.delete_button);

            // Delete button
            if (showDeleteButton) {
                deleteButton.setOnClickListener(externalClickListener);
            } else {
                deleteButton.setVisibility(View.GONE);
                // Nulling the hidden button makes bindView skip it, so a hidden button is never
                // enabled again.
                deleteButton = null;
            }

            // Share button
            if (showShareButton) {
                shareButton.setOnClickListener(externalClickListener);
            } else {
                shareButton.setVisibility(View.GONE);
                shareButton = null;
            }

            // View on site button
            viewOnSiteButton.setOnClickListener(externalClickListener);
        }

        @Override
        public void bindView(SessionSummaryListHeader model) {
            // The cast relies on getHeaderItemViewType giving VIEW_TYPE_LIST_HEADER only to
            // SessionSummaryListMainHeader models.
            final SessionSummaryListMainHeader headerModel = (SessionSummaryListMainHeader)model;

            // General
            titleView.setText(headerModel.getTitle());

            // Icon
            final Integer iconResId = headerModel.getIconResId();
            if (iconResId != null) {
                final Drawable icon = itemView.getResources().getDrawable(iconResId);
                // The drawable goes on the start side of the title text (left in left-to-right
                // layouts), at its intrinsic size.
                titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);

                if (headerModel.isIconAccented()) {
                    ResourceUtils.applyAccentIconTint(titleView);
                }  else {
                    final int defaultIconColor = titleView.getResources().getColor(R.color.grey_99);
                    ResourceUtils.applyIconTint(titleView, defaultIconColor);
                }
            }

            // Subtitle
            subTitleView.setText(headerModel.getSubTitle());

            // View on site button
            final int viewOnSiteButtonVisibility = headerModel.getDetail() != null ? View.VISIBLE : View.GONE;
            // The view-on-site button is shown only when the header carries a detail; all three
            // buttons follow areButtonsEnabled together.
            viewOnSiteButton.setVisibility(viewOnSiteButtonVisibility);
            viewOnSiteButton.setEnabled(headerModel.areButtonsEnabled());

            // Delete button
            if (deleteButton != null) {
                deleteButton.setEnabled(headerModel.areButtonsEnabled());
            }

            // Share button
            if (shareButton != null) {
                shareButton.setEnabled(headerModel.areButtonsEnabled());
            }
        }
    }
    
    private static class GraphViewHolder extends ViewHolder<SessionSummaryListItem> {
        private final TextView titleTextView;
        private final TextView unitsTextView;
        private final ImageView graphView;

        GraphViewHolder(View itemView) {
            super(null, itemView);

            titleTextView = itemView.findViewById(R.id.label_view);
            unitsTextView = itemView.findViewById(R.id.units_view);
            graphView = itemView.findViewById(R.id.graph_view);
        }

        @Override
        public void bindView(final SessionSummaryListItem model) {
            final SessionSummaryListGraphItem item = (SessionSummaryListGraphItem)model;
            // Defaults for a graph type other than POWER, HR or CADENCE: colour -1 (opaque white
            // as an ARGB int), a grid step of 50 and no units.
            int textColor = -1;
            int deltaSteps = 50;
            int bottomPadding;
            String units = null;
            titleTextView.setText(model.getTitle().toString().toUpperCase());
            final Resources res = itemView.getResources();

            switch (item.getGraphType()) {
                case POWER:
                    textColor = res.getColor(R.color.graph_power);
                    units = res.getString(R.string.label_w);
                    deltaSteps = res.getInteger(R.integer.graph_grid_delta_power);
                    bottomPadding = res.getDimensionPixelOffset(R.dimen.padding_16);
                    break;
                case HR:
                    textColor = res.getColor(R.color.graph_heart_rate);
                    units = res.getString(R.string.label_bpm);
                    deltaSteps = res.getInteger(R.integer.graph_grid_delta_heart_rate);
                    bottomPadding = res.getDimensionPixelOffset(R.dimen.padding_16);
                    break;
                case CADENCE:
                    textColor = res.getColor(R.color.graph_cadence);
                    units = res.getString(R.string.label_rpm);
                    deltaSteps = res.getInteger(R.integer.graph_grid_delta_cadence);
                    bottomPadding = res.getDimensionPixelOffset(R.dimen.big_margin_bottom);
                    break;
                default:
                    bottomPadding = res.getDimensionPixelOffset(R.dimen.padding_16);
                    break;
            }

            // Bottom padding is set on every bind because a recycled holder may have shown a
            // different graph type.
            itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(),
                    itemView.getPaddingRight(), bottomPadding);

            titleTextView.setTextColor(textColor);
            unitsTextView.setText(res.getString(R.string.graph_label_units_template, units));

            // Raises the top of the Y axis past the maximum to a whole multiple of the grid step.
            // For example, max 237 with step 50 gives round(287) = 287, then 287 / 50 * 50 = 250,
            // while a max of exactly 250 gives 300. Integer division does the flooring, so for any
            // step of 1 or more the result lies above the maximum.
            int deltaMaxValue = (int) Math.round((item.getMaxValue() + (float) deltaSteps));
            deltaMaxValue = deltaMaxValue / deltaSteps * deltaSteps;
            final int timeInSeconds = item.getTime();
            final TrainingGraph.Builder graph = new TrainingGraph.Builder(res.getDisplayMetrics().density);

            // The X span equals the session time in seconds, and the Y range runs to deltaMaxValue
            // with a grid line every deltaSteps, capped at five lines.
            graph.context(itemView.getContext())
                    .typeface(FontUtils.load("fonts/WorkSans-Regular.ttf", itemView.getContext()))
                    .currentValueXVisibleSpanFraction(0f) // fit graph to width and span
                    .gridLinesVisible(true)
                    .maxGridLines(5)
                    .gridDelta(deltaSteps)
                    .gridLinesColor(res.getColor(R.color.graph_grid_color))
                    .labelColor(res.getColor(R.color.white_e7))
                    .gridLineWidth(1.0f)
                    .maxValueY(deltaMaxValue)
                    .axisXVisibleSpan(timeInSeconds)
                    .axisXVisible(true)
                    .pointsColor(textColor)
                    .points(item.getValuePoints());

            // The key is the item's hashCode as a decimal string; the bitmap reaches graphView
            // through the shared generator.
            GraphBitmapGenerator.getInstance().loadGraph(Integer.toString(item.hashCode()), graphView, graph);
        }
    }

    private static class PolarViewHolder extends ViewHolder<SessionSummaryListItem> {
        private final PolarView polarView;
        private final InfoBlockView averageLeft;
        private final InfoBlockView averageRight;
        /**
         * Captured from the inflated view so that each bind can restore it before drawing.
         */
        private final int defaultPolarLineColor;

        PolarViewHolder(View itemView) {
            super(null, itemView);

            polarView = itemView.findViewById(R.id.session_polar);
            averageLeft = itemView.findViewById(R.id.session_polar_avg_left);
            averageRight = itemView.findViewById(R.id.session_polar_avg_right);
            defaultPolarLineColor = polarView.getPolarLineColor();
        }

        @Override
        public void bindView(final SessionSummaryListItem model) {
            final SessionSummaryListPolarItem item = (SessionSummaryListPolarItem)model;
            final int avgLeft = (int) Math.round(item.getBalanceAvg());
            // The two averages always sum to 100: a balance average of 48.6 rounds to 49 on the
            // left and leaves 51 on the right.
            final int avgRight = 100 - avgLeft;
            averageLeft.setInfo(Integer.toString(avgLeft));
            averageRight.setInfo(Integer.toString(avgRight));
            polarView.setPolarLineColor(defaultPolarLineColor);

            polarView.setPeakSampleLeft(item.getPeakSampleLeft());
            polarView.setPeakSampleRight(item.getPeakSampleRight());
            polarView.Set(item.getPolarData());
        }
    }

    private static class ListViewHolder extends ViewHolder<SessionSummaryListItem> {
        private final InfoBlockView titleBlock;
        /**
         * Every direct child of the row except the title block, in layout order; each block shows
         * one label/value pair.
         */
        private final List<InfoBlockView> infoBlocks;

        public ListViewHolder(View itemView) {
            super(null, itemView);

            titleBlock = itemView.findViewById(R.id.title_block);
            final ViewGroup container = (ViewGroup)itemView;
            infoBlocks = new ArrayList<>(container.getChildCount());

            for (int i = 0; i < container.getChildCount(); i++) {
                // Each child is cast, so the row layout may hold only InfoBlockView children.
                infoBlocks.add((InfoBlockView)container.getChildAt(i));
            }

            // List.remove(Object) matches by equals, so the title block is dropped only if it is a
            // direct child of the row.
            infoBlocks.remove(titleBlock); // remove title block
        }

        @Override
        public void bindView(SessionSummaryListItem model) {
            final SessionSummaryListItemList item = (SessionSummaryListItemList)model;
            final List<SessionSummaryListItem> items = item.getItems();
            final CharSequence title = item.getTitle();

            if (title != null) {
                titleBlock.setLabel(title);
                titleBlock.setInfo(item.getDetails());
                titleBlock.setVisibility(View.VISIBLE);
            } else {
                titleBlock.setVisibility(View.GONE);
            }


            // Fills blocks from the start in item order; a list with more items than blocks would
            // make infoBlocks.get throw IndexOutOfBoundsException.
            int i = 0;
            for(SessionSummaryListItem summaryListItem : items) {
                final InfoBlockView infoBlock = infoBlocks.get(i++);
                infoBlock.setVisibility(View.VISIBLE);
                infoBlock.setLabel(summaryListItem.getTitle());
                infoBlock.setInfo(summaryListItem.getDetails());
            }

            // Hides leftover blocks so that a recycled row does not keep values from an earlier,
            // longer list; with 6 blocks and 4 items, blocks 4 and 5 are hidden.
            for(; i < infoBlocks.size(); i++) {
                infoBlocks.get(i).setVisibility(View.GONE);
            }
        }
    }

    private static class PowerZonesViewHolder extends ViewHolder<SessionSummaryListItem> {
        private final PowerZonesView powerZonesView;

        public PowerZonesViewHolder(View itemView) {
            super(null, itemView);

            // The row's root view is itself the PowerZonesView, so the layout must have that view
            // as its root.
            powerZonesView = (PowerZonesView)itemView;
        }

        @Override
        public void bindView(final SessionSummaryListItem model) {
            final SessionSummaryListItemPowerZones item = (SessionSummaryListItemPowerZones)model;
            TestOutcomePowerZones outcome = item.getTestOutcomePowerZones();
            // Falls back to FTP when the user has no metric set. If getCurrentUser returns null,
            // requireNonNull throws, the error is logged, and metric is still null when passed to
            // showPowerZonesFor.
            PowerMetric metric = null;
            try {
                metric = Objects.requireNonNull(UserService.getInstance().getCurrentUser()).getPowerMetric();
                if(metric == null) {
                    metric = PowerMetric.FTP;
                }
            } catch (NullPointerException exception) {
                TLog.e("Unable to retrieve power metric due to null values.");
            } catch (Exception exception) {
                TLog.e("An unexpected error occurred while retrieving the power metric.");
            }
            powerZonesView.showPowerZonesFor(metric, outcome);
        }
    }

    private static class HrZonesViewHolder extends ViewHolder<SessionSummaryListItem> {
        private final HrZonesView hrZonesView;

        public HrZonesViewHolder(View itemView) {
            super(null, itemView);
            hrZonesView = (HrZonesView) itemView;
        }

        @Override
        public void bindView(final SessionSummaryListItem model) {
            final SessionSummaryListItemHrZones item = (SessionSummaryListItemHrZones)model;
            final TestOutcomePowerZones outcome = item.getTestOutcomePowerZones();
            // Same lookup as the power zones holder: FTP when the user's metric is unset, and null
            // after a logged failure; the heart-rate view receives the power metric and the power
            // zones outcome.
            PowerMetric metric = null;
            try {
                metric = Objects.requireNonNull(UserService.getInstance().getCurrentUser()).getPowerMetric();
                if(metric == null) {
                    metric = PowerMetric.FTP;
                }
            } catch (NullPointerException exception) {
                TLog.e("Unable to retrieve power metric due to null values.");
            } catch (Exception exception) {
                TLog.e("An unexpected error occurred while retrieving the power metric.");
            }
            hrZonesView.showHeartRates(metric, outcome);
        }
    }

    // Not created by this adapter
    private static class TextViewHolder extends ViewHolder<SessionSummaryListItem> {
        private final TextView titleTextView;
        private final TextView detailsTextView;

        public TextViewHolder(View itemView) {
            super(null, itemView);

            // Details go into the view with id title_view and the title into label_view.
            titleTextView = itemView.findViewById(R.id.label_view);
            detailsTextView = itemView.findViewById(R.id.title_view);
        }

        @Override
        public void bindView(SessionSummaryListItem model) {
            titleTextView.setText(model.getTitle());
            detailsTextView.setText(model.getDetails());
        }
    }
}
