/*
 * A settings list row made of an int description, a mutable checked flag and a SettingsItemType
 * naming the setting it controls. The copy constructor builds a separate item with the same three
 * values, so toggling checked on the copy leaves the source unchanged. equals, hashCode and
 * toString all cover the same three fields.
 */
package com.bellevel.powerapp.core.model.list;

import java.util.Objects;

public class SettingsListItem {

  private final int description;
  private boolean checked;
  private final SettingsItemType type;

  public SettingsListItem(int description, boolean checked, SettingsItemType type) {
    this.description = description;
    this.checked = checked;
    this.type = type;
  }

  public SettingsListItem(SettingsListItem item) {
    this.description = item.getDescription();
    this.checked = item.isChecked();
    this.type = item.getType();
  }


  public int getDescription() {
    return description;
  }

  public boolean isChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public SettingsItemType getType() {
    return type;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SettingsListItem item = (SettingsListItem) o;
    // Objects.equals on the int description boxes both values, and for ints it gives the same
    // answer as ==. The enum type is compared by identity, which holds because each constant
    // exists once.
    return checked == item.checked && Objects.equals(description, item.description) &&
        type == item.type;
  }

  @Override
  public int hashCode() {
    return Objects.hash(description, checked, type);
  }

  /**
   * The settings a row can stand for; equals and hashCode include it, so two rows with the same
   * description and flag but different types are distinct.
   */
  public enum SettingsItemType {
    AUDIO_NOTIFICATIONS,
    CONSENT_NEWSLETTER,
    CONSENT_SERVICE_UPDATE,
    NOTIFY_SESSION,
    NOTIFY_FOLLOWER,
    PRIVATE_PROFILE,
    SEND_SESSION_SUMMARY,
    EMAIL_TOOLTIP,
    USE_BETA_FIRMWARE
  }

  @Override
  public String toString() {
    return "SettingsListItem{"
        + "description='" + description + '\''
        + ", checked=" + checked
        + ", type=" + type
        + '}';
  }
}
