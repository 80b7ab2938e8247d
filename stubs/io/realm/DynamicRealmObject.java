// Stand-in for Realm Java 10's io.realm.DynamicRealmObject (Realm's native core cannot load on the
// JVM). Gives a migration name-based access to a stored object: a field its model class declares
// is read and written on the object; a field only the migration's schema knows is kept beside it.
package io.realm;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class DynamicRealmObject {

    private final RealmStore store;
    private final RealmObject object;

    DynamicRealmObject(RealmStore store, RealmObject object) {
        this.store = store;
        this.object = object;
    }

    private Field field(String fieldName) {
        return RealmStore.info(object.getClass()).byName.get(fieldName);
    }

    @SuppressWarnings("unchecked")
    public <E> E get(String fieldName) {
        Field field = field(fieldName);
        if (field != null) {
            return (E) RealmStore.read(field, object);
        }
        // A name that no model field has is kept in the store's side map, so get gives null for
        // such a name if it was never set; Realm itself throws for a field its schema lacks.
        Map<String, Object> values = store.dynamicValues.get(object);
        return values == null ? null : (E) values.get(fieldName);
    }

    public void set(String fieldName, Object value) {
        Field field = field(fieldName);
        if (field == null) {
            store.dynamicValues.computeIfAbsent(object, o -> new HashMap<>()).put(fieldName, value);
            return;
        }
        Class<?> type = field.getType();
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) {
                value = number.intValue();
            } else if (type == long.class || type == Long.class) {
                value = number.longValue();
            } else if (type == double.class || type == Double.class) {
                value = number.doubleValue();
            } else if (type == float.class || type == Float.class) {
                value = number.floatValue();
            }
        }
        RealmStore.write(field, object, value);
    }

    public String getString(String fieldName) {
        return get(fieldName);
    }

    public void setString(String fieldName, String value) {
        set(fieldName, value);
    }

    public int getInt(String fieldName) {
        Number value = get(fieldName);
        return value == null ? 0 : value.intValue();
    }

    public void setInt(String fieldName, int value) {
        set(fieldName, value);
    }

    public double getDouble(String fieldName) {
        Number value = get(fieldName);
        return value == null ? 0 : value.doubleValue();
    }

    public void setDouble(String fieldName, double value) {
        set(fieldName, value);
    }

    public void setBoolean(String fieldName, boolean value) {
        set(fieldName, value);
    }
}

