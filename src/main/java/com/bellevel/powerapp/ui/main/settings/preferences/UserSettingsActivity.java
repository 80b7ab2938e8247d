/*
 * Shows the user's preference toggles and drives saving them. Each settings state from the view
 * model refills the list, sets the loading indicator and reports errors. canSave decides whether
 * the save menu item appears and whether back checks for unsaved changes. Each checkbox toggle
 * reaches onSettingUpdated, which compares the list's segments against the view model and reports
 * whether changes exist. Back with unsaved changes asks to save or discard; choosing save sets
 * didPressBack so the screen closes once a later state is no longer loading.
 */
package com.bellevel.powerapp.ui.main.settings.preferences;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.exception.NoInternetException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.core.adapter.SegmentsDataSourceListAdapter;
import com.bellevel.powerapp.core.model.SettingsSegment;
import com.bellevel.powerapp.ui.utils.ResourceUtils;
import com.bellevel.powerapp.ui.views.DividerItemDecoration;

import java.util.List;

public class UserSettingsActivity extends Hilt_UserSettingsActivity implements UserSettingsListAdapter.SettingUpdatedListener {
    private RecyclerView       preferencesList;
    private UserSettingsViewModel viewModel;
    /**
     * Last value from canSave; controls the save item's visibility and whether back checks for
     * changes.
     */
    private boolean            saveEnabled;
    /**
     * Set when the user chooses save in the exit dialog; the next non-loading state then repeats
     * back, and any shown error clears it so a failed save keeps the screen open.
     */
    private boolean didPressBack = false;
    private static final String KEY_SHOWN_ERROR_ID = "shown_error_id";
    /**
     * Identity of the last error shown, kept across recreation so a replayed state does not
     * show the same error again.
     */
    private Integer shownErrorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_settings);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        preferencesList = findViewById(R.id.preferences_list);
        // The activity is the adapter's listener, so every checkbox toggle ends in
        // onSettingUpdated.
        preferencesList.setAdapter(new UserSettingsListAdapter(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, R.drawable.list_divider_settings);
        itemDecoration.setDecoratedViewType(SegmentsDataSourceListAdapter.VIEW_TYPE_HEADER);
        preferencesList.addItemDecoration(itemDecoration);

        // Restored before the observers are attached, so a state redelivered to the new instance
        // is compared against the error already shown.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SHOWN_ERROR_ID)) {
            shownErrorId = savedInstanceState.getInt(KEY_SHOWN_ERROR_ID);
        }

        viewModel = new ViewModelProvider(this).get(UserSettingsViewModel.class);
        viewModel.getSettings().observe(this, this::onSettingsUpdate);
        viewModel.canSave().observe(this, this::onSaveUpdate);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (shownErrorId != null) {
            outState.putInt(KEY_SHOWN_ERROR_ID, shownErrorId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        ResourceUtils.tintMenuIcons(this, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.action_save);
        if (item != null) {
            // onSaveUpdate calls invalidateOptionsMenu, which brings the menu back here with the
            // new saveEnabled.
            item.setVisible(saveEnabled);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_save) {
            saveSettings();
            return true;
        } else if (id == android.R.id.home) {
            // The up arrow goes through onBackPressed so it gets the same unsaved-changes prompt.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void onSettingsUpdate(UserSettingsViewModel.SettingsState settingsState) {
        showPreferences(settingsState.getSettingsSegments());

        // showPreferences has just hidden the indicator, so it is shown again only when this state
        // is still loading.
        boolean isLoading = settingsState.isLoading();
        if (isLoading) {
            showLoading();
        }

        Throwable error = settingsState.getError();
        // Errors are told apart by object identity. If error A was shown and its identityHashCode
        // stored, redelivering A (for example to a recreated activity) finds the same number and
        // skips the dialog. A new Throwable is shown as long as its identity hash differs.
        if (error != null && (shownErrorId == null
                || shownErrorId != System.identityHashCode(error))) {
            shownErrorId = System.identityHashCode(error);
            didPressBack = false;
            showError(error);
        }

        // Runs only after the save started from the exit dialog has stopped loading; onBackPressed
        // then runs its usual checks again.
        if (didPressBack && !isLoading) {
            onBackPressed();
            didPressBack = false;
        }
    }

    private void onSaveUpdate(boolean canSave) {
        saveEnabled = canSave;
        invalidateOptionsMenu();
    }

    private void showPreferences(List<SettingsSegment> preferenceSegments) {
        setBackgroundActivityIndicatorVisible(false);

        RecyclerView.Adapter<?> adapter = preferencesList.getAdapter();
        if (adapter instanceof UserSettingsListAdapter) {
            // A fresh data source is built from the state's segments on every update.
            SettingsListDataSource ds = SettingsListDataSource.create(preferenceSegments);
            ((UserSettingsListAdapter) adapter).updateDataSource(ds);
        }
    }

    private void showError(Throwable e) {
        setBackgroundActivityIndicatorVisible(false);
        TLog.w(e, "Preferences action failed with an error.");

        // NoInternetException gets the connection message; every other error gets the generic
        // update-failed message.
        if (e instanceof NoInternetException) {
            showErrorDialog(getString(R.string.err_msg_connect_fail));
        }
        else {
            showErrorDialog(getString(R.string.err_msg_user_preferences_update_failed));
        }
    }

    private void showErrorDialog(String message) {
        // No dialog is built for an activity that is finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.title_preferences)
                .setMessage(message)
                .setNeutralButton(R.string.action_ok, null)
                .create().show();
    }

    private void showLoading() {
        setBackgroundActivityIndicatorVisible(true);
    }

    private void saveSettings() {
        RecyclerView.Adapter<?> adapter = preferencesList.getAdapter();
        if (!(adapter instanceof UserSettingsListAdapter)) {
            return;
        }

        // Segments come from the list, so they carry the checkbox states the user set.
        List<SettingsSegment> segments = ((UserSettingsListAdapter) adapter).getDataSource().getPreferenceSegments();
        viewModel.saveSettings(segments);
    }

    @Override
    public void onBackPressed() {
        // Without a save option, back leaves at once without comparing anything.
        if (!saveEnabled) {
            super.onBackPressed();
            return;
        }

        RecyclerView.Adapter<?> adapter = preferencesList.getAdapter();
        if (!(adapter instanceof UserSettingsListAdapter)) {
            super.onBackPressed();
            return;
        }

        List<SettingsSegment> segments = ((UserSettingsListAdapter) adapter).getDataSource().getPreferenceSegments();
        if (!viewModel.hasUnsavedChanges(segments)) {
            super.onBackPressed();
            return;
        }


        new AlertDialog.Builder(this)
                .setMessage(R.string.preferences_exit_confirmation)
                .setPositiveButton(R.string.preferences_exit_save, (dialog, which) -> {
                    // Set before saving so the states the save produces find it and close the
                    // screen when loading ends.
                    didPressBack = true;
                    saveSettings();
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.preferences_exit_discard, (dialog, which) -> {
                    dialog.dismiss();
                    // Calls the superclass directly, bypassing this override's checks, so discard
                    // leaves without prompting again.
                    super.onBackPressed();
                })
                .create().show();

    }

    @Override
    public void onSettingUpdated() {

        RecyclerView.Adapter<?> adapter = preferencesList.getAdapter();
        if (adapter instanceof UserSettingsListAdapter) {
            List<SettingsSegment> segments = ((UserSettingsListAdapter) adapter).getDataSource().getPreferenceSegments();
            // Recomputed from the whole list on every toggle rather than tracked per change.
            boolean hasChanges = viewModel.hasUnsavedChanges(segments);
            viewModel.updateHasChanges(hasChanges);
        }
    }
}
