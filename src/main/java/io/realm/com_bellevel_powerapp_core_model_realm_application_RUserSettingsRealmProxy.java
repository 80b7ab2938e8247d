/*
 * Maps the RUserSettings model onto a Realm table row: each realmGet$/realmSet$ accessor reads or
 * writes one column of the row held in proxyState, finding it through column keys cached in
 * RUserSettingsColumnInfo. Static helpers move data the other way. They build managed objects from
 * JSONObject or JsonReader input, copy or update unmanaged instances keyed by the userId primary
 * key, bulk-insert through native table calls, and produce unmanaged detached copies. A proxy is
 * constructed only while BaseRealm.objectContext holds a realm, row and column info.
 * realm$injectObjectContext picks these up, and the callers clear the context afterwards. The
 * schema declared here and the column keys must list the same fifteen properties under the same
 * names.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.bellevel.powerapp.core.model.realm.application.RUserSettings;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy extends com.bellevel.powerapp.core.model.realm.application.RUserSettings
    implements RealmObjectProxy, com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface {

    /**
     * Caches one column key per persisted property, resolved by name from the schema, so the
     * accessors can address columns without a name lookup on every read or write. Copying an
     * instance duplicates the keys field by field, so a copy addresses exactly the same columns as
     * its source.
     */
    static final class RUserSettingsColumnInfo extends ColumnInfo {
        /**
         * Column key of the primary-key column. The JSON, copy and insert helpers all search this
         * column for an existing row before they create one.
         */
        long userIdColKey;
        long measurementColKey;
        long workoutTypeColKey;
        long isArmyUserColKey;
        long fitnessLevelColKey;
        long consentPrivacyPolicyColKey;
        long consentServiceUpdateColKey;
        long consentNewsletterColKey;
        long isPrivateProfileColKey;
        long audioNotificationsColKey;
        long sendSessionSummaryColKey;
        long notifyOnNewSessionColKey;
        long notifyOnNewFollowerColKey;
        long isErgModeStabilisationEnabledColKey;
        long lastGearingPresetIdColKey;

        RUserSettingsColumnInfo(OsSchemaInfo schemaInfo) {
            // The count given to the base class matches the fifteen addColumnDetails calls below
            // and the fifteen properties declared in createExpectedObjectSchemaInfo. Adding a
            // property means changing all three places together.
            super(15);
            // Looks up the table schema by the internal class name. That name must equal the one
            // used in createExpectedObjectSchemaInfo, getSimpleClassName and ClassNameHelper, or
            // the lookup would not find this table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RUserSettings");
            // Each call passes the Java field name and the column name, which are identical here,
            // and keeps the returned key in the matching field.
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.measurementColKey = addColumnDetails("measurement", "measurement", objectSchemaInfo);
            this.workoutTypeColKey = addColumnDetails("workoutType", "workoutType", objectSchemaInfo);
            this.isArmyUserColKey = addColumnDetails("isArmyUser", "isArmyUser", objectSchemaInfo);
            this.fitnessLevelColKey = addColumnDetails("fitnessLevel", "fitnessLevel", objectSchemaInfo);
            this.consentPrivacyPolicyColKey = addColumnDetails("consentPrivacyPolicy", "consentPrivacyPolicy", objectSchemaInfo);
            this.consentServiceUpdateColKey = addColumnDetails("consentServiceUpdate", "consentServiceUpdate", objectSchemaInfo);
            this.consentNewsletterColKey = addColumnDetails("consentNewsletter", "consentNewsletter", objectSchemaInfo);
            this.isPrivateProfileColKey = addColumnDetails("isPrivateProfile", "isPrivateProfile", objectSchemaInfo);
            this.audioNotificationsColKey = addColumnDetails("audioNotifications", "audioNotifications", objectSchemaInfo);
            this.sendSessionSummaryColKey = addColumnDetails("sendSessionSummary", "sendSessionSummary", objectSchemaInfo);
            this.notifyOnNewSessionColKey = addColumnDetails("notifyOnNewSession", "notifyOnNewSession", objectSchemaInfo);
            this.notifyOnNewFollowerColKey = addColumnDetails("notifyOnNewFollower", "notifyOnNewFollower", objectSchemaInfo);
            this.isErgModeStabilisationEnabledColKey = addColumnDetails("isErgModeStabilisationEnabled", "isErgModeStabilisationEnabled", objectSchemaInfo);
            this.lastGearingPresetIdColKey = addColumnDetails("lastGearingPresetId", "lastGearingPresetId", objectSchemaInfo);
        }

        /**
         * Builds a duplicate of another column info. The base constructor receives the mutable
         * flag, and copy then transfers every key, so the duplicate addresses the same columns as
         * src.
         */
        RUserSettingsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RUserSettingsColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RUserSettingsColumnInfo src = (RUserSettingsColumnInfo) rawSrc;
            final RUserSettingsColumnInfo dst = (RUserSettingsColumnInfo) rawDst;
            dst.userIdColKey = src.userIdColKey;
            dst.measurementColKey = src.measurementColKey;
            dst.workoutTypeColKey = src.workoutTypeColKey;
            dst.isArmyUserColKey = src.isArmyUserColKey;
            dst.fitnessLevelColKey = src.fitnessLevelColKey;
            dst.consentPrivacyPolicyColKey = src.consentPrivacyPolicyColKey;
            dst.consentServiceUpdateColKey = src.consentServiceUpdateColKey;
            dst.consentNewsletterColKey = src.consentNewsletterColKey;
            dst.isPrivateProfileColKey = src.isPrivateProfileColKey;
            dst.audioNotificationsColKey = src.audioNotificationsColKey;
            dst.sendSessionSummaryColKey = src.sendSessionSummaryColKey;
            dst.notifyOnNewSessionColKey = src.notifyOnNewSessionColKey;
            dst.notifyOnNewFollowerColKey = src.notifyOnNewFollowerColKey;
            dst.isErgModeStabilisationEnabledColKey = src.isErgModeStabilisationEnabledColKey;
            dst.lastGearingPresetIdColKey = src.lastGearingPresetIdColKey;
        }
    }

    /**
     * Passed as the first argument to the schema builder and to every persisted property added to
     * it in createExpectedObjectSchemaInfo.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and then shared by every caller of
     * getExpectedObjectSchemaInfo. NO_ALIAS is a compile-time constant, so it can already be used
     * inside createExpectedObjectSchemaInfo at that moment.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys of the realm this proxy belongs to. It is assigned only in
     * realm$injectObjectContext, and every accessor reads its key from here.
     */
    private RUserSettingsColumnInfo columnInfo;
    /**
     * Holds the realm, the row and the construction flags for this instance. Every accessor goes
     * through it, so it must be set before the constructor body or any accessor runs.
     */
    private ProxyState<RUserSettings> proxyState;

    /**
     * Marks construction as finished on proxyState. The setters read that flag through
     * isUnderConstruction to choose between their two branches. The call needs proxyState to be
     * set already by realm$injectObjectContext; otherwise it throws NullPointerException.
     */
    com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast expects the context to carry this class's column info, which each caller here
        // provides by passing getColumnInfo(RUserSettings.class).
        this.columnInfo = (RUserSettingsColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RUserSettings>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setters called during construction write their values. The callers in
        // this class pass false, so any setter invoked before construction finishes returns
        // without touching the row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userIdColKey);
    }

    @Override
    public void realmSet$userId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            return;
        }
        // This is a primary key field and was already set on model creation.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'userId' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$measurement() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.measurementColKey);
    }

    @Override
    public void realmSet$measurement(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'measurement' to null.");
            }
            row$realm.getTable().setString(columnInfo.measurementColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'measurement' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.measurementColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$workoutType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.workoutTypeColKey);
    }

    @Override
    public void realmSet$workoutType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'workoutType' to null.");
            }
            row$realm.getTable().setString(columnInfo.workoutTypeColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'workoutType' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.workoutTypeColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$isArmyUser() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isArmyUserColKey);
    }

    @Override
    public void realmSet$isArmyUser(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.isArmyUserColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isArmyUserColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$fitnessLevel() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.fitnessLevelColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.fitnessLevelColKey);
    }

    @Override
    public void realmSet$fitnessLevel(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.fitnessLevelColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setLong(columnInfo.fitnessLevelColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fitnessLevelColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.fitnessLevelColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public java.util.Date realmGet$consentPrivacyPolicy() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.consentPrivacyPolicyColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.consentPrivacyPolicyColKey);
    }

    @Override
    public void realmSet$consentPrivacyPolicy(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.consentPrivacyPolicyColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setDate(columnInfo.consentPrivacyPolicyColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.consentPrivacyPolicyColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.consentPrivacyPolicyColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public java.util.Date realmGet$consentServiceUpdate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.consentServiceUpdateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.consentServiceUpdateColKey);
    }

    @Override
    public void realmSet$consentServiceUpdate(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.consentServiceUpdateColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setDate(columnInfo.consentServiceUpdateColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.consentServiceUpdateColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.consentServiceUpdateColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public java.util.Date realmGet$consentNewsletter() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.consentNewsletterColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.consentNewsletterColKey);
    }

    @Override
    public void realmSet$consentNewsletter(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.consentNewsletterColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setDate(columnInfo.consentNewsletterColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.consentNewsletterColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.consentNewsletterColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$isPrivateProfile() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isPrivateProfileColKey);
    }

    @Override
    public void realmSet$isPrivateProfile(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.isPrivateProfileColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isPrivateProfileColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$audioNotifications() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.audioNotificationsColKey);
    }

    @Override
    public void realmSet$audioNotifications(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.audioNotificationsColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.audioNotificationsColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$sendSessionSummary() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.sendSessionSummaryColKey);
    }

    @Override
    public void realmSet$sendSessionSummary(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.sendSessionSummaryColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.sendSessionSummaryColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$notifyOnNewSession() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.notifyOnNewSessionColKey);
    }

    @Override
    public void realmSet$notifyOnNewSession(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.notifyOnNewSessionColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.notifyOnNewSessionColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$notifyOnNewFollower() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.notifyOnNewFollowerColKey);
    }

    @Override
    public void realmSet$notifyOnNewFollower(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.notifyOnNewFollowerColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.notifyOnNewFollowerColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$isErgModeStabilisationEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isErgModeStabilisationEnabledColKey);
    }

    @Override
    public void realmSet$isErgModeStabilisationEnabled(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.isErgModeStabilisationEnabledColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isErgModeStabilisationEnabledColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$lastGearingPresetId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.lastGearingPresetIdColKey);
    }

    @Override
    public void realmSet$lastGearingPresetId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.lastGearingPresetIdColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.lastGearingPresetIdColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastGearingPresetIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.lastGearingPresetIdColKey, value);
        }
    }

    /**
     * Declares the table layout Realm expects for RUserSettings: a builder sized for fifteen
     * persisted properties, then one addPersistedProperty call each. The flags must agree with the
     * accessors. REQUIRED properties have setters that refuse null or take primitives. The five
     * that are not REQUIRED (fitnessLevel, the three consent dates and lastGearingPresetId) have
     * setters that store null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "RUserSettings", false, 15, 0);
        // userId is the only property flagged PRIMARY_KEY, and no property is flagged INDEXED.
        builder.addPersistedProperty(NO_ALIAS, "userId", RealmFieldType.STRING, Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "measurement", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "workoutType", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "isArmyUser", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "fitnessLevel", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "consentPrivacyPolicy", RealmFieldType.DATE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "consentServiceUpdate", RealmFieldType.DATE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "consentNewsletter", RealmFieldType.DATE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "isPrivateProfile", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "audioNotifications", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "sendSessionSummary", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "notifyOnNewSession", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "notifyOnNewFollower", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "isErgModeStabilisationEnabled", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "lastGearingPresetId", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        return builder.build();
    }

    /**
     * Returns the schema built once at class initialisation, so every caller receives the same
     * instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column info by resolving each property name against the given schema.
     */
    public static RUserSettingsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RUserSettingsColumnInfo(schemaInfo);
    }

    /**
     * Name under which the table is looked up. It equals INTERNAL_CLASS_NAME and the name used in
     * the schema builder and the column info constructor, so all four must change together.
     */
    public static String getSimpleClassName() {
        return "RUserSettings";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RUserSettings";

    }

    /**
     * Turns one JSONObject into a managed RUserSettings inside realm. With update true and a
     * non-null userId, an existing row with that key is reused; otherwise a new object is created
     * with the JSON userId. Only keys present in the JSON are written, so absent fields keep the
     * row's current or default values. It throws IllegalArgumentException if userId is absent, or
     * if a boolean, measurement or workoutType key holds JSON null.
     */
    @SuppressWarnings("cast")
    public static RUserSettings createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        // No fields are excluded when a new object is created from JSON.
        final List<String> excludeFields = Collections.<String> emptyList();
        com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(RUserSettings.class);
            RUserSettingsColumnInfo columnInfo = (RUserSettingsColumnInfo) realm.getSchema().getColumnInfo(RUserSettings.class);
            long pkColumnKey = columnInfo.userIdColKey;
            // Stays NO_MATCH when userId is JSON null. A null key therefore never matches an
            // existing row and falls through to the creation branch.
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("userId")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("userId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // Binds the found row to the thread context with default values refused,
                // constructs the proxy, then clears the context in finally. A failure during
                // construction therefore cannot leave this row bound for the next construction on
                // the thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RUserSettings.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false, when no row matched, or when userId was null. For example,
        // update true with a userId of u1 that is not yet in the table creates a new row keyed u1.
        if (obj == null) {
            if (json.has("userId")) {
                if (json.isNull("userId")) {
                    obj = (io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy) realm.createObjectInternal(RUserSettings.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy) realm.createObjectInternal(RUserSettings.class, json.getString("userId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'userId'.");
            }
        }
        // Writes go through the proxy's own setters, so each one validates the realm and applies
        // the null rules of its column.
        final com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface) obj;
        if (json.has("measurement")) {
            // A JSON null here reaches realmSet$measurement(null), which throws
            // IllegalArgumentException because the column is REQUIRED. workoutType behaves the
            // same way just below.
            if (json.isNull("measurement")) {
                objProxy.realmSet$measurement(null);
            } else {
                objProxy.realmSet$measurement((String) json.getString("measurement"));
            }
        }
        if (json.has("workoutType")) {
            if (json.isNull("workoutType")) {
                objProxy.realmSet$workoutType(null);
            } else {
                objProxy.realmSet$workoutType((String) json.getString("workoutType"));
            }
        }
        if (json.has("isArmyUser")) {
            // A boolean cannot hold null, so JSON null is rejected here, before any setter is
            // called.
            if (json.isNull("isArmyUser")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isArmyUser' to null.");
            } else {
                objProxy.realmSet$isArmyUser((boolean) json.getBoolean("isArmyUser"));
            }
        }
        if (json.has("fitnessLevel")) {
            if (json.isNull("fitnessLevel")) {
                objProxy.realmSet$fitnessLevel(null);
            } else {
                // getInt converts the JSON value to an int, and the int is boxed for the nullable
                // setter.
                objProxy.realmSet$fitnessLevel((int) json.getInt("fitnessLevel"));
            }
        }
        if (json.has("consentPrivacyPolicy")) {
            if (json.isNull("consentPrivacyPolicy")) {
                objProxy.realmSet$consentPrivacyPolicy(null);
            } else {
                // Dates accept two JSON forms. A string is parsed by JsonUtils.stringToDate. Any
                // other value is read with getLong as milliseconds since the epoch, so 1500
                // becomes a Date 1.5 seconds after it.
                Object timestamp = json.get("consentPrivacyPolicy");
                if (timestamp instanceof String) {
                    objProxy.realmSet$consentPrivacyPolicy(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$consentPrivacyPolicy(new Date(json.getLong("consentPrivacyPolicy")));
                }
            }
        }
        if (json.has("consentServiceUpdate")) {
            if (json.isNull("consentServiceUpdate")) {
                objProxy.realmSet$consentServiceUpdate(null);
            } else {
                // Same two date forms as consentPrivacyPolicy: a string is parsed, and anything
                // else is read as epoch milliseconds.
                Object timestamp = json.get("consentServiceUpdate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$consentServiceUpdate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$consentServiceUpdate(new Date(json.getLong("consentServiceUpdate")));
                }
            }
        }
        if (json.has("consentNewsletter")) {
            if (json.isNull("consentNewsletter")) {
                objProxy.realmSet$consentNewsletter(null);
            } else {
                // Same two date forms again, for consentNewsletter.
                Object timestamp = json.get("consentNewsletter");
                if (timestamp instanceof String) {
                    objProxy.realmSet$consentNewsletter(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$consentNewsletter(new Date(json.getLong("consentNewsletter")));
                }
            }
        }
        if (json.has("isPrivateProfile")) {
            if (json.isNull("isPrivateProfile")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isPrivateProfile' to null.");
            } else {
                objProxy.realmSet$isPrivateProfile((boolean) json.getBoolean("isPrivateProfile"));
            }
        }
        if (json.has("audioNotifications")) {
            if (json.isNull("audioNotifications")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'audioNotifications' to null.");
            } else {
                objProxy.realmSet$audioNotifications((boolean) json.getBoolean("audioNotifications"));
            }
        }
        if (json.has("sendSessionSummary")) {
            if (json.isNull("sendSessionSummary")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sendSessionSummary' to null.");
            } else {
                objProxy.realmSet$sendSessionSummary((boolean) json.getBoolean("sendSessionSummary"));
            }
        }
        if (json.has("notifyOnNewSession")) {
            if (json.isNull("notifyOnNewSession")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'notifyOnNewSession' to null.");
            } else {
                objProxy.realmSet$notifyOnNewSession((boolean) json.getBoolean("notifyOnNewSession"));
            }
        }
        if (json.has("notifyOnNewFollower")) {
            if (json.isNull("notifyOnNewFollower")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'notifyOnNewFollower' to null.");
            } else {
                objProxy.realmSet$notifyOnNewFollower((boolean) json.getBoolean("notifyOnNewFollower"));
            }
        }
        if (json.has("isErgModeStabilisationEnabled")) {
            if (json.isNull("isErgModeStabilisationEnabled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isErgModeStabilisationEnabled' to null.");
            } else {
                objProxy.realmSet$isErgModeStabilisationEnabled((boolean) json.getBoolean("isErgModeStabilisationEnabled"));
            }
        }
        if (json.has("lastGearingPresetId")) {
            if (json.isNull("lastGearingPresetId")) {
                objProxy.realmSet$lastGearingPresetId(null);
            } else {
                objProxy.realmSet$lastGearingPresetId((String) json.getString("lastGearingPresetId"));
            }
        }
        // Returns the managed proxy, whether an existing row was reused or a new one was created.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged RUserSettings, then copies it into the realm with
     * copyToRealmOrUpdate, so an existing row with the same userId is updated instead of
     * duplicated. Unknown keys are skipped. The primary-key check runs only after the whole object
     * has been read, so a missing userId is reported only after every other field was parsed.
     */
    @SuppressWarnings("cast")
    public static RUserSettings createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        boolean jsonHasPrimaryKey = false;
        // obj is a plain RUserSettings, not this proxy class. The realmSet$ calls below therefore
        // run the model's own implementations, and none of this proxy's realm checks or null rules
        // apply until the copy into the realm.
        final RUserSettings obj = new RUserSettings();
        final com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("userId")) {
                // Each null branch must consume the value with skipValue before the loop
                // continues. Otherwise the next nextName call would find a value token instead of
                // a name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$userId(null);
                }
                // Set even when userId is JSON null, because only the absence of the key counts as
                // missing.
                jsonHasPrimaryKey = true;
            } else if (name.equals("measurement")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$measurement((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$measurement(null);
                }
            } else if (name.equals("workoutType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$workoutType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$workoutType(null);
                }
            } else if (name.equals("isArmyUser")) {
                // A null boolean is consumed and then rejected with IllegalArgumentException,
                // which aborts the whole import before anything reaches the realm.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isArmyUser' to null.");
                } else {
                    objProxy.realmSet$isArmyUser((boolean) reader.nextBoolean());
                }
            } else if (name.equals("fitnessLevel")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt fails with NumberFormatException if the number cannot be represented
                    // as an int, for example 2.5 or a value beyond the int range.
                    objProxy.realmSet$fitnessLevel((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$fitnessLevel(null);
                }
            } else if (name.equals("consentPrivacyPolicy")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$consentPrivacyPolicy(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$consentPrivacyPolicy(new Date(timestamp));
                    }
                } else {
                    // Any token other than null or a number is read as a string and parsed by
                    // JsonUtils.stringToDate.
                    objProxy.realmSet$consentPrivacyPolicy(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("consentServiceUpdate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$consentServiceUpdate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$consentServiceUpdate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$consentServiceUpdate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("consentNewsletter")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$consentNewsletter(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$consentNewsletter(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$consentNewsletter(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("isPrivateProfile")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isPrivateProfile' to null.");
                } else {
                    objProxy.realmSet$isPrivateProfile((boolean) reader.nextBoolean());
                }
            } else if (name.equals("audioNotifications")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'audioNotifications' to null.");
                } else {
                    objProxy.realmSet$audioNotifications((boolean) reader.nextBoolean());
                }
            } else if (name.equals("sendSessionSummary")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sendSessionSummary' to null.");
                } else {
                    objProxy.realmSet$sendSessionSummary((boolean) reader.nextBoolean());
                }
            } else if (name.equals("notifyOnNewSession")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'notifyOnNewSession' to null.");
                } else {
                    objProxy.realmSet$notifyOnNewSession((boolean) reader.nextBoolean());
                }
            } else if (name.equals("notifyOnNewFollower")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'notifyOnNewFollower' to null.");
                } else {
                    objProxy.realmSet$notifyOnNewFollower((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isErgModeStabilisationEnabled")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isErgModeStabilisationEnabled' to null.");
                } else {
                    objProxy.realmSet$isErgModeStabilisationEnabled((boolean) reader.nextBoolean());
                }
            } else if (name.equals("lastGearingPresetId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lastGearingPresetId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lastGearingPresetId(null);
                }
            } else {
                // Unrecognised keys are consumed whole, including nested objects or arrays, so
                // parsing resumes at the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'userId'.");
        }
        // Uses copyToRealmOrUpdate rather than a plain copy, so importing the same userId twice
        // updates the first row.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy. It binds the realm, the row and this class's column
     * info to the thread context with nothing excluded, then constructs the proxy so
     * realm$injectObjectContext picks them up.
     */
    static com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RUserSettings.class), false, Collections.<String>emptyList());
        com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy obj = new com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy();
        // Cleared right after construction, so the binding serves this one construction only.
        objectContext.clear();
        return obj;
    }

    /**
     * Copies object into realm, choosing between update and copy. A live managed object already in
     * a realm at the same path is returned unchanged, and one from a realm on another thread is
     * rejected. With update true, an existing row with the same userId is wrapped and overwritten
     * by update. Otherwise, or if no row matches, copy creates a new row. Frozen objects skip the
     * first check and are handled like unmanaged ones.
     */
    public static RUserSettings copyOrUpdate(Realm realm, RUserSettingsColumnInfo columnInfo, RUserSettings object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // Threads are compared before paths, so an object from another thread is rejected
                // even when both realms share a path.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies already produced in this operation, so the same
        // source reached twice yields the same managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RUserSettings) cachedRealmObject;
        }

        RUserSettings realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RUserSettings.class);
            long pkColumnKey = columnInfo.userIdColKey;
            // The source's userId chooses which row, if any, is overwritten.
            String value = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface) object).realmGet$userId();
            long rowIndex = table.findFirstString(pkColumnKey, value);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy();
                    // Recording the proxy here means a later copyOrUpdate of the same source in
                    // this operation returns it at the cache check above.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // canUpdate is false when update was requested but no row matched. The call then becomes a
        // plain copy that still receives the original update flag.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from every property of newObject in one OsObjectBuilder step, then wraps
     * the row with newProxyInstance. The builder receives all fifteen columns, including userId,
     * so the new row has its primary key from the moment it is created. A cache hit at the start
     * returns the earlier copy instead of creating a second row.
     */
    public static RUserSettings copy(Realm realm, RUserSettingsColumnInfo columnInfo, RUserSettings newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RUserSettings) cachedRealmObject;
        }

        com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface) newObject;

        Table table = realm.getTable(RUserSettings.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addString(columnInfo.measurementColKey, realmObjectSource.realmGet$measurement());
        builder.addString(columnInfo.workoutTypeColKey, realmObjectSource.realmGet$workoutType());
        builder.addBoolean(columnInfo.isArmyUserColKey, realmObjectSource.realmGet$isArmyUser());
        builder.addInteger(columnInfo.fitnessLevelColKey, realmObjectSource.realmGet$fitnessLevel());
        builder.addDate(columnInfo.consentPrivacyPolicyColKey, realmObjectSource.realmGet$consentPrivacyPolicy());
        builder.addDate(columnInfo.consentServiceUpdateColKey, realmObjectSource.realmGet$consentServiceUpdate());
        builder.addDate(columnInfo.consentNewsletterColKey, realmObjectSource.realmGet$consentNewsletter());
        builder.addBoolean(columnInfo.isPrivateProfileColKey, realmObjectSource.realmGet$isPrivateProfile());
        builder.addBoolean(columnInfo.audioNotificationsColKey, realmObjectSource.realmGet$audioNotifications());
        builder.addBoolean(columnInfo.sendSessionSummaryColKey, realmObjectSource.realmGet$sendSessionSummary());
        builder.addBoolean(columnInfo.notifyOnNewSessionColKey, realmObjectSource.realmGet$notifyOnNewSession());
        builder.addBoolean(columnInfo.notifyOnNewFollowerColKey, realmObjectSource.realmGet$notifyOnNewFollower());
        builder.addBoolean(columnInfo.isErgModeStabilisationEnabledColKey, realmObjectSource.realmGet$isErgModeStabilisationEnabled());
        builder.addString(columnInfo.lastGearingPresetIdColKey, realmObjectSource.realmGet$lastGearingPresetId());

        // createNewObject writes the collected values and returns the row that newProxyInstance
        // binds to the new proxy.
        com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Cached against the source, so repeated references to newObject in one operation resolve
        // to this copy.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Inserts one object through direct native table calls without creating a proxy, and returns
     * its object key. An object already managed by a realm at the same path is not inserted again;
     * its existing key is returned. A userId that already exists is passed to
     * throwDuplicatePrimaryKeyException instead of being reused. insertOrUpdate is the variant
     * that reuses the row.
     */
    public static long insert(Realm realm, RUserSettings object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy)object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RUserSettings.class);
        // The native pointer lets the column writes below go straight to Table's static native
        // setters.
        long tableNativePtr = table.getNativePtr();
        RUserSettingsColumnInfo columnInfo = (RUserSettingsColumnInfo) realm.getSchema().getColumnInfo(RUserSettings.class);
        long pkColumnKey = columnInfo.userIdColKey;
        Object primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface) object).realmGet$userId();
        long rowIndex = Table.NO_MATCH;
        // A null userId skips the lookup and goes straight to row creation with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is recorded in the caller's cache before the columns are filled.
        cache.put(object, rowIndex);
        String realmGet$measurement = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$measurement();
        // On a freshly created row, null values are simply not written, leaving each column as row
        // creation left it. The trailing false on every native setter is the flag that the
        // constructing setters pass as true.
        if (realmGet$measurement != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.measurementColKey, rowIndex, realmGet$measurement, false);
        }
        String realmGet$workoutType = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$workoutType();
        if (realmGet$workoutType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.workoutTypeColKey, rowIndex, realmGet$workoutType, false);
        }
        // A primitive boolean has no null case, so it is written unconditionally.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isArmyUserColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$isArmyUser(), false);
        Number realmGet$fitnessLevel = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$fitnessLevel();
        if (realmGet$fitnessLevel != null) {
            // longValue widens the Integer, so 7 becomes 7L.
            Table.nativeSetLong(tableNativePtr, columnInfo.fitnessLevelColKey, rowIndex, realmGet$fitnessLevel.longValue(), false);
        }
        java.util.Date realmGet$consentPrivacyPolicy = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$consentPrivacyPolicy();
        if (realmGet$consentPrivacyPolicy != null) {
            // Dates are stored as getTime(), the number of milliseconds since the epoch.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.consentPrivacyPolicyColKey, rowIndex, realmGet$consentPrivacyPolicy.getTime(), false);
        }
        java.util.Date realmGet$consentServiceUpdate = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$consentServiceUpdate();
        if (realmGet$consentServiceUpdate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.consentServiceUpdateColKey, rowIndex, realmGet$consentServiceUpdate.getTime(), false);
        }
        java.util.Date realmGet$consentNewsletter = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$consentNewsletter();
        if (realmGet$consentNewsletter != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.consentNewsletterColKey, rowIndex, realmGet$consentNewsletter.getTime(), false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPrivateProfileColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$isPrivateProfile(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.audioNotificationsColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$audioNotifications(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.sendSessionSummaryColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$sendSessionSummary(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.notifyOnNewSessionColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$notifyOnNewSession(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.notifyOnNewFollowerColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$notifyOnNewFollower(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isErgModeStabilisationEnabledColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$isErgModeStabilisationEnabled(), false);
        String realmGet$lastGearingPresetId = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$lastGearingPresetId();
        if (realmGet$lastGearingPresetId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastGearingPresetIdColKey, rowIndex, realmGet$lastGearingPresetId, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert. It resolves the table, pointer and column info once, then handles each
     * object as the single form does. Objects already in the cache are skipped, so an instance
     * appearing twice in the iterator is inserted once. Objects managed by a realm at the same
     * path only have their existing key recorded, and a duplicate userId still goes to
     * throwDuplicatePrimaryKeyException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RUserSettings.class);
        long tableNativePtr = table.getNativePtr();
        RUserSettingsColumnInfo columnInfo = (RUserSettingsColumnInfo) realm.getSchema().getColumnInfo(RUserSettings.class);
        long pkColumnKey = columnInfo.userIdColKey;
        RUserSettings object = null;
        while (objects.hasNext()) {
            // The cast expects the iterator to yield only RUserSettings instances; anything else
            // throws ClassCastException.
            object = (RUserSettings) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy)object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        // continue skips the primary-key lookup and all column writes for an
                        // already-managed object.
                        continue;
                    }
                }
                Object primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface) object).realmGet$userId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Recorded before the column writes, like the single form, so the cache check
                // above skips this object if it appears again.
                cache.put(object, rowIndex);
                String realmGet$measurement = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$measurement();
                if (realmGet$measurement != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.measurementColKey, rowIndex, realmGet$measurement, false);
                }
                String realmGet$workoutType = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$workoutType();
                if (realmGet$workoutType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.workoutTypeColKey, rowIndex, realmGet$workoutType, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isArmyUserColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$isArmyUser(), false);
                Number realmGet$fitnessLevel = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$fitnessLevel();
                if (realmGet$fitnessLevel != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.fitnessLevelColKey, rowIndex, realmGet$fitnessLevel.longValue(), false);
                }
                java.util.Date realmGet$consentPrivacyPolicy = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$consentPrivacyPolicy();
                if (realmGet$consentPrivacyPolicy != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.consentPrivacyPolicyColKey, rowIndex, realmGet$consentPrivacyPolicy.getTime(), false);
                }
                java.util.Date realmGet$consentServiceUpdate = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$consentServiceUpdate();
                if (realmGet$consentServiceUpdate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.consentServiceUpdateColKey, rowIndex, realmGet$consentServiceUpdate.getTime(), false);
                }
                java.util.Date realmGet$consentNewsletter = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$consentNewsletter();
                if (realmGet$consentNewsletter != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.consentNewsletterColKey, rowIndex, realmGet$consentNewsletter.getTime(), false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isPrivateProfileColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$isPrivateProfile(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.audioNotificationsColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$audioNotifications(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.sendSessionSummaryColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$sendSessionSummary(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.notifyOnNewSessionColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$notifyOnNewSession(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.notifyOnNewFollowerColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$notifyOnNewFollower(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isErgModeStabilisationEnabledColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$isErgModeStabilisationEnabled(), false);
                String realmGet$lastGearingPresetId = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$lastGearingPresetId();
                if (realmGet$lastGearingPresetId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastGearingPresetIdColKey, rowIndex, realmGet$lastGearingPresetId, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row with the same userId is reused instead of being reported as a
     * duplicate, and every column is written. A reused row may hold older values, so nulls are
     * written explicitly with nativeSetNull instead of being skipped. For example, a source whose
     * fitnessLevel is null clears a stored 5.
     */
    public static long insertOrUpdate(Realm realm, RUserSettings object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy)object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RUserSettings.class);
        long tableNativePtr = table.getNativePtr();
        RUserSettingsColumnInfo columnInfo = (RUserSettingsColumnInfo) realm.getSchema().getColumnInfo(RUserSettings.class);
        long pkColumnKey = columnInfo.userIdColKey;
        Object primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface) object).realmGet$userId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        // Only a missing match creates a row. A found row is overwritten in place and keeps its
        // object key.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$measurement = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$measurement();
        if (realmGet$measurement != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.measurementColKey, rowIndex, realmGet$measurement, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.measurementColKey, rowIndex, false);
        }
        String realmGet$workoutType = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$workoutType();
        if (realmGet$workoutType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.workoutTypeColKey, rowIndex, realmGet$workoutType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.workoutTypeColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isArmyUserColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$isArmyUser(), false);
        Number realmGet$fitnessLevel = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$fitnessLevel();
        if (realmGet$fitnessLevel != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.fitnessLevelColKey, rowIndex, realmGet$fitnessLevel.longValue(), false);
        } else {
            // A null fitnessLevel clears the column, so the stored value matches the source after
            // the call.
            Table.nativeSetNull(tableNativePtr, columnInfo.fitnessLevelColKey, rowIndex, false);
        }
        java.util.Date realmGet$consentPrivacyPolicy = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$consentPrivacyPolicy();
        if (realmGet$consentPrivacyPolicy != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.consentPrivacyPolicyColKey, rowIndex, realmGet$consentPrivacyPolicy.getTime(), false);
        } else {
            // Null dates are written as null for the same reason: the row may already hold a date
            // from an earlier write.
            Table.nativeSetNull(tableNativePtr, columnInfo.consentPrivacyPolicyColKey, rowIndex, false);
        }
        java.util.Date realmGet$consentServiceUpdate = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$consentServiceUpdate();
        if (realmGet$consentServiceUpdate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.consentServiceUpdateColKey, rowIndex, realmGet$consentServiceUpdate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.consentServiceUpdateColKey, rowIndex, false);
        }
        java.util.Date realmGet$consentNewsletter = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$consentNewsletter();
        if (realmGet$consentNewsletter != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.consentNewsletterColKey, rowIndex, realmGet$consentNewsletter.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.consentNewsletterColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPrivateProfileColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$isPrivateProfile(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.audioNotificationsColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$audioNotifications(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.sendSessionSummaryColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$sendSessionSummary(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.notifyOnNewSessionColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$notifyOnNewSession(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.notifyOnNewFollowerColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$notifyOnNewFollower(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isErgModeStabilisationEnabledColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$isErgModeStabilisationEnabled(), false);
        String realmGet$lastGearingPresetId = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$lastGearingPresetId();
        if (realmGet$lastGearingPresetId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastGearingPresetIdColKey, rowIndex, realmGet$lastGearingPresetId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastGearingPresetIdColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. It does the same one-time setup and the same cache and
     * same-realm skips as the bulk insert, but rows matching a userId are overwritten instead of
     * rejected.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RUserSettings.class);
        long tableNativePtr = table.getNativePtr();
        RUserSettingsColumnInfo columnInfo = (RUserSettingsColumnInfo) realm.getSchema().getColumnInfo(RUserSettings.class);
        long pkColumnKey = columnInfo.userIdColKey;
        RUserSettings object = null;
        while (objects.hasNext()) {
            object = (RUserSettings) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy)object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                Object primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface) object).realmGet$userId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
                }
                // No match creates a row with the key; a match is reused, and the writes below
                // replace every column's value.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$measurement = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$measurement();
                if (realmGet$measurement != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.measurementColKey, rowIndex, realmGet$measurement, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.measurementColKey, rowIndex, false);
                }
                String realmGet$workoutType = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$workoutType();
                if (realmGet$workoutType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.workoutTypeColKey, rowIndex, realmGet$workoutType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.workoutTypeColKey, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isArmyUserColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$isArmyUser(), false);
                Number realmGet$fitnessLevel = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$fitnessLevel();
                if (realmGet$fitnessLevel != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.fitnessLevelColKey, rowIndex, realmGet$fitnessLevel.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fitnessLevelColKey, rowIndex, false);
                }
                java.util.Date realmGet$consentPrivacyPolicy = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$consentPrivacyPolicy();
                if (realmGet$consentPrivacyPolicy != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.consentPrivacyPolicyColKey, rowIndex, realmGet$consentPrivacyPolicy.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.consentPrivacyPolicyColKey, rowIndex, false);
                }
                java.util.Date realmGet$consentServiceUpdate = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$consentServiceUpdate();
                if (realmGet$consentServiceUpdate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.consentServiceUpdateColKey, rowIndex, realmGet$consentServiceUpdate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.consentServiceUpdateColKey, rowIndex, false);
                }
                java.util.Date realmGet$consentNewsletter = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$consentNewsletter();
                if (realmGet$consentNewsletter != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.consentNewsletterColKey, rowIndex, realmGet$consentNewsletter.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.consentNewsletterColKey, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isPrivateProfileColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$isPrivateProfile(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.audioNotificationsColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$audioNotifications(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.sendSessionSummaryColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$sendSessionSummary(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.notifyOnNewSessionColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$notifyOnNewSession(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.notifyOnNewFollowerColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$notifyOnNewFollower(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isErgModeStabilisationEnabledColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$isErgModeStabilisationEnabled(), false);
                String realmGet$lastGearingPresetId = ((com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface)object).realmGet$lastGearingPresetId();
                if (realmGet$lastGearingPresetId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastGearingPresetIdColKey, rowIndex, realmGet$lastGearingPresetId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastGearingPresetIdColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Produces an unmanaged RUserSettings holding the current values of a managed one. It returns
     * null when realmObject is null or currentDepth exceeds maxDepth; with maxDepth 0, a call at
     * depth 0 copies and a call at depth 1 returns null. The cache keeps one unmanaged copy per
     * source together with the smallest depth at which it was reached.
     */
    public static RUserSettings createDetachedCopy(RUserSettings realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RUserSettings unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RUserSettings();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A source met again at the same or a greater depth reuses the earlier copy as is. A
            // source first seen at depth 2 and now reached at depth 1 falls through, refills the
            // same object and records 1 as its new minimum.
            if (currentDepth >= cachedObject.minDepth) {
                return (RUserSettings)cachedObject.object;
            }
            unmanagedObject = (RUserSettings) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface unmanagedCopy = (com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface) unmanagedObject;
        com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface realmSource = (com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // These realmSet$ calls run on a plain RUserSettings, so the proxy's refusal to change
        // userId does not apply to the copy.
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$measurement(realmSource.realmGet$measurement());
        unmanagedCopy.realmSet$workoutType(realmSource.realmGet$workoutType());
        unmanagedCopy.realmSet$isArmyUser(realmSource.realmGet$isArmyUser());
        unmanagedCopy.realmSet$fitnessLevel(realmSource.realmGet$fitnessLevel());
        unmanagedCopy.realmSet$consentPrivacyPolicy(realmSource.realmGet$consentPrivacyPolicy());
        unmanagedCopy.realmSet$consentServiceUpdate(realmSource.realmGet$consentServiceUpdate());
        unmanagedCopy.realmSet$consentNewsletter(realmSource.realmGet$consentNewsletter());
        unmanagedCopy.realmSet$isPrivateProfile(realmSource.realmGet$isPrivateProfile());
        unmanagedCopy.realmSet$audioNotifications(realmSource.realmGet$audioNotifications());
        unmanagedCopy.realmSet$sendSessionSummary(realmSource.realmGet$sendSessionSummary());
        unmanagedCopy.realmSet$notifyOnNewSession(realmSource.realmGet$notifyOnNewSession());
        unmanagedCopy.realmSet$notifyOnNewFollower(realmSource.realmGet$notifyOnNewFollower());
        unmanagedCopy.realmSet$isErgModeStabilisationEnabled(realmSource.realmGet$isErgModeStabilisationEnabled());
        unmanagedCopy.realmSet$lastGearingPresetId(realmSource.realmGet$lastGearingPresetId());
        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every property of newObject in one
     * builder step, and returns realmObject itself so the caller keeps the managed proxy. userId
     * is included in the builder; it is the value that matched this row in copyOrUpdate.
     */
    static RUserSettings update(Realm realm, RUserSettingsColumnInfo columnInfo, RUserSettings realmObject, RUserSettings newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface realmObjectTarget = (com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface) realmObject;
        com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface) newObject;
        Table table = realm.getTable(RUserSettings.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addString(columnInfo.measurementColKey, realmObjectSource.realmGet$measurement());
        builder.addString(columnInfo.workoutTypeColKey, realmObjectSource.realmGet$workoutType());
        builder.addBoolean(columnInfo.isArmyUserColKey, realmObjectSource.realmGet$isArmyUser());
        builder.addInteger(columnInfo.fitnessLevelColKey, realmObjectSource.realmGet$fitnessLevel());
        builder.addDate(columnInfo.consentPrivacyPolicyColKey, realmObjectSource.realmGet$consentPrivacyPolicy());
        builder.addDate(columnInfo.consentServiceUpdateColKey, realmObjectSource.realmGet$consentServiceUpdate());
        builder.addDate(columnInfo.consentNewsletterColKey, realmObjectSource.realmGet$consentNewsletter());
        builder.addBoolean(columnInfo.isPrivateProfileColKey, realmObjectSource.realmGet$isPrivateProfile());
        builder.addBoolean(columnInfo.audioNotificationsColKey, realmObjectSource.realmGet$audioNotifications());
        builder.addBoolean(columnInfo.sendSessionSummaryColKey, realmObjectSource.realmGet$sendSessionSummary());
        builder.addBoolean(columnInfo.notifyOnNewSessionColKey, realmObjectSource.realmGet$notifyOnNewSession());
        builder.addBoolean(columnInfo.notifyOnNewFollowerColKey, realmObjectSource.realmGet$notifyOnNewFollower());
        builder.addBoolean(columnInfo.isErgModeStabilisationEnabledColKey, realmObjectSource.realmGet$isErgModeStabilisationEnabled());
        builder.addString(columnInfo.lastGearingPresetIdColKey, realmObjectSource.realmGet$lastGearingPresetId());
        // Applies the collected values as an update of an existing top-level object, instead of
        // creating a new one as createNewObject does in copy.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RUserSettings = proxy[");
        stringBuilder.append("{userId:");
        stringBuilder.append(realmGet$userId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{measurement:");
        stringBuilder.append(realmGet$measurement());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{workoutType:");
        stringBuilder.append(realmGet$workoutType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isArmyUser:");
        stringBuilder.append(realmGet$isArmyUser());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fitnessLevel:");
        // Nullable values are printed as the text null when empty.
        stringBuilder.append(realmGet$fitnessLevel() != null ? realmGet$fitnessLevel() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{consentPrivacyPolicy:");
        stringBuilder.append(realmGet$consentPrivacyPolicy() != null ? realmGet$consentPrivacyPolicy() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{consentServiceUpdate:");
        stringBuilder.append(realmGet$consentServiceUpdate() != null ? realmGet$consentServiceUpdate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{consentNewsletter:");
        stringBuilder.append(realmGet$consentNewsletter() != null ? realmGet$consentNewsletter() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isPrivateProfile:");
        stringBuilder.append(realmGet$isPrivateProfile());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{audioNotifications:");
        stringBuilder.append(realmGet$audioNotifications());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sendSessionSummary:");
        stringBuilder.append(realmGet$sendSessionSummary());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notifyOnNewSession:");
        stringBuilder.append(realmGet$notifyOnNewSession());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notifyOnNewFollower:");
        stringBuilder.append(realmGet$notifyOnNewFollower());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isErgModeStabilisationEnabled:");
        stringBuilder.append(realmGet$isErgModeStabilisationEnabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastGearingPresetId:");
        stringBuilder.append(realmGet$lastGearingPresetId() != null ? realmGet$lastGearingPresetId() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy aRUserSettings = (com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aRUserSettings.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // The version check tells apart two snapshots of the same realm, for example a frozen copy
        // taken before a write and one taken after it.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRUserSettings.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aRUserSettings.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
