package com.bellevel.powerapp.activities;

import android.os.Bundle;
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
import com.bellevel.powerapp.communication.manager.model.BellevelSensor;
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
 * Activity for showing the list of known HR belts. Allow users to delete them.
 */
public class KnownHrBeltsActivity extends BaseActivity implements GeneralDialogFragment.OnDialogFragmentClickListener {

    /**
     * Both keys embed the full class name, so they differ from the keys KnownWattbikesActivity
     * builds the same way. For example, the tag ends in
     * ":com.bellevel.powerapp.activities.KnownHrBeltsActivity".
     */
    private static final String PARAM_BELLEVEL_SENSOR = String.format("PARAM:BELLEVEL_SENSOR:%s", KnownHrBeltsActivity.class.getName());
    private static final String DIALOG_DELETE_FRAGMENT_TAG = String.format("FRAGMENT:TAG:DIALOG:%s", KnownHrBeltsActivity.class.getName());
    private RecyclerViewWithEmptyView hrBeltsListView;
    private KnownHrBeltsAdapter hrBeltsAdapter;
    private TextView emptyTextView;
    private Subscription recentSensorsSubscription;

    /*
     * Private class implementation.
     */

    /**
     * A view holder class for each item in the list which represents a known HR belt.
     */
    private static class KnownHrBeltsViewHolder extends ViewHolder<BellevelSensor> {
        private TextView name;
        private TextView details;
        private ImageView icon;
        private ImageView deleteIcon;
        private OnItemClickListener<BellevelSensor> deleteListener;

        /**
         * Initialize the view holder by grabbing the views for all the controls within the list item view.
         *
         * @param itemView The view for this list item.
         */
        public KnownHrBeltsViewHolder(View itemView, final OnItemClickListener<BellevelSensor> deleteListener) {
            super(null, itemView);

            name = (TextView) itemView.findViewById(R.id.device_name);
            details = (TextView) itemView.findViewById(R.id.device_details);
            icon = (ImageView) itemView.findViewById(R.id.device_connection_state);
            // Every row shows the same heart-rate drawable, so it is set once when the holder is
            // built rather than on each bind.
            icon.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.ic_heart_rate));
            deleteIcon = (ImageView) itemView.findViewById(R.id.device_delete_icon);
            this.deleteListener = deleteListener;

