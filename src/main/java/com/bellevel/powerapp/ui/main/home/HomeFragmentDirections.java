/*
 * Builds the navigation actions the home screen can fire: one to a workout screen and two to stat
 * dialogs. Each static factory returns an action object that keeps its arguments in a map keyed by
 * argument name and checks required ones in the constructor and setters. On getArguments the
 * values are copied into a Bundle under the same keys, stored as Parcelable or Serializable
 * depending on the argument's class. The navigation library reads getActionId and getArguments to
 * perform the move. equals and hashCode cover the stored arguments plus the action id, so two
 * actions with equal arguments compare equal.
 */
package com.bellevel.powerapp.ui.main.home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.main.home.stats.StatInfo;
import com.bellevel.powerapp.ui.main.home.stats.StatOperation;
import com.bellevel.powerapp.ui.main.workouts.WorkoutArgument;

import java.io.Serializable;
import java.util.HashMap;

public class HomeFragmentDirections {

    /**
     * The private constructor leaves the static factories below as the only way in.
     */
    private HomeFragmentDirections() {
    }

    /**
     * The workout argument is required; a null one makes the constructor throw
     * IllegalArgumentException before any action exists.
     */
    public static ActionHomeToWorkout actionHomeToWorkout(WorkoutArgument workoutArg) {
        return new ActionHomeToWorkout(workoutArg);
    }

    public static ShowStatTooltipDialog showStatTooltipDialog(StatInfo stat) {
        return new ShowStatTooltipDialog(stat);
    }

    /**
     * operation is required but selectedStat may be null, and a null selectedStat is still stored
     * under its key.
     */
    public static ShowStatsListDialog showStatsListDialog(StatOperation operation, StatInfo selectedStat) {
        return new ShowStatsListDialog(operation, selectedStat);
    }

    public static class ActionHomeToWorkout implements NavDirections {
        /**
         * Holds argument values under the same string keys later used in the Bundle; the
         * constructor always puts its key, so containsKey checks below hold for every
         * factory-built instance.
         */
        private final HashMap arguments = new HashMap();

