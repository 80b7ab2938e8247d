/*
 * Shows the heart-rate belts that MonitorService remembers, and lets the user remove one after
 * confirming in a dialog. onStart subscribes to the recent-belt stream, and each emission replaces
 * the adapter's contents on the main thread. onStop drops that subscription. A tap on a row's
 * delete icon goes from the view holder through deleteListener to a GeneralDialogFragment that
 * carries the belt in its arguments. A positive click logs an analytics event, asks MonitorService
 * to delete the belt and reloads the list when the deletion ends.
 */
package com.bellevel.powerapp.ui.main.settings.knownHrBelts;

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
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.communication.sensor.model.BellevelSensor;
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

public class KnownHrBeltsActivity extends BaseActivity implements GeneralDialogFragment.OnDialogFragmentClickListener {

    /**
     * Keys carry the class name, e.g.
     * "PARAM:BELLEVEL_SENSOR:com.bellevel.powerapp.ui.main.settings.knownHrBelts.KnownHrBeltsActivity",
     * so they stay distinct from keys other screens use in dialog arguments or the fragment
     * manager.
     */
    private static final String PARAM_BELLEVEL_SENSOR = String.format("PARAM:BELLEVEL_SENSOR:%s", KnownHrBeltsActivity.class.getName());
    /**
     * onCreate uses this tag to find a dialog the fragment manager restored after recreation.
     */
    private static final String DIALOG_DELETE_FRAGMENT_TAG = String.format("FRAGMENT:TAG:DIALOG:%s", KnownHrBeltsActivity.class.getName());
    private KnownHrBeltsAdapter hrBeltsAdapter;
    /**
     * Non-null only between a list load in onStart and onStop; doDeleteHrBelt reads that to decide
     * whether a reload is wanted.
     */
    private Subscription recentSensorsSubscription;
    private TextView emptyTextView;
    private RecyclerViewWithEmptyView hrBeltsListView;

    private static class KnownHrBeltsViewHolder extends ViewHolder<BellevelSensor> {

        private TextView name;
        private TextView details;
        private ImageView icon;
        private ImageView deleteIcon;
        private OnItemClickListener<BellevelSensor> deleteListener;

