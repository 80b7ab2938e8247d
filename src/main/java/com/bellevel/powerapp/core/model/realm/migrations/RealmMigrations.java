/*
 * Upgrades the two local Realm databases, the application store and the user store, from the
 * schema version found on disk to the latest one. Each RealmMigration keeps a running version
 * counter and walks a chain of equality checks. A block that matches the counter edits the schema
 * through the dynamic API, often rewriting every existing row with transform, then increments the
 * counter so the following block also runs. A database at any supported old version therefore
 * replays every later step in order. From a certain version on, steps are delegated to per-version
 * classes that receive the same RealmSchema, and Utils supplies the identifier rewriting that
 * several steps use to add a class prefix and drop dot and dollar signs.
 */
package com.bellevel.powerapp.core.model.realm.migrations;

import android.text.TextUtils;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.model.Measurement;
import com.bellevel.powerapp.core.model.PlanDay;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.WorkoutType;
import com.bellevel.powerapp.core.model.realm.RealmEntity;
import com.bellevel.powerapp.core.model.realm.application.RCategory;
import com.bellevel.powerapp.core.model.realm.application.RPlan;
import com.bellevel.powerapp.core.model.realm.application.RUser;
import com.bellevel.powerapp.core.model.realm.application.RWorkout;
import com.bellevel.powerapp.core.model.realm.migrations.application.RealmMigrationV12;
import com.bellevel.powerapp.core.model.realm.migrations.application.RealmMigrationV13;
import com.bellevel.powerapp.core.model.realm.migrations.application.RealmMigrationV14;
import com.bellevel.powerapp.core.model.realm.migrations.application.RealmMigrationV15;
import com.bellevel.powerapp.core.model.realm.migrations.application.RealmMigrationV16;
import com.bellevel.powerapp.core.model.realm.migrations.application.RealmMigrationV17;
import com.bellevel.powerapp.core.model.realm.migrations.application.RealmMigrationV18;
import com.bellevel.powerapp.core.model.realm.migrations.application.RealmMigrationV19;
import com.bellevel.powerapp.core.model.realm.migrations.application.RealmMigrationV20;
import com.bellevel.powerapp.core.model.realm.migrations.application.RealmMigrationV21;
import com.bellevel.powerapp.core.model.realm.migrations.application.RealmMigrationV22;
import com.bellevel.powerapp.core.model.realm.migrations.application.RealmMigrationV23;
import com.bellevel.powerapp.core.model.realm.migrations.application.RealmMigrationV24;
import com.bellevel.powerapp.core.model.realm.migrations.application.RealmMigrationV25;
import com.bellevel.powerapp.core.model.realm.migrations.application.RealmMigrationV26;
import com.bellevel.powerapp.core.model.realm.migrations.application.RealmMigrationV27;
import com.bellevel.powerapp.core.model.realm.migrations.application.RealmMigrationV28;
import com.bellevel.powerapp.core.model.realm.migrations.user.UserRealmMigrationV10;
import com.bellevel.powerapp.core.model.realm.migrations.user.UserRealmMigrationV11;
import com.bellevel.powerapp.core.model.realm.migrations.user.UserRealmMigrationV12;
import com.bellevel.powerapp.core.model.realm.migrations.user.UserRealmMigrationV13;
import com.bellevel.powerapp.core.model.realm.migrations.user.UserRealmMigrationV14;
import com.bellevel.powerapp.core.model.realm.migrations.user.UserRealmMigrationV15;
import com.bellevel.powerapp.core.model.realm.migrations.user.UserRealmMigrationV16;
import com.bellevel.powerapp.core.model.realm.migrations.user.UserRealmMigrationV17;
import com.bellevel.powerapp.core.model.realm.migrations.user.UserRealmMigrationV18;
import com.bellevel.powerapp.core.model.realm.migrations.user.UserRealmMigrationV19;
import com.bellevel.powerapp.core.model.realm.migrations.user.UserRealmMigrationV20;
import com.bellevel.powerapp.core.model.realm.migrations.user.UserRealmMigrationV21;
import com.bellevel.powerapp.core.model.realm.migrations.user.UserRealmMigrationV22;
import com.bellevel.powerapp.core.model.realm.user.RSession;
import com.bellevel.powerapp.core.preferences.UpdateDatePreferences;
import com.bellevel.powerapp.core.util.HubUrlBuilder;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;
import java.util.regex.Pattern;

