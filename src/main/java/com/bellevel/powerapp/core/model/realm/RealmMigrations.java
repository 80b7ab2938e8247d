/*
 * Schema migrations for two local Realm stores, a user store and an application store, plus
 * helpers that rewrite entity identifiers. Each migrate method compares oldVersion against a
 * ladder of steps and increments it after each step, so a store at any listed older version passes
 * through every later step, in order, within one call. Many steps rewrite ids with
 * Utils.migrateEntityIdentifier, which replaces dot and dollar characters with words and adds a
 * per-type prefix. Ids that refer to other entities go through the same function, so they still
 * equal the rewritten keys of the entities they point to.
 */
package com.bellevel.powerapp.core.model.realm;

import android.text.TextUtils;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.model.Measurement;
import com.bellevel.powerapp.core.model.PlanDay;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.realm.application.RCategory;
import com.bellevel.powerapp.core.model.realm.application.RPlan;
import com.bellevel.powerapp.core.model.realm.application.RUser;
import com.bellevel.powerapp.core.model.realm.application.RWorkout;
import com.bellevel.powerapp.core.model.realm.user.RSession;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Holds only the nested migration classes and id helpers; the private constructor keeps it from
 * being instantiated.
 */
final class RealmMigrations {

    private RealmMigrations() {
    }

    public static class Utils {
        /**
         * Dot and dollar in an id are swapped for these words; migrateEntityIdentifier maps symbol
         * to word and migrationOriginalIdentifier maps word back to symbol.
         */
        public static final String FORBIDDEN_SYMBOL_DOT = ".";
        public static final String FORBIDDEN_SYMBOL_DOLLAR = "$";
        public static final String ALLOWED_SYMBOL_DOT = "dot";
        public static final String ALLOWED_SYMBOL_DOLLAR = "usd";
        /**
         * Prefixes returned by getEntityPrefix; any entity type not matched there gets no prefix
         * at all.
         */
        private static final String ID_PREFIX_USER = "u";
        private static final String ID_PREFIX_CATEGORY = "c";
        private static final String ID_PREFIX_WORKOUT = "wo";
        private static final String ID_PREFIX_PLAN = "pl";

        /**
         * Symbols are replaced first, then "prefix-" is prepended, e.g. RWorkout with "abc.1$"
         * becomes "abcdot1usd" and then "wo-abcdot1usd"; a null id throws on the first replaceAll.
         */
        public static <T extends RealmEntity> String migrateEntityIdentifier(Class<T> entityType, final String id) {
            String entityIdPrefix = getEntityPrefix(entityType);
            // Pattern.quote is required because replaceAll takes a regex, where "." would match
            // every character and "$" is an end anchor.
            String postMigrationId = id
                    .replaceAll(Pattern.quote(FORBIDDEN_SYMBOL_DOT),
                            ALLOWED_SYMBOL_DOT)
                    .replaceAll(Pattern.quote(FORBIDDEN_SYMBOL_DOLLAR),
                            ALLOWED_SYMBOL_DOLLAR);
            // Types without a prefix, such as RSession, only get the symbol replacement, so their
            // id can come back unchanged.
            if (!CommonUtils.isNullOrEmpty(entityIdPrefix)) {
                postMigrationId = String.format("%s-%s", entityIdPrefix, postMigrationId);
            }
            return postMigrationId;
        }

        /**
         * Reverses migrateEntityIdentifier, e.g. RWorkout with "wo-abcdot1usd" becomes "wo-abc.1$"
         * and then "abc.1$" once the three-character "wo-" is cut off.
         */
        public static <T extends RealmEntity> String migrationOriginalIdentifier(Class<T> entityType, final String id) {
            String entityIdPrefix = getEntityPrefix(entityType);
            // The replacement is "\$" because a bare "$" in a replaceAll replacement string starts
            // a group reference; escaped, it inserts a literal dollar.
            String originalId = id
                    .replaceAll(Pattern.quote(ALLOWED_SYMBOL_DOT), FORBIDDEN_SYMBOL_DOT)
                    .replaceAll(Pattern.quote(ALLOWED_SYMBOL_DOLLAR),
                            String.format("\\%s", FORBIDDEN_SYMBOL_DOLLAR));
            if (!CommonUtils.isNullOrEmpty(entityIdPrefix)) {
                // The cut is the prefix length plus one for the hyphen; the id must start with
                // that prefix, since a shorter id makes substring throw.
                int cutOffLength = String.format("%s-", entityIdPrefix).length();
                originalId = originalId.substring(cutOffLength);
            }
            return originalId;
        }

