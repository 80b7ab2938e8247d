/*
 * Hosts a navigation container for the home section by inflating its view binding and handing the
 * NavHostFragment inside that layout to MainNavigationHostFragment.
 */
package com.bellevel.powerapp.ui.main.home

import android.view.LayoutInflater
import androidx.navigation.fragment.NavHostFragment
import com.bellevel.powerapp.databinding.FragmentHomeContainerBinding
import com.bellevel.powerapp.ui.main.MainNavigationHostFragment

class HomeContainerFragment : MainNavigationHostFragment<FragmentHomeContainerBinding>() {
  override fun createBinding(inflater: LayoutInflater): FragmentHomeContainerBinding {
    return FragmentHomeContainerBinding.inflate(inflater)
  }

  /**
   * Read from the layout's container view each time it is accessed.
   */
  override val navHost: NavHostFragment
    get() = binding.navHostFragmentContainer.getFragment()
}
