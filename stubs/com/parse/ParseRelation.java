// Stand-in for the Parse Android SDK's ParseRelation (SDK not served): a many-to-many relation
// on a field of its parent object. add/remove are kept on the parent until it is saved; the query
// asks the in-process LocalParseServer for the related objects.
package com.parse;

import java.util.LinkedHashSet;
import java.util.Set;

public class ParseRelation<T extends ParseObject> {
    private ParseObject parent;
    private String key;
    private String targetClass;

    ParseRelation(ParseObject parent, String key, String targetClass) {
        this.parent = parent;
        this.key = key;
        this.targetClass = targetClass;
    }

    void ensureParent(ParseObject owner) {
        if (parent == null) {
            parent = owner;
        }
        if (key == null) {
            for (String k : owner.keySet()) {
                if (owner.has(k) && owner.isDataAvailable(k) && owner.get(k) == this) {
                    key = k;
                }
            }
        }
    }

    String getKey() {
        return key;
    }

    ParseObject getParent() {
        return parent;
    }

    String getTargetClass() {
        return targetClass;
    }

    void setTargetClass(String className) {
        if (className != null) {
            targetClass = className;
        }
    }

    private void checkTarget(ParseObject object) {
        if (targetClass == null) {
            targetClass = object.getClassName();
        }
        if (!targetClass.equals(object.getClassName())) {
            throw new IllegalArgumentException("Related object must be of class " + targetClass
                    + ", but " + object.getClassName() + " was passed in.");
        }
    }

    public void add(T object) {
        checkTarget(object);
        parent.addRelationOp(key, object, true);
    }

    public void remove(T object) {
        checkTarget(object);
        parent.addRelationOp(key, object, false);
    }

    public ParseQuery<T> getQuery() {
        return ParseQuery.relatedTo(this);
    }

    static final class Ops {
        final Set<ParseObject> adds = new LinkedHashSet<>();
        final Set<ParseObject> removes = new LinkedHashSet<>();
    }
}
