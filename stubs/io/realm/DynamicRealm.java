// Stand-in for Realm Java 10's io.realm.DynamicRealm (Realm's native core cannot load on the JVM):
// the realm a RealmMigration receives, giving the schema of the in-memory store.
package io.realm;

public class DynamicRealm {

    private final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        synchronized (store) {
            if (store.schema == null) {
                store.schema = new RealmSchema(store);
            }
            return store.schema;
        }
    }
}
