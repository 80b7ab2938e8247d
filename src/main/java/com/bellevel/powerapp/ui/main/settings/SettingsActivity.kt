/*
 * Hosts the settings navigation graph under a toolbar and asks each user for consent before
 * opening Zendesk support. When SettingsFragment asks for support, the confirmation stored for the
 * current user decides the next step: open support at once, or show a consent dialog. The dialog's
 * buttons come back through the click callbacks, which store the answer. On accept they open
 * support through SettingsActivityViewModel. One tag links the show call, the click handlers and
 * the listener restore in onCreate.
 */
package com.bellevel.powerapp.ui.main.settings

import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.databinding.ActivitySettingsBinding
import com.bellevel.powerapp.ui.dialogs.GeneralDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity(), GeneralDialogFragment.OnDialogFragmentClickListener, SettingsFragment.Listener {

    companion object {

        /**
         * Finds the consent dialog after recreation and tells its clicks apart from those of other
         * dialogs.
         */
        const val DIALOG_ZENDESK_CONSENT_FRAGMENT_TAG = "FRAGMENT:TAG:DIALOG:ZENDESK:CONSENT:SETTINGS"
    }


    private lateinit var binding: ActivitySettingsBinding
    private lateinit var navController: NavController

    @Inject
    lateinit var userPreferences: BellevelUserPreferences

    @Inject
    lateinit var userService: UserService

    private val viewModel: SettingsActivityViewModel by viewModels()

    // ----------------------------------------------------------------------------------
    // Super implementation
    // ----------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        initToolbar()
        // Restore fragments listeners
        if (savedInstanceState != null) {
            // After recreation the fragment manager can bring back the consent dialog, so this new
            // activity is set as its listener to receive the clicks. If no dialog is found,
            // onCreate returns here; this is its last step, so nothing is skipped.
            val fragment: GeneralDialogFragment =
                supportFragmentManager.findFragmentByTag(DIALOG_ZENDESK_CONSENT_FRAGMENT_TAG) as GeneralDialogFragment?
                    ?: return
            fragment.setListener(this)
        }
    }

    private fun initToolbar() {
        // Setup toolbar and navigation
        val navHostFragment: NavHostFragment =
            getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) as NavHostFragment

         navController = navHostFragment.navController

        setSupportActionBar(binding.toolbarContainer.toolbar)
        val actionBar = getSupportActionBar()
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // No top-level destinations are given, so the toolbar shows Up on every destination,
        // including the start one.
        val appBarConfiguration: AppBarConfiguration = AppBarConfiguration.Builder().build()
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
    }

    private fun showSupportScreen() {

        val userId = userService.currentUser?.id
        // Support opens directly only when a user id exists and true is stored for it. A stored
        // false, or no user, shows the dialog again.
        if (
            userId != null
            && userPreferences.getUserZendeskConfirmation(userId)
        ) {
            showZendeskSupport()
        } else {
            val fragment: GeneralDialogFragment = GeneralDialogFragment.newInstance(
                this,
                getString(R.string.info_title_zendesk_confirmation),
                getString(R.string.info_msg_zendesk_confirmation),
                getString(R.string.action_ok),
                getString(R.string.action_cancel))
            fragment.show(getSupportFragmentManager(), DIALOG_ZENDESK_CONSENT_FRAGMENT_TAG)
        }
    }

    private fun showZendeskSupport() {
       viewModel.showSupport(this)
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    private fun saveZendeskConsentConfirmation(confirmed: Boolean) {
        // With no current user id, nothing is stored, and a positive click still opens support.
        userService.currentUser?.id?.let { userId ->
            userPreferences.setUserZendeskConfirmation(
                userId,
                confirmed
            )
        }
    }

    override fun onDialogPositiveClick(dialog: GeneralDialogFragment) {
        if (DIALOG_ZENDESK_CONSENT_FRAGMENT_TAG == dialog.tag) {
            saveZendeskConsentConfirmation(true)
            showZendeskSupport();
        }
    }

    override fun onDialogNegativeClick(dialog: GeneralDialogFragment) {
        // Declining stores false, so the next support request asks again. The dialog is dismissed
        // whatever its tag.
        if (DIALOG_ZENDESK_CONSENT_FRAGMENT_TAG == dialog.tag) {
            saveZendeskConsentConfirmation(false)
        }
        dialog.dismiss()
    }

    override fun showSupport() {
        showSupportScreen()
    }
}
