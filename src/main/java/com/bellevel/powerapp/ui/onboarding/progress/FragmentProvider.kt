/*
 * Wraps a fixed fragment as a function returning that same instance every call.
 */
package com.bellevel.powerapp.ui.onboarding.progress

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
