/*
 * Hosts the profile navigation graph under a toolbar and runs the Google Fit sign-in flow that its
 * fragment starts. The fragment calls onConnectWithFit, which hands this activity to
 * integrationService.connectFit, and the outcome returns through onActivityResult. A cancelled
 * result shows an error at once; otherwise the response is parsed on an IO thread and observed on
 * the main thread. On success the Fit preference is set and the visible ProfileFragment is told.
 * The one pending parse lives in fitAuthSubscription, and every error path ends in one of the
 * showErrorDialog overloads, which default the title to the profile screen title.
 */
package com.bellevel.powerapp.ui.main.settings.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.exception.NoInternetException
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.core.exception.APIErrorResponse
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences
import com.bellevel.powerapp.databinding.ActivityProfileBinding
import com.bellevel.powerapp.engine.service.integrations.IntegrationService
import com.bellevel.powerapp.engine.service.integrations.ServiceProvider
import com.bellevel.powerapp.ui.onboarding.integrations.TextResource
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@AndroidEntryPoint
class ProfileActivity : Hilt_ProfileActivity(), ProfileFragment.Listener {

    private lateinit var binding: ActivityProfileBinding

    private lateinit var navController: NavController
    /**
     * Holds the in-flight parse of a sign-in result; it is replaced on each new result and
     * unsubscribed in onStop so no callback runs after the activity stops.
     */
    private var fitAuthSubscription: Subscription? = null

    @Inject
    lateinit var integrationService: IntegrationService

    @Inject
    lateinit var userPreferences: BellevelUserPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run after setContentView, because it looks up the nav host and the toolbar in the
        // inflated layout.
        initToolbar()
    }

    private fun initToolbar() {
        // The cast throws if nav_host_fragment is missing or is not a NavHostFragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        NavigationUI.setupActionBarWithNavController(
            this,
            navController,
            AppBarConfiguration.Builder()
                .build()
        )
    }

    /**
     * Up goes through the back dispatcher, so it acts exactly like Back, including any registered
     * back callbacks.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (intent != null) {
            // Stores the newest intent so later getIntent calls return it; a null intent keeps the
            // previous one.
            setIntent(intent)
        }
    }

    override fun onStop() {
        super.onStop()

        fitAuthSubscription?.unsubscribe()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_CANCELED) {
            // The cast requires the Fit display name to be a resource id, since the dialog
            // overload used here takes string resource ids.
            val title = ServiceProvider.FIT.serviceDisplayNameRes as TextResource.Resource
            showErrorDialog(title.id, R.string.err_msg_could_not_authenticate)
        } else {
            // Cancels any earlier parse first; when data is null the field becomes null and
            // nothing is parsed.
            fitAuthSubscription?.unsubscribe()
            fitAuthSubscription = data?.let {
                integrationService.parseFitSignInResponse(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ success ->
                        if (success) {
                            handleFitSignIn()
                        }
                    }, { t ->
                        when (t) {
                            is NoInternetException ->
                                showErrorDialog(R.string.err_msg_connect_fail)
                            is APIErrorResponse ->
                                ServiceProvider.FIT.serviceDisplayNameRes
                                    .getString(resources).let { serviceName ->
                                        getString(
                                            R.string.err_msg_could_not_connect_with_service,
                                            serviceName
                                        )
                                    }
                                    .let { msg -> showErrorDialog(msg) }
                            else ->
                                TLog.w(
                                    t,
                                    "Failed to get signed-in account with Google Fit"
                                )
                        }
                    })
            }
        }
    }

    private fun handleFitSignIn() {
        // Saved before the fragment lookup, so it is recorded even when no ProfileFragment is
        // showing.
        userPreferences.userFitIntegration = true

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // Only the first child of the nav host is checked; if it is not a ProfileFragment, only
        // the preference changes.
        val currentFragment = navHostFragment?.childFragmentManager?.fragments?.get(0)
        if (currentFragment is ProfileFragment) {
            currentFragment.onConnectedToFit()
        }
    }

    private fun showErrorDialog(message: String) {
        showErrorDialog(getString(R.string.title_profile), message)
    }

    private fun showErrorDialog(@StringRes message: Int) {
        showErrorDialog(getString(R.string.title_profile), getString(message))
    }

    private fun showErrorDialog(@StringRes title: Int, @StringRes message: Int) {
        showErrorDialog(getString(title), getString(message))
    }

    private fun showErrorDialog(title: String, message: String) {
        // Once the activity is finishing or destroyed the error is dropped, since a dialog needs a
        // live window.
        if (!isFinishing && !isDestroyed) {
            val builder = AlertDialog.Builder(this).apply {
                setTitle(title)
                setMessage(message)
                // A null listener means OK only dismisses the dialog.
                setNegativeButton(R.string.action_ok, null)
            }
            with(builder.create()) {
                show()
            }
        }
    }

    override fun onEditProfile() {
        startActivity(Intent(this, EditProfileActivity::class.java))
    }

    override fun onConnectWithFit() {
        integrationService.connectFit(this)
    }

    /**
     * The fragment builds the intent; this activity only launches it.
     */
    override fun onStartBrowserService(intent: Intent) {
        startActivity(intent)
    }
}
