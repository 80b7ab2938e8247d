package com.bellevel.powerapp.ui.shortcut;

/**
 * Implemented by the Hilt component; calling it sets the activity's injected fields.
 */
public interface ShortcutActivity_GeneratedInjector {
  void injectShortcutActivity(ShortcutActivity shortcutActivity);
}
