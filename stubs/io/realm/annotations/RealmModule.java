// Stand-in for Realm Java 10's io.realm.annotations.RealmModule (the native Realm core cannot load
// on the JVM); the in-memory store in io.realm reads `classes` at run time to build the schema.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {
    Class<?>[] classes() default {};
}
