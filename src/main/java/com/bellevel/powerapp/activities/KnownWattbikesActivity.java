package com.bellevel.powerapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.activities.base.BaseActivity;
import com.bellevel.powerapp.analytics.AnalyticsHelper;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.core.adapter.OnItemClickListener;
import com.bellevel.powerapp.core.adapter.viewholder.ViewHolder;
import com.bellevel.powerapp.core.analytics.AnalyticsEventType;
import com.bellevel.powerapp.core.service.MonitorService;
import com.bellevel.powerapp.dialogs.GeneralDialogFragment;
import com.bellevel.powerapp.views.DividerItemDecoration;
import com.bellevel.powerapp.views.RecyclerViewWithEmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * Activity for showing the list of known Wattbikes. Allow users to open their details or delete them.
 */
public class KnownWattbikesActivity extends BaseActivity implements GeneralDialogFragment.OnDialogFragmentClickListener {

    /**
     * Both keys embed the full class name, and the tag adds a ":DELETE:" segment. This keeps them
     * distinct from KnownHrBeltsActivity's keys.
     */
    private static final String PARAM_BELLEVEL = String.format("PARAM:BELLEVEL:%s", KnownWattbikesActivity.class.getName());
    private static final String DIALOG_DELETE_FRAGMENT_TAG =
            String.format("FRAGMENT:TAG:DIALOG:DELETE:%s", KnownWattbikesActivity.class.getName());
    private RecyclerViewWithEmptyView wattbikesListView;
    private KnownWattbikesAdapter wattbikesAdapter;
    private TextView emptyTextView;
    private Subscription recentWattbikesSubscription;

    /*
     * Private class implementation.
     */

    /**
     * A view holder class for each item in the list which represents a known Bellevel.
     */
    private static class KnownWattbikesViewHolder extends ViewHolder<Monitor> {
        private TextView name;
        private TextView details;
        private ImageView icon;
        private ImageView deleteIcon;
        private OnItemClickListener<Monitor> deleteListener;

        /**
         * Initialize the view holder by grabbing the views for all the controls within the list item view.
         *
         * @param itemView The view for this list item.
         */
        public KnownWattbikesViewHolder(View itemView, final OnItemClickListener<Monitor> deleteListener) {
            super(null, itemView);

            name = (TextView) itemView.findViewById(R.id.device_name);
            details = (TextView) itemView.findViewById(R.id.device_details);
            icon = (ImageView) itemView.findViewById(R.id.device_connection_state);
            // Every row shows the same Bellevel drawable, so it is set once per holder rather than
            // on each bind.
            icon.setImageDrawable(itemView.getResources().getDrawable(R.drawable.ic_cadence_bellevel));
            deleteIcon = (ImageView) itemView.findViewById(R.id.device_delete_icon);
            this.deleteListener = deleteListener;

            setClickable(true);
        }

