package com.bellevel.powerapp.ui.main.settings

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.Screen

/** The settings screens' steps: links as the system routes them, and taps on their (View) rows. */
object SettingsViews {
    /** [uri] as the system hands it to the app: to the activity whose intent filter takes it. */
    fun link(uri: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = AppHost.app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        return intent.setClassName(target.packageName, target.name)
    }

    /** Taps the row or button of [Screen.activity] that shows [text]. */
    fun tap(text: String) {
        val root = Screen.activity.window.decorView
        // a row below the screen's end is scrolled to, as a user does
        AppHost.await("\"$text\" shown; the screen shows ${Screen.texts()}") { find(root, text) { it.contains(text, ignoreCase = true) } != null || scrollDown(root) }
        var view: View? = find(root, text) { it.equals(text, ignoreCase = true) } ?: find(root, text) { it.contains(text, ignoreCase = true) }
        while (view != null && !view.isClickable) view = view.parent as? View
        checkNotNull(view) { "Nothing to tap at \"$text\"" }.performClick()
        AppHost.idle()
    }

    private fun scrollDown(view: View): Boolean {
        if (view is RecyclerView) view.adapter?.let { view.scrollToPosition(it.itemCount - 1) }
        if (view is ViewGroup) (0 until view.childCount).forEach { scrollDown(view.getChildAt(it)) }
        return false
    }

    private fun find(view: View, text: String, match: (String) -> Boolean): View? = when {
        !view.isShown -> null
        view is TextView && match(view.text.toString()) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text, match) }
        else -> null
    }
}
