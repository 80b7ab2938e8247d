/*
 * Declares the method through which a component injects a ShortcutHandler.DateChangedReceiver's
 * fields.
 */
package com.bellevel.powerapp.ui.shortcut;

public interface ShortcutHandler_DateChangedReceiver_GeneratedInjector {
  void injectShortcutHandler_DateChangedReceiver(
      ShortcutHandler.DateChangedReceiver dateChangedReceiver);
}
