// Stand-in for Realm Java 10's io.realm.RealmObjectSchema (Realm's native core cannot load on the
// JVM). One class of the in-memory store's schema (RealmSchema): its fields with their types,
// required flags and primary key, and whether it is embedded. transform() visits the class's
// stored objects through DynamicRealmObject.
package io.realm;

import io.realm.annotations.Required;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private static final class FieldInfo {
        Class<?> type;
        String linkedClass;
        boolean list;
        boolean required;

        FieldInfo(Class<?> type, String linkedClass, boolean list, boolean required) {
            this.type = type;
            this.linkedClass = linkedClass;
            this.list = list;
            this.required = required;
        }
    }

    private final RealmSchema schema;
    private final String className;
    private final Map<String, FieldInfo> fields = new LinkedHashMap<>();
    private String primaryKey;
    private boolean embedded;

    RealmObjectSchema(RealmSchema schema, String className) {
        this.schema = schema;
        this.className = className;
    }

    static RealmObjectSchema of(RealmSchema schema, RealmStore.ModelInfo info) {
        RealmObjectSchema objectSchema = new RealmObjectSchema(schema, info.name);
        objectSchema.embedded = info.embedded;
        for (Field field : info.fields) {
            boolean list = RealmList.class.isAssignableFrom(field.getType());
            String linked = RealmModel.class.isAssignableFrom(field.getType()) ? field.getType().getSimpleName() : null;
            boolean required = field.getType().isPrimitive() || field.isAnnotationPresent(Required.class);
            objectSchema.fields.put(field.getName(), new FieldInfo(field.getType(), linked, list, required));
        }
        if (info.primaryKey != null) {
            objectSchema.primaryKey = info.primaryKey.getName();
        }
        return objectSchema;
    }

    public String getClassName() {
        return className;
    }

    public boolean isEmbedded() {
        return embedded;
    }

    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    private FieldInfo field(String fieldName) {
        FieldInfo info = fields.get(fieldName);
        if (info == null) {
            throw new IllegalStateException("Field '" + fieldName + "' does not exist in '" + className + "'.");
        }
        return info;
    }

    /** Adding a field that the schema already has keeps it, so a migration can run over this schema. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        List<FieldAttribute> list = Arrays.asList(attributes);
        boolean required = fieldType.isPrimitive() || list.contains(FieldAttribute.REQUIRED) || list.contains(FieldAttribute.PRIMARY_KEY);
        fields.putIfAbsent(fieldName, new FieldInfo(fieldType, null, false, required));
        if (list.contains(FieldAttribute.PRIMARY_KEY)) {
            primaryKey = fieldName;
        }
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        fields.putIfAbsent(fieldName, new FieldInfo(null, objectSchema.getClassName(), false, false));
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        fields.putIfAbsent(fieldName, new FieldInfo(null, objectSchema.getClassName(), true, false));
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        fields.putIfAbsent(fieldName, new FieldInfo(primitiveType, null, true, false));
        return this;
    }

    /** Removing a field the schema no longer has is a no-op, so a migration can run over this schema. */
    public RealmObjectSchema removeField(String fieldName) {
        if (fields.remove(fieldName) != null) {
            for (RealmObject object : schema.store.rowsNamed(className)) {
                Map<String, Object> values = schema.store.dynamicValues.get(object);
                if (values != null) {
                    values.remove(fieldName);
                }
            }
        }
        if (fieldName.equals(primaryKey)) {
            primaryKey = null;
        }
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        FieldInfo info = fields.remove(currentFieldName);
        // A current name the schema lacks is skipped silently here, and an existing field under
        // the new name is replaced; Realm throws in both cases.
        if (info != null) {
            fields.put(newFieldName, info);
            for (RealmObject object : schema.store.rowsNamed(className)) {
                DynamicRealmObject dynamic = new DynamicRealmObject(schema.store, object);
                Object value = dynamic.get(currentFieldName);
                dynamic.set(newFieldName, value);
            }
        }
        if (currentFieldName.equals(primaryKey)) {
            primaryKey = newFieldName;
        }
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        field(fieldName);
        // An existing primary key is simply replaced here, whereas Realm throws when the class
        // already has one.
        primaryKey = fieldName;
        return this;
    }

    public RealmObjectSchema removePrimaryKey() {
        // This succeeds even when no primary key is set, whereas Realm throws
        // IllegalStateException for a class without one.
        primaryKey = null;
        return this;
    }

    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        field(fieldName).required = required;
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (RealmObject object : schema.store.rowsNamed(className)) {
            function.apply(new DynamicRealmObject(schema.store, object));
        }
        return this;
    }
}
