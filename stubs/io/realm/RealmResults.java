// Stand-in for Realm Java 10's io.realm.RealmResults (Realm's native core cannot load on the JVM).
// Live, as in Realm: it reruns its query whenever the in-memory store has changed; iterating uses
// a snapshot, as Realm's iterators do. A frozen result holds frozen copies that do not change.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

public class RealmResults<E> extends AbstractList<E> {

    final Realm realm;
    private final Class<E> clazz;
    private final Supplier<List<E>> source;
    private final boolean frozen;
    private List<E> snapshot;
    private long snapshotVersion = -1;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    /** An async query delivers its first result to the first listener added. */
    private boolean awaitingFirstDelivery;

    RealmResults(Realm realm, Class<E> clazz, Supplier<List<E>> source, boolean async) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
        this.frozen = false;
        this.awaitingFirstDelivery = async;
    }

    private RealmResults(Realm realm, Class<E> clazz, List<E> frozenItems) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = null;
        this.frozen = true;
        this.snapshot = Collections.unmodifiableList(frozenItems);
    }

    private List<E> current() {
        if (frozen) {
            return snapshot;
        }
        synchronized (realm.store) {
            if (snapshotVersion != realm.store.version || snapshot == null) {
                snapshot = source.get();
                snapshotVersion = realm.store.version;
            }
            return snapshot;
        }
    }

    @Override
    public E get(int location) {
        return current().get(location);
    }

    @Override
    public int size() {
        return current().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(current())).iterator();
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return Collections.unmodifiableList(new ArrayList<>(current())).listIterator(index);
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, clazz, () -> new ArrayList<>(current()));
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        return where().sort(fieldNames, sortOrders).findAll();
    }

    public E first() {
        List<E> items = current();
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return items.get(0);
    }

    public boolean deleteAllFromRealm() {
        if (frozen) {
            throw new IllegalStateException("Frozen collections cannot be modified.");
        }
        realm.checkInTransaction();
        List<E> items = new ArrayList<>(current());
        for (E item : items) {
            realm.store.delete((RealmObject) item);
        }
        return !items.isEmpty();
    }

    /** A snapshot of frozen copies that can be read on any thread and no longer changes. */
    @SuppressWarnings("unchecked")
    public RealmResults<E> freeze() {
        if (frozen) {
            return this;
        }
        List<E> copies = new ArrayList<>();
        Map<RealmObject, RealmObject> done = new IdentityHashMap<>();
        synchronized (realm.store) {
            for (E item : current()) {
                copies.add((E) RealmStore.copyOut((RealmObject) item, 0, Integer.MAX_VALUE, realm, done));
            }
        }
        return new RealmResults<>(realm, clazz, copies);
    }

    // ---- change listeners ----

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (frozen) {
            throw new IllegalStateException("It is not possible to add a change listener to a frozen RealmResults since it never changes.");
        }
        listeners.add(listener);
        realm.store.observe(this);
        if (awaitingFirstDelivery) {
            awaitingFirstDelivery = false;
            // The listener is called synchronously, from inside addChangeListener, whereas Realm
            // delivers the first async result later through the thread's looper.
            listener.onChange(this);
        }
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    boolean hasListeners() {
        return !listeners.isEmpty() && !realm.isClosed();
    }

    void notifyChanged() {
        // Each listener is called on every notification, without checking that this result's
        // contents changed; Realm calls a results listener only when the results change.
        for (RealmChangeListener<RealmResults<E>> listener : listeners) {
            listener.onChange(this);
        }
    }
}