        /**
         * Bind the view of this item to a Monitor.
         *
         * @param item The Monitor to bind the view to.
         */
        @Override
        protected void bindView(final Monitor item) {
            name.setText(item.getTitle());
            details.setText(item.getBellevelName());
            // The listener is replaced on every bind, so a recycled holder reports the monitor it
            // currently shows. The position is read at click time.
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener was copied at holder creation, so it is null if the adapter had
                    // none then.
                    if (deleteListener != null) {
                        deleteListener.onItemClick(item, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * A custom adapter to hold the items of type {@link Monitor} for this activity.
     */
    private static class KnownWattbikesAdapter extends RecyclerView.Adapter<KnownWattbikesViewHolder> {
        /**
         * The lock is static, so all instances of this adapter share it. It guards clear/addAll
         * against size reads.
         */
        private static final Object LOCK = new Object();
        private List<Monitor> monitors = new ArrayList<>();
        private OnItemClickListener<Monitor> deleteListener;
        private OnItemClickListener<Monitor> itemClickListener;

        public void setItemClickListener(OnItemClickListener<Monitor> listener) {
            this.itemClickListener = listener;
        }

        public void setDeleteListener(OnItemClickListener<Monitor> deleteListener) {
            this.deleteListener = deleteListener;
        }

        /**
         * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
         * an item.
         *
         * @param parent   The ViewGroup into which the new View will be added after it is bound to
         *                 an adapter position.
         * @param viewType The view type of the new View.
         * @return A new ViewHolder that holds a View of the given view type.
         */
        @Override
        public KnownWattbikesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recent_device, parent, false);
            return new KnownWattbikesViewHolder(view, deleteListener);
        }

        /**
         * Called by RecyclerView to display the data at the specified position. This method updates the
         * contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at the given
         * position.
         *
         * @param holder   The ViewHolder which should be updated to represent the contents of the
         *                 item at the given position in the data set.
         * @param position The position of the item within the adapter's data set.
         */
        @Override
        public void onBindViewHolder(KnownWattbikesViewHolder holder, int position) {
            Monitor monitor = monitors.get(position);
            // Unlike the HR belt list, this binds through the overload that also takes
            // itemClickListener, which is used for taps on the whole row.
            holder.bindView(monitor, itemClickListener);
        }

        /**
         * Returns the total number of items in the data set held by the adapter.
         *
         * @return The total number of items in this adapter.
         */
        @Override
        public int getItemCount() {
            synchronized (LOCK) {
                return monitors.size();
            }
        }

        /**
         * Update the list of items in the adapter with the given list of items.
         *
         * @param items The list of items to update in the adapter.
         */
        public void updateItems(List<Monitor> items) {
            synchronized (LOCK) {
                monitors.clear();
                // A null list leaves the adapter empty, which lets the empty view show.
                if (items != null) {
                    monitors.addAll(items);
                }
            }
            // This runs outside the lock and must run on the main thread. Callers observe on the
            // main thread.
            notifyDataSetChanged();
        }
    }

    /*
     * Overriding methods
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_known_wattbikes);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The restored delete dialog is re-bound to this instance so its button clicks reach the
        // recreated activity.
        if (savedInstanceState != null) {
            GeneralDialogFragment deleteDialog = (GeneralDialogFragment) getSupportFragmentManager().findFragmentByTag(DIALOG_DELETE_FRAGMENT_TAG);
            if (deleteDialog != null) {
                deleteDialog.setListener(this);
            }
        }

        initViews();
    }

    /**
     * Initialize all the views inside the main layout of this activity.
     */
    private void initViews() {
        View emptyView = findViewById(R.id.empty_view);
        emptyTextView = (TextView) findViewById(R.id.empty_message);
        wattbikesListView = (RecyclerViewWithEmptyView) findViewById(R.id.known_wattbikes_list);
        wattbikesAdapter = new KnownWattbikesAdapter();
        // Both listeners must be set before setAdapter, because holders copy the delete listener
        // at creation. The listener fields are initialised when the activity is constructed, so
        // they are non-null here even though they are declared at the end of the class.
        wattbikesAdapter.setDeleteListener(deleteListener);
        wattbikesAdapter.setItemClickListener(itemClickListener);
        wattbikesListView.setAdapter(wattbikesAdapter);
        wattbikesListView.setEmptyView(emptyView);
        wattbikesListView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, R.drawable.list_divider);
        wattbikesListView.addItemDecoration(itemDecoration);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The list reloads each time the screen becomes visible. onStop cancels the load, so a
        // stopped screen gets no updates.
        updateRecentWattbikes();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (recentWattbikesSubscription != null && !recentWattbikesSubscription.isUnsubscribed()) {
            recentWattbikesSubscription.unsubscribe();
        }

        recentWattbikesSubscription = null;
    }

    /**
     * Change the text of the empty title view.
     *
     * @param text The text to update in the empty title view.
     */
    private void setEmptyMessage(String text) {
        emptyTextView.setText(text);
    }

    /**
     * Update the list of recent wattbikes.
     */
    private void updateRecentWattbikes() {
        // Does nothing until initViews has created the adapter.
        if (wattbikesAdapter == null) {
            return;
        }

        // Cancel any earlier load so only one stream feeds the adapter, for example when a delete
        // ends while a load is still open.
        if (recentWattbikesSubscription != null && !recentWattbikesSubscription.isUnsubscribed()) {
            recentWattbikesSubscription.unsubscribe();
        }

        recentWattbikesSubscription = null;
        // Results are observed on the main thread because they update the adapter and the views.
        recentWattbikesSubscription = MonitorService.getInstance().getRecentMonitors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Monitor>>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the list keeps its previous contents.
                        TLog.w(e, "Error while getting the list of recent wattbikes.");
                    }

