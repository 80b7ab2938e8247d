package com.bellevel.powerapp

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The user's part on the app's screens: what [activity] and its dialogs show (views and Compose
 * screens through their semantics), as a user reads and taps them, and its fragments.
 */
object Screen {
    lateinit var activity: Activity

    /** The activity's window and its shown dialogs (an activity below it keeps its own dialogs). */
    private fun windows(): List<View> = listOf(activity.window.decorView) +
        ShadowDialog.getShownDialogs().filter { it.isShowing && (it.ownerActivity == null || it.ownerActivity === activity) }.map { it.window!!.decorView }

    private fun semanticsRoots(view: View): List<SemanticsNode> = when {
        !view.isShown -> emptyList()
        view is RootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { semanticsRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun nodes() = windows().flatMap { semanticsRoots(it) }.flatMap { it.all() }

    private fun SemanticsNode.text() = (config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).joinToString()

    private fun viewTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Every text the screen shows (views and Compose). */
    fun texts(): List<String> = windows().flatMap { viewTexts(it) } + nodes().map { it.text() }.filter { it.isNotBlank() }

    fun shows(text: String) = texts().any { it.contains(text, ignoreCase = true) }

    fun awaitText(text: String) = AppHost.await("\"$text\" shown; the screen shows ${texts()}") { shows(text) }

    /**
     * Runs the main looper a while. Robolectric never draws a window, and a Compose view lays out
     * changed content (a typed text, a shown dialog) when it is drawn: each round lays it out then.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    fun settle() = repeat(5) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        windows().flatMap { composeRoots(it) }.forEach { it.measureAndLayoutForTest() }
        Thread.sleep(5)
    }

    private fun composeRoots(view: View): List<RootForTest> = when {
        view is RootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The control that shows [text], the topmost (a dialog's window comes after the activity's). */
    private fun control(text: String): SemanticsNode? {
        awaitText(text)
        val all = nodes()
        var node: SemanticsNode? = all.lastOrNull { it.text().equals(text, ignoreCase = true) }
            ?: all.lastOrNull { it.text().contains(text, ignoreCase = true) }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        return node
    }

    /** Taps the Compose control that shows [text]. */
    fun tap(text: String) {
        checkNotNull(control(text)) { "Nothing to tap at \"$text\"" }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Whether the control showing [text] takes taps. */
    fun enabled(text: String): Boolean = control(text)?.let { it.config.getOrNull(SemanticsProperties.Disabled) == null } == true

    /**
     * Taps the view (row or button) that shows [text] or is described so, or the nearest clickable
     * view around it; a row below the screen's end is scrolled to, as a user does.
     */
    fun tapView(text: String) {
        val root = activity.window.decorView
        AppHost.await("\"$text\" shown; the screen shows ${texts()}") { findView(root) { it.contains(text, ignoreCase = true) } != null || scrollDown(root) }
        var view: View? = findView(root) { it.equals(text, ignoreCase = true) } ?: findView(root) { it.contains(text, ignoreCase = true) }
        while (view != null && !view.isClickable) view = view.parent as? View
        checkNotNull(view) { "Nothing to tap at \"$text\"" }.performClick()
        settle()
    }

    private fun scrollDown(view: View): Boolean {
        if (view is RecyclerView) view.adapter?.let { view.scrollToPosition(it.itemCount - 1) }
        if (view is ViewGroup) (0 until view.childCount).forEach { scrollDown(view.getChildAt(it)) }
        return false
    }

    private fun findView(view: View, match: (String) -> Boolean): View? = when {
        !view.isShown -> null
        view.contentDescription?.let { match(it.toString()) } == true -> view
        view is TextView && match(view.text.toString()) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findView(view.getChildAt(it), match) }
        else -> null
    }

    /** Types [text] into the [index]th text field of the Compose screen. */
    fun type(index: Int, text: String) {
        AppHost.await("text field $index") { fields().size > index }
        fields()[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }

    private fun fields() = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }

    /** Every fragment of the activity, nested ones included. */
    fun fragments(fm: FragmentManager = (activity as FragmentActivity).supportFragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    inline fun <reified T : Fragment> awaitFragment(): T {
        AppHost.await("${T::class.java.simpleName} shown; the screen shows ${texts()}") { fragments().any { it is T && it.isResumed } }
        settle()
        return fragments().last { it is T && it.isResumed } as T
    }
}
