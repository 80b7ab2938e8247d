/*
 * Shows the Bellevel monitors that MonitorService remembers. A row tap opens
 * BellevelDetailsActivity, and the delete icon removes the monitor after a confirmation dialog.
 * onStart subscribes to the recent-monitor stream and each emission replaces the adapter's list on
 * the main thread; onStop drops that subscription. The monitor waiting for confirmation travels in
 * the dialog's arguments. A positive click logs an analytics event, asks MonitorService to delete
 * it and reloads the list when the deletion ends. After recreation, onCreate re-attaches the
 * activity to a restored dialog.
 */
package com.bellevel.powerapp.ui.main.settings.knownWattbikes;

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
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.core.adapter.OnItemClickListener;
import com.bellevel.powerapp.core.adapter.viewholder.ViewHolder;
import com.bellevel.powerapp.core.analytics.AnalyticsEventType;
import com.bellevel.powerapp.core.service.MonitorService;
import com.bellevel.powerapp.engine.analytics.AnalyticsHelper;
import com.bellevel.powerapp.ui.base.BaseActivity;
import com.bellevel.powerapp.ui.dialogs.GeneralDialogFragment;
import com.bellevel.powerapp.ui.views.DividerItemDecoration;
import com.bellevel.powerapp.ui.views.RecyclerViewWithEmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * Lists remembered Bellevel monitors. Tapping a row opens its details, and the delete icon asks
 * for confirmation first.
 */
public class KnownWattbikesActivity extends BaseActivity implements GeneralDialogFragment.OnDialogFragmentClickListener {

    /**
     * Keys include the class name, e.g.
     * "PARAM:BELLEVEL:com.bellevel.powerapp.ui.main.settings.knownWattbikes.KnownWattbikesActivity",
     * keeping them apart from other screens' keys.
     */
    private static final String PARAM_BELLEVEL = String.format("PARAM:BELLEVEL:%s", KnownWattbikesActivity.class.getName());
    private static final String DIALOG_DELETE_FRAGMENT_TAG = String.format("FRAGMENT:TAG:DIALOG:DELETE:%s", KnownWattbikesActivity.class.getName());

