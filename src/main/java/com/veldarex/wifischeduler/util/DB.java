/*
 * Wraps the default Realm database in static helpers for writing, querying and deleting
 * RealmObject rows, plus the default configuration they all open. setRealmConfiguration must run
 * before any helper, since each one gets its Realm through getRealmInstance, which returns null
 * instead of throwing when no instance can be opened. On that null every helper calls restart to
 * relaunch MainActivity in a fresh task and returns null, -1 or nothing. The single-column getData
 * overloads and the unfiltered getData sort by the "id" field in descending order, so the queried
 * class needs that field.
 */
package com.veldarex.wifischeduler.util;

import android.content.Context;
import android.content.Intent;

import com.veldarex.wifischeduler.activity.MainActivity;
import com.veldarex.wifischeduler.common.Application;
import com.veldarex.wifischeduler.data.Schedule;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.RealmSchema;
import io.realm.Sort;

import java.util.List;
import java.util.Map;

/**
 * RealmDB 연동 처리 클래스
 */
public class DB {

    /**
     * Runs when a stored file has an older schema version than the one set in
     * setRealmConfiguration. Each block handles one old version and raises oldVersion so the next
     * block also runs, letting a version-0 file pass through the version-1 block too. The blocks
     * only log and change no schema.
     */
    public static RealmMigration migration = new RealmMigration() {
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            RealmSchema schema = realm.getSchema();

            if (oldVersion == 0) {
                LLog.e("oldVersion == 0");
                oldVersion++;
            }

            if (oldVersion == 1) {
                LLog.e("oldVersion == 1");
            }
        }
    };

    /**
     * 현재 화면 종료하고 메인 화면까지 전부 종료 후 다시 메인 화면 오픈 <br/>
     */
    private static void restart() {
        Intent intent = new Intent(Application.getContext(), MainActivity.class);
        // The application context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK; with FLAG_ACTIVITY_CLEAR_TASK every activity already in the task
        // is finished before MainActivity opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Application.getContext().startActivity(intent);
    }

    /******************
     * Realm DB를 제어하며 execute문만 구현하면 된다.
     ******************/
    public interface Update {
        void execute();
    }

    public static void update(Update executeRunner) {
        update(executeRunner, null);
    }

    /**
     * Runs executeRunner between beginTransaction and commitTransaction on the calling thread's
     * default Realm; executeRunner gets no Realm, so its writes rely on Realm.getDefaultInstance
     * on this thread returning this same instance.
     */
    public static void update(Update executeRunner, RealmChangeListener realmChangeListener) {
        Realm realm = getRealmInstance();
        if (realm == null) {
            restart();
            return;
        }
        // Clearing all listeners first means at most one listener passed through update stays
        // attached, and passing null leaves none; listeners added elsewhere on this instance are
        // removed too.
        realm.removeAllChangeListeners();
        if (realmChangeListener != null)
            realm.addChangeListener(realmChangeListener);
        realm.beginTransaction();
        executeRunner.execute();
        realm.commitTransaction();
    }

    /**
     * copyToRealmOrUpdate inserts the object or overwrites the row with the same primary key, so T
     * needs a primary key; the returned copy is the managed one, while the argument stays
     * unmanaged.
     */
    public static <T extends RealmObject> T storeData(T realmObject) {
        T copiedObj = null;
        Realm realm = getRealmInstance();
        if (realm == null) {
            restart();
        } else {
            realm.beginTransaction();
            copiedObj = realm.copyToRealmOrUpdate(realmObject);
            realm.commitTransaction();
        }
        return copiedObj;
    }

    public static <T extends RealmObject> List<T> storeDataList(List<T> realmObjects) {
        Realm realm = getRealmInstance();
        if (realm == null) {
            restart();
            realmObjects = null;
        } else {
            realm.beginTransaction();
            // The caller's list reference is replaced by the managed copies, and those are what is
            // returned.
            realmObjects = realm.copyToRealmOrUpdate(realmObjects);
            realm.commitTransaction();
        }
        return realmObjects;
    }

    public static <T extends RealmObject> RealmResults<T> getData(Class<T> clazz) {
        RealmResults<T> realmResult = null;
        Realm realm = getRealmInstance();
        if (realm == null) {
            restart();
        } else {
            realmResult = realm.where(clazz).findAll();
            // Rows with ids 2, 9 and 5 come back in the order 9, 5, 2.
            realmResult = realmResult.sort("id", Sort.DESCENDING);
        }
        return realmResult;
    }

    public static <T extends RealmObject> RealmResults<T> getData(Class<T> clazz, Map<String, Object> dataMap) {
        RealmResults<T> realmResult = null;
        Realm realm = getRealmInstance();
        if (realm == null) {
            restart();
        } else {
            RealmQuery<T> realmquery = realm.where(clazz);
            // Each entry becomes an equalTo condition and all of them must match. Only Boolean,
            // String, Integer and Float values add a condition, so a value of another type, such
            // as a Long, is ignored. An empty map returns every row, and the result is not sorted,
            // unlike the other getData overloads.
            for (String key : dataMap.keySet()) {
                if (dataMap.get(key) instanceof Boolean) {
                    realmquery.equalTo(key, (Boolean) dataMap.get(key));
                }
                if (dataMap.get(key) instanceof String) {
                    realmquery.equalTo(key, (String) dataMap.get(key));
                }
                if (dataMap.get(key) instanceof Integer) {
                    realmquery.equalTo(key, (Integer) dataMap.get(key));
                }
                if (dataMap.get(key) instanceof Float) {
                    realmquery.equalTo(key, (Float) dataMap.get(key));
                }
            }
            realmResult = realmquery.findAll();
        }
        return realmResult;
    }

    public static <T extends RealmObject> RealmResults<T> getData(Class<T> clazz, String column, Integer value) {
        RealmResults<T> realmResult = null;
        Realm realm = getRealmInstance();
        if (realm == null) {
            restart();
        } else {
            realmResult = realm.where(clazz).equalTo(column, value).findAll();
            realmResult = realmResult.sort("id", Sort.DESCENDING);
        }
        return realmResult;
    }

    public static <T extends RealmObject> RealmResults<T> getData(Class<T> clazz, String column, String value) {
        RealmResults<T> realmResult = null;
        Realm realm = getRealmInstance();
        if (realm == null) {
            restart();
        } else {
            realmResult = realm.where(clazz).equalTo(column, value).findAll();
            realmResult = realmResult.sort("id", Sort.DESCENDING);
        }
        return realmResult;
    }

    public static <T extends RealmObject> RealmResults<T> getData(Class<T> clazz, String column, Boolean value) {
        RealmResults<T> realmResult = null;
        Realm realm = getRealmInstance();
        if (realm == null) {
            restart();
        } else {
            realmResult = realm.where(clazz).equalTo(column, value).findAll();
            realmResult = realmResult.sort("id", Sort.DESCENDING);
        }
        return realmResult;
    }

    /**
     * Realm에 관련 클래스를 첫번째 정보만 가져온다.
     *
     * @param clazz 리얼 Class
     * @Param <T> Class
     */
    public static <T extends RealmObject> T getFirstData(Class<T> clazz) {
        T obj = null;
        Realm realm = getRealmInstance();
        if (realm == null) {
            restart();
        } else {
            obj = realm.where(clazz).findFirst();
        }
        return obj;
    }

    /**
     * Realm DB 관련 클래스를 첫번째 정보만 가져온다.
     * 이 기능은 지정된 열 값과 일치하는 모든 Class 중에서 필수 Class를 검색할 때 유용합니다.
     *
     * @param clazz  조회할 Realm Class
     * @param column 조회할 컬럼명
     * @param value  해당 컬럼값
     * @Param <T> Class
     */
    public static <T extends RealmObject> T getFirstData(Class<T> clazz, String column, String value) {
        T obj = null;
        Realm realm = getRealmInstance();
        if (realm == null) {
            restart();
        } else {
            obj = realm.where(clazz).equalTo(column, value).findFirst();
        }
        return obj;
    }

    /**
     * Realm DB 관련 클래스를 첫번째 정보만 가져온다.
     * 이 기능은 지정된 열 값과 일치하는 모든 Class 중에서 필수 Class를 검색할 때 유용합니다.
     *
     * @param clazz  조회할 Realm Class
     * @param column 조회할 컬럼명
     * @param value  해당 컬럼값
     * @Param <T> Class
     */
    public static <T extends RealmObject> T getFirstData(Class<T> clazz, String column, Integer value) {
        T obj = null;
        Realm realm = getRealmInstance();
        if (realm == null) {
            restart();
        } else {
            obj = realm.where(clazz).equalTo(column, value).findFirst();
        }
        return obj;
    }

    /**
     * Returns one more than the largest Schedule id, or 0 when there are no schedules: ids 0, 3
     * and 7 give 8. -1 means the Realm could not be opened.
     */
    public static int getNextId() {
        int nextId = -1;
        Realm realm = getRealmInstance();
        if (realm == null) {
            restart();
        } else {
            try {
                nextId = realm.where(Schedule.class).max("id") == null ? 0 : realm.where(Schedule.class).max("id").intValue() + 1;
            } catch (ArrayIndexOutOfBoundsException e) {
            }
            realm.close();
        }
        return nextId;
    }

    /**
     * Realm DB에 지정된 컬럼 클래스 레코드 삭제
     * 지정된 열 값과 일치하는 모든 RealmResults<T> 를 삭제한다.
     *
     * @param clazz  삭제할 Realm Class
     * @param column 조회할 컬럼명
     * @param value  해당 컬럼값
     * @Param <T>
     */
    public static <T extends RealmObject> void delete(Class<T> clazz, String column, Integer value) {
        Realm realm = getRealmInstance();
        if (realm == null) {
            restart();
        } else {
            final RealmResults<T> results = realm.where(clazz).equalTo(column, value).findAll();
            // The matching rows are queried first and then removed inside executeTransaction,
            // which commits the delete, or cancels it if the block throws.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    results.deleteAllFromRealm();    // remove all matches
                }
            });
            realm.close();
        }
    }

    /**
     * Realm DB 관련 클래스를 삭제한다.
     * 이 경우 해당 클래스의 모든 RealmResults<T> 를 삭제한다.
     *
     * @param clazz 삭제할 Realm Class
     * @Param <T>
     */
    public static <T extends RealmObject> void deleteClass(Class<T> clazz) {
        Realm realm = getRealmInstance();
        if (realm == null) {
            restart();
        } else {
            // Every row of clazz matches, since the query has no condition.
            final RealmResults<T> results = realm.where(clazz).findAll();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    results.deleteAllFromRealm();    // remove all matches
                }
            });
        }
    }

    /**
     * Any exception from opening the default Realm becomes a null return, which every helper above
     * turns into a restart.
     */
    public static Realm getRealmInstance() {
        Realm obj = null;
        try {
            obj = Realm.getDefaultInstance();
        } catch (Exception e) {
        }
        return obj;
    }

    /**
     * Makes this configuration the default that getRealmInstance opens; a file at an older schema
     * version runs through migration up to version 1.
     */
    public static void setRealmConfiguration(Context context) {
        RealmConfiguration realmConfig = new RealmConfiguration.Builder(context)
                .migration(DB.migration)
                .schemaVersion(1)
                .build();
        Realm.setDefaultConfiguration(realmConfig);
    }

    public static void removeRealmConfiguration() {
        Realm.removeDefaultConfiguration();
    }
}
