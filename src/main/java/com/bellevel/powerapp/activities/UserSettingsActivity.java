/*
 * Shows the user's settings as a sectioned list and saves edits to them. The activity observes the
 * view model's LiveData of SettingsState, and each emission redraws the list, toggles the activity
 * indicator, shows a dialog for a new error and sets whether the Save item is enabled. Tapping
 * Save reads the edited segments back from the adapter and hands them to the view model. The
 * identity of the last shown error survives recreation, so a replayed state does not reopen its
 * dialog.
 */
package com.bellevel.powerapp.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.activities.base.BaseActivity;
import com.bellevel.powerapp.adapter.SettingsListAdapter;
import com.bellevel.powerapp.adapter.datasource.SettingsListDataSource;
import com.bellevel.powerapp.common.exception.NoInternetException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.core.model.SettingsSegment;
import com.bellevel.powerapp.utils.ResourceUtils;
import com.bellevel.powerapp.views.DividerItemDecoration;

import java.util.List;

/**
 * Android Activity class representing User settings screen.
 */
public class UserSettingsActivity extends BaseActivity {

    private UserSettingsViewModel viewModel;
    private RecyclerView preferencesList;
    /**
     * Copies the last SettingsState's save flag; onPrepareOptionsMenu applies it to the Save item,
     * so a change only shows after invalidateOptionsMenu.
     */
    private boolean saveEnabled;
    private static final String KEY_SHOWN_ERROR_ID = "shown_error_id";
    /**
     * Identity of the last error shown, kept across recreation so a replayed state does not
     * show the same error again.
     */
    private Integer shownErrorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        preferencesList = findViewById(R.id.preferences_list);
        preferencesList.setAdapter(new SettingsListAdapter());

        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this,
                R.drawable.list_divider_settings);
        dividerDecoration.setDecoratedViewType(0);
        preferencesList.addItemDecoration(dividerDecoration);

        // The key is checked first because getInt returns 0 for a missing key, which could be
        // taken for a real identity hash.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SHOWN_ERROR_ID)) {
            shownErrorId = savedInstanceState.getInt(KEY_SHOWN_ERROR_ID);
        }

        viewModel = ViewModelProviders.of(this).get(UserSettingsViewModel.class);
        // LiveData replays its latest state to a new observer, so after rotation the last error
        // arrives again; the restored shownErrorId keeps its dialog from reopening.
        viewModel.getSettings().observe(this, this::onSettingsUpdate);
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

        MenuItem menuItem = menu.findItem(R.id.action_save);
        if (menuItem != null) {
            // The view model's loading state clears the flag and its error state sets it, so Save
            // is greyed out while a load or save runs and enabled again after a failure.
            menuItem.setEnabled(saveEnabled);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_save) {
            saveSettings();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void onSettingsUpdate(UserSettingsViewModel.SettingsState preferencesState) {
        // The list is redrawn first because showPreferences hides the activity indicator;
        // showLoading then turns it back on when the state is loading, so this order matters.
        showPreferences(preferencesState.getSettingsSegments());
        if (preferencesState.isLoading()) {
            showLoading();
        }
        Throwable error = preferencesState.getError();
        // An error is shown once per Throwable instance: its identity hash is compared with the
        // stored one, so the same object delivered again is skipped while a new failure object is
        // shown.
        if (error != null && (shownErrorId == null
                || shownErrorId != System.identityHashCode(error))) {
            shownErrorId = System.identityHashCode(error);
            showError(error);
        }
        saveEnabled = preferencesState.isSaveEnabled();
        invalidateOptionsMenu();
    }

    private void showPreferences(List<SettingsSegment> settingsSegments) {
        setBackgroundActivityIndicatorVisible(false);
        RecyclerView.Adapter adapter = preferencesList.getAdapter();
        if (adapter instanceof SettingsListAdapter) {
            SettingsListDataSource dataSource =
                    SettingsListDataSource.create(settingsSegments);
            ((SettingsListAdapter) adapter).updateDataSource(dataSource);
        }
    }

    private void showError(Throwable error) {
        setBackgroundActivityIndicatorVisible(false);
        TLog.w(error, "Preferences action failed with an error.");

        if (error instanceof NoInternetException) {
            showErrorDialog(getString(R.string.err_msg_connect_fail));
        } else {
            showErrorDialog(getString(R.string.err_msg_user_preferences_update_failed));
        }
    }

    private void showErrorDialog(String errorMessage) {
        // A dialog cannot be shown on a finishing or destroyed activity, so a late state update
        // skips it.
        if (!isFinishing() && !isDestroyed()) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.title_preferences)
                    .setMessage(errorMessage)
                    .setNeutralButton(R.string.action_ok, null).create();
            alertDialog.show();
        }
    }

    private void showLoading() {
        setBackgroundActivityIndicatorVisible(true);
    }

    private void saveSettings() {
        RecyclerView.Adapter adapter = preferencesList.getAdapter();
        if (adapter instanceof SettingsListAdapter) {
            // The adapter's data source holds the segments as edited in the list, so these carry
            // the user's toggles; the view model maps them back to user and application settings.
            List<SettingsSegment> settingsSegments =
                    ((SettingsListAdapter) adapter).getDataSource().getPreferenceSegments();
            viewModel.saveSettings(settingsSegments);
        }
    }

}
