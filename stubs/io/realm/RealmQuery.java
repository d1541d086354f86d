/*
 * Matches objects of one class whose fields equal each equalTo value; findAll copies the matches
 * into a fixed list, unlike Realm, whose query results are live and update after later commits.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for Realm's RealmQuery: the objects of one model class whose fields equal every value
 * given to equalTo.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fieldNames = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return addCondition(fieldName, value);
    }

    private RealmQuery<E> addCondition(String fieldName, Object value) {
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        for (RealmObject object : realm.table(clazz)) {
            boolean match = true;
            for (int i = 0; i < fieldNames.size(); i++) {
                match &= Objects.equals(Realm.fieldValue(object, fieldNames.get(i)), values.get(i));
            }
            if (match) {
                matches.add(clazz.cast(object));
            }
        }
        return new RealmResults<>(realm, matches);
    }

    /**
     * Null when nothing matches.
     */
    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    /**
     * The largest value of a number field among the matches, or null when there are none.
     */
    public Number max(String fieldName) {
        Number max = null;
        for (E object : findAll()) {
            Number value = (Number) Realm.fieldValue(object, fieldName);
            if (max == null || value.doubleValue() > max.doubleValue()) {
                max = value;
            }
        }
        return max;
    }
}
