/*
 * Carries the single required navigation argument, a StatInfo under the key "stat", for the stat
 * tooltip dialog, and converts it to and from a Bundle or a SavedStateHandle. Values live in one
 * private map. fromBundle and fromSavedStateHandle fill that map and reject a missing or null
 * stat, while toBundle and toSavedStateHandle write it back out. Builder is the other way in: it
 * also demands a non-null stat and copies its map into each built object, so every instance
 * reachable through the public methods holds a non-null stat.
 */
package com.bellevel.powerapp.ui.main.home.stats;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class StatTooltipDialogFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name; "stat" is the only key ever stored.
   */
  private final HashMap arguments = new HashMap();

  private StatTooltipDialogFragmentArgs() {
  }

  private StatTooltipDialogFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static StatTooltipDialogFragmentArgs fromBundle(Bundle bundle) {
    StatTooltipDialogFragmentArgs __result = new StatTooltipDialogFragmentArgs();
    // Makes the bundle unmarshal StatInfo with this class's loader before get reads the value.
    bundle.setClassLoader(StatTooltipDialogFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("stat")) {
      // The test is on the StatInfo class, not on the value, so its outcome is the same on every
      // call; if StatInfo were neither Parcelable nor Serializable, every call would throw below.
      if (Parcelable.class.isAssignableFrom(StatInfo.class) || Serializable.class.isAssignableFrom(StatInfo.class)) {
        StatInfo stat = (StatInfo) bundle.get("stat");
        if (stat == null) {
          throw new IllegalArgumentException("Argument \"stat\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("stat", stat);
      } else {
        throw new UnsupportedOperationException(StatInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"stat\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static StatTooltipDialogFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    StatTooltipDialogFragmentArgs __result = new StatTooltipDialogFragmentArgs();
    // Unlike fromBundle, no class loader is set and no type check is made; the stored value is
    // cast straight to StatInfo.
    if (savedStateHandle.contains("stat")) {
      StatInfo stat = (StatInfo) savedStateHandle.get("stat");
      if (stat == null) {
        throw new IllegalArgumentException("Argument \"stat\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("stat", stat);
    } else {
      throw new IllegalArgumentException("Required argument \"stat\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public StatInfo getStat() {
    // Non-null for any instance from fromBundle, fromSavedStateHandle or Builder, since each of
    // them rejects a null stat.
    return (StatInfo) arguments.get("stat");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("stat")) {
      StatInfo stat = (StatInfo) arguments.get("stat");
      // Parcelable wins over Serializable when StatInfo is both; a null value would also take this
      // branch, since casting null succeeds.
      if (Parcelable.class.isAssignableFrom(StatInfo.class) || stat == null) {
        __result.putParcelable("stat", (Parcelable) Parcelable.class.cast(stat));
      } else if (Serializable.class.isAssignableFrom(StatInfo.class)) {
        __result.putSerializable("stat", (Serializable) Serializable.class.cast(stat));
      } else {
        throw new UnsupportedOperationException(StatInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle with the same branch order, but stores into a fresh SavedStateHandle.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("stat")) {
      StatInfo stat = (StatInfo) arguments.get("stat");
      if (Parcelable.class.isAssignableFrom(StatInfo.class) || stat == null) {
        __result.set("stat", (Parcelable) Parcelable.class.cast(stat));
      } else if (Serializable.class.isAssignableFrom(StatInfo.class)) {
        __result.set("stat", (Serializable) Serializable.class.cast(stat));
      } else {
        throw new UnsupportedOperationException(StatInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    StatTooltipDialogFragmentArgs that = (StatTooltipDialogFragmentArgs) object;
    // Key presence is compared first, so an object lacking "stat" never equals one holding it,
    // even when both getters return null.
    if (arguments.containsKey("stat") != that.arguments.containsKey("stat")) {
      return false;
    }
    if (getStat() != null ? !getStat().equals(that.getStat()) : that.getStat() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts from 1, so a stat with hash h gives 31 + h, and a null stat gives 31.
    result = 31 * result + (getStat() != null ? getStat().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "StatTooltipDialogFragmentArgs{"
        + "stat=" + getStat()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull StatTooltipDialogFragmentArgs original) {
      // Copies the entries, so later setStat calls do not change original.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull StatInfo stat) {
      if (stat == null) {
        throw new IllegalArgumentException("Argument \"stat\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("stat", stat);
    }

    @NonNull
    public StatTooltipDialogFragmentArgs build() {
      // The private constructor copies the map again, so the built object is unaffected by further
      // builder changes.
      StatTooltipDialogFragmentArgs result = new StatTooltipDialogFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setStat(@NonNull StatInfo stat) {
      if (stat == null) {
        throw new IllegalArgumentException("Argument \"stat\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("stat", stat);
      return this;
    }

    @NonNull
    public StatInfo getStat() {
      return (StatInfo) arguments.get("stat");
    }
  }
}