        /**
         * The listener is copied when the holder is created, so later changes to the adapter's
         * listener do not reach holders that already exist.
         */
        public KnownHrBeltsViewHolder(View itemView, OnItemClickListener<BellevelSensor> deleteListener) {
            super(null, itemView);
            name = itemView.findViewById(R.id.device_name);
            details = itemView.findViewById(R.id.device_details);
            icon = itemView.findViewById(R.id.device_connection_state);
            // Every row shows the same heart-rate icon, so it is set once here rather than on
            // every bind.
            icon.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.ic_heart_rate));
            deleteIcon = itemView.findViewById(R.id.device_delete_icon);
            this.deleteListener = deleteListener;
            setClickable(true);
        }

        @Override
        protected void bindView(final BellevelSensor item) {
            name.setText(item.getDisplayName());
            details.setText(item.getChannelName());
            // Re-attached on each bind because a recycled holder shows a different belt; the click
            // reports this bind's item and the position read at click time.
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        deleteListener.onItemClick(item, getAdapterPosition());
                    }
                }
            });
        }
    }

    private static class KnownHrBeltsAdapter extends RecyclerView.Adapter<KnownHrBeltsViewHolder> {

        /**
         * Static, so one lock is shared by every adapter instance; it guards the list between
         * getItemCount and updateItems.
         */
        private static final Object LOCK = new Object();
        private List<BellevelSensor> monitors = new ArrayList<>();
        private OnItemClickListener<BellevelSensor> deleteListener;

        public void setDeleteListener(OnItemClickListener<BellevelSensor> deleteListener) {
            this.deleteListener = deleteListener;
        }

        @Override
        public KnownHrBeltsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recent_device, parent, false);
            // Holders get whatever listener is set now, which is why initViews calls
            // setDeleteListener before setAdapter.
            return new KnownHrBeltsViewHolder(view, deleteListener);
        }

        @Override
        public void onBindViewHolder(KnownHrBeltsViewHolder holder, int position) {
            BellevelSensor monitor = monitors.get(position);
            holder.bindView(monitor);
        }

        @Override
        public int getItemCount() {
            synchronized (LOCK) {
                return monitors.size();
            }
        }

        /**
         * Replaces the whole list; null gives an empty list, e.g. three belts followed by null
         * leaves getItemCount at 0. notifyDataSetChanged runs outside the lock and rebinds every
         * row, so callers must be on the main thread.
         */
        public void updateItems(List<BellevelSensor> items){
            synchronized(LOCK){
                monitors.clear();
                if(items != null){
                    monitors.addAll(items);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * A field initializer runs at construction, so this is non-null by the time initViews hands it
     * to the adapter.
     */
    private OnItemClickListener<BellevelSensor> deleteListener = new OnItemClickListener<BellevelSensor>() {
        @Override
        public void onItemClick(BellevelSensor item, int position) {
            showDeleteConfirmationDialog(item);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_known_hr_belts);

        // set toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // A restored dialog is a new fragment instance without a listener, so it is pointed at
        // this activity again, or its buttons would call nobody.
        if (savedInstanceState != null) {
            GeneralDialogFragment dialog = (GeneralDialogFragment) getSupportFragmentManager()
                    .findFragmentByTag(DIALOG_DELETE_FRAGMENT_TAG);
            if (dialog != null) {
                dialog.setListener(this);
            }
        }

        initViews();
    }

    private void initViews(){
        View emptyView = findViewById(R.id.empty_view);
        emptyTextView = findViewById(R.id.empty_message);
        hrBeltsListView = findViewById(R.id.known_hr_belts_list);
        hrBeltsAdapter = new KnownHrBeltsAdapter();
        hrBeltsAdapter.setDeleteListener(deleteListener);
        hrBeltsListView.setAdapter(hrBeltsAdapter);
        hrBeltsListView.setEmptyView(emptyView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        hrBeltsListView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(this, R.drawable.list_divider);
        hrBeltsListView.addItemDecoration(decoration);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so the list reloads after returning from the
        // background.
        updateRecentHrBelts();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (recentSensorsSubscription != null && !recentSensorsSubscription.isUnsubscribed()) {
            recentSensorsSubscription.unsubscribe();
        }
        // Nulling the field tells the delete callback that the screen is stopped.
        recentSensorsSubscription = null;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void setEmptyMessage(final String message){
        emptyTextView.setText(message);
    }

    private void updateRecentHrBelts() {
        // Returns early if initViews has not run yet.
        if(hrBeltsListView == null){
            return;
        }
        // Drops any earlier subscription so only one stream feeds the adapter.
        if (recentSensorsSubscription != null && !recentSensorsSubscription.isUnsubscribed()) {
            recentSensorsSubscription.unsubscribe();
        }
        recentSensorsSubscription = null;
        // observeOn moves results to the main thread, which updateItems and setEmptyMessage need
        // because they touch views.
        recentSensorsSubscription = MonitorService.getInstance()
                .getRecentHrBelts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<BellevelSensor>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the list keeps its last contents.
                        TLog.w(e, "Error while getting the list of recent sensors.");
                    }

                    @Override
                    public void onNext(List<BellevelSensor> recentBelts) {
                        hrBeltsAdapter.updateItems(recentBelts);
                        // The empty-state text is set only once a list arrives; until then the
                        // layout's own text shows.
                        setEmptyMessage(getString(R.string.msg_no_recent_hr_belts));
                    }
                });
    }

    /**
     * The delete subscription is not stored, so onStop does not cancel it; the null check in the
     * terminate action then skips the reload.
     */
    private void doDeleteHrBelt(final BellevelSensor sensor) {
        MonitorService.getInstance().deleteRecentSensor(sensor)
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
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the user-facing toast; the refresh is already handled by the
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

    private void showDeleteConfirmationDialog(BellevelSensor sensor) {
        GeneralDialogFragment dialogFragment = GeneralDialogFragment.newInstance(this,
                getString(R.string.info_title_delete_recent_hr_belt),
                getString(R.string.info_msg_delete_recent_hr_belt, sensor.getDisplayName()),
                getString(R.string.action_delete), getString(R.string.action_cancel));
        // The belt travels in the dialog's arguments so it survives recreation together with the
        // dialog. For this, BellevelSensor must be Serializable.
        dialogFragment.getArguments().putSerializable(PARAM_BELLEVEL_SENSOR, sensor);
        // Shown under the tag that onCreate looks up after recreation.
        dialogFragment.show(getSupportFragmentManager(), DIALOG_DELETE_FRAGMENT_TAG);
    }

    @Override
    public void onDialogPositiveClick(GeneralDialogFragment dialog) {
        // Read back from the arguments, not from a field, so this also works for a dialog restored
        // after recreation.
        BellevelSensor bellevelSensor = (BellevelSensor) dialog.getArguments().getSerializable(PARAM_BELLEVEL_SENSOR);

        if (bellevelSensor != null) {
            // Event attributes: id is the belt's address text, type its readable channel and title
            // its display name.
            Map values = new HashMap<>(3);
            values.put("id", bellevelSensor.getAddressText());
            values.put("type", bellevelSensor.getHumanReadableChannel());
            values.put("title", bellevelSensor.getDisplayName());
            AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.DELETE_KNOWN_HR_BELT, values);
        }

        doDeleteHrBelt(bellevelSensor);
    }

    @Override
    public void onDialogNegativeClick(GeneralDialogFragment dialog) {
        dialog.dismiss();
    }
}