                    @Override
                    public void onNext(List<Monitor> monitors) {
                        wattbikesAdapter.updateItems(monitors);
                        // The empty-state text is set only after a result, so before the first
                        // load the layout's own text shows.
                        setEmptyMessage(getString(R.string.msg_no_recent_wattbikes));
                    }
                });
    }

    /**
     * Delete the given Monitor from the list of recent monitors.
     *
     * @param monitor The Monitor instance to be deleted from the list of recent monitors.
     */
    private void doDeleteBellevel(final Monitor monitor) {
        // doOnTerminate follows observeOn, so the reload runs on the main thread after both
        // success and failure. The list is refreshed even when the delete fails.
        MonitorService.getInstance().deleteRecentMonitor(monitor)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // onStop clears the list subscription; onStart reloads the list anyway.
                        if (recentWattbikesSubscription != null) {
                            updateRecentWattbikes();
                        }
                    }
                })
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        // The failing monitor is logged before the user sees the toast.
                        TLog.w(e, "Could not delete recent monitor: {0}", monitor);
                        showDeletionErrorMessage();
                    }

                    @Override
                    public void onNext(Void aVoid) { }
                });
    }

    /**
     * Show an error toast for error while trying to delete a recent bellevel.
     */
    private void showDeletionErrorMessage() {
        Toast.makeText(this, getString(R.string.err_msg_delete_recent_hr_belt_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Show a pop up dialog box to ask for the delete confirmation on the Bellevel.
     *
     * @param monitor The Bellevel instance on which the delete action is called.
     */
    private void showDeleteConfirmationDialog(Monitor monitor) {
        // The message is formatted with two arguments: the Bellevel name, then the title.
        GeneralDialogFragment dialogFragment = GeneralDialogFragment.newInstance(this, getString(R.string.info_title_delete_recent_bellevel),
                                                                                 getString(R.string.info_msg_delete_recent_bellevel,
                                                                                           monitor.getBellevelName(), monitor.getTitle()),
                                                                                 getString(R.string.action_delete), getString(R.string.action_cancel));
        // The monitor is stored as Serializable here and later passed as a Parcelable extra, so
        // Monitor must implement both. It travels in the arguments so it survives recreation.
        dialogFragment.getArguments().putSerializable(PARAM_BELLEVEL, monitor);
        dialogFragment.show(getSupportFragmentManager(), DIALOG_DELETE_FRAGMENT_TAG);
    }

    @Override
    public void onDialogPositiveClick(GeneralDialogFragment dialog) {
        Monitor monitor = (Monitor) dialog.getArguments().getSerializable(PARAM_BELLEVEL);
        // Analytics and the delete both run only when the monitor could be read back from the
        // dialog.
        if (monitor != null) {
            Map<String, Object> params = new HashMap<>(2);
            params.put("id", monitor.getCompleteSerialNumber());
            params.put("type", monitor.getBellevelType().getCode());
            AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.DELETE_KNOWN_BELLEVEL, params);
            doDeleteBellevel(monitor);
        }
    }

    @Override
    public void onDialogNegativeClick(GeneralDialogFragment dialog) {
        // Cancel only closes the dialog; nothing is deleted.
        dialog.dismiss();
    }

    /*
     * Private listeners
     */
    private OnItemClickListener<Monitor> deleteListener = new OnItemClickListener<Monitor>() {
        @Override
        public void onItemClick(Monitor monitor, int position) {
            showDeleteConfirmationDialog(monitor);
        }
    };


    private OnItemClickListener<Monitor> itemClickListener = new OnItemClickListener<Monitor>() {
        @Override
        public void onItemClick(Monitor monitor, int position) {
            Intent intent = new Intent(KnownWattbikesActivity.this, BellevelDetailsActivity.class);
            intent.putExtra(BellevelDetailsActivity.PARAM_RECENT_MONITOR, (Parcelable) monitor);
            // Model B bikes open their details without connecting. Every other type asks the
            // details screen to connect.
            boolean connectToBike = monitor.getBellevelType() != Monitor.BellevelType.MODEL_B;
            intent.putExtra(BellevelDetailsActivity.PARAM_CONNECT_TO_MONITOR, connectToBike);
            startActivity(intent);

            // The analytics event is logged after the details screen has been started.
            Map<String, Object> params = new HashMap<>(2);
            params.put("id", monitor.getCompleteSerialNumber());
            params.put("type", monitor.getBellevelType().getCode());
            AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.BELLEVEL_DETAILS, params);
        }
    };
}
