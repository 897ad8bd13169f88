/*
 * Holds the app's settings as static PrefDelegate instances paired by index with Kotlin property
 * references. The name of each reference becomes the preference key. The getters and setters pass
 * the delegate together with its reference at a fixed index, so an index must match the position
 * of the name in $$delegatedProperties.
 */
package com.peltevo.heartrate;

import app.prefs.PrefDelegate;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * The app's stored settings. Each property has its delegate and its entry in delegatedProperties,
 * whose name is the preference key: 0 firstRun, 1 name, 2 age, 3 gender, 4 weight, 5 height,
 * 6 rateShowCounter, 7 notificationsEnabled2, 8 notificationTime2 (minutes of the day),
 * 9 lastRatePopupTime, 10 adCounter2.
 */
public final class AppPrefs {
    public static final AppPrefs INSTANCE = new AppPrefs();
    public static final AppPrefs instance = INSTANCE;

    /**
     * The order of this array sets the indexes that the accessors below use. Inserting an entry
     * shifts every later index.
     */
    public static final KProperty[] $$delegatedProperties = {
            property("firstRun", "Z"), property("name", "Ljava/lang/String;"), property("age", "I"),
            property("gender", "Ljava/lang/String;"), property("weight", "I"), property("height", "I"),
            property("rateShowCounter", "I"), property("notificationsEnabled2", "Z"),
            property("notificationTime2", "I"), property("lastRatePopupTime", "J"), property("adCounter2", "I")
    };
    public static final KProperty[] delegatedProperties = $$delegatedProperties;

    public static final ReadWriteProperty firstRun$delegate = new PrefDelegate<>(Boolean.TRUE);
    public static final ReadWriteProperty nameDelegate = new PrefDelegate<>("");
    public static final ReadWriteProperty ageDelegate = new PrefDelegate<>(0);
    public static final ReadWriteProperty genderDelegate = new PrefDelegate<>("");
    public static final ReadWriteProperty weightDelegate = new PrefDelegate<>(0);
    public static final ReadWriteProperty heightDelegate = new PrefDelegate<>(0);
    public static final ReadWriteProperty rateShowCounter$delegate = new PrefDelegate<>(0);
    public static final ReadWriteProperty notificationsEnabled2$delegate = new PrefDelegate<>(Boolean.FALSE);
    /**
     * The default is 540 minutes, 9 × 60, which is 09:00.
     */
    public static final ReadWriteProperty notificationTime2$delegate = new PrefDelegate<>(9 * 60);
    /**
     * The default is a Long, so PrefDelegate uses getLong and putLong; a plain 0 here would store
     * the value as an int.
     */
    public static final ReadWriteProperty lastRatePopupTime$delegate = new PrefDelegate<>(0L);
    public static final ReadWriteProperty adCounter2$delegate = new PrefDelegate<>(0);

    private AppPrefs() {
    }

    /**
     * Builds a mutable property reference whose signature is the JVM getter name plus the type
     * descriptor, for example "getAge()I". PrefDelegate reads only the name.
     */
    private static KProperty property(String name, String type) {
        String getter = "get" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        return Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPrefs.class, name, getter + "()" + type, 0));
    }

    private static int intValue(ReadWriteProperty delegate, int index) {
        // Unboxes the delegate's value, which is right only for delegates whose default is an
        // Integer.
        return (Integer) delegate.getValue(INSTANCE, $$delegatedProperties[index]);
    }

    public int getAge() {
        return intValue(ageDelegate, 2);
    }

    public int getWeight() {
        return intValue(weightDelegate, 4);
    }

    public int getHeight() {
        return intValue(heightDelegate, 5);
    }

    public int getRateShowCounter() {
        return intValue(rateShowCounter$delegate, 6);
    }

    public void setRateShowCounter(int value) {
        rateShowCounter$delegate.setValue(this, $$delegatedProperties[6], value);
    }

    public boolean getNotificationsEnabled2() {
        return (Boolean) notificationsEnabled2$delegate.getValue(this, $$delegatedProperties[7]);
    }

    public void setNotificationsEnabled2(boolean value) {
        notificationsEnabled2$delegate.setValue(this, $$delegatedProperties[7], value);
    }

    public int getNotificationTime2() {
        return intValue(notificationTime2$delegate, 8);
    }

    public void setNotificationTime2(int value) {
        notificationTime2$delegate.setValue(this, $$delegatedProperties[8], value);
    }

    public int getAdCounter2() {
        return intValue(adCounter2$delegate, 10);
    }
}
