package com.zennolix.fingerprint.sensor.pattern.lock.appselect;

/**
 * One app of the lock list. An element made for a package starts locked.
 */
public class AppListElement {
    public final String title;
    public final String packageName;
    public final int priority;
    public boolean locked = true;

    public AppListElement(String title, String packageName, int priority) {
        this.title = title;
        this.packageName = packageName;
        this.priority = priority;
    }

    public boolean isApp() {
        return packageName != null;
    }
}
