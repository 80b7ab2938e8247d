// Stand-in for the Parse Android SDK's ParseQuery (SDK not served): the constraints the project
// uses (equalTo, containedIn, comparisons, matchesQuery, or, relations), include, selectKeys,
// ordering and limit (100 unless set, as on a Parse server), run by the in-process
// LocalParseServer.
package com.parse;

import android.os.Handler;
import android.os.Looper;

import com.parse.boltsinternal.Task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ParseQuery<T extends ParseObject> {
    final String className;
    final Map<String, Object> where = new LinkedHashMap<>();
    final Set<String> includes = new LinkedHashSet<>();
    Set<String> selectedKeys;
    final List<String> order = new ArrayList<>();
    int limit = -1;

    public ParseQuery(Class<T> subclass) {
        this(ParseObject.getClassName(subclass));
    }

    public ParseQuery(String theClassName) {
        this.className = theClassName;
    }

    public static <T extends ParseObject> ParseQuery<T> getQuery(Class<T> subclass) {
        return new ParseQuery<>(subclass);
    }

    public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
        return new ParseQuery<>(className);
    }

    /**
     * Only the class names and where clauses are checked and copied here; the SDK also rejects
     * sub-queries that carry a limit, skip, order, includes or selected keys.
     */
    public static <T extends ParseObject> ParseQuery<T> or(List<ParseQuery<T>> queries) {
        if (queries.isEmpty()) {
            throw new IllegalArgumentException("Can't take an or of an empty list of queries");
        }
        String className = null;
        List<Map<String, Object>> clauses = new ArrayList<>();
        for (ParseQuery<T> query : queries) {
            if (className != null && !className.equals(query.className)) {
                throw new IllegalArgumentException("All of the queries in an or query must be on the same class ");
            }
            className = query.className;
            clauses.add(new LinkedHashMap<>(query.where));
        }
        ParseQuery<T> result = new ParseQuery<>(className);
        result.where.put("$or", clauses);
        return result;
    }

    static <T extends ParseObject> ParseQuery<T> relatedTo(ParseRelation<T> relation) {
        // A relation whose target class is still unknown gives a query with a null class name
        // here; the SDK instead queries the parent's class and has the server redirect to the
        // relation's target class.
        ParseQuery<T> query = new ParseQuery<>(relation.getTargetClass());
        Map<String, Object> related = new LinkedHashMap<>();
        related.put("object", relation.getParent());
        related.put("key", relation.getKey());
        query.where.put("$relatedTo", related);
        return query;
    }

    @SuppressWarnings("unchecked")
    private ParseQuery<T> addCondition(String key, String condition, Object value) {
        Object existing = where.get(key);
        Map<String, Object> conditions;
        if (existing instanceof KeyConstraints) {
            conditions = (KeyConstraints) existing;
        } else {
            conditions = new KeyConstraints();
        }
        conditions.put(condition, value);
        where.put(key, conditions);
        return this;
    }

    public ParseQuery<T> whereEqualTo(String key, Object value) {
        where.put(key, value);
        return this;
    }

    public ParseQuery<T> whereContainedIn(String key, Collection<?> values) {
        return addCondition(key, "$in", new ArrayList<>(values));
    }

    public ParseQuery<T> whereLessThan(String key, Object value) {
        return addCondition(key, "$lt", value);
    }

    public ParseQuery<T> whereLessThanOrEqualTo(String key, Object value) {
        return addCondition(key, "$lte", value);
    }

    public ParseQuery<T> whereGreaterThan(String key, Object value) {
        return addCondition(key, "$gt", value);
    }

    public ParseQuery<T> whereGreaterThanOrEqualTo(String key, Object value) {
        return addCondition(key, "$gte", value);
    }

    public ParseQuery<T> whereMatchesQuery(String key, ParseQuery<?> query) {
        return addCondition(key, "$inQuery", query);
    }

    public ParseQuery<T> include(String key) {
        includes.add(key);
        return this;
    }

    public ParseQuery<T> selectKeys(Collection<String> keys) {
        if (selectedKeys == null) {
            selectedKeys = new LinkedHashSet<>();
        }
        selectedKeys.addAll(keys);
        return this;
    }

    public ParseQuery<T> orderByAscending(String key) {
        order.clear();
        order.add(key);
        return this;
    }

    public ParseQuery<T> orderByDescending(String key) {
        order.clear();
        order.add("-" + key);
        return this;
    }

    public ParseQuery<T> setLimit(int newLimit) {
        limit = newLimit;
        return this;
    }

    @SuppressWarnings("unchecked")
    public List<T> find() throws ParseException {
        Parse.checkInit();
        List<LocalParseServer.Result> results = LocalParseServer.get().find(this, ParseUser.currentSessionToken());
        List<T> objects = new ArrayList<>();
        for (LocalParseServer.Result result : results) {
            objects.add((T) LocalParseServer.decode(result));
        }
        return objects;
    }

    public T get(String objectId) throws ParseException {
        whereEqualTo(ParseObject.KEY_OBJECT_ID, objectId);
        setLimit(1);
        List<T> objects = find();
        if (objects.isEmpty()) {
            throw new ParseException(ParseException.OBJECT_NOT_FOUND, "no results found for query");
        }
        return objects.get(0);
    }

    public void findInBackground(final FindCallback<T> callback) {
        Task.callInBackground(() -> {
            List<T> objects = null;
            ParseException error = null;
            try {
                objects = find();
            } catch (ParseException e) {
                error = e;
            }
            final List<T> result = objects;
            final ParseException failure = error;
            new Handler(Looper.getMainLooper()).post(() -> callback.done(result, failure));
            return null;
        });
    }

    /** The conditions on one key ($lt, $in, $inQuery, ...), as opposed to an equality value. */
    static final class KeyConstraints extends LinkedHashMap<String, Object> {
    }
}