    private TextView emptyTextView;
    private RecyclerViewWithEmptyView wattbikesListView;
    private KnownWattbikesAdapter wattbikesAdapter;
    /**
     * Set while the list is loading between onStart and onStop, and null otherwise; the delete
     * callback checks it before reloading.
     */
    private Subscription recentWattbikesSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_known_wattbikes);

        // set toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if(savedInstanceState != null){
            // A dialog the fragment manager restored has lost its listener, so this activity is
            // set again to receive confirm and cancel clicks.
            GeneralDialogFragment dialog = (GeneralDialogFragment) getSupportFragmentManager().findFragmentByTag(DIALOG_DELETE_FRAGMENT_TAG);
            if(dialog != null){
                dialog.setListener(this);
            }
        }


        initViews();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void initViews(){
        View emptyView = findViewById(R.id.empty_view);
        emptyTextView = findViewById(R.id.empty_message);
        wattbikesListView = findViewById(R.id.known_wattbikes_list);
        wattbikesAdapter = new KnownWattbikesAdapter();
        wattbikesAdapter.setDeleteListener(deleteListener);
        // Both listeners must be set before setAdapter, because the adapter hands them to rows as
        // they are created and bound.
        wattbikesAdapter.setItemClickListener(itemClickListener);
        wattbikesListView.setAdapter(wattbikesAdapter);
        wattbikesListView.setEmptyView(emptyView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        wattbikesListView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(this, R.drawable.list_divider);
        wattbikesListView.addItemDecoration(decoration);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads each time the screen becomes visible.
        updateRecentWattbikes();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(recentWattbikesSubscription != null && !recentWattbikesSubscription.isUnsubscribed()){
            recentWattbikesSubscription.unsubscribe();
        }
        // Null here means the screen is stopped, which stops a finishing deletion from starting a
        // new load.
        recentWattbikesSubscription = null;
    }

    private void setEmptyMessage(final String message){
        emptyTextView.setText(message);
    }

    private void updateRecentWattbikes(){
        // Nothing to fill before initViews has built the adapter.
        if(wattbikesAdapter == null){
            return;
        }
        // Cancels any earlier load so two streams never write into the adapter at once.
        if(recentWattbikesSubscription != null && !recentWattbikesSubscription.isUnsubscribed()){
            recentWattbikesSubscription.unsubscribe();
        }
        recentWattbikesSubscription = null;
        // Results are moved to the main thread because updateItems notifies the RecyclerView and
        // setEmptyMessage sets view text.
        recentWattbikesSubscription = MonitorService.getInstance()
                .getRecentMonitors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Monitor>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only logged; the list keeps showing what it had.
                        TLog.w(e, "Error while getting the list of recent wattbikes.");
                    }

                    @Override
                    public void onNext(List<Monitor> recentWattbikes) {
                        wattbikesAdapter.updateItems(recentWattbikes);
                        // The empty-state text is set after each emission; before the first one
                        // the layout's text shows.
                        setEmptyMessage(getString(R.string.msg_no_recent_wattbikes));
                    }
                });
    }

    /**
     * Not kept in a field, so the deletion keeps running after onStop.
     */
    private void doDeleteBellevel(final Monitor monitor){
        MonitorService.getInstance().deleteRecentMonitor(monitor)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // onStop clears the list subscription; onStart reloads the list anyway.
                        if(recentWattbikesSubscription != null){
                            updateRecentWattbikes();
                        }
                    }
                })
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Could not delete recent monitor: {0}", monitor);
                        // The user sees a short toast; the list refresh still comes from the
                        // terminate action.
                        showDeletionErrorMessage();
                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
    }

    private void showDeletionErrorMessage() {
        Toast.makeText(this, getString(R.string.err_msg_delete_recent_hr_belt_failed), Toast.LENGTH_SHORT).show();
    }

    private void showDeleteConfirmationDialog(Monitor item) {
        GeneralDialogFragment dialogFragment = GeneralDialogFragment.newInstance(this,
                getString(R.string.info_title_delete_recent_bellevel),
                getString(R.string.info_msg_delete_recent_bellevel, item.getBellevelName(), item.getTitle()),
                getString(R.string.action_delete), getString(R.string.action_cancel));
        // Storing the monitor in the dialog's arguments lets it survive recreation with the
        // dialog, so Monitor must be Serializable here as well as Parcelable for the details
        // intent.
        dialogFragment.getArguments().putSerializable(PARAM_BELLEVEL, item);
        dialogFragment.show(getSupportFragmentManager(), DIALOG_DELETE_FRAGMENT_TAG);
    }

    @Override
    public void onDialogPositiveClick(GeneralDialogFragment dialog) {
        // Read back from the dialog rather than a field, so a dialog restored after rotation still
        // knows its monitor.
        Monitor monitor = (Monitor) dialog.getArguments().getSerializable(PARAM_BELLEVEL);
        if(monitor != null){
            // Event attributes: id is the complete serial number and type the monitor type's code.
            Map values = new HashMap<>(2);
            values.put("id", monitor.getCompleteSerialNumber());
            values.put("type", monitor.getBellevelType().getCode());
            AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.DELETE_KNOWN_BELLEVEL, values);
            doDeleteBellevel(monitor);
        }
    }

    @Override
    public void onDialogNegativeClick(GeneralDialogFragment dialog) {
        dialog.dismiss();
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so both listeners
     * exist when initViews passes them on.
     */
    private final OnItemClickListener<Monitor> deleteListener = (item, position) -> showDeleteConfirmationDialog(item);

    private final OnItemClickListener<Monitor> itemClickListener = (item, position) -> {
        Intent intent = new Intent(this, BellevelDetailsActivity.class);
        intent.putExtra(BellevelDetailsActivity.PARAM_RECENT_MONITOR, (Parcelable) item);

        // Only MODEL_B monitors open the details screen with PARAM_CONNECT_TO_MONITOR false; any
        // other type passes true.
        boolean isConnectable = item.getBellevelType() != Monitor.BellevelType.MODEL_B;
        intent.putExtra(BellevelDetailsActivity.PARAM_CONNECT_TO_MONITOR, isConnectable);
        startActivity(intent);

        // The details event is logged after the activity is started, with the same id and type
        // attributes as the delete event.
        Map values = new HashMap<>(2);
        values.put("id", item.getCompleteSerialNumber());
        values.put("type", item.getBellevelType().getCode());
        AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.BELLEVEL_DETAILS, values);
    };

    private static class KnownWattbikesAdapter extends RecyclerView.Adapter<KnownWattbikesViewHolder> {

        /**
         * One static lock is shared by all adapter instances and keeps getItemCount from reading
         * the list while updateItems replaces it.
         */
        private static final Object LOCK = new Object();
        private final List<Monitor> monitors = new ArrayList<>();
        private OnItemClickListener<Monitor> deleteListener;
        private OnItemClickListener<Monitor> itemClickListener;

        public void setItemClickListener(OnItemClickListener<Monitor> itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public void setDeleteListener(OnItemClickListener<Monitor> deleteListener) {
            this.deleteListener = deleteListener;
        }

        @Override
        public KnownWattbikesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recent_device, parent, false);
            // Only the delete listener goes into the constructor; the item-click listener is
            // passed on every bind.
            return new KnownWattbikesViewHolder(view, deleteListener);
        }

        @Override
        public void onBindViewHolder(KnownWattbikesViewHolder holder, int position) {
            Monitor monitor = monitors.get(position);
            // Binding passes itemClickListener so a row tap reports this monitor.
            holder.bindView(monitor, itemClickListener);
        }

        @Override
        public int getItemCount() {
            synchronized (LOCK) {
                return monitors.size();
            }
        }

        /**
         * Clears, then copies the new items under the lock; null leaves the list empty.
         * notifyDataSetChanged runs after the lock is released and rebinds all rows, so the caller
         * must be on the main thread.
         */
        public void updateItems(List<Monitor> items){
            synchronized(LOCK){
                monitors.clear();
                if(items != null){
                    monitors.addAll(items);
                }
            }
            notifyDataSetChanged();
        }
    }

    private static class KnownWattbikesViewHolder extends ViewHolder<Monitor> {

        private final TextView name;
        private final TextView details;
        private final ImageView deleteIcon;
        private final OnItemClickListener<Monitor> deleteListener;

        public KnownWattbikesViewHolder(View itemView, OnItemClickListener<Monitor> deleteListener) {
            super(null, itemView);
            name = itemView.findViewById(R.id.device_name);
            details = itemView.findViewById(R.id.device_details);
            ImageView icon = itemView.findViewById(R.id.device_connection_state);
            // Set once per holder because every row shows the same cadence icon.
            icon.setImageDrawable(itemView.getResources().getDrawable(R.drawable.ic_cadence_bellevel));
            deleteIcon = itemView.findViewById(R.id.device_delete_icon);
            this.deleteListener = deleteListener;
            setClickable(true);
        }

        @Override
        protected void bindView(final Monitor item) {
            name.setText(item.getTitle());
            details.setText(item.getBellevelName());
            // Rebound on each bind so a recycled row deletes the monitor it shows now, with the
            // position read when the icon is tapped.
            deleteIcon.setOnClickListener(view -> {
                if(deleteListener != null){
                    deleteListener.onItemClick(item, getAdapterPosition());
                }
            });
        }
    }
}
