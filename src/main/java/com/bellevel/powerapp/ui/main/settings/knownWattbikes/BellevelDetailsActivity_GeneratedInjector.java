package com.bellevel.powerapp.ui.main.settings.knownWattbikes;

/**
 * Hilt_BellevelDetailsActivity.inject calls this once to supply the activity's dependencies.
 */
public interface BellevelDetailsActivity_GeneratedInjector {
  void injectBellevelDetailsActivity(BellevelDetailsActivity bellevelDetailsActivity);
}
