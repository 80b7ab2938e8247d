/*
 * Declares the call that fills a RequestAccountDeletionFragment's injected fields.
 */
package com.bellevel.powerapp.ui.main.accountDeletion;

public interface RequestAccountDeletionFragment_GeneratedInjector {
  void injectRequestAccountDeletionFragment(RequestAccountDeletionFragment requestAccountDeletionFragment);
}
