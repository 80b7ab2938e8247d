// Stand-in for Realm Java 10's io.realm.RealmObject (Realm's native core cannot load on the JVM).
// A managed object is the instance that the in-memory store (RealmStore) holds for a row; the
// fields below (transient, so not persisted or serialized) say which realm holds it.
package io.realm;

public abstract class RealmObject implements RealmModel {

    transient Realm realm$realm;
    transient boolean realm$frozen;
    transient boolean realm$deleted;

    public final boolean isManaged() {
        return realm$realm != null;
    }

    /** Unmanaged objects are always valid; managed ones until deleted or their realm is closed. */
    public final boolean isValid() {
        return realm$realm == null || (!realm$deleted && (realm$frozen || !realm$realm.isClosed()));
    }

    /** Objects are read synchronously here, so they are always loaded. */
    public final boolean load() {
        return true;
    }

    public final void deleteFromRealm() {
        if (realm$realm == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (realm$frozen) {
            throw new IllegalStateException("Frozen objects cannot be deleted. They must be converted to live objects first by using `Realm/DynamicRealm.findLatest(frozenObject)`.");
        }
        realm$realm.checkInTransaction();
        realm$realm.store.delete(this);
    }

    public Realm getRealm() {
        return realm$realm;
    }
}
