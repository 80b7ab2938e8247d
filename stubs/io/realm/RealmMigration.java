// Stand-in for Realm Java 10's io.realm.RealmMigration (Realm's native core cannot load on the JVM).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
