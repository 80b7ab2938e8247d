// Stand-in for Realm Java 10's io.realm.RealmList (Realm's native core cannot load on the JVM).
// Unmanaged, it is a plain list. Managed (a list field of an object held by the in-memory store),
// it copies model objects added to it into the realm, as Realm does, and answers where(), sort()
// and sum() over its elements.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.RandomAccess;

public class RealmList<E> extends AbstractList<E> implements RandomAccess {

    final ArrayList<E> items = new ArrayList<>();
    /** The realm of a managed (or frozen) list; null for an unmanaged one. */
    Realm realm;
    boolean frozen;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        items.addAll(Arrays.asList(objects));
    }

    public boolean isManaged() {
        return realm != null;
    }

    @Override
    public E get(int location) {
        // Reads make no validity check, so a managed list still answers after its realm is closed;
        // Realm throws IllegalStateException then.
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @SuppressWarnings("unchecked")
    private E managed(E object) {
        if (realm == null || !(object instanceof RealmObject) || realm.store.isAttached(object)) {
            return object;
        }
        boolean update = RealmStore.info(object.getClass()).primaryKey != null;
        return (E) realm.store.copyIn(realm, (RealmObject) object, update, new IdentityHashMap<>());
    }

    private void checkWritable() {
        if (frozen) {
            throw new IllegalStateException("Frozen collections cannot be modified.");
        }
        if (realm != null) {
            realm.checkInTransaction();
        }
    }

    @Override
    public void add(int location, E object) {
        checkWritable();
        // A null object is accepted here even in a list of model classes, which Realm rejects with
        // IllegalArgumentException.
        items.add(location, managed(object));
        modCount++;
        touch();
    }

    @Override
    public E set(int location, E object) {
        checkWritable();
        E old = items.set(location, managed(object));
        touch();
        return old;
    }

    @Override
    public E remove(int location) {
        checkWritable();
        E old = items.remove(location);
        modCount++;
        touch();
        return old;
    }

    private void touch() {
        if (realm != null) {
            realm.store.version++;
        }
    }

    private void checkManaged() {
        if (realm == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
    }

    public RealmQuery<E> where() {
        checkManaged();
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) (items.isEmpty() ? Object.class : items.get(0).getClass());
        return new RealmQuery<>(realm, clazz, () -> new ArrayList<>(items));
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        return where().sort(fieldNames, sortOrders).findAll();
    }

    public Number sum(String fieldName) {
        checkManaged();
        return sum(items, fieldName);
    }

    /** Realm sums integer fields as a long and decimal fields as a double. */
    static Number sum(List<?> objects, String fieldName) {
        long whole = 0;
        double decimal = 0;
        boolean isDecimal = false;
        for (Object object : objects) {
            Object value = RealmQuery.value(object, fieldName);
            if (value instanceof Double || value instanceof Float) {
                isDecimal = true;
                decimal += ((Number) value).doubleValue();
            } else if (value instanceof Number) {
                whole += ((Number) value).longValue();
            }
        }
        if (!isDecimal && !objects.isEmpty()) {
            Class<?> type = RealmStore.info(objects.get(0).getClass()).field(fieldName).getType();
            isDecimal = type == double.class || type == Double.class || type == float.class || type == Float.class;
        }
        return isDecimal ? (Number) (decimal + whole) : (Number) whole;
    }

    public boolean deleteAllFromRealm() {
        checkManaged();
        checkWritable();
        if (items.isEmpty()) {
            return false;
        }
        for (E item : new ArrayList<>(items)) {
            if (item instanceof RealmObject && realm.store.isAttached(item)) {
                realm.store.delete((RealmObject) item);
            }
        }
        items.clear();
        modCount++;
        touch();
        return true;
    }
}
