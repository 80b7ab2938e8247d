/*
 * FragmentManager extensions for one container. push optionally trims the stack, then replaces the
 * fragment with sideways animations. add overlays a fragment sliding up. consumeBack lets the top
 * fragment handle back before popping. updateActionBar sets the up button and toolbar visibility
 * from the top fragment. The top fragment is either the container's fragment or the last fragment
 * not tagged GOOGLE_FIT_TAG. push names entries by canonical class name, which ClearToFragment
 * matches.
 */
package com.bellevel.powerapp.ui.utils.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.main.ToolbarHost

private const val GOOGLE_FIT_TAG = "SupportLifecycleFragmentImpl"

/**
 * Tag matching is exact and case-sensitive.
 */
private fun FragmentManager.fragmentsWithoutFit() = fragments
    .filterNot { it.tag.equals(GOOGLE_FIT_TAG, ignoreCase = false) }

fun FragmentManager.consumeBack(popPastRoot: Boolean = false) =
    consumeBack(fragmentsWithoutFit().lastOrNull(), popPastRoot)

fun FragmentManager.consumeBack(container: Int, popPastRoot: Boolean = false) =
    consumeBack(findFragmentById(container), popPastRoot)

/**
 * Always reports true. The root entry is popped only when popPastRoot is set, so with one entry
 * and the default flag, nothing happens.
 */
private fun FragmentManager.consumeBack(top: Fragment?, popPastRoot: Boolean): Boolean {
    (top as? BackConsumer)?.consumeBack()?.also { consumed -> if(consumed) return true }

    if(backStackEntryCount > 1 || popPastRoot) popBackStack()
    return true
}

fun FragmentManager.push(fragment: Fragment, container: Int, backStackBehaviour: BackStackBehaviour = BackStackBehaviour.AddToStack) {
    when (backStackBehaviour) {
        BackStackBehaviour.AddToStack -> Unit // nothing to do. do not modify existing stack
        // A null name with the inclusive flag pops every entry.
        BackStackBehaviour.ClearAll -> popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        is BackStackBehaviour.ClearToFragment<*> -> popBackStack(backStackBehaviour.clazz.canonicalName, 0)
    }

    beginTransaction().apply {
        setReorderingAllowed(true)
        // Order is enter, exit, pop-enter, pop-exit, so back reverses the slide.
        setCustomAnimations(
            R.anim.enter_from_right,
            R.anim.exit_to_left,
            R.anim.enter_from_left,
            R.anim.exit_to_right
        )
        replace(container, fragment)
        addToBackStack(fragment::class.java.canonicalName)
        commit()
    }
}

fun FragmentManager.add(fragment: Fragment, container: Int) {
    beginTransaction().apply {
        setReorderingAllowed(true)
        setCustomAnimations(
            R.anim.slide_up_in,
            R.anim.slide_down_out,
            R.anim.slide_up_in,
            R.anim.slide_down_out
        )
        add(container, fragment)
        // Entries from add have no name, so ClearToFragment cannot target them.
        addToBackStack(null)
        commit()
    }
}

fun FragmentManager.updateActionBar(host: ToolbarHost) =
    updateActionBar(fragmentsWithoutFit().lastOrNull(), host)

fun FragmentManager.updateActionBar(container: Int, host: ToolbarHost) =
    updateActionBar(findFragmentById(container), host)

private fun FragmentManager.updateActionBar(top: Fragment?, host: ToolbarHost) {
    // The up button is updated before the early return, so it is refreshed even when the top
    // fragment is a ToolbarHost.
    val actionBar = host.supportToolbar?.also { it.setDisplayHomeAsUpEnabled(backStackEntryCount > 1) }
    // A top fragment that is itself a ToolbarHost keeps control of toolbar visibility.
    if (top is ToolbarHost) return
    val backConsumer = top as? BackConsumer

    if (backConsumer != null) {
        if (backConsumer.showsToolbar) {
            actionBar?.show()
        } else {
            actionBar?.hide()
        }
    } else {
        actionBar?.show()
    }
}