            setClickable(true);
        }

        /**
         * Bind the view of this item to a sensor.
         *
         * @param item The sensor to bind the view to.
         */
        @Override
        protected void bindView(final BellevelSensor item) {
            name.setText(item.getDisplayName());
            details.setText(item.getChannelName());
            // The click listener is replaced on every bind, so a recycled holder reports the
            // sensor it currently shows. The position is read when the click happens, not when the
            // row is bound.
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener was copied when the holder was created, so it is null if the
                    // adapter had none at that moment.
                    if (deleteListener != null) {
                        deleteListener.onItemClick(item, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * A custom adapter to hold the items of type {@link BellevelSensor} for this activity.
     */
    private static class KnownHrBeltsAdapter extends RecyclerView.Adapter<KnownHrBeltsViewHolder> {
        /**
         * The lock is static, so every instance of this adapter class shares it. It guards the
         * clear/addAll pair against size reads.
         */
        private static final Object LOCK = new Object();
        private List<BellevelSensor> monitors = new ArrayList<>();
        private OnItemClickListener<BellevelSensor> deleteListener;

        public void setDeleteListener(OnItemClickListener<BellevelSensor> deleteListener) {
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
        public KnownHrBeltsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recent_device, parent, false);
            return new KnownHrBeltsViewHolder(view, deleteListener);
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
        public void onBindViewHolder(KnownHrBeltsViewHolder holder, int position) {
            BellevelSensor monitor = monitors.get(position);
            holder.bindView(monitor);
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
        public void updateItems(List<BellevelSensor> items) {
            synchronized (LOCK) {
                monitors.clear();
                // A null list leaves the adapter empty, which lets the empty view show.
                if (items != null) {
                    monitors.addAll(items);
                }
            }
            // This runs outside the lock and must run on the main thread. The callers'
            // observeOn(mainThread) provides that.
            notifyDataSetChanged();
        }
    }

    /*
     * Overriding methods
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_known_hr_belts);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // After recreation the fragment manager restores the delete dialog. It is re-bound to this
        // instance so its button clicks reach the new activity.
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
        hrBeltsListView = (RecyclerViewWithEmptyView) findViewById(R.id.known_hr_belts_list);
        hrBeltsAdapter = new KnownHrBeltsAdapter();
        // The delete listener has to be set before setAdapter, because holders copy it at creation
        // and never see later changes. The deleteListener field is initialised when the activity
        // is constructed, so it is already non-null here even though it is declared further down.
        hrBeltsAdapter.setDeleteListener(deleteListener);
        hrBeltsListView.setAdapter(hrBeltsAdapter);
        hrBeltsListView.setEmptyView(emptyView);
        hrBeltsListView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, R.drawable.list_divider);
        hrBeltsListView.addItemDecoration(itemDecoration);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The list reloads every time the screen becomes visible. onStop cancels the load, so no
        // results arrive while the screen is stopped.
        updateRecentHrBelts();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (recentSensorsSubscription != null && !recentSensorsSubscription.isUnsubscribed()) {
            recentSensorsSubscription.unsubscribe();
        }

        recentSensorsSubscription = null;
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
     * Update the list of recent HR belts.
     */
    private void updateRecentHrBelts() {
        // Does nothing until initViews has created the list.
        if (hrBeltsListView == null) {
            return;
        }

        // Cancel any earlier load so only one stream feeds the adapter. This matters when a delete
        // finishes while the first load is still open.
        if (recentSensorsSubscription != null && !recentSensorsSubscription.isUnsubscribed()) {
            recentSensorsSubscription.unsubscribe();
        }

        recentSensorsSubscription = null;
        // Results are delivered on the main thread because they touch the adapter and the views.
        recentSensorsSubscription = MonitorService.getInstance().getRecentHrBelts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<BellevelSensor>>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the list keeps whatever it showed before.
                        TLog.w(e, "Error while getting the list of recent sensors.");
                    }

                    @Override
                    public void onNext(List<BellevelSensor> items) {
                        hrBeltsAdapter.updateItems(items);
                        // The empty-state text is set only after a result arrives, so before the
                        // first load the layout's own text is shown.
                        setEmptyMessage(getString(R.string.msg_no_recent_hr_belts));
                    }
                });
    }
    
    /**
     * The click listener to know when the delete button is clicked on the item.
     */
    private OnItemClickListener<BellevelSensor> deleteListener = new OnItemClickListener<BellevelSensor>() {
        @Override
        public void onItemClick(BellevelSensor bellevelSensor, int position) {
            showDeleteConfirmationDialog(bellevelSensor);
        }
    };
    
    /**
     * Delete the given sensor from the list of recent sensors.
     *
     * @param bellevelSensor The sensor instance to be deleted from the list of recent sensors.
     */
    private void doDeleteHrBelt(final BellevelSensor bellevelSensor) {
        // doOnTerminate comes after observeOn, so the reload runs on the main thread after both
        // success and failure. A failed delete still refreshes the list.
        MonitorService.getInstance().deleteRecentSensor(bellevelSensor)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // onStop clears the list subscription; onStart reloads the list anyway.
                        if (recentSensorsSubscription != null) {
                            updateRecentHrBelts();
                        }
                    }
                })
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        showDeletionErrorMessage();
                    }

                    @Override
                    public void onNext(Void aVoid) { }
                });
    }

    /**
     * Show an error toast for error while trying to delete a recent HR belt.
     */
    private void showDeletionErrorMessage() {
        Toast.makeText(this, getString(R.string.err_msg_delete_recent_hr_belt_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Show a pop up dialog box to ask for the delete confirmation on the HR belt.
     *
     * @param bellevelSensor The sensor instance on which the delete action is called.
     */
    private void showDeleteConfirmationDialog(BellevelSensor bellevelSensor) {
        GeneralDialogFragment dialogFragment = GeneralDialogFragment.newInstance(this, getString(R.string.info_title_delete_recent_hr_belt),
                getString(R.string.info_msg_delete_recent_hr_belt, bellevelSensor.getDisplayName()),
                getString(R.string.action_delete), getString(R.string.action_cancel));
        // The sensor travels in the dialog's arguments so it survives recreation.
        // onDialogPositiveClick reads it back under the same key.
        dialogFragment.getArguments().putSerializable(PARAM_BELLEVEL_SENSOR, bellevelSensor);
        dialogFragment.show(getSupportFragmentManager(), DIALOG_DELETE_FRAGMENT_TAG);
    }

    @Override
    public void onDialogPositiveClick(GeneralDialogFragment dialog) {
        // The sensor is read from the dialog rather than from a field, so this also works after
        // the activity was recreated.
        BellevelSensor bellevelSensor = (BellevelSensor) dialog.getArguments().getSerializable(PARAM_BELLEVEL_SENSOR);
        if (bellevelSensor != null) {
            // Three analytics fields: the address text, the readable channel and the display name.
            Map<String, Object> params = new HashMap<>(3);
            params.put("id", bellevelSensor.getAddressText());
            params.put("type", bellevelSensor.getHumanReadableChannel());
            params.put("title", bellevelSensor.getDisplayName());
            AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.DELETE_KNOWN_HR_BELT, params);
        }
        doDeleteHrBelt(bellevelSensor);
    }

    @Override
    public void onDialogNegativeClick(GeneralDialogFragment dialog) {
        // Cancel only closes the dialog; nothing is deleted.
        dialog.dismiss();
    }
}
