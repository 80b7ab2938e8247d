/*
 * Shows one WebContent page in a WebView, with a title and an optional script chosen by content
 * type. The content arrives as a Parcelable intent extra under WebViewModel.CONTENT_KEY, built by
 * getIntent or present, and the view model exposes it along with the remotely configured URL.
 * initView reads both, sets up the WebView and loads the page; it runs on creation and again on
 * each new intent. Only About adds the diagnostics menu, which opens DiagnosticsActivity and logs
 * an analytics event.
 */
package com.bellevel.powerapp.ui.web

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.ui.main.settings.diagnostics.DiagnosticsActivity
import com.bellevel.powerapp.ui.utils.ResourceUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class WebViewActivity : Hilt_WebViewActivity() {
    private val viewModel: WebViewModel by viewModels()

    @Inject
    lateinit var analytics: AnalyticDelegate

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_web_view)
        findViewById<Toolbar>(R.id.toolbar).apply {
            setSupportActionBar(this)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        initView()
    }

    private fun initView() {
        // If either the content or its remote URL is missing, setup stops here, leaving the
        // WebView unloaded and the title unchanged.
        val content = viewModel.content ?: return
        val url = viewModel.url ?: return

        val titleId: Int
        val injectedJs: String?

        when (content) {
            WebContent.About -> {
                titleId = R.string.action_about
                injectedJs = """
                   var element = document.getElementById('app_version');
                   element.innerHTML = '6.8.0';
                """.trimIndent()
            }
            is WebContent.PrivacyPolicy -> {
                titleId = R.string.action_privacy
                injectedJs = null
            }
            is WebContent.TermsAndConditions -> {
                titleId = R.string.action_toc
                injectedJs = null
            }
        }

        title = getString(titleId)

        webView = findViewById(R.id.web_view)
        webView.setBackgroundColor(Color.TRANSPARENT)

        // JavaScript is switched on only for About; onPageFinished fires after every page load, so
        // the script writes a fixed version string into the app_version element each time, not
        // just once.
        if (injectedJs != null) {
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    view?.evaluateJavascript(injectedJs, null)
                }
            }
        }

        webView.loadUrl(url)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is inflated only when the content sets showsDiagnostics, which among the shown
        // cases is About; returning true lets the menu be displayed.
        return if (viewModel.content?.showsDiagnostics == true) {
            menuInflater.inflate(R.menu.menu_about, menu)
            ResourceUtils.tintMenuIcons(this, menu)
            true
        } else {
            super.onCreateOptionsMenu(menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_diagnostics -> {
                // Display device diagnostics.
                navigateToDiagnostics()
                // The diagnostics item is still passed to super, and its result is what this
                // method returns.
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * User validation is allowed only for content opened as in-app, and then only if the base
     * class also allows it; missing content counts as not in-app.
     */
    override fun canValidateUser(): Boolean = viewModel.content?.inApp == true && super.canValidateUser()

    private fun navigateToDiagnostics() {
        startActivity(Intent(this, DiagnosticsActivity::class.java))
        analytics.logEvent(AnalyticsEventType.SYSTEM_DETAILS)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Ensure that any subsequent `getIntent` returns the latest
        setIntent(intent)
        initView()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    companion object {
        @JvmStatic
        fun getIntent(content: WebContent, context: Context): Intent {
            return Intent(context, WebViewActivity::class.java).apply {
                putExtra(WebViewModel.CONTENT_KEY, content)
            }
        }

        fun present(content: WebContent, context: Context) {
            context.startActivity(getIntent(content, context))
        }
    }
}