        /**
         * Matches on the fully qualified class name and returns null for every type other than the
         * four listed.
         */
        private static <T extends RealmEntity> String getEntityPrefix(Class<T> entityType) {
            if (RUser.class.getName().equals(entityType.getName())) {
                return ID_PREFIX_USER;
            } else if (RCategory.class.getName().equals(entityType.getName())) {
                return ID_PREFIX_CATEGORY;
            } else if (RWorkout.class.getName().equals(entityType.getName())) {
                return ID_PREFIX_WORKOUT;
            } else if (RPlan.class.getName().equals(entityType.getName())) {
                return ID_PREFIX_PLAN;
            }
            return null;
        }
    }

    /**
     * Migrates the user store, covering sessions, their summaries and lap data, plan and workout
     * metadata, and recent devices and sensors.
     */
    static class User implements RealmMigration {

        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            // Start time feeds the elapsed-milliseconds log written at the end of migrate.
            long startTime = System.currentTimeMillis();
            TLog.i("Updating local user storage from version '{0}' to version '{1}'", oldVersion, newVersion);
            RealmSchema schema = realm.getSchema();
            // Each block handles one version and then increments oldVersion, so the next block's
            // test matches and the steps chain.
            if (oldVersion == 1) {
                schema.get("RSession")
                        .addField("userPerformanceStateId", String.class);
                oldVersion++;
            }
            if (oldVersion == 2) {
                schema.get("RSessionSummary")
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                // Every stored summary distance is multiplied by 1000, so existing
                                // values match the scale used from this version on.
                                Double distance = obj.getDouble("distance");
                                if (distance != null) {
                                    obj.set("distance", distance * 1000.0d);
                                }
                            }
                        });
                oldVersion++;
            }
            if (oldVersion == 3) {
                // The new class is built before RSession is touched because RSession receives a
                // list field of this type; both referenced classes must already exist in the
                // schema.
                RealmObjectSchema revolutionsSchema = schema.create("RSessionRevolutions")
                        .addField("compositeId", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                        .addRealmObjectField("session", schema.get("RSession"))
                        .addField("type", String.class, FieldAttribute.REQUIRED)
                        .addRealmListField("revolutions", schema.get("RSessionLapData"));

                // New columns are added first so the transform can fill them on every existing
                // session row.
                schema.get("RSession")
                        .addField("lapMarkers", String.class)
                        .addRealmListField("revolutions", revolutionsSchema)
                        .addField("crankLength", double.class)
                        .addField("updatedAt", Date.class)
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                // Existing sessions have no recorded crank length, so each one
                                // gets 0.17.
                                obj.set("crankLength", 0.17d);
                                // userId is rewritten with the user prefix, e.g. "a.b" becomes
                                // "u-adotb", to match the rewritten user ids.
                                obj.setString("userId", Utils.migrateEntityIdentifier(RUser.class, obj.getString("userId")));
                                String originHubSessionId = obj.getString("hubSessionId");
                                if (!TextUtils.isEmpty(originHubSessionId)) {
                                    // RSession has no prefix, so the id changes only if it
                                    // contained a dot or dollar; only then are the id and its link
                                    // rewritten.
                                    String migratedHubSessionId = Utils.migrateEntityIdentifier(RSession.class, originHubSessionId);
                                    if (!originHubSessionId.equals(migratedHubSessionId)) {
                                        obj.setString("hubSessionId", migratedHubSessionId);
                                        String encodedHubSessionId = migratedHubSessionId;
                                        try {
                                            // The id is URL-encoded for the link; if UTF-8 is
                                            // reported missing, the warning is logged and the
                                            // unencoded id is used instead.
                                            encodedHubSessionId = URLEncoder.encode(migratedHubSessionId, "UTF-8");
                                        } catch (UnsupportedEncodingException e) {
                                            TLog.w(e, "Cannot find UTF-8 encoding?!");
                                        }
                                        obj.setString("hubSessionLink", String.format("https://hub.fitness.example/session/%s", encodedHubSessionId));
                                    }
                                }
                            }
                        });

                // time changes from a floating value to an int scaled by 1000 by adding a
                // temporary column, copying, removing the old column and renaming the temporary
                // one back.
                schema.get("RSessionSummary")
                        .addField("tmp_time", int.class)
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                // Example: a stored time of 12.3456 becomes Math.round(12345.6) =
                                // 12346.
                                int time = (int) Math.round(obj.getDouble("time") * 1000.0d);
                                obj.setInt("tmp_time", time);
                            }
                        })
                        .removeField("time")
                        .renameField("tmp_time", "time");

                // Lap data gets nullable accumulated columns that stay null for old rows, drops
                // lap, and has its time converted as the summary time is.
                schema.get("RSessionLapData")
                        .addField("timeAccumulated", Integer.class)
                        .addField("distanceAccumulated", Double.class)
                        .removeField("lap")
                        .addField("tmp_time", int.class)
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                int time = (int) Math.round(obj.getDouble("time") * 1000.0d);
                                obj.setInt("tmp_time", time);
                            }
                        })
                        .removeField("time")
                        .renameField("tmp_time", "time");

                // The primary key is dropped so the key values can be rewritten, then restored;
                // addPrimaryKey needs the rewritten ids to be unique.
                schema.get("RWorkoutMeta")
                        .removePrimaryKey()
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                obj.setString("workoutId", Utils.migrateEntityIdentifier(RWorkout.class, obj.getString("workoutId")));
                            }
                        })
                        .addPrimaryKey("workoutId");

                // Same key-rewrite sequence for plan metadata, using the plan prefix.
                schema.get("RPlanMeta")
                        .removePrimaryKey()
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                obj.setString("planId", Utils.migrateEntityIdentifier(RPlan.class, obj.getString("planId")));
                            }
                        })
                        .addPrimaryKey("planId");

                // Same key-rewrite sequence for training workouts, keyed by the rewritten workout
                // id.
                schema.get("RTrainingWorkout")
                        .removePrimaryKey()
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                obj.setString("workoutId", Utils.migrateEntityIdentifier(RWorkout.class, obj.getString("workoutId")));
                            }
                        })
                        .addPrimaryKey("workoutId");

                // Same key-rewrite sequence for training plans, keyed by the rewritten plan id.
                schema.get("RTrainingPlan")
                        .removePrimaryKey()
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                obj.setString("planId", Utils.migrateEntityIdentifier(RPlan.class, obj.getString("planId")));
                            }
                        })
                        .addPrimaryKey("planId");

                oldVersion++;
            }
            if (oldVersion == 4) {
                // Required columns are added to the recent-device records, then filled for each
                // existing row with a fixed type value and default crank length.
                schema.get("RRecentBellevel")
                        .addField("bellevelType", String.class, FieldAttribute.REQUIRED)
                        .addField("serialNumber", String.class, FieldAttribute.REQUIRED)
                        .addField("moduleFirmware", Integer.class)
                        .addField("firmware", Integer.class)
                        .addField("crankLength", double.class)
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                obj.setString("bellevelType", "ModelB");
                                String title = obj.getString("title");
                                // serialNumber is REQUIRED and takes no null, so a missing title
                                // becomes an empty string.
                                obj.setString("serialNumber", title == null ? "" : title);
                                obj.setDouble("crankLength", 0.17d);
                            }
                        });
                // New class with no rows, so its required primary key starts with nothing to
                // check.
                schema.create("RRecentSensor")
                        .addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                        .addField("channel", int.class)
                        .addField("type", int.class)
                        .addField("address", byte[].class, FieldAttribute.REQUIRED)
                        .addField("manufacturer", int.class)
                        .addField("name", String.class)
                        .addField("lastUsed", Date.class);
                oldVersion++;
            }
            if (oldVersion == 5) {
                // The added per-leg fields are nullable wrapper types, so existing summaries keep
                // null in them.
                schema.get("RSessionSummary")
                        .addField("pesLeftCoefficient", Double.class)
                        .addField("pesRightCoefficient", Double.class)
                        .addField("anglePeakForceLeftAvg", Double.class)
                        .addField("anglePeakForceLeftNewtonsAvg", Integer.class)
                        .addField("anglePeakForceRightAvg", Double.class)
                        .addField("anglePeakForceRightNewtonsAvg", Integer.class);
                oldVersion++;
            }
            if (oldVersion == 6) {
                // Nullable Boolean and Date columns leave older sessions and plans with null,
                // meaning unknown.
                schema.get("RSession")
                        .addField("planFollowed", Boolean.class);
                schema.get("RTrainingPlan")
                        .addField("lastPlanDayIndex", Integer.class)
                        .addField("lastPlanDayCompletionDate", Date.class);
                oldVersion++;
            }
            if (oldVersion == 7) {
                // Sensor details stay null on sessions recorded before this version.
                schema.get("RSession")
                        .addField("sensorSerialNumber", String.class)
                        .addField("sensorFirmwareVersion", String.class)
                        .addField("associated", Boolean.class);
                oldVersion++;
            }
            if (oldVersion == 8) {
                // Only creates the new class.
                schema.create("RSessionAssociationData")
                        .addField("hubSessionId", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                        .addField("startDate", Date.class, FieldAttribute.REQUIRED)
                        .addField("title", String.class, FieldAttribute.REQUIRED);
                oldVersion++;
            }
            // newVersion is only logged; a starting version matched by no block, such as 0, runs
            // no steps.
            TLog.i("Updating local user storage finished in '{0}' ms", System.currentTimeMillis() - startTime);
        }
    }

    /**
     * Migrates the application store, covering users, settings, categories, workouts with
     * segments, and plans with days; ids here are rewritten with the same helper as the matching
     * references in the user store.
     */
    static class Application implements RealmMigration {

        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            long startTime = System.currentTimeMillis();
            TLog.i("Updating local application storage from version '{0}' to version '{1}'", oldVersion, newVersion);
            RealmSchema schema = realm.getSchema();
            // Category order and icon stay null until filled in later.
            if (oldVersion == 1) {
                schema.get("RCategory")
                        .addField("order", Integer.class)
                        .addField("icon", String.class);
                oldVersion++;
            }
            if (oldVersion == 2) {
                // User rows lose two fields and have their ids rewritten with the "u-" prefix
                // under the drop, rewrite, re-add key pattern.
                schema.get("RUser")
                        .removeField("group")
                        .removeField("account")
                        .addField("updatedAt", Date.class)
                        .removePrimaryKey()
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                obj.setString("id", Utils.migrateEntityIdentifier(RUser.class, obj.getString("id")));
                            }
                        })
                        .addPrimaryKey("id");
                // measurement is REQUIRED, so the transform must set it on every row before
                // distance is removed at the end of this chain.
                schema.get("RUserSettings")
                        .addField("measurement", String.class, FieldAttribute.REQUIRED)
                        .removePrimaryKey()
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                // Old distance is read here, which only works because
                                // removeField("distance") runs after the transform.
                                String preMigrationMeasurement = obj.getString("distance");
                                String finalMeasurement = Measurement.METRIC.getCode();
                                // "miles" in any case selects imperial; anything else, null
                                // included, becomes metric.
                                if ("miles".equalsIgnoreCase(preMigrationMeasurement)) {
                                    finalMeasurement = Measurement.IMPERIAL.getCode();
                                }
                                obj.set("measurement", finalMeasurement);
                                obj.setString("userId", Utils.migrateEntityIdentifier(RUser.class, obj.getString("userId")));
                            }
                        })
                        .addPrimaryKey("userId")
                        .removeField("distance");
                // Category ids get the "c-" prefix; parent is removed before the keys are rebuilt.
                schema.get("RCategory")
                        .removeField("parent")
                        .removePrimaryKey()
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                obj.setString("id", Utils.migrateEntityIdentifier(RCategory.class, obj.getString("id")));
                            }
                        })
                        .addPrimaryKey("id");
                schema.get("RWorkout")
                        .addField("updatedAt", Date.class)
                        .removeField("categories")
                        .removePrimaryKey()
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                obj.setString("id", Utils.migrateEntityIdentifier(RWorkout.class, obj.getString("id")));
                                // mainCategory is rewritten with the category prefix so it still
                                // equals the rewritten RCategory id, and every existing workout
                                // gets a fixed author id.
                                obj.setString("mainCategory", Utils.migrateEntityIdentifier(RCategory.class, obj.getString("mainCategory")));
                                obj.setString("authorId", "a-bellevel");
                            }
                        })
                        .addPrimaryKey("id");
                schema.get("RSegment")
                        .removePrimaryKey()
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                // compositeId combines the rewritten workout id and the index,
                                // e.g. workout "wo-x" with index 2 gives "wo-x-2".
                                String migrationWorkoutId = Utils.migrateEntityIdentifier(RWorkout.class, obj.getString("workoutId"));
                                obj.setString("workoutId", migrationWorkoutId);
                                obj.setString("compositeId", String.format("%s-%d", migrationWorkoutId, obj.getInt("index")));
                            }
                        })
                        .addPrimaryKey("compositeId");
                // Plans follow the same path as workouts: plan prefix on the id, category prefix
                // on mainCategory, fixed author id.
                schema.get("RPlan")
                        .addField("updatedAt", Date.class)
                        .removeField("categories")
                        .removePrimaryKey()
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                obj.setString("id", Utils.migrateEntityIdentifier(RPlan.class, obj.getString("id")));
                                obj.setString("mainCategory", Utils.migrateEntityIdentifier(RCategory.class, obj.getString("mainCategory")));
                                obj.setString("authorId", "a-bellevel");
                            }
                        })
                        .addPrimaryKey("id");
                schema.get("RPlanDay")
                        .removePrimaryKey()
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                String type = obj.getString("type");
                                // planId is always rewritten; workoutId is rewritten only for days
                                // whose type matches the active code, case-insensitively.
                                String migrationPlanId = Utils.migrateEntityIdentifier(RPlan.class, obj.getString("planId"));
                                obj.setString("planId", migrationPlanId);
                                String migrationWorkoutId = null;
                                if (PlanDay.Type.ACTIVE.getCode().equalsIgnoreCase(type)) {
                                    migrationWorkoutId = Utils.migrateEntityIdentifier(RWorkout.class, obj.getString("workoutId"));
                                    obj.setString("workoutId", migrationWorkoutId);
                                }
                                // Active day example: plan "pl-p", index 0 and workout "wo-w" give
                                // "pl-p-0-wo-w"; other days use the raw type in place of the
                                // workout id.
                                obj.set("compositeId", String.format("%s-%d-%s", migrationPlanId, obj.getInt("index"), migrationWorkoutId != null ? migrationWorkoutId : type));
                            }
                        })
                        .addPrimaryKey("compositeId");
                // The user account table is dropped with all its rows.
                schema.remove("RUserAccount");
                oldVersion++;
            }
            if (oldVersion == 3) {
                // Dynamic test class is created first because RWorkout gets a link field of this
                // type just below.
                RealmObjectSchema dynamicTestSchema = schema.create("RWorkoutDynamicTest")
                        .addField("workoutId", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                        .addField("type", String.class, FieldAttribute.REQUIRED)
                        .addField("submaxStart", Integer.class)
                        .addField("submaxRamp", Integer.class);
                schema.get("RPlan")
                        .addField("hidden", boolean.class);

                // type is REQUIRED and timeTotal moves from a primitive column to a nullable
                // Integer column through the temporary-column copy.
                schema.get("RWorkout")
                        .addField("hidden", boolean.class)
                        .addField("startType", String.class)
                        .addRealmObjectField("dynamicTest", dynamicTestSchema)
                        .addField("type", String.class, FieldAttribute.REQUIRED)
                        .addField("tmp_timeTotal", Integer.class)
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                // Existing workouts become visible, standing-start, segment-type
                                // workouts.
                                obj.setBoolean("hidden", false);
                                obj.setString("startType", Workout.StartType.STANDING.getCode());
                                obj.setString("type", Workout.WorkoutType.SEGMENTS.getCode());
                                obj.setInt("tmp_timeTotal", obj.getInt("timeTotal"));
                            }
                        })
                        .removeField("timeTotal")
                        .renameField("tmp_timeTotal", "timeTotal");

                schema.get("RUserSettings")
                        .addField("isArmyUser", boolean.class)
                        .addField("fitnessLevel", Integer.class);
                oldVersion++;
            }
            if (oldVersion == 4) {
                // Route points have no primary key and are only reached through the workout's
                // route list.
                RealmObjectSchema routePointSchema = schema.create("RRoutePoint")
                        .addField("distance", double.class)
                        .addField("latitude", double.class)
                        .addField("longitude", double.class)
                        .addField("elevation", double.class)
                        .addField("gradient", Double.class);
                schema.get("RWorkout")
                        .addRealmListField("route", routePointSchema)
                        .addField("summaryTotal", double.class)
                        .addField("summaryElevation", Double.class)
                        .addField("summaryGradient", Double.class)
                        .addField("summaryCategory", String.class)
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                // Read through get as a Number because timeTotal has been a
                                // nullable Integer since the previous step; null leaves
                                // summaryTotal at its default of 0.
                                Number timeTotal = (Number) obj.get("timeTotal");
                                if (timeTotal != null) {
                                    obj.setDouble("summaryTotal", timeTotal.doubleValue());
                                }
                            }
                        })
                        .removeField("timeTotal");
                oldVersion++;
            }
            if (oldVersion == 5) {
                // Every existing plan gets type "static" so the new required column has a value.
                schema.get("RPlan")
                        .addField("type", String.class, FieldAttribute.REQUIRED)
                        .transform(obj -> obj.set("type", "static"));
                // weekIndex stays null for existing plan days.
                schema.get("RPlanDay")
                        .addField("weekIndex", Integer.class);
                oldVersion++;
            }
            if (oldVersion == 6) {
                // Consent dates stay null for existing settings, meaning no recorded consent.
                schema.get("RUserSettings")
                        .addField("consentPrivacyPolicy", Date.class)
                        .addField("consentServiceUpdate", Date.class)
                        .addField("consentNewsletter", Date.class);
                oldVersion++;
            }
            if (oldVersion == 7) {
                // Renames keep the stored values; the new target fields start out null.
                schema.get("RWorkoutDynamicTest")
                        .renameField("submaxStart", "rampStart")
                        .renameField("submaxRamp", "ramp")
                        .addField("duration", Integer.class)
                        .addField("power", Integer.class)
                        .addField("hr", Integer.class)
                        .addField("cadence", Integer.class);
                oldVersion++;
            }
            if (oldVersion == 8) {
                // Primitive boolean columns start out false on existing settings.
                schema.get("RUserSettings")
                        .addField("isPrivateProfile", boolean.class)
                        .addField("audioNotifications", boolean.class)
                        .addField("sendSessionSummary", boolean.class)
                        .addField("notifyOnNewSession", boolean.class)
                        .addField("notifyOnNewFollower", boolean.class);
                oldVersion++;
            }
            if (oldVersion == 9) {
                // Adds a nullable control column to workouts; existing rows keep null.
                schema.get("RWorkout")
                        .addField("control", String.class);
                oldVersion++;
            }
            // As in the user migration, newVersion is only logged and unmatched starting versions
            // run no steps.
            TLog.i("Updating local application storage finished in '{0}' ms", System.currentTimeMillis() - startTime);
        }
    }
}
