// Stand-in for Realm Java 10's io.realm.annotations.Ignore (the native Realm core cannot load on the JVM);
// read at run time by the in-memory store in io.realm.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
