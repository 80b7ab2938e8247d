/*
 * Declares one method that takes a DetailsActivity whose fields are to be injected.
 */
package com.bellevel.powerapp.ui.base;

public interface DetailsActivity_GeneratedInjector {
  void injectDetailsActivity(DetailsActivity activity);
}
