// Stand-in for Realm Java 10's io.realm.RealmChangeListener (Realm's native core cannot load on
// the JVM). The in-memory store calls it when a write transaction commits.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
