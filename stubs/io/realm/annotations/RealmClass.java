// Stand-in for Realm Java 10's io.realm.annotations.RealmClass (the native Realm core cannot load
// on the JVM); the in-memory store in io.realm reads `embedded` at run time.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface RealmClass {
    boolean embedded() default false;
}