        private ActionHomeToWorkout(WorkoutArgument workoutArg) {
            if(workoutArg == null) {
                throw new IllegalArgumentException("Argument \"workoutArg\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("workoutArg", workoutArg);
        }

        /**
         * Replaces the stored argument after the same null check as the constructor and returns
         * this so calls can be chained.
         */
        public ActionHomeToWorkout setWorkoutArg(WorkoutArgument workoutArg) {
            if(workoutArg == null) {
                throw new IllegalArgumentException("Argument \"workoutArg\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("workoutArg", workoutArg);
            return this;
        }

        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // The key check keeps the Bundle empty for any key that was never put; for this class
            // the constructor always puts it.
            if(this.arguments.containsKey("workoutArg")) {
                WorkoutArgument workoutArg = (WorkoutArgument)this.arguments.get("workoutArg");
                // A Parcelable class goes in through putParcelable; a null value also takes this
                // branch, and since Class.cast(null) returns null, the key ends up mapped to null
                // rather than left out.
                if(Parcelable.class.isAssignableFrom(WorkoutArgument.class) || workoutArg == null) {
                    __outBundle.putParcelable("workoutArg", Parcelable.class.cast(workoutArg));
                } else {
                    // Otherwise the class must be Serializable; if it is neither, the value cannot
                    // be carried in a Bundle and every call throws UnsupportedOperationException.
                    if(!Serializable.class.isAssignableFrom(WorkoutArgument.class)) {
                        throw new UnsupportedOperationException(WorkoutArgument.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __outBundle.putSerializable("workoutArg", Serializable.class.cast(workoutArg));
                }
            }

            return __outBundle;
        }

        public int getActionId() {
            // Resource id of this action in the app's navigation graph; equals and hashCode
            // include it alongside the arguments.
            return R.id.action_home_to_workout;
        }

        @SuppressWarnings("unchecked")
        public WorkoutArgument getWorkoutArg() {
            // Returns the stored value cast back to its type; for factory-built instances it is
            // never null, because both the constructor and setWorkoutArg reject null.
            return (WorkoutArgument)this.arguments.get("workoutArg");
        }

        @Override
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            } else {
                // Comparing getClass rather than using instanceof means an object of any other
                // class, a subclass included, is never equal.
                if(object != null && this.getClass() == object.getClass()) {
                    HomeFragmentDirections.ActionHomeToWorkout that = (HomeFragmentDirections.ActionHomeToWorkout)object;
                    // The checks run in order: key presence, then null-safe value equality, then
                    // the action id; the first mismatch returns false.
                    if(this.arguments.containsKey("workoutArg") != that.arguments.containsKey("workoutArg")) {
                        return false;
                    } else if(this.getWorkoutArg() != null?!this.getWorkoutArg().equals(that.getWorkoutArg()):that.getWorkoutArg() != null) {
                        return false;
                    } else {
                        return this.getActionId() == that.getActionId();
                    }
                } else {
                    return false;
                }
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Folds the argument hash and then the action id with multiplier 31; with an argument
            // hash h the result is 31*(31*1+h)+actionId, which is 961+31h+actionId.
            result = 31 * result + (this.getWorkoutArg() != null?this.getWorkoutArg().hashCode():0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the action id followed by the argument, relying on WorkoutArgument's own
            // toString.
            return "ActionHomeToWorkout(actionId=" + this.getActionId() + "){" +
                    "workoutArg=" + this.getWorkoutArg() +
                    "}";
        }
    }

    /**
     * Follows the same pattern as the workout action, with one required stat argument carried to
     * the tooltip dialog.
     */
    public static class ShowStatTooltipDialog implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ShowStatTooltipDialog(StatInfo stat) {
            if(stat == null) {
                throw new IllegalArgumentException("Argument \"stat\" is marked as non-null but was passed a null value.");
            }
            // The stat must be non-null; this is enforced here and again in setStat.
            this.arguments.put("stat", stat);
        }

        public ShowStatTooltipDialog setStat(StatInfo stat) {
            if(stat == null) {
                throw new IllegalArgumentException("Argument \"stat\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("stat", stat);
            return this;
        }

        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if(this.arguments.containsKey("stat")) {
                StatInfo stat = (StatInfo)this.arguments.get("stat");
                // The same Parcelable-first rule applies, with a Serializable fallback and an
                // exception when StatInfo is neither.
                if(Parcelable.class.isAssignableFrom(StatInfo.class) || stat == null) {
                    __outBundle.putParcelable("stat", Parcelable.class.cast(stat));
                } else {
                    if(!Serializable.class.isAssignableFrom(StatInfo.class)) {
                        throw new UnsupportedOperationException(StatInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __outBundle.putSerializable("stat", Serializable.class.cast(stat));
                }
            }

            return __outBundle;
        }

        public int getActionId() {
            // Id of the tooltip dialog action in the navigation graph.
            return R.id.show_stat_tooltip_dialog;
        }

        @SuppressWarnings("unchecked")
        public StatInfo getStat() {
            return (StatInfo)this.arguments.get("stat");
        }

        @Override
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            } else {
                if(object != null && this.getClass() == object.getClass()) {
                    HomeFragmentDirections.ShowStatTooltipDialog that = (HomeFragmentDirections.ShowStatTooltipDialog)object;
                    // Compares stat presence, then stat equality, then the action id, in the same
                    // way as the workout action.
                    if(this.arguments.containsKey("stat") != that.arguments.containsKey("stat")) {
                        return false;
                    } else if(this.getStat() != null?!this.getStat().equals(that.getStat()):that.getStat() != null) {
                        return false;
                    } else {
                        return this.getActionId() == that.getActionId();
                    }
                } else {
                    return false;
                }
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // With stat hash h the result is 961+31h+actionId.
            result = 31 * result + (this.getStat() != null?this.getStat().hashCode():0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ShowStatTooltipDialog(actionId=" + this.getActionId() + "){" +
                    "stat=" + this.getStat() +
                    "}";
        }
    }

    /**
     * Carries a required operation and an optional selected stat to the stats list dialog.
     */
    public static class ShowStatsListDialog implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ShowStatsListDialog(StatOperation operation, StatInfo selectedStat) {
            if(operation == null) {
                throw new IllegalArgumentException("Argument \"operation\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("operation", operation);
            // Putting selectedStat even when it is null makes the key always present, so
            // getArguments writes an explicit null entry for it instead of omitting it.
            this.arguments.put("selectedStat", selectedStat);
        }

        public ShowStatsListDialog setOperation(StatOperation operation) {
            if(operation == null) {
                throw new IllegalArgumentException("Argument \"operation\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("operation", operation);
            return this;
        }

        /**
         * Unlike setOperation, this accepts null, which clears the selection while keeping the
         * key.
         */
        public ShowStatsListDialog setSelectedStat(StatInfo selectedStat) {
            this.arguments.put("selectedStat", selectedStat);
            return this;
        }

        /**
         * Writes operation first and then selectedStat, each under the same
         * Parcelable-or-Serializable rule, and throws if either class supports neither.
         */
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if(this.arguments.containsKey("operation")) {
                StatOperation operation = (StatOperation)this.arguments.get("operation");
                if(Parcelable.class.isAssignableFrom(StatOperation.class) || operation == null) {
                    __outBundle.putParcelable("operation", Parcelable.class.cast(operation));
                } else {
                    if(!Serializable.class.isAssignableFrom(StatOperation.class)) {
                        throw new UnsupportedOperationException(StatOperation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __outBundle.putSerializable("operation", Serializable.class.cast(operation));
                }
            }

            if(this.arguments.containsKey("selectedStat")) {
                StatInfo selectedStat = (StatInfo)this.arguments.get("selectedStat");
                // A null selectedStat takes the putParcelable path whatever StatInfo's type is, so
                // the receiver sees the key with a null value.
                if(Parcelable.class.isAssignableFrom(StatInfo.class) || selectedStat == null) {
                    __outBundle.putParcelable("selectedStat", Parcelable.class.cast(selectedStat));
                } else {
                    if(!Serializable.class.isAssignableFrom(StatInfo.class)) {
                        throw new UnsupportedOperationException(StatInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __outBundle.putSerializable("selectedStat", Serializable.class.cast(selectedStat));
                }
            }

            return __outBundle;
        }

        public int getActionId() {
            return R.id.show_stats_list_dialog;
        }

        @SuppressWarnings("unchecked")
        public StatOperation getOperation() {
            return (StatOperation)this.arguments.get("operation");
        }

        @SuppressWarnings("unchecked")
        public StatInfo getSelectedStat() {
            return (StatInfo)this.arguments.get("selectedStat");
        }

        @Override
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            } else {
                if(object != null && this.getClass() == object.getClass()) {
                    HomeFragmentDirections.ShowStatsListDialog that = (HomeFragmentDirections.ShowStatsListDialog)object;
                    // Compares operation and then selectedStat, each by presence and then
                    // null-safe equality, and finishes with the action id.
                    if(this.arguments.containsKey("operation") != that.arguments.containsKey("operation")) {
                        return false;
                    } else if(this.getOperation() != null?!this.getOperation().equals(that.getOperation()):that.getOperation() != null) {
                        return false;
                    } else if(this.arguments.containsKey("selectedStat") != that.arguments.containsKey("selectedStat")) {
                        return false;
                    } else if(this.getSelectedStat() != null?!this.getSelectedStat().equals(that.getSelectedStat()):that.getSelectedStat() != null) {
                        return false;
                    } else {
                        return this.getActionId() == that.getActionId();
                    }
                } else {
                    return false;
                }
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Hashes operation, selectedStat and the action id in that order; with operation hash
            // a and a null selection the result is 31*(31*(31+a)+0)+actionId, which is
            // 29791+961a+actionId.
            result = 31 * result + (this.getOperation() != null?this.getOperation().hashCode():0);
            result = 31 * result + (this.getSelectedStat() != null?this.getSelectedStat().hashCode():0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The output lists both arguments, so a null selection shows as selectedStat=null.
            return "ShowStatsListDialog(actionId=" + this.getActionId() + "){" +
                    "operation=" + this.getOperation() +
                    ", selectedStat=" + this.getSelectedStat() +
                    "}";
        }
    }
}
