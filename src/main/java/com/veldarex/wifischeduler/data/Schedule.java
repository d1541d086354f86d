/*
 * Defines one stored Wifi schedule as a Realm record: a time of day, a type, notification text, an
 * enabled flag and a weekday bitmask. Every public getter and setter routes through the matching
 * realmGet$/realmSet$ method instead of touching the field, so an override of those methods
 * decides where each value is read and written; the versions here use the plain fields. Receivers
 * load these records by id and test isOn, daysOfWeek and type before acting.
 */
package com.veldarex.wifischeduler.data;

import io.realm.RealmObject;
import io.realm.ScheduleRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Schedule extends RealmObject implements Serializable, ScheduleRealmProxyInterface {
    /**
     * Primary key; AlarmReceiver fetches a schedule by this value, so each stored schedule needs
     * its own id.
     */
    @PrimaryKey
    int id;
    /**
     * When false, AlarmReceiver ignores the schedule even if today's day bit matches.
     */
    boolean isOn;
    /**
     * AlarmReceiver passes type == 0 to setWifiEnabled, so 0 turns Wifi on and every other value
     * turns it off.
     */
    int type;
    String title;
    String message;
    /**
     * Hour, minute and second together hold the schedule's time of day.
     */
    int hour;
    int minute;
    int second;
    // Bitmask of the days the schedule runs on, see Constants.DAYS
    int daysOfWeek;

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public boolean isOn() {
        return realmGet$isOn();
    }

    public void setOn(boolean on) {
        realmSet$isOn(on);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getMessage() {
        return realmGet$message();
    }

    public void setMessage(String message) {
        realmSet$message(message);
    }

    /**
     * Example: Monday and Wednesday give 2 | 8 = 10, using the bits from Constants.DAYS.
     */
    public int getDaysOfWeek() {
        return realmGet$daysOfWeek();
    }

    public void setDaysOfWeek(int daysOfWeek) {
        realmSet$daysOfWeek(daysOfWeek);
    }

    public int getHour() {
        return realmGet$hour();
    }

    public void setHour(int hour) {
        realmSet$hour(hour);
    }

    public int getMinute() {
        return realmGet$minute();
    }

    public void setMinute(int minute) {
        realmSet$minute(minute);
    }

    public int getSecond() {
        return realmGet$second();
    }

    public void setSecond(int second) {
        realmSet$second(second);
    }

    @Override
    public String toString() {
        // Reads through the realmGet$ accessors, like the getters, and feeds the receivers' log
        // lines.
        return "Schedule{" +
                "id=" + realmGet$id() +
                ", isOn=" + realmGet$isOn() +
                ", type=" + realmGet$type() +
                ", title='" + realmGet$title() + '\'' +
                ", message='" + realmGet$message() + '\'' +
                ", hour=" + realmGet$hour() +
                ", minute=" + realmGet$minute() +
                ", second=" + realmGet$second() +
                ", daysOfWeek=" + realmGet$daysOfWeek() +
                '}';
    }

    /**
     * Plain field accessors behind the public getters and setters; each realmGet$ returns its
     * field and each realmSet$ assigns it with no range checks, so any int is stored as given.
     */
    @Override
    public int realmGet$daysOfWeek() {
        return daysOfWeek;
    }

    @Override
    public int realmGet$hour() {
        return hour;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isOn() {
        return isOn;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public int realmGet$minute() {
        return minute;
    }

    @Override
    public int realmGet$second() {
        return second;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$daysOfWeek(int daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    @Override
    public void realmSet$hour(int hour) {
        this.hour = hour;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$isOn(boolean isOn) {
        this.isOn = isOn;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public void realmSet$minute(int minute) {
        this.minute = minute;
    }

    @Override
    public void realmSet$second(int second) {
        this.second = second;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

}
