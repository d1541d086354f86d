/*
 * Holds a fixed list of objects, unlike Realm's RealmResults, which update themselves as commits
 * change the data.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for Realm's RealmResults: the objects a query found, as a list.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> objects;

    RealmResults(Realm realm, List<E> objects) {
        this.realm = realm;
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    public RealmResults<E> sort(final String fieldName, Sort sortOrder) {
        List<E> sorted = new ArrayList<>(objects);
        Collections.sort(sorted, new Comparator<E>() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public int compare(E first, E second) {
                Comparable value = (Comparable) Realm.fieldValue(first, fieldName);
                return value.compareTo(Realm.fieldValue(second, fieldName));
            }
        });
        if (sortOrder == Sort.DESCENDING) {
            Collections.reverse(sorted);
        }
        return new RealmResults<>(realm, sorted);
    }

    /**
     * Removes every object of these results from the Realm, inside a transaction.
     */
    public void deleteAllFromRealm() {
        realm.delete(objects);
        objects.clear();
    }
}