public final class RealmMigrations {

    /**
     * Private, so the outer class only serves as a namespace for the nested migrations and helper.
     */
    private RealmMigrations() {
    }

    /**
     * Migration for the application database, whose classes are categories, users and their
     * settings, workouts, segments, plans and plan days. Its blocks cover stored versions 1
     * through 27.
     */
    public static class Application implements RealmMigration {

        /**
         * Passed only to the delegated steps whose constructor takes it (V12, V16, V17, V19, V21,
         * V24, V25 and V26); the inline blocks for versions 1 to 10 do not use it.
         */
        private final UpdateDatePreferences updateDatePreferences;

        public Application(final UpdateDatePreferences updateDatePreferences) {
            this.updateDatePreferences = updateDatePreferences;
        }

        /**
         * Realm passes the version stored on disk and the configured version. newVersion is only
         * logged, so the chain always runs to its last block whatever it holds, and an oldVersion
         * of 0 or above 27 matches no block and leaves the schema untouched.
         */
        @Override
        public void migrate(final DynamicRealm realm, final long oldVersion, final long newVersion) {
            // Start time for the elapsed-time log written after the last block.
            final long start = System.currentTimeMillis();
            TLog.i("Updating local application storage from version {0} to version {1}", oldVersion, newVersion);
            // Every block compares against this counter and increments it, which is why the blocks
            // must stay in ascending order. Example: oldVersion 25 runs the blocks for 25, 26 and
            // 27, calling RealmMigrationV26, V27 and V28 in that order.
            long currentVersion = oldVersion;
            final RealmSchema schema = realm.getSchema();

            // Integer is boxed, so the new order field is nullable and existing categories are
            // left without a value.
            if (currentVersion == 1) {
                // RCategory entity
                schema.get("RCategory")
                        .addField("order", Integer.class)
                        .addField("icon", String.class);
                currentVersion++;
            }

            // Moves the keyed classes to the prefixed identifier format produced by
            // Utils.migrateEntityIdentifier. For each one the primary key is dropped, the id is
            // rewritten inside transform and the key is added back, because the stored key values
            // themselves change; the rewritten ids have to stay distinct for the key to be
            // re-added. Plain string references such as userId, mainCategory, workoutId and planId
            // go through the same function so they still match the new ids.
            if (currentVersion == 2) {
                // RUser entity
                schema.get("RUser").removeField("group")
                        .removeField("account")
                        .addField("updatedAt", Date.class)
                        .removePrimaryKey()
                        .transform(object -> object.setString("id",
                                Utils.migrateEntityIdentifier(RUser.class, object.getString("id"))))
                        .addPrimaryKey("id");

                // RUserSettings entity
                schema.get("RUserSettings")
                        .addField("measurement", String.class, FieldAttribute.REQUIRED)
                        .removePrimaryKey()
                        .transform(object -> {
                            // The old distance unit is read here because the distance column is
                            // removed at the end of this chain.
                            final String distance = object.getString("distance");
                            // Only a case-insensitive "miles" selects imperial; any other value,
                            // including null, falls back to metric, since equalsIgnoreCase returns
                            // false for null.
                            final String measurement = "miles".equalsIgnoreCase(distance) ?
                                    Measurement.IMPERIAL.getCode() : Measurement.METRIC.getCode();
                            object.set("measurement", measurement);
                            // userId becomes this class's key, so it gets the RUser prefix to keep
                            // matching the rewritten user ids, e.g. "abc" becomes "u-abc".
                            object.setString("userId", Utils.migrateEntityIdentifier(RUser.class,
                                    object.getString("userId")));
                        })
                        .addPrimaryKey("userId")
                        .removeField("distance");

                // RCategory entity
                schema.get("RCategory").removeField("parent")
                        .removePrimaryKey()
                        .transform(object -> object.setString("id",
                                Utils.migrateEntityIdentifier(RCategory.class, object.getString("id"))))
                        .addPrimaryKey("id");

                // RWorkout entity
                schema.get("RWorkout")
                        .addField("updatedAt", Date.class)
                        .removeField("categories")
                        .removePrimaryKey()
                        .transform(object -> {
                            // Example: workout id "ride.1" becomes "ridedot1" and then
                            // "wo-ridedot1"; a main category "c1" becomes "c-c1".
                            object.setString("id", Utils.migrateEntityIdentifier(RWorkout.class,
                                    object.getString("id")));
                            object.setString("mainCategory", Utils.migrateEntityIdentifier(RCategory.class,
                                    object.getString("mainCategory")));
                            // Every existing workout gets the same fixed author id; the plan block
                            // below assigns the same value.
                            object.setString("authorId", "a-bellevel");
                        })
                        .addPrimaryKey("id");

                // RSegment entity
                schema.get("RSegment").removePrimaryKey()
                        .transform(object -> {
                            // The parent workout id is converted first so that the composite key
                            // below is built from the new form.
                            final String workoutId = Utils.migrateEntityIdentifier(RWorkout.class,
                                    object.getString("workoutId"));
                            object.setString("workoutId", workoutId);
                            // Segments are keyed by workout id and index, e.g. workout "wo-w1"
                            // with index 3 gives "wo-w1-3"; two segments collide only if they
                            // share both workout and index.
                            object.setString("compositeId", String.format("%s-%d",
                                    workoutId, object.getInt("index")));
                        })
                        .addPrimaryKey("compositeId");

                // RPlan entity
                schema.get("RPlan")
                        .addField("updatedAt", Date.class)
                        .removeField("categories")
                        .removePrimaryKey()
                        .transform(object -> {
                            // Same conversion as for workouts but with the pl prefix, e.g. "p$2"
                            // becomes "pusd2" and then "pl-pusd2".
                            object.setString("id", Utils.migrateEntityIdentifier(RPlan.class,
                                    object.getString("id")));
                            object.setString("mainCategory", Utils.migrateEntityIdentifier(RCategory.class,
                                    object.getString("mainCategory")));
                            object.setString("authorId", "a-bellevel");
                        })
                        .addPrimaryKey("id");


                // RPlanDay entity
                schema.get("RPlanDay").removePrimaryKey()
                        .transform(object -> {
                            // The type is read first because it decides whether this day
                            // references a workout whose id needs converting.
                            final String type = object.getString("type");
                            final String planId = Utils.migrateEntityIdentifier(RPlan.class,
                                    object.getString("planId"));
                            object.setString("planId", planId);
                            final String workoutId;
                            // Only ACTIVE days have their workoutId converted and stored back; for
                            // any other type the workoutId field is left as stored and the type
                            // string takes its place in the key.
                            if (PlanDay.Type.ACTIVE.getCode().equalsIgnoreCase(type)) {
                                workoutId = Utils.migrateEntityIdentifier(RWorkout.class,
                                        object.getString("workoutId"));
                                object.setString("workoutId", workoutId);
                            } else {
                                workoutId = null;
                            }
                            // The key joins plan id, index and either the converted workout id or
                            // the raw type, e.g. an active day at index 0 of plan "pl-p1" using
                            // workout "wo-w1" gives "pl-p1-0-wo-w1".
                            object.set("compositeId", String.format("%s-%d-%s",
                                    planId, object.getInt("index"), workoutId != null ? workoutId : type));
                        })
                        .addPrimaryKey("compositeId");
                // The account class is dropped entirely in this step, together with the account
                // field removed from RUser above.
                schema.remove("RUserAccount");
                currentVersion++;
            }

            // The dynamic test class is created before RWorkout is changed, because the workout's
            // new dynamicTest field links to this schema.
            if (currentVersion == 3) {
                final RealmObjectSchema dynamicTestSchema = schema.create("RWorkoutDynamicTest")
                        .addField("workoutId", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                        .addField("type", String.class, FieldAttribute.REQUIRED)
                        .addField("submaxStart", Integer.class)
                        .addField("submaxRamp", Integer.class);

                // RPlan entity
                schema.get("RPlan").addField("hidden", boolean.class);

                // RWorkout entity
                schema.get("RWorkout").addField("hidden", boolean.class)
                        .addField("startType", String.class)
                        .addRealmObjectField("dynamicTest", dynamicTestSchema)
                        .addField("type", String.class, FieldAttribute.REQUIRED)
                        .addField("tmp_timeTotal", Integer.class)
                        .transform(object -> {
                            // Existing workouts are set to visible, standing start and the
                            // SEGMENTS type; type is REQUIRED, so it must be filled for every
                            // existing row in this same step.
                            object.setBoolean("hidden", false);
                            object.setString("startType", Workout.StartType.STANDING.getCode());
                            object.setString("type", WorkoutType.SEGMENTS.getCode());
                            // timeTotal is copied into a temporary field, the original is removed
                            // and the copy renamed back, which rebuilds the column as a nullable
                            // Integer under its old name.
                            object.setInt("tmp_timeTotal", object.getInt("timeTotal"));
                        })
                        .removeField("timeTotal")
                        .renameField("tmp_timeTotal", "timeTotal");

                // RUserSettings entity
                schema.get("RUserSettings")
                        .addField("isArmyUser", boolean.class)
                        .addField("fitnessLevel", Integer.class);
                currentVersion++;
            }

            // Adds a route list and summary fields to workouts. The timeTotal column rebuilt in
            // the previous block is folded into summaryTotal and then removed, so it exists only
            // between versions 4 and 5.
            if (currentVersion == 4) {
                // RRoutePoint entity
                final RealmObjectSchema routePointSchema = schema.create("RRoutePoint")
                        .addField("distance", double.class)
                        .addField("latitude", double.class)
                        .addField("longitude", double.class)
                        .addField("elevation", double.class)
                        .addField("gradient", Double.class);

                // RWorkout entity
                schema.get("RWorkout")
                        .addRealmListField("route", routePointSchema)
                        .addField("summaryTotal", double.class)
                        .addField("summaryElevation", Double.class)
                        .addField("summaryGradient", Double.class)
                        .addField("summaryCategory", String.class)
                        .transform(object -> {
                            // Read through the generic get so a null timeTotal can be tested; rows
                            // with null keep summaryTotal at the field's default.
                            final Number timeTotal = object.get("timeTotal");
                            if (null != timeTotal) {
                                object.setDouble("summaryTotal", timeTotal.doubleValue());
                            }
                        })
                        .removeField("timeTotal");
                currentVersion++;
            }

            // type is REQUIRED, so every existing plan is given "static" in the same step; plan
            // days get a nullable week index.
            if (currentVersion == 5) {
                // RPlan entity
                schema.get("RPlan").addField("type", String.class, FieldAttribute.REQUIRED)
                        .transform(object -> object.set("type", "static"));

                // RPlanDay entity
                schema.get("RPlanDay").addField("weekIndex", Integer.class);
                currentVersion++;
            }

            // Consent timestamps are nullable Date fields, so existing settings start with none
            // recorded.
            if (currentVersion == 6) {
                // RUserSettings entity
                schema.get("RUserSettings").addField("consentPrivacyPolicy", Date.class)
                        .addField("consentServiceUpdate", Date.class)
                        .addField("consentNewsletter", Date.class);
                currentVersion++;
            }

            // The renames keep stored submax values under their new names; the added targets are
            // nullable Integers.
            if (currentVersion == 7) {
                // RWorkoutDynamicTest entity
                schema.get("RWorkoutDynamicTest")
                        .renameField("submaxStart", "rampStart")
                        .renameField("submaxRamp", "ramp")
                        .addField("duration", Integer.class)
                        .addField("power", Integer.class)
                        .addField("hr", Integer.class)
                        .addField("cadence", Integer.class);
                currentVersion++;
            }

            // New primitive boolean settings start at their default value for existing rows;
            // nothing is transformed.
            if (currentVersion == 8) {
                // RUserSettings entity
                schema.get("RUserSettings").addField("isPrivateProfile", boolean.class)
                        .addField("audioNotifications", boolean.class)
                        .addField("sendSessionSummary", boolean.class)
                        .addField("notifyOnNewSession", boolean.class)
                        .addField("notifyOnNewFollower", boolean.class);
                currentVersion++;
            }

            if (currentVersion == 9) {
                // RWorkout entity
                schema.get("RWorkout").addField("control", String.class);
                currentVersion++;
            }

            // Creates the product class with objectId as key and every field required; it starts
            // empty, so no rows need filling.
            if (currentVersion == 10) {
                schema.create("RProduct")
                        .addField("objectId", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                        .addField("createdAt", Date.class, FieldAttribute.REQUIRED)
                        .addField("updatedAt", Date.class, FieldAttribute.REQUIRED)
                        .addField("productId", String.class, FieldAttribute.REQUIRED)
                        .addField("store", String.class, FieldAttribute.REQUIRED);
                currentVersion++;
            }

            // From here on each version step lives in its own class that works on the same schema,
            // and the preferences object is handed to those that take it.
            if (currentVersion == 11) {
                new RealmMigrationV12(updateDatePreferences).migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 12) {
                new RealmMigrationV13().migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 13) {
                new RealmMigrationV14().migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 14) {
                new RealmMigrationV15().migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 15) {
                new RealmMigrationV16(updateDatePreferences).migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 16) {
                new RealmMigrationV17(updateDatePreferences).migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 17) {
                new RealmMigrationV18().migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 18) {
                new RealmMigrationV19(updateDatePreferences).migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 19) {
                new RealmMigrationV20().migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 20) {
                new RealmMigrationV21(updateDatePreferences).migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 21) {
                new RealmMigrationV22().migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 22) {
                new RealmMigrationV23().migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 23) {
                new RealmMigrationV24(updateDatePreferences).migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 24) {
                new RealmMigrationV25(updateDatePreferences).migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 25) {
                new RealmMigrationV26(updateDatePreferences).migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 26) {
                new RealmMigrationV27().migrate(schema);
                currentVersion++;
            }

            // Last step of the chain. It has no increment because no block follows, so adding a
            // later step also means adding the increment here.
            if (currentVersion == 27) {
                new RealmMigrationV28().migrate(schema);
            }
            // Logs the elapsed wall-clock milliseconds measured from start.
            TLog.i("Updating local application storage finished in [{0}] ms", System.currentTimeMillis() - start);
        }
    }

    /**
     * Migration for the user database, which holds sessions with their summaries and lap data,
     * recent devices and per-user workout and plan metadata. Its blocks cover stored versions 1
     * through 21 in the same fall-through way as Application.
     */
    public static class User implements RealmMigration {

        /**
         * Used only in the version 3 block, to rebuild a session's link when its hub session id
         * changes.
         */
        private final HubUrlBuilder hubUrlBuilder;

        public User(final HubUrlBuilder hubUrlBuilder) {
            this.hubUrlBuilder = hubUrlBuilder;
        }

        /**
         * Same contract as the application migration: newVersion is only logged, and an oldVersion
         * of 0 or above 21 runs no block.
         */
        @Override
        public void migrate(final DynamicRealm realm, final long oldVersion, final long newVersion) {
            final long start = System.currentTimeMillis();
            TLog.i("Updating local user storage from version {0} to version {1}", oldVersion, newVersion);
            long currentVersion = oldVersion;
            final RealmSchema schema = realm.getSchema();

            // The new string field is nullable, so existing sessions are left without a value.
            if (currentVersion == 1) {
                // RSession entity
                schema.get("RSession")
                        .addField("userPerformanceStateId", String.class);
                currentVersion++;
            }

            if (currentVersion == 2) {
                // RSessionSummary entity: distance from kilometers to meters
                schema.get("RSessionSummary")
                        .transform(object -> {
                            final Double distance = object.getDouble("distance");
                            if (null != distance) {
                                // Example: a stored 4.2 becomes 4200.0.
                                object.set("distance", distance * 1000.0);
                            }
                        });
                currentVersion++;
            }

            // The new class points back to RSession and reuses RSessionLapData for its entries.
            // Later in this block, time in RSessionSummary and RSessionLapData is rebuilt as a
            // primitive int by multiplying the stored double by 1000 and rounding (12.3456 becomes
            // 12346), using a temporary column renamed back. The workout and plan meta and
            // training classes get the same drop-key, rewrite and re-add treatment as the
            // application ids.
            if (currentVersion == 3) {
                // RSessionRevolutions entity
                final RealmObjectSchema dataRevolutionSchema = schema.create("RSessionRevolutions")
                        .addField("compositeId", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                        .addRealmObjectField("session", schema.get("RSession"))
                        .addField("type", String.class, FieldAttribute.REQUIRED)
                        .addRealmListField("revolutions", schema.get("RSessionLapData"));
                // RSession gains a list of the revolutions class created just above, so that class
                // has to exist before this call.
                schema.get("RSession")
                        .addField("lapMarkers", String.class)
                        .addRealmListField("revolutions", dataRevolutionSchema)
                        .addField("crankLength", double.class)
                        .addField("updatedAt", Date.class)
                        .transform(object -> {
                            // Every existing session gets the same crank length of 0.17; the
                            // recent-device step below uses the same default.
                            object.set("crankLength", 0.17d);
                            // Converted with the RUser prefix so the stored userId matches ids
                            // produced by the same conversion for RUser, e.g. "abc" becomes
                            // "u-abc".
                            object.setString("userId", Utils.migrateEntityIdentifier(RUser.class, object.getString("userId")));
                            // Update Hub session id in case of it was changed
                            final String oldHubSessionId = object.getString("hubSessionId");
                            // RSession has no prefix in getEntityPrefix, so the id changes only
                            // when it contains a dot or dollar sign, e.g. "s.1" becomes "sdot1".
                            // Null or empty ids are skipped, and the id and its link are rewritten
                            // only when the converted id differs.
                            if (!TextUtils.isEmpty(oldHubSessionId)) {
                                final String newHubSessionId = Utils.migrateEntityIdentifier(RSession.class, oldHubSessionId);
                                if (!oldHubSessionId.equals(newHubSessionId)) {
                                    object.setString("hubSessionId", newHubSessionId);
                                    object.setString("hubSessionLink", hubUrlBuilder.buildSessionUrl(newHubSessionId));
                                }
                            }
                        });

                // RSessionSummary entity
                schema.get("RSessionSummary")
                        .addField("tmp_time", int.class)
                        .transform(object -> object.setInt("tmp_time", (int) Math.round(object.getDouble("time") * 1000)))
                        .removeField("time")
                        .renameField("tmp_time", "time");

                // RSessionLapData entity
                schema.get("RSessionLapData")
                        .addField("timeAccumulated", Integer.class)
                        .addField("distanceAccumulated", Double.class)
                        .removeField("lap")
                        .addField("tmp_time", int.class)
                        .transform(object -> object.setInt("tmp_time", (int) Math.round(object.getDouble("time") * 1000)))
                        .removeField("time")
                        .renameField("tmp_time", "time");

                // RWorkoutMeta entity
                schema.get("RWorkoutMeta")
                        .removePrimaryKey()
                        .transform(object -> object.setString("workoutId",
                                Utils.migrateEntityIdentifier(RWorkout.class, object.getString("workoutId"))))
                        .addPrimaryKey("workoutId");
                // RPlanMeta entity
                schema.get("RPlanMeta")
                        .removePrimaryKey()
                        .transform(object -> object.setString("planId",
                                Utils.migrateEntityIdentifier(RPlan.class, object.getString("planId"))))
                        .addPrimaryKey("planId");

                // RTrainingWorkout entity
                schema.get("RTrainingWorkout")
                        .removePrimaryKey()
                        .transform(object -> object.setString("workoutId",
                                Utils.migrateEntityIdentifier(RWorkout.class, object.getString("workoutId"))))
                        .addPrimaryKey("workoutId");

                // RTrainingPlan entity
                schema.get("RTrainingPlan")
                        .removePrimaryKey()
                        .transform(object -> object.setString("planId",
                                Utils.migrateEntityIdentifier(RPlan.class, object.getString("planId"))))
                        .addPrimaryKey("planId");
                // Ends the block that converts identifiers, revolutions and time units in one
                // pass.
                currentVersion++;
            }

            // Adds required device fields that need values for existing rows, and creates the
            // recent sensor class keyed by id with a required byte-array address.
            if (currentVersion == 4) {
                // RRecentBellevel entity
                schema.get("RRecentBellevel")
                        .addField("bellevelType", String.class, FieldAttribute.REQUIRED)
                        .addField("serialNumber", String.class, FieldAttribute.REQUIRED)
                        .addField("moduleFirmware", Integer.class)
                        .addField("firmware", Integer.class)
                        .addField("crankLength", double.class)
                        .transform(object -> {
                            // Required fields are filled for existing rows: a fixed type string,
                            // the serial number copied from title (or "" when title is null,
                            // because a required field cannot hold null) and the default crank
                            // length.
                            object.setString("bellevelType", "ModelB");
                            final String oldSerialNumber = object.getString("title");
                            object.setString("serialNumber", null != oldSerialNumber ? oldSerialNumber : "");
                            object.setDouble("crankLength", 0.17d);
                        });

                // RRecentSensor entity
                schema.create("RRecentSensor")
                        .addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                        .addField("channel", int.class)
                        .addField("type", int.class)
                        .addField("address", byte[].class, FieldAttribute.REQUIRED)
                        .addField("manufacturer", int.class)
                        .addField("name", String.class)
                        .addField("lastUsed", Date.class);
                currentVersion++;
            }

            // Adds nullable coefficient and peak-force averages to summaries; existing rows keep
            // null.
            if (currentVersion == 5) {
                // RSessionSummary entity
                schema.get("RSessionSummary")
                        .addField("pesLeftCoefficient", Double.class)
                        .addField("pesRightCoefficient", Double.class)
                        .addField("anglePeakForceLeftAvg", Double.class)
                        .addField("anglePeakForceLeftNewtonsAvg", Integer.class)
                        .addField("anglePeakForceRightAvg", Double.class)
                        .addField("anglePeakForceRightNewtonsAvg", Integer.class);
                currentVersion++;
            }

            // Adds a nullable plan-followed flag to sessions and nullable progress fields to
            // training plans.
            if (currentVersion == 6) {
                // RSession entity
                schema.get("RSession")
                        .addField("planFollowed", Boolean.class);

                // RTrainingPlan entity
                schema.get("RTrainingPlan")
                        .addField("lastPlanDayIndex", Integer.class)
                        .addField("lastPlanDayCompletionDate", Date.class);
                currentVersion++;
            }

            // Sensor details and the association flag are all nullable, so existing sessions need
            // no transform.
            if (currentVersion == 7) {
                // RSession entity
                schema.get("RSession")
                        .addField("sensorSerialNumber", String.class)
                        .addField("sensorFirmwareVersion", String.class)
                        .addField("associated", Boolean.class);
                currentVersion++;
            }

            // Creates a standalone class keyed by hub session id with all fields required; it
            // starts empty.
            if (currentVersion == 8) {
                schema.create("RSessionAssociationData")
                        .addField("hubSessionId", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                        .addField("startDate", Date.class, FieldAttribute.REQUIRED)
                        .addField("title", String.class, FieldAttribute.REQUIRED);
                currentVersion++;
            }

            // Later steps are delegated to one class per version, each given only the schema.
            if (currentVersion == 9) {
                new UserRealmMigrationV10().migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 10) {
                new UserRealmMigrationV11().migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 11) {
                new UserRealmMigrationV12().migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 12) {
                new UserRealmMigrationV13().migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 13) {
                new UserRealmMigrationV14().migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 14) {
                new UserRealmMigrationV15().migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 15) {
                new UserRealmMigrationV16().migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 16) {
                new UserRealmMigrationV17().migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 17) {
                new UserRealmMigrationV18().migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 18) {
                new UserRealmMigrationV19().migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 19) {
                new UserRealmMigrationV20().migrate(schema);
                currentVersion++;
            }

            if (currentVersion == 20) {
                new UserRealmMigrationV21().migrate(schema);
                currentVersion++;
            }

            // Last step of the chain; there is no increment because no block follows.
            if (currentVersion == 21) {
                new UserRealmMigrationV22().migrate(schema);
            }
            // Logs the elapsed wall-clock milliseconds measured from start.
            TLog.i("Updating local user storage finished in {0} ms", System.currentTimeMillis() - start);
        }
    }

    /**
     * Identifier conversion shared by both migrations. Dot and dollar signs are replaced by fixed
     * words and a class-specific prefix is joined with a hyphen; a reverse method undoes both.
     */
    public static class Utils {

        /* Symbols replaced in Realm entity identifiers and their replacements */
        public static final String FORBIDDEN_SYMBOL_DOT = ".";
        /**
         * Both symbols are matched literally through Pattern.quote, because each is a regex
         * metacharacter.
         */
        public static final String FORBIDDEN_SYMBOL_DOLLAR = "$";
        /**
         * Replacement words; the reverse conversion turns every occurrence of these words back
         * into symbols, wherever they appear in the id.
         */
        public static final String ALLOWED_SYMBOL_DOT = "dot";
        public static final String ALLOWED_SYMBOL_DOLLAR = "usd";

        /* Id prefixes for the applicable Realm classes */
        private static final String ID_PREFIX_USER = "u";
        /**
         * Prefixes are joined to the converted id with a hyphen; a class with no prefix here has
         * its id converted without one.
         */
        private static final String ID_PREFIX_CATEGORY = "c";
        private static final String ID_PREFIX_WORKOUT = "wo";
        private static final String ID_PREFIX_PLAN = "pl";

        /**
         * Migrates identifier of the entity from old format to the new format.
         *
         * @param clazz      Class of entity
         * @param identifier Identifier in old format
         * @param <T>        Realm entity type
         * @return Identifier in new format
         */
        public static <T extends RealmEntity> String migrateEntityIdentifier(final Class<T> clazz, final String identifier) {
            // Null for any class other than RUser, RCategory, RWorkout and RPlan.
            final String prefix = getEntityPrefix(clazz);
            // Dots are replaced before dollar signs; a null identifier throws NullPointerException
            // on this call.
            final String migratedIdentifier = identifier.replaceAll(Pattern.quote(FORBIDDEN_SYMBOL_DOT), ALLOWED_SYMBOL_DOT)
                    .replaceAll(Pattern.quote(FORBIDDEN_SYMBOL_DOLLAR), ALLOWED_SYMBOL_DOLLAR);
            // Example: RWorkout with "a.b$c" gives "adotbusdc" and then "wo-adotbusdc"; RSession
            // with the same input gives only "adotbusdc".
            return !CommonUtils.isNullOrEmpty(prefix) ?
                    String.format("%s-%s", prefix, migratedIdentifier) :
                    migratedIdentifier;
        }

        /**
         * Migrates identifier of the entity from new format to original's migration format.
         *
         * @param clazz      Class of entity
         * @param identifier Identifier in new format
         * @param <T>        Realm entity type
         * @return Identifier in migration format
         */
        public static <T extends RealmEntity> String migrationOriginalIdentifier(final Class<T> clazz, final String identifier) {
            final String prefix = getEntityPrefix(clazz);
            // The dollar replacement is formatted as a backslash before $, because a bare $ in a
            // replaceAll replacement string starts a group reference; the backslash makes it a
            // literal dollar sign.
            final String migratedIdentifier = identifier.replaceAll(Pattern.quote(ALLOWED_SYMBOL_DOT), FORBIDDEN_SYMBOL_DOT)
                    .replaceAll(Pattern.quote(ALLOWED_SYMBOL_DOLLAR), String.format("\\%s",FORBIDDEN_SYMBOL_DOLLAR));
            // The prefix is removed by length alone, so a prefixed id is expected to start with
            // the prefix and hyphen. Example: RWorkout with "wo-adotbusdc" becomes "wo-a.b$c" and
            // then "a.b$c".
            return !CommonUtils.isNullOrEmpty(prefix) ?
                    migratedIdentifier.substring(String.format("%s-", prefix).length()) :
                    migratedIdentifier;
        }

        /**
         * Returns prefix of Realm class.
         *
         * @param clazz Class of entity
         * @param <T>   Realm entity type
         * @return Prefix of class
         */
        private static <T extends RealmEntity> String getEntityPrefix(final Class<T> clazz) {
            // Matches by comparing class names; a class matching none of the four branches leaves
            // the prefix null.
            String prefix = null;
            if (RUser.class.getName().equals(clazz.getName())) {
                prefix = ID_PREFIX_USER;
            } else if (RCategory.class.getName().equals(clazz.getName())) {
                prefix = ID_PREFIX_CATEGORY;
            } else if (RWorkout.class.getName().equals(clazz.getName())) {
                prefix = ID_PREFIX_WORKOUT;
            } else if (RPlan.class.getName().equals(clazz.getName())) {
                prefix = ID_PREFIX_PLAN;
            }
            return prefix;
        }
    }
}
