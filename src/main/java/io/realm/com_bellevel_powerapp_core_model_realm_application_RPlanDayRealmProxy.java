/*
 * Backs RPlanDay objects with a database row: a managed instance reads and writes each field
 * through its Row, using the column keys held in RPlanDayColumnInfo, while static helpers move
 * data between unmanaged objects, JSON and the Realm. realm$injectObjectContext takes the realm,
 * row and column keys from the thread's BaseRealm.objectContext, so every static path here that
 * creates a proxy sets that context just before and clears it just after. The copy, update and
 * insert paths find rows by compositeId and share one cache map per operation, so linked RWorkout
 * and RPlan objects, and cycles through them, are written once. createDetachedCopy goes the other
 * way and builds unmanaged copies to a bounded depth.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.bellevel.powerapp.core.model.realm.application.RPlan;
import com.bellevel.powerapp.core.model.realm.application.RPlanDay;
import com.bellevel.powerapp.core.model.realm.application.RWorkout;

import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.BaseRealm;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Realm proxy for RPlanDay: reads and writes the fields through the underlying row and copies
 * objects into and out of a Realm.
 */
@SuppressWarnings("all")
public class com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy extends com.bellevel.powerapp.core.model.realm.application.RPlanDay
    implements RealmObjectProxy, com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface {

    /**
     * Holds the column key of each of the nine persisted fields of the RPlanDay table; the
     * accessors and static writers pass these keys to Row and Table calls, so a field added to the
     * schema also needs a key here, a line in copy(ColumnInfo, ColumnInfo) and a property in
     * createExpectedObjectSchemaInfo.
     */
    static final class RPlanDayColumnInfo extends ColumnInfo {
        long compositeIdColKey;
        long planIdColKey;
        long workoutIdColKey;
        long typeColKey;
        long notesColKey;
        long workoutColKey;
        long planColKey;
        long indexColKey;
        long weekIndexColKey;

        /**
         * Resolves every key by name from the RPlanDay schema of an opened Realm, each field
         * registered under the same Java and internal name; super(9) gives the base class room for
         * the nine columns added below.
         */
        RPlanDayColumnInfo(OsSchemaInfo schemaInfo) {
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RPlanDay");
            this.compositeIdColKey = addColumnDetails("compositeId", "compositeId", objectSchemaInfo);
            this.planIdColKey = addColumnDetails("planId", "planId", objectSchemaInfo);
            this.workoutIdColKey = addColumnDetails("workoutId", "workoutId", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.notesColKey = addColumnDetails("notes", "notes", objectSchemaInfo);
            this.workoutColKey = addColumnDetails("workout", "workout", objectSchemaInfo);
            this.planColKey = addColumnDetails("plan", "plan", objectSchemaInfo);
            this.indexColKey = addColumnDetails("index", "index", objectSchemaInfo);
            this.weekIndexColKey = addColumnDetails("weekIndex", "weekIndex", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean): the base constructor takes the mutability flag,
         * then copy(src, this) carries over every key field.
         */
        RPlanDayColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RPlanDayColumnInfo(this, mutable);
        }

        /**
         * Copies all nine keys field by field; both arguments must be RPlanDayColumnInfo instances
         * or the casts throw ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RPlanDayColumnInfo src = (RPlanDayColumnInfo) rawSrc;
            final RPlanDayColumnInfo dst = (RPlanDayColumnInfo) rawDst;
            dst.compositeIdColKey = src.compositeIdColKey;
            dst.planIdColKey = src.planIdColKey;
            dst.workoutIdColKey = src.workoutIdColKey;
            dst.typeColKey = src.typeColKey;
            dst.notesColKey = src.notesColKey;
            dst.workoutColKey = src.workoutColKey;
            dst.planColKey = src.planColKey;
            dst.indexColKey = src.indexColKey;
            dst.weekIndexColKey = src.weekIndexColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialized and handed out by getExpectedObjectSchemaInfo, so
     * every caller gets the same schema object.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this instance, taken from the object context; null until
     * realm$injectObjectContext runs, and every accessor dereferences it.
     */
    private RPlanDayColumnInfo columnInfo;
    /**
     * Ties this proxy to its Realm and Row and tracks whether construction is still running; each
     * setter branches on that state.
     */
    private ProxyState<com.bellevel.powerapp.core.model.realm.application.RPlanDay> proxyState;

    /**
     * The body dereferences proxyState, so the object context must already have been injected when
     * it runs; marking construction finished moves every setter from its construction branch to
     * the validated normal branch.
     */
    com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns at once when the state is already set, so a second call cannot swap the row or
        // column keys of a proxy already in use.
        if (this.proxyState != null) {
            return;
        }

        // Reads the realm, row, column keys, default-value flag and excluded field names that the
        // static caller stored for this thread right before creating the proxy; values left from
        // another creation would bind this proxy to the wrong row, hence the set-then-clear
        // pattern around each new.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RPlanDayColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.bellevel.powerapp.core.model.realm.application.RPlanDay>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the Realm is still usable before touching the row; nothing is cached in the
     * proxy, so each call reads the current column value.
     */
    @SuppressWarnings("cast")
    public String realmGet$compositeId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.compositeIdColKey);
    }

    /**
     * The key is written when the row is created (createObjectInternal, OsObjectBuilder or
     * createRowWithPrimaryKey in the static paths); after construction this setter validates the
     * Realm and then always throws, while during construction it drops the value.
     */
    public void realmSet$compositeId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must not be used at here.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field 'compositeId' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$planId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.planIdColKey);
    }

    /**
     * Two branches: while the proxy is under construction the write goes through the table by
     * object key and is dropped when the context did not accept default values; afterwards the
     * Realm is validated and the row written directly. planId is required, so null throws
     * IllegalArgumentException in both branches before anything is written.
     */
    public void realmSet$planId(String value) {
        if (proxyState.isUnderConstruction()) {
            // False for proxies made by newProxyInstance and for rows found by primary key,
            // because those paths set the context with false; values assigned during construction
            // then cannot overwrite data already stored.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'planId' to null.");
            }
            row.getTable().setString(columnInfo.planIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'planId' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.planIdColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$workoutId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.workoutIdColKey);
    }

    /**
     * Same structure as realmSet$planId, but workoutId is an optional column, so null is stored as
     * a null value instead of being rejected.
     */
    public void realmSet$workoutId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.workoutIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.workoutIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.workoutIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.workoutIdColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.typeColKey);
    }

    /**
     * Required like planId, so null is rejected in both branches; for example realmSet$type(null)
     * on a live object validates the Realm and then throws without changing the row.
     */
    public void realmSet$type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            }
            row.getTable().setString(columnInfo.typeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.typeColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$notes() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.notesColKey);
    }

    /**
     * Optional string column: null clears the stored value in the construction branch and in the
     * normal branch alike.
     */
    public void realmSet$notes(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.notesColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.notesColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.notesColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.notesColKey, value);
    }

    /**
     * Returns null when the link is empty; otherwise it resolves the stored object key through the
     * Realm into a managed RWorkout, passing no default values and no excluded fields, the same
     * settings newProxyInstance uses.
     */
    @SuppressWarnings("cast")
    public com.bellevel.powerapp.core.model.realm.application.RWorkout realmGet$workout() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.workoutColKey)) {
            return null;
        }
        return (com.bellevel.powerapp.core.model.realm.application.RWorkout) proxyState.getRealm$realm().get(com.bellevel.powerapp.core.model.realm.application.RWorkout.class, proxyState.getRow$realm().getLink(columnInfo.workoutColKey), false, Collections.<String>emptyList());
    }

    /**
     * Links this row to an RWorkout. During construction the write is skipped when defaults are
     * not accepted or when "workout" is excluded, which createOrUpdateUsingJsonObject arranges
     * when the JSON carries that field so the JSON value is applied instead; an unmanaged value is
     * first stored with copyToRealmOrUpdate so a row key exists to link to. In both branches null
     * clears the link.
     */
    public void realmSet$workout(com.bellevel.powerapp.core.model.realm.application.RWorkout value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("workout")) {
                return;
            }
            // Inserts the related object from the links and updates the relationship if needed.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.workoutColKey);
            } else {
                proxyState.checkValidObject(value);
                // Stores the object key of the linked row, read from the value's own proxy state,
                // so the link refers to the row rather than to the Java object.
                row.getTable().setLink(columnInfo.workoutColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }

            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.workoutColKey);
            return;
        }
        proxyState.checkValidObject(value);
        // Outside construction an unmanaged RWorkout is not copied in first; the cast to
        // RealmObjectProxy needs a managed object.
        proxyState.getRow$realm().setLink(columnInfo.workoutColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Mirrors realmGet$workout for the RPlan link: null for an empty link, otherwise the RPlan
     * resolved from the stored object key.
     */
    @SuppressWarnings("cast")
    public com.bellevel.powerapp.core.model.realm.application.RPlan realmGet$plan() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.planColKey)) {
            return null;
        }
        return (com.bellevel.powerapp.core.model.realm.application.RPlan) proxyState.getRealm$realm().get(com.bellevel.powerapp.core.model.realm.application.RPlan.class, proxyState.getRow$realm().getLink(columnInfo.planColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$workout, applied to the plan link and the "plan" exclusion name; an
     * unmanaged RPlan passed during construction is upserted into the Realm before the link is
     * written.
     */
    public void realmSet$plan(com.bellevel.powerapp.core.model.realm.application.RPlan value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("plan")) {
                return;
            }
            // Inserts the related object from the links and updates the relationship if needed.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.planColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.planColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }

            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.planColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.planColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * The column holds a 64-bit integer that is narrowed by an int cast, so a stored value outside
     * the int range wraps: 4294967297 (2^32 + 1) reads back as 1.
     */
    @SuppressWarnings("cast")
    public int realmGet$index() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.indexColKey);
    }

    /**
     * A required int column, so there is no null branch; the int widens to long for storage.
     */
    public void realmSet$index(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.indexColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.indexColKey, value);
    }

    /**
     * Nullable Integer: a null cell yields null rather than 0, and other values are narrowed from
     * long as in realmGet$index.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$weekIndex() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.weekIndexColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.weekIndexColKey);
    }

    /**
     * Null clears the optional weekIndex column; a non-null Integer is unboxed and stored as a
     * long.
     */
    public void realmSet$weekIndex(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.weekIndexColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.weekIndexColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.weekIndexColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.weekIndexColKey, value);
    }

    /**
     * Describes the RPlanDay table this class expects, with room for nine persisted properties and
     * no computed ones. In each addPersistedProperty call the three flags are primary key, indexed
     * and required, so compositeId is a required primary key, planId, type and index are required,
     * and workoutId, notes and weekIndex accept null; the two link properties point at the
     * RWorkout and RPlan tables. The order here need not match RPlanDayColumnInfo, which finds
     * keys by name.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "RPlanDay", false, 9, 0);
        builder.addPersistedProperty(NO_ALIAS, "compositeId", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty(NO_ALIAS, "planId", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "workoutId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "type", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "notes", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty(NO_ALIAS, "workout", RealmFieldType.OBJECT, "RWorkout");
        builder.addPersistedLinkProperty(NO_ALIAS, "plan", RealmFieldType.OBJECT, "RPlan");
        builder.addPersistedProperty(NO_ALIAS, "index", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "weekIndex", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called with the schema of an opened Realm to get the column keys that every accessor and
     * static writer here relies on.
     */
    public static RPlanDayColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RPlanDayColumnInfo(schemaInfo);
    }

    /**
     * Returns the internal table name kept in ClassNameHelper, not the Java simple name of the
     * proxy class.
     */
    public static String getSimpleClassName() {
        return ClassNameHelper.INTERNAL_CLASS_NAME;
    }

    /**
     * Applies a JSONObject to a managed RPlanDay. With update true, a stored row whose compositeId
     * equals the JSON value is reused and only keys present in the JSON are written; otherwise, or
     * when nothing matches, a new object is created with that key. Nested workout and plan objects
     * go through their own proxies with the same update flag. Example:
     * {"compositeId":"a","index":3} with update true and a stored row "a" sets index to 3 and
     * leaves every other column as it was.
     */
    @SuppressWarnings("cast")
    public static com.bellevel.powerapp.core.model.realm.application.RPlanDay createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Link names present in the JSON are excluded from construction-time writes of a newly
        // created object, so construction does not write a link that the JSON is about to set.
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("workout")) {
            excludeFields.add("workout");
        }
        if (json.has("plan")) {
            excludeFields.add("plan");
        }
        com.bellevel.powerapp.core.model.realm.application.RPlanDay obj = null;
        // The lookup happens only in update mode; with update false, a JSON whose compositeId
        // already exists goes straight to createObjectInternal.
        if (update) {
            Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class);
            RPlanDayColumnInfo columnInfo = (RPlanDayColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class);
            long pkColumnKey = columnInfo.compositeIdColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true for a missing key, so JSON without compositeId skips
            // the lookup and falls through to the creation branch, which throws for it.
            if (!json.isNull("compositeId")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("compositeId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is set with acceptDefaultValue false, so wrapping a stored row
                // cannot let construction-time values overwrite its columns; the finally clears
                // the thread's context even when construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no stored row matched; the compositeId key must be
        // present, though an explicit JSON null is passed on as a null primary key.
        if (obj == null) {
            if (!json.has("compositeId"))  {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'compositeId'.");
            }
            if (json.isNull("compositeId")) {
                // createObjectInternal is given acceptDefaultValue true, so values assigned during
                // construction are stored for the new object, apart from the excluded links.
                obj = (io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy) realm.createObjectInternal(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class, null, true, excludeFields);
            } else {
                obj = (io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy) realm.createObjectInternal(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class, json.getString("compositeId"), true, excludeFields);
            }
        }
        // Every field below is optional in the JSON: an absent key leaves the column as stored on
        // an updated row, or at its construction-time value on a new one.
        com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) obj;
        // A JSON null for planId reaches the setter, which throws because the column is required;
        // type behaves the same way.
        if (json.has("planId")) {
            if (json.isNull("planId")) {
                objProxy.realmSet$planId(null);
            } else {
                objProxy.realmSet$planId((String) json.getString("planId"));
            }
        }
        if (json.has("workoutId")) {
            if (json.isNull("workoutId")) {
                objProxy.realmSet$workoutId(null);
            } else {
                objProxy.realmSet$workoutId((String) json.getString("workoutId"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                objProxy.realmSet$type(null);
            } else {
                objProxy.realmSet$type((String) json.getString("type"));
            }
        }
        if (json.has("notes")) {
            if (json.isNull("notes")) {
                objProxy.realmSet$notes(null);
            } else {
                objProxy.realmSet$notes((String) json.getString("notes"));
            }
        }
        // A nested object is imported recursively before linking; because "workout" was excluded
        // at construction, this is the only write to that link on a new object.
        if (json.has("workout")) {
            if (json.isNull("workout")) {
                objProxy.realmSet$workout(null);
            } else {
                com.bellevel.powerapp.core.model.realm.application.RWorkout workoutObj = com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("workout"), update);
                objProxy.realmSet$workout(workoutObj);
            }
        }
        if (json.has("plan")) {
            if (json.isNull("plan")) {
                objProxy.realmSet$plan(null);
            } else {
                com.bellevel.powerapp.core.model.realm.application.RPlan planObj = com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("plan"), update);
                objProxy.realmSet$plan(planObj);
            }
        }
        // Null is caught here rather than in the setter, which takes a primitive int; a JSON null
        // throws, while a missing key keeps the current value.
        if (json.has("index")) {
            if (json.isNull("index")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'index' to null.");
            } else {
                objProxy.realmSet$index((int) json.getInt("index"));
            }
        }
        // getInt also takes numbers given as strings or with fractions and truncates them, so a
        // weekIndex of 2.7 is stored as 2.
        if (json.has("weekIndex")) {
            if (json.isNull("weekIndex")) {
                objProxy.realmSet$weekIndex(null);
            } else {
                objProxy.realmSet$weekIndex((int) json.getInt("weekIndex"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a new unmanaged RPlanDay, then passes it to
     * copyToRealmOrUpdate, so a stored row with the same compositeId is overwritten rather than
     * rejected. Unlike the JSONObject path, fields missing from the stream keep the unmanaged
     * object's own values, and the upsert writes those too.
     */
    @SuppressWarnings("cast")
    public static com.bellevel.powerapp.core.model.realm.application.RPlanDay createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain RPlanDay rather than a proxy, so the values are gathered in memory and reach the
        // Realm only through the final copy.
        com.bellevel.powerapp.core.model.realm.application.RPlanDay obj = new com.bellevel.powerapp.core.model.realm.application.RPlanDay();
        com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) obj;
        reader.beginObject();
        // Set whenever the name appears, even with a null value; only a missing name leads to the
        // exception after the loop.
        boolean hasCompositeId = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("compositeId")) {
                // peek tells a null token apart from a string; skipValue consumes the null so the
                // reader stays aligned on the next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$compositeId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$compositeId(null);
                }
                hasCompositeId = true;
            } else if (name.equals("planId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$planId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$planId(null);
                }
            } else if (name.equals("workoutId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$workoutId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$workoutId(null);
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$type((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$type(null);
                }
            } else if (name.equals("notes")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$notes((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$notes(null);
                }
            } else if (name.equals("workout")) {
                // A nested object is read by the linked type's own stream method, which consumes
                // it from the same reader before the loop moves to the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$workout(null);
                } else {
                    com.bellevel.powerapp.core.model.realm.application.RWorkout workoutObj = com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$workout(workoutObj);
                }
            } else if (name.equals("plan")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$plan(null);
                } else {
                    com.bellevel.powerapp.core.model.realm.application.RPlan planObj = com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$plan(planObj);
                }
            } else if (name.equals("index")) {
                // index cannot be null: the null token is consumed and IllegalArgumentException
                // ends the import.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'index' to null.");
                } else {
                    objProxy.realmSet$index((int) reader.nextInt());
                }
            } else if (name.equals("weekIndex")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$weekIndex((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$weekIndex(null);
                }
            } else {
                // An unknown name is skipped together with its whole value, nested objects
                // included, so extra JSON fields are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject so the object is fully consumed first; a missing compositeId is
        // rejected even though an explicit null one was accepted above.
        if (!hasCompositeId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'compositeId'.");
        }
        // Upsert keyed on compositeId through copyOrUpdate, which updates a matching row or
        // creates a new one.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy for copy(); the context must be in place before the
     * constructor runs, because realm$injectObjectContext reads it, and is cleared right after.
     */
    static com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class), false, Collections.<String>emptyList());
        io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy obj = new io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Entry point for copying an object into realm. A live managed proxy of the same Realm file is
     * returned as it is, one from another thread throws, and frozen objects or objects of another
     * file are copied. With update true a stored row with the same compositeId is wrapped, cached
     * and overwritten by update(); otherwise, or when nothing matches, copy() creates a new row.
     */
    public static com.bellevel.powerapp.core.model.realm.application.RPlanDay copyOrUpdate(Realm realm, RPlanDayColumnInfo columnInfo, com.bellevel.powerapp.core.model.realm.application.RPlanDay object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread check runs before the path check, so even an object of this same file
                // is rejected when its Realm instance belongs to another thread.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results across one whole copy operation;
        // a hit means this object was already handled, possibly further up a cycle of links.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.bellevel.powerapp.core.model.realm.application.RPlanDay) cachedRealmObject;
        }

        com.bellevel.powerapp.core.model.realm.application.RPlanDay realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class);
            long pkColumnKey = columnInfo.compositeIdColKey;
            // The source object's primary key selects the stored row that update() will overwrite.
            String value = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$compositeId();
            long rowIndex = table.findFirstString(pkColumnKey, value);
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy();
                    // Cached before update() runs so that links leading back to this object
                    // resolve to this proxy instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No row with this key, so a new one is created; the original update flag still
                // goes to copy() so nested links can be upserted.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from an unmanaged or foreign object. Scalar fields, primary key included,
     * go into one OsObjectBuilder so the row is created with all of them at once; links are set
     * afterwards through the new proxy, each taken from the cache or copied with copyOrUpdate
     * using the same update flag.
     */
    public static com.bellevel.powerapp.core.model.realm.application.RPlanDay copy(Realm realm, RPlanDayColumnInfo columnInfo, com.bellevel.powerapp.core.model.realm.application.RPlanDay newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.bellevel.powerapp.core.model.realm.application.RPlanDay) cachedRealmObject;
        }

        com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) newObject;
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.compositeIdColKey, realmObjectSource.realmGet$compositeId());
        builder.addString(columnInfo.planIdColKey, realmObjectSource.realmGet$planId());
        builder.addString(columnInfo.workoutIdColKey, realmObjectSource.realmGet$workoutId());
        builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addString(columnInfo.notesColKey, realmObjectSource.realmGet$notes());
        builder.addInteger(columnInfo.indexColKey, realmObjectSource.realmGet$index());
        builder.addInteger(columnInfo.weekIndexColKey, realmObjectSource.realmGet$weekIndex());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The proxy is made without defaults, so construction cannot overwrite the builder's
        // values, and its setters now run in the normal branch.
        com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        com.bellevel.powerapp.core.model.realm.application.RWorkout workoutObj = realmObjectSource.realmGet$workout();
        if (workoutObj == null) {
            realmObjectCopy.realmSet$workout(null);
        } else {
            // A linked RWorkout already copied in this operation is reused, so two days pointing
            // at the same workout end up linked to one row.
            com.bellevel.powerapp.core.model.realm.application.RWorkout cachedworkout = (com.bellevel.powerapp.core.model.realm.application.RWorkout) cache.get(workoutObj);
            if (cachedworkout != null) {
                realmObjectCopy.realmSet$workout(cachedworkout);
            } else {
                com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.RWorkoutColumnInfo workoutColumnInfo = (com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.RWorkoutColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RWorkout.class);
                com.bellevel.powerapp.core.model.realm.application.RWorkout copyworkoutRealmObject = com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.copyOrUpdate(realm, workoutColumnInfo, workoutObj, update, cache, flags);
                realmObjectCopy.realmSet$workout(copyworkoutRealmObject);
            }
        }

        // Same cache-or-copy rule for the plan link; this day's row is already cached, so if
        // copying the RPlan leads back to this object through copyOrUpdate, the cache returns
        // realmObjectCopy.
        com.bellevel.powerapp.core.model.realm.application.RPlan planObj = realmObjectSource.realmGet$plan();
        if (planObj == null) {
            realmObjectCopy.realmSet$plan(null);
        } else {
            com.bellevel.powerapp.core.model.realm.application.RPlan cachedplan = (com.bellevel.powerapp.core.model.realm.application.RPlan) cache.get(planObj);
            if (cachedplan != null) {
                realmObjectCopy.realmSet$plan(cachedplan);
            } else {
                com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.RPlanColumnInfo planColumnInfo = (com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.RPlanColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RPlan.class);
                com.bellevel.powerapp.core.model.realm.application.RPlan copyplanRealmObject = com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.copyOrUpdate(realm, planColumnInfo, planObj, update, cache, flags);
                realmObjectCopy.realmSet$plan(copyplanRealmObject);
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one object straight into the table without creating proxies and returns its object
     * key. A managed, non-frozen object of the same file is not written again; its key is
     * returned. A stored row with the same compositeId throws a duplicate-key exception, and a
     * null compositeId skips the lookup and creates a row with a null key. Null strings and a null
     * weekIndex are not written, so the new row keeps its initial values there.
     */
    public static long insert(Realm realm, com.bellevel.powerapp.core.model.realm.application.RPlanDay object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class);
        long tableNativePtr = table.getNativePtr();
        // Column keys come from the Realm's schema here because insert receives no ColumnInfo from
        // its caller.
        RPlanDayColumnInfo columnInfo = (RPlanDayColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class);
        long pkColumnKey = columnInfo.compositeIdColKey;
        String primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$compositeId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before links are followed so that a linked object leading back to this one
        // finds its key in the cache instead of inserting it twice.
        cache.put(object, rowIndex);
        String realmGet$planId = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$planId();
        if (realmGet$planId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.planIdColKey, rowIndex, realmGet$planId, false);
        }
        String realmGet$workoutId = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$workoutId();
        if (realmGet$workoutId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.workoutIdColKey, rowIndex, realmGet$workoutId, false);
        }
        String realmGet$type = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        }
        String realmGet$notes = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$notes();
        if (realmGet$notes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
        }

        com.bellevel.powerapp.core.model.realm.application.RWorkout workoutObj = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$workout();
        if (workoutObj != null) {
            // A linked object is inserted on first sight through its own type's insert and reused
            // by key afterwards; that key becomes the link target.
            Long cache_workout = cache.get(workoutObj);
            if (cache_workout == null) {
                cache_workout = com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.insert(realm, workoutObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.workoutColKey, rowIndex, cache_workout, false);
        }

        com.bellevel.powerapp.core.model.realm.application.RPlan planObj = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$plan();
        if (planObj != null) {
            Long cache_plan = cache.get(planObj);
            if (cache_plan == null) {
                cache_plan = com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.insert(realm, planObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.planColKey, rowIndex, cache_plan, false);
        }
        // index is a primitive int, so it is written for every object, including a 0 that was
        // never set.
        Table.nativeSetLong(tableNativePtr, columnInfo.indexColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$index(), false);
        Integer realmGet$weekIndex = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$weekIndex();
        if (realmGet$weekIndex != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.weekIndexColKey, rowIndex, realmGet$weekIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, native pointer and column keys are resolved once and reused
     * for every object the iterator yields.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class);
        long tableNativePtr = table.getNativePtr();
        RPlanDayColumnInfo columnInfo = (RPlanDayColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class);
        long pkColumnKey = columnInfo.compositeIdColKey;
        com.bellevel.powerapp.core.model.realm.application.RPlanDay object = null;
        while (objects.hasNext()) {
            object = (com.bellevel.powerapp.core.model.realm.application.RPlanDay) objects.next();
            // Objects already in the cache are skipped, so an object appearing twice in the
            // iterator is written once; a managed object of the same file is only recorded with
            // its existing key.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$compositeId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // A repeated compositeId throws here, including one shared by two different
                    // objects of the same batch, since the first already created the row.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$planId = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$planId();
                if (realmGet$planId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.planIdColKey, rowIndex, realmGet$planId, false);
                }
                String realmGet$workoutId = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$workoutId();
                if (realmGet$workoutId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.workoutIdColKey, rowIndex, realmGet$workoutId, false);
                }
                String realmGet$type = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
                }
                String realmGet$notes = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$notes();
                if (realmGet$notes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
                }

                com.bellevel.powerapp.core.model.realm.application.RWorkout workoutObj = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$workout();
                if (workoutObj != null) {
                    Long cache_workout = cache.get(workoutObj);
                    if (cache_workout == null) {
                        cache_workout = com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.insert(realm, workoutObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.workoutColKey, rowIndex, cache_workout, false);
                }

                com.bellevel.powerapp.core.model.realm.application.RPlan planObj = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$plan();
                if (planObj != null) {
                    Long cache_plan = cache.get(planObj);
                    if (cache_plan == null) {
                        cache_plan = com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.insert(realm, planObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.planColKey, rowIndex, cache_plan, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.indexColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$index(), false);
                Integer realmGet$weekIndex = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$weekIndex();
                if (realmGet$weekIndex != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.weekIndexColKey, rowIndex, realmGet$weekIndex, false);
                }
            }
        }
    }

    /**
     * Upsert counterpart of insert: a stored row with the same compositeId is reused instead of
     * rejected, and every column is written, nulls stored as nulls and missing links cleared, so
     * the row ends up matching the object. Example: an object with notes null and no workout,
     * saved over a row that had both, leaves notes null and the workout link empty.
     */
    public static long insertOrUpdate(Realm realm, com.bellevel.powerapp.core.model.realm.application.RPlanDay object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class);
        long tableNativePtr = table.getNativePtr();
        RPlanDayColumnInfo columnInfo = (RPlanDayColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class);
        long pkColumnKey = columnInfo.compositeIdColKey;
        String primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$compositeId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$planId = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$planId();
        if (realmGet$planId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.planIdColKey, rowIndex, realmGet$planId, false);
        } else {
            // Null is written explicitly because, unlike in insert, the target may be an existing
            // row whose old value must not remain.
            Table.nativeSetNull(tableNativePtr, columnInfo.planIdColKey, rowIndex, false);
        }
        String realmGet$workoutId = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$workoutId();
        if (realmGet$workoutId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.workoutIdColKey, rowIndex, realmGet$workoutId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.workoutIdColKey, rowIndex, false);
        }
        String realmGet$type = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
        }
        String realmGet$notes = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$notes();
        if (realmGet$notes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notesColKey, rowIndex, false);
        }

        com.bellevel.powerapp.core.model.realm.application.RWorkout workoutObj = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$workout();
        if (workoutObj != null) {
            Long cache_workout = cache.get(workoutObj);
            if (cache_workout == null) {
                // Linked objects are upserted as well, so their stored rows are updated from the
                // in-memory values rather than left as they were.
                cache_workout = com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.insertOrUpdate(realm, workoutObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.workoutColKey, rowIndex, cache_workout, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.workoutColKey, rowIndex);
        }

        com.bellevel.powerapp.core.model.realm.application.RPlan planObj = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$plan();
        if (planObj != null) {
            Long cache_plan = cache.get(planObj);
            if (cache_plan == null) {
                cache_plan = com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.insertOrUpdate(realm, planObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.planColKey, rowIndex, cache_plan, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.planColKey, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.indexColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$index(), false);
        Integer realmGet$weekIndex = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$weekIndex();
        if (realmGet$weekIndex != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.weekIndexColKey, rowIndex, realmGet$weekIndex, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.weekIndexColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch upsert following the same per-object rules as the single insertOrUpdate, with lookups
     * resolved once and cached objects skipped; when two objects in the batch share a compositeId,
     * the later one overwrites the row of the earlier.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class);
        long tableNativePtr = table.getNativePtr();
        RPlanDayColumnInfo columnInfo = (RPlanDayColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class);
        long pkColumnKey = columnInfo.compositeIdColKey;
        com.bellevel.powerapp.core.model.realm.application.RPlanDay object = null;
        while (objects.hasNext()) {
            object = (com.bellevel.powerapp.core.model.realm.application.RPlanDay) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$compositeId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$planId = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$planId();
                if (realmGet$planId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.planIdColKey, rowIndex, realmGet$planId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.planIdColKey, rowIndex, false);
                }
                String realmGet$workoutId = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$workoutId();
                if (realmGet$workoutId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.workoutIdColKey, rowIndex, realmGet$workoutId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.workoutIdColKey, rowIndex, false);
                }
                String realmGet$type = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
                }
                String realmGet$notes = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$notes();
                if (realmGet$notes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.notesColKey, rowIndex, false);
                }

                com.bellevel.powerapp.core.model.realm.application.RWorkout workoutObj = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$workout();
                if (workoutObj != null) {
                    Long cache_workout = cache.get(workoutObj);
                    if (cache_workout == null) {
                        cache_workout = com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.insertOrUpdate(realm, workoutObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.workoutColKey, rowIndex, cache_workout, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.workoutColKey, rowIndex);
                }

                com.bellevel.powerapp.core.model.realm.application.RPlan planObj = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$plan();
                if (planObj != null) {
                    Long cache_plan = cache.get(planObj);
                    if (cache_plan == null) {
                        cache_plan = com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.insertOrUpdate(realm, planObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.planColKey, rowIndex, cache_plan, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.planColKey, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.indexColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$index(), false);
                Integer realmGet$weekIndex = ((com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) object).realmGet$weekIndex();
                if (realmGet$weekIndex != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.weekIndexColKey, rowIndex, realmGet$weekIndex, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.weekIndexColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed RPlanDay, following links until maxDepth. Called with
     * currentDepth 2 and maxDepth 1 it returns null at once; with 1 and 1 it copies the scalar
     * fields and passes depth 2 to the linked types. The cache keeps one unmanaged copy per
     * managed object together with the smallest depth at which it was filled.
     */
    public static com.bellevel.powerapp.core.model.realm.application.RPlanDay createDetachedCopy(com.bellevel.powerapp.core.model.realm.application.RPlanDay realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.bellevel.powerapp.core.model.realm.application.RPlanDay unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.bellevel.powerapp.core.model.realm.application.RPlanDay();
            // Cached before the fields are copied so that a cycle of links back to this object
            // returns the instance being filled instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.bellevel.powerapp.core.model.realm.application.RPlanDay) cachedObject.object;
            }
            // Example: first reached at depth 3, a later visit at depth 1 refills the same
            // instance and lowers minDepth to 1, so its links are copied two levels deeper;
            // keeping the instance means earlier references to it see the refill.
            unmanagedObject = (com.bellevel.powerapp.core.model.realm.application.RPlanDay) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface unmanagedCopy = (com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) unmanagedObject;
        com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface realmSource = (com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Reads go through the managed source's getters, so each one checks that the source Realm
        // is still valid.
        unmanagedCopy.realmSet$compositeId(realmSource.realmGet$compositeId());
        unmanagedCopy.realmSet$planId(realmSource.realmGet$planId());
        unmanagedCopy.realmSet$workoutId(realmSource.realmGet$workoutId());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$notes(realmSource.realmGet$notes());

        // Deep copy of workout
        unmanagedCopy.realmSet$workout(com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.createDetachedCopy(realmSource.realmGet$workout(), currentDepth + 1, maxDepth, cache));

        // Deep copy of plan
        unmanagedCopy.realmSet$plan(com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.createDetachedCopy(realmSource.realmGet$plan(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$index(realmSource.realmGet$index());
        unmanagedCopy.realmSet$weekIndex(realmSource.realmGet$weekIndex());

        return unmanagedObject;
    }

    /**
     * Overwrites the stored row behind realmObject with every field of newObject, including
     * compositeId and both links, in one OsObjectBuilder write; a null link in the source clears
     * the stored link. Linked objects not yet in the cache are copied with update true. The
     * existing proxy is returned and its getters then show the new values.
     */
    static com.bellevel.powerapp.core.model.realm.application.RPlanDay update(Realm realm, RPlanDayColumnInfo columnInfo, com.bellevel.powerapp.core.model.realm.application.RPlanDay realmObject, com.bellevel.powerapp.core.model.realm.application.RPlanDay newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface realmObjectTarget = (com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) realmObject;
        com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface) newObject;
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.compositeIdColKey, realmObjectSource.realmGet$compositeId());
        builder.addString(columnInfo.planIdColKey, realmObjectSource.realmGet$planId());
        builder.addString(columnInfo.workoutIdColKey, realmObjectSource.realmGet$workoutId());
        builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addString(columnInfo.notesColKey, realmObjectSource.realmGet$notes());

        com.bellevel.powerapp.core.model.realm.application.RWorkout workoutObj = realmObjectSource.realmGet$workout();
        if (workoutObj == null) {
            // addNull on a link column leaves the link empty, matching realmSet$workout(null) on
            // the copy path.
            builder.addNull(columnInfo.workoutColKey);
        } else {
            com.bellevel.powerapp.core.model.realm.application.RWorkout cachedworkout = (com.bellevel.powerapp.core.model.realm.application.RWorkout) cache.get(workoutObj);
            if (cachedworkout != null) {
                builder.addObject(columnInfo.workoutColKey, cachedworkout);
            } else {
                com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.RWorkoutColumnInfo workoutColumnInfo = (com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.RWorkoutColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RWorkout.class);
                // update() has no update flag of its own, so linked objects are always upserted
                // from here.
                com.bellevel.powerapp.core.model.realm.application.RWorkout copyworkoutRealmObject = com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.copyOrUpdate(realm, workoutColumnInfo, workoutObj, true, cache, flags);
                builder.addObject(columnInfo.workoutColKey, copyworkoutRealmObject);
            }
        }

        com.bellevel.powerapp.core.model.realm.application.RPlan planObj = realmObjectSource.realmGet$plan();
        if (planObj == null) {
            builder.addNull(columnInfo.planColKey);
        } else {
            com.bellevel.powerapp.core.model.realm.application.RPlan cachedplan = (com.bellevel.powerapp.core.model.realm.application.RPlan) cache.get(planObj);
            if (cachedplan != null) {
                builder.addObject(columnInfo.planColKey, cachedplan);
            } else {
                com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.RPlanColumnInfo planColumnInfo = (com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.RPlanColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RPlan.class);
                com.bellevel.powerapp.core.model.realm.application.RPlan copyplanRealmObject = com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.copyOrUpdate(realm, planColumnInfo, planObj, true, cache, flags);
                builder.addObject(columnInfo.planColKey, copyplanRealmObject);
            }
        }
        builder.addInteger(columnInfo.indexColKey, realmObjectSource.realmGet$index());
        builder.addInteger(columnInfo.weekIndexColKey, realmObjectSource.realmGet$weekIndex());

        // The single write of all collected values to the existing object; nothing above changes
        // the row before this call.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Renders every field in a fixed order; links appear only as their type name or null, which
     * keeps the output from walking into linked objects, e.g. "RPlanDay =
     * proxy[{compositeId:a},{planId:p},...]". An invalid object prints "Invalid object" instead of
     * reaching the getters.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RPlanDay = proxy[");
        stringBuilder.append("{compositeId:");
        stringBuilder.append(realmGet$compositeId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{planId:");
        stringBuilder.append(realmGet$planId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{workoutId:");
        stringBuilder.append(realmGet$workoutId() != null ? realmGet$workoutId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notes:");
        stringBuilder.append(realmGet$notes() != null ? realmGet$notes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{workout:");
        stringBuilder.append(realmGet$workout() != null ? "RWorkout" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{plan:");
        stringBuilder.append(realmGet$plan() != null ? "RPlan" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{index:");
        stringBuilder.append(realmGet$index());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weekIndex:");
        stringBuilder.append(realmGet$weekIndex() != null ? realmGet$weekIndex() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Identifies the object by Realm path, table name and object key, so two proxies for the same
     * row hash alike; equals also compares frozen state and version, which only narrows equality
     * and keeps equal objects on equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR of its halves: key 4294967297 gives 0x100000001
        // ^ 0x1 = 0x100000000, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equal only when both are this proxy class and share Realm file path, frozen state, Realm
     * version, table name and object key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rejects unmanaged RPlanDay instances, so a managed proxy never equals
        // a plain model object even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy aRPlanDay = (com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy)o;

        BaseRealm otherRealm = aRPlanDay.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Compares snapshot versions, so two frozen objects of the same row taken at different
        // versions are not equal.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aRPlanDay.proxyState.getRow$realm().getTable().getName();
        if (tableName1 == null ? tableName2 != null : !tableName1.equals(tableName2)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aRPlanDay.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Holds the internal table name returned by getSimpleClassName, the same name the schema
     * builder and RPlanDayColumnInfo use for the table.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RPlanDay";
    }
}
