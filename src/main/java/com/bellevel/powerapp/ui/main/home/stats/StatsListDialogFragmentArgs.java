/*
 * Carries the navigation arguments for the stats list dialog: a required, non-null StatOperation
 * under "operation" and a StatInfo under "selectedStat" whose key must be present but whose value
 * may be null. Both arguments are kept in one private map. fromBundle and fromSavedStateHandle
 * fill it, toBundle and toSavedStateHandle write it back out, and Builder fills its own map before
 * copying it into each built object. Builder's main constructor always stores selectedStat, even
 * as null, so a round trip through toBundle and fromBundle keeps the key and passes the presence
 * check.
 */
package com.bellevel.powerapp.ui.main.home.stats;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class StatsListDialogFragmentArgs implements NavArgs {
  /**
   * Keys are the argument names "operation" and "selectedStat"; a present key may map to null only
   * for selectedStat.
   */
  private final HashMap arguments = new HashMap();

  private StatsListDialogFragmentArgs() {
  }

  private StatsListDialogFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static StatsListDialogFragmentArgs fromBundle(Bundle bundle) {
    StatsListDialogFragmentArgs __result = new StatsListDialogFragmentArgs();
    // Sets this class's loader so the bundle can unmarshal StatOperation and StatInfo values.
    bundle.setClassLoader(StatsListDialogFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("operation")) {
      // Tests the StatOperation class rather than the value, so the outcome never varies between
      // calls.
      if (Parcelable.class.isAssignableFrom(StatOperation.class) || Serializable.class.isAssignableFrom(StatOperation.class)) {
        StatOperation operation = (StatOperation) bundle.get("operation");
        if (operation == null) {
          throw new IllegalArgumentException("Argument \"operation\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("operation", operation);
      } else {
        throw new UnsupportedOperationException(StatOperation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"operation\" is missing and does not have an android:defaultValue");
    }
    // selectedStat is checked after operation, so a bundle missing both reports the operation
    // error first.
    if (bundle.containsKey("selectedStat")) {
      if (Parcelable.class.isAssignableFrom(StatInfo.class) || Serializable.class.isAssignableFrom(StatInfo.class)) {
        StatInfo selectedStat = (StatInfo) bundle.get("selectedStat");
        // No null check here: a present key holding null is accepted and stored as null.
        __result.arguments.put("selectedStat", selectedStat);
      } else {
        throw new UnsupportedOperationException(StatInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent key still fails even though the value may be null, because no default value is
      // declared.
      throw new IllegalArgumentException("Required argument \"selectedStat\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static StatsListDialogFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    StatsListDialogFragmentArgs __result = new StatsListDialogFragmentArgs();
    // Same rules as fromBundle, but without the class loader or type checks; values are cast
    // directly.
    if (savedStateHandle.contains("operation")) {
      StatOperation operation = (StatOperation) savedStateHandle.get("operation");
      if (operation == null) {
        throw new IllegalArgumentException("Argument \"operation\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("operation", operation);
    } else {
      throw new IllegalArgumentException("Required argument \"operation\" is missing and does not have an android:defaultValue");
    }
    // A stored null passes, but a missing key throws.
    if (savedStateHandle.contains("selectedStat")) {
      StatInfo selectedStat = (StatInfo) savedStateHandle.get("selectedStat");
      __result.arguments.put("selectedStat", selectedStat);
    } else {
      throw new IllegalArgumentException("Required argument \"selectedStat\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public StatOperation getOperation() {
    // Non-null for instances from the readers or Builder, since each of them rejects a null
    // operation.
    return (StatOperation) arguments.get("operation");
  }

  @Nullable
  public StatInfo getSelectedStat() {
    // Returns null when null was stored under the key, which the readers and Builder allow.
    return (StatInfo) arguments.get("selectedStat");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("operation")) {
      StatOperation operation = (StatOperation) arguments.get("operation");
      // Parcelable is preferred when StatOperation implements both interfaces.
      if (Parcelable.class.isAssignableFrom(StatOperation.class) || operation == null) {
        __result.putParcelable("operation", (Parcelable) Parcelable.class.cast(operation));
      } else if (Serializable.class.isAssignableFrom(StatOperation.class)) {
        __result.putSerializable("operation", (Serializable) Serializable.class.cast(operation));
      } else {
        throw new UnsupportedOperationException(StatOperation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("selectedStat")) {
      StatInfo selectedStat = (StatInfo) arguments.get("selectedStat");
      // A null selectedStat lands here and is written with putParcelable, which keeps the key in
      // the bundle so fromBundle later finds it.
      if (Parcelable.class.isAssignableFrom(StatInfo.class) || selectedStat == null) {
        __result.putParcelable("selectedStat", (Parcelable) Parcelable.class.cast(selectedStat));
      } else if (Serializable.class.isAssignableFrom(StatInfo.class)) {
        __result.putSerializable("selectedStat", (Serializable) Serializable.class.cast(selectedStat));
      } else {
        throw new UnsupportedOperationException(StatInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("operation")) {
      StatOperation operation = (StatOperation) arguments.get("operation");
      // Same branch order as toBundle, but targets a fresh SavedStateHandle.
      if (Parcelable.class.isAssignableFrom(StatOperation.class) || operation == null) {
        __result.set("operation", (Parcelable) Parcelable.class.cast(operation));
      } else if (Serializable.class.isAssignableFrom(StatOperation.class)) {
        __result.set("operation", (Serializable) Serializable.class.cast(operation));
      } else {
        throw new UnsupportedOperationException(StatOperation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("selectedStat")) {
      StatInfo selectedStat = (StatInfo) arguments.get("selectedStat");
      if (Parcelable.class.isAssignableFrom(StatInfo.class) || selectedStat == null) {
        // A null selectedStat is stored under its key, so fromSavedStateHandle accepts it on the
        // way back.
        __result.set("selectedStat", (Parcelable) Parcelable.class.cast(selectedStat));
      } else if (Serializable.class.isAssignableFrom(StatInfo.class)) {
        __result.set("selectedStat", (Serializable) Serializable.class.cast(selectedStat));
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
    StatsListDialogFragmentArgs that = (StatsListDialogFragmentArgs) object;
    // Each argument is compared first by key presence and then by value, so a stored null differs
    // from an absent key.
    if (arguments.containsKey("operation") != that.arguments.containsKey("operation")) {
      return false;
    }
    if (getOperation() != null ? !getOperation().equals(that.getOperation()) : that.getOperation() != null) {
      return false;
    }
    if (arguments.containsKey("selectedStat") != that.arguments.containsKey("selectedStat")) {
      return false;
    }
    if (getSelectedStat() != null ? !getSelectedStat().equals(that.getSelectedStat()) : that.getSelectedStat() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For operation hash a and selectedStat hash b the result is 31 * (31 + a) + b = 961 + 31a +
    // b; a null selectedStat contributes 0.
    result = 31 * result + (getOperation() != null ? getOperation().hashCode() : 0);
    result = 31 * result + (getSelectedStat() != null ? getSelectedStat().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "StatsListDialogFragmentArgs{"
        + "operation=" + getOperation()
        + ", selectedStat=" + getSelectedStat()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull StatsListDialogFragmentArgs original) {
      // Copies the entries, so setters on this builder leave original unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull StatOperation operation, @Nullable StatInfo selectedStat) {
      if (operation == null) {
        throw new IllegalArgumentException("Argument \"operation\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("operation", operation);
      // Stored even when null, so the key is always present and later conversions keep it.
      this.arguments.put("selectedStat", selectedStat);
    }

    @NonNull
    public StatsListDialogFragmentArgs build() {
      // The private constructor copies the map, so further builder changes do not reach the built
      // object.
      StatsListDialogFragmentArgs result = new StatsListDialogFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setOperation(@NonNull StatOperation operation) {
      if (operation == null) {
        throw new IllegalArgumentException("Argument \"operation\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("operation", operation);
      return this;
    }

    @NonNull
    public Builder setSelectedStat(@Nullable StatInfo selectedStat) {
      // Accepts null without complaint, unlike setOperation.
      this.arguments.put("selectedStat", selectedStat);
      return this;
    }

    @NonNull
    public StatOperation getOperation() {
      return (StatOperation) arguments.get("operation");
    }

    @Nullable
    public StatInfo getSelectedStat() {
      return (StatInfo) arguments.get("selectedStat");
    }
  }
}
