/*
 * Declares one hook that receives a StatsListDialogFragment for injection.
 */
package com.bellevel.powerapp.ui.main.home.stats;

public interface StatsListDialogFragment_GeneratedInjector {
  void injectStatsListDialogFragment(StatsListDialogFragment statsListDialogFragment);
}
