package com.bellevel.powerapp.ui.main.ride;

/**
 * Entry point through which the dagger component injects the fields of a ChooseBellevelDialog.
 */
public interface ChooseBellevelDialog_GeneratedInjector {
  void injectChooseBellevelDialog(ChooseBellevelDialog chooseBellevelDialog);
}
