/*
 * Keeps the standard tab-to-pager paging and, after each tab selection, has the owning
 * TabsFragment notify its context-changed listener.
 */
package com.bellevel.powerapp.activities.fragment;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

class TabSelectedListener extends TabLayout.ViewPagerOnTabSelectedListener {
	final TabsFragment tabsFragment;

	TabSelectedListener(TabsFragment tabsFragment, ViewPager viewPager) {
		super(viewPager);
		this.tabsFragment = tabsFragment;
	}

	@Override
	public void onTabSelected(final TabLayout.Tab tab) {
		// Paging runs first, so the listener is notified after the pager moves.
		super.onTabSelected(tab);
		tabsFragment.notifyContextChangedListener();
	}
}
