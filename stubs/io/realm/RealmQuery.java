// Stand-in for Realm Java 10's io.realm.RealmQuery (Realm's native core cannot load on the JVM).
// Conditions are kept in the order they are given and evaluated field by field over the objects of
// the in-memory store (or of a list or results): conditions join with AND unless or() stands between
// them, not() negates the next condition, and AND binds tighter than OR. Field names may be paths
// through links ("summary.time"); a path through a list matches when any element does.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class RealmQuery<E> {

    private static final Object OR = new Object();
    private static final Object NOT = new Object();

    final Realm realm;
    private final Class<E> clazz;
    private final Supplier<List<E>> source;
    private final List<Object> tokens = new ArrayList<>();
    private String[] sortFields;
    private Sort[] sortOrders;

    RealmQuery(Realm realm, Class<E> clazz, Supplier<List<E>> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
    }

    // ---- conditions ----

    private RealmQuery<E> condition(String fieldName, Predicate<Object> test) {
        // A field name is looked up only when the query runs, and only for objects the source
        // returns. So an unknown field throws on the first read of the results, and over an empty
        // table it gives no error at all, whereas Realm rejects an unknown field when the
        // condition is added.
        tokens.add(new Condition(fieldName, test));
        return this;
    }

    RealmQuery<E> equalToValue(String fieldName, Object value) {
        return condition(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return condition(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return condition(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return condition(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return condition(fieldName, v -> contains(values, v));
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return condition(fieldName, v -> contains(values, v));
    }

    public RealmQuery<E> isNull(String fieldName) {
        return condition(fieldName, v -> v == null);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return condition(fieldName, v -> v != null && compare(v, value) < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return condition(fieldName, v -> v != null && compare(v, value) <= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return condition(fieldName, v -> v != null && compare(v, value) >= 0);
    }

    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        return condition(fieldName, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> not() {
        tokens.add(NOT);
        return this;
    }

    public RealmQuery<E> or() {
        tokens.add(OR);
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    // ---- sorting ----

    public RealmQuery<E> sort(String fieldName) {
        return sort(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        this.sortFields = fieldNames.clone();
        this.sortOrders = sortOrders.clone();
        return this;
    }

    // ---- running ----

    public RealmResults<E> findAll() {
        Predicate<Object> predicate = compile();
        String[] fields = sortFields;
        Sort[] orders = sortOrders;
        return new RealmResults<>(realm, clazz, () -> run(predicate, fields, orders), false);
    }

    public RealmResults<E> findAllAsync() {
        Predicate<Object> predicate = compile();
        String[] fields = sortFields;
        Sort[] orders = sortOrders;
        // Only the async flag differs from findAll: the query still runs synchronously on the
        // calling thread the first time the results are read, so they are loaded at once. Realm's
        // async results stay empty until the background query completes.
        return new RealmResults<>(realm, clazz, () -> run(predicate, fields, orders), true);
    }

    public E findFirst() {
        List<E> result = run(compile(), sortFields, sortOrders);
        return result.isEmpty() ? null : result.get(0);
    }

    private List<E> run(Predicate<Object> predicate, String[] fields, Sort[] orders) {
        List<E> result = new ArrayList<>();
        synchronized (realm.store) {
            for (E object : source.get()) {
                if (predicate.test(object)) {
                    result.add(object);
                }
            }
            if (fields != null) {
                sortList(result, fields, orders);
            }
        }
        return result;
    }

    static <T> void sortList(List<T> list, String[] fields, Sort[] orders) {
        Comparator<T> comparator = null;
        for (int i = 0; i < fields.length; i++) {
            String field = fields[i];
            Comparator<T> next = (a, b) -> compare(value(a, field), value(b, field));
            if (orders[i] == Sort.DESCENDING) {
                next = next.reversed();
            }
            comparator = comparator == null ? next : comparator.thenComparing(next);
        }
        list.sort(comparator);
    }

    // ---- evaluation ----

    private static final class Condition {
        final String field;
        final Predicate<Object> test;

        Condition(String field, Predicate<Object> test) {
            this.field = field;
            this.test = test;
        }

        boolean matches(Object object) {
            for (Object v : values(object, field)) {
                if (test.test(v)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** OR of AND-groups; each element of a group is a condition, possibly negated. */
    private Predicate<Object> compile() {
        List<List<Predicate<Object>>> groups = new ArrayList<>();
        List<Predicate<Object>> group = new ArrayList<>();
        boolean negate = false;
        for (Object token : tokens) {
            if (token == OR) {
                groups.add(group);
                group = new ArrayList<>();
            } else if (token == NOT) {
                negate = !negate;
            } else {
                Condition condition = (Condition) token;
                boolean negated = negate;
                group.add(o -> condition.matches(o) != negated);
                negate = false;
            }
        }
        groups.add(group);
        return o -> {
            for (List<Predicate<Object>> and : groups) {
                boolean all = true;
                for (Predicate<Object> p : and) {
                    if (!p.test(o)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        };
    }

    /** The values a field path reaches from an object: one, or one per list element. */
    static List<Object> values(Object object, String path) {
        List<Object> current = Collections.singletonList(object);
        for (String part : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
                if (o == null) {
                    next.add(null);
                    continue;
                }
                Field field = RealmStore.info(o.getClass()).field(part);
                Object v = RealmStore.read(field, o);
                if (v instanceof RealmList) {
                    next.addAll((Collection<?>) v);
                } else {
                    next.add(v);
                }
            }
            current = next;
        }
        return current;
    }

    static Object value(Object object, String field) {
        List<Object> values = values(object, field);
        return values.isEmpty() ? null : values.get(0);
    }

    private static boolean contains(Object[] values, Object v) {
        for (Object value : values) {
            if (same(v, value)) {
                return true;
            }
        }
        return false;
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        }
        return a.equals(b);
    }

    /** Nulls sort first; numbers compare by value whatever their boxed type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (isIntegral(a) && isIntegral(b)) {
                return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    private static boolean isIntegral(Object n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }
}
