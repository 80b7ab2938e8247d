// Stand-in for Realm Java 10's io.realm.RealmModel (Realm's native core cannot load on the JVM):
// the marker interface of model classes.
package io.realm;

public interface RealmModel {
}
