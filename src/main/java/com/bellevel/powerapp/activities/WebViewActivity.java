/*
 * Shows one bundled HTML asset page chosen by URI in a WebView and titles the screen after that
 * page. The URI comes from the intent extra when present, otherwise from saved state, and initView
 * runs both on create and on each new intent. The WebView stays hidden until its page finishes
 * loading. Only the about page sets the flag that adds a diagnostics menu, whose item opens the
 * diagnostics screen and logs an analytics event.
 */
package com.bellevel.powerapp.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.activities.base.BaseActivity;
import com.bellevel.powerapp.analytics.AnalyticsHelper;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.core.analytics.AnalyticsEventType;
import com.bellevel.powerapp.utils.ResourceUtils;

/**
 * Activity which displays HTML pages bundled in the application assets.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * URI of an HTML page to display, as a file from assets.
     */
    public static final String ABOUT_PAGE = "file:///android_asset/ui/about.html";
    public static final String PRIVACY_PAGE = "file:///android_asset/ui/privacy.html";
    public static final String TOC_PAGE = "file:///android_asset/ui/toc.html";
    /**
     * One key serves as both the intent extra key and the saved-state key; it embeds the class
     * name, giving "PARAM:PAGE:URI:com.bellevel.powerapp.activities.WebViewActivity".
     */
    public static final String PARAM_PAGE_URI = String.format("PARAM:PAGE:URI:%s", WebViewActivity.class.getName());

    private WebView webView;
    private String pageUri;

    private boolean diagnosticsMenuVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // get support action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pageUri = null;
        // Saved state only gives a fallback URI; initView replaces it with the intent extra
        // whenever the intent carries one.
        if (savedInstanceState != null) {
            pageUri = savedInstanceState.getString(PARAM_PAGE_URI);
        }

        initView();
    }

    private void initView() {
        if ((getIntent() != null) && getIntent().hasExtra(PARAM_PAGE_URI)) {
            pageUri = getIntent().getStringExtra(PARAM_PAGE_URI);
        }

        // With no URI, the title, WebView setup and page load are all skipped.
        if (pageUri == null) {
            return;
        }

        // set page title based on page URI
        switch (pageUri) {
            case ABOUT_PAGE:
                setTitle(getString(R.string.action_about));
                diagnosticsMenuVisible = true;
                break;
            case PRIVACY_PAGE:
                setTitle(getString(R.string.action_privacy));
                break;
            case TOC_PAGE:
                setTitle(getString(R.string.action_toc));
                break;
            // An unknown URI still loads, but under the privacy title.
            default:
                setTitle(getString(R.string.action_privacy));
                break;
        }

        // load web view
        webView = findViewById(R.id.web_view);

        // do not show web view until page finished its sizing and ready
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Hidden and without scrollbars while the page lays out; onPageFinished shows it and turns
        // vertical scrolling back on, while horizontal scrollbars stay off.
        webView.setVisibility(View.GONE);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                TLog.i("WebView loaded - Page finished");
                webView.setVisibility(View.VISIBLE);
                webView.setVerticalScrollBarEnabled(true);
            }

        });

        // load page
        webView.loadUrl(pageUri);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The flag is set in initView, which onCreate runs before the menu is first created, so
        // only the about page inflates the diagnostics menu.
        if (diagnosticsMenuVisible) {
            getMenuInflater().inflate(R.menu.menu_about, menu);
            ResourceUtils.tintMenuIcons(this, menu);
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_diagnostics) {
            navigateToDiagnostics();
        }

        // The diagnostics item is not consumed here, so super still receives it after navigation
        // starts.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean canValidateUser() {
        // For PRIVACY_PAGE and TOC_PAGE this returns false instead of deferring to the base class.
        if (pageUri != null && (pageUri.equals(PRIVACY_PAGE) || pageUri.equals(TOC_PAGE))) {
            return false;
        } else {
            return super.canValidateUser();
        }
    }

    private void navigateToDiagnostics() {
        startActivity(new Intent(this, DiagnosticsActivity.class));

        // log event to analytics provider
        AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.SYSTEM_DETAILS);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null URI is stored too; onCreate then reads null back, and initView loads nothing
        // unless the intent has the extra.
        outState.putString(PARAM_PAGE_URI, pageUri);
    }
}
