// Stand-in for Realm Java 10's io.realm.internal.RealmObjectProxy (the native Realm core cannot
// load on the JVM). Only the generated proxies implement it; the in-memory stand-in has no
// proxies, so the model classes' `instanceof RealmObjectProxy` checks are false.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
