/*
 * Declares a getter and setter pair, with Realm's realmGet$/realmSet$ naming, for each stored
 * field of a schedule record, so an implementing proxy can route every field read and write; title
 * and message are Strings, isOn is boolean, the rest are ints.
 */
package io.realm;

public interface ScheduleRealmProxyInterface {
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$message();
    public void realmSet$message(String value);
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$type();
    public void realmSet$type(int value);
    public boolean realmGet$isOn();
    public void realmSet$isOn(boolean value);
    public int realmGet$hour();
    public void realmSet$hour(int value);
    public int realmGet$minute();
    public void realmSet$minute(int value);
    public int realmGet$second();
    public void realmSet$second(int value);
    public int realmGet$daysOfWeek();
    public void realmSet$daysOfWeek(int value);
}
