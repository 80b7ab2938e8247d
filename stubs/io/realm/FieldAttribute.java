// Stand-in for Realm Java 10's io.realm.FieldAttribute (Realm's native core cannot load on the
// JVM), used by migrations through RealmObjectSchema.addField.
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
