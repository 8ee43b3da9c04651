/*
 * Holds process-wide mutable static values: a shared file list that starts empty, several fixed
 * string values, and ringMode, which starts at 2.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.util;

import java.io.File;
import java.util.ArrayList;

public class Constant {
    public static ArrayList<File> apklist = new ArrayList<>();
    public static String neverShowAgian = "neverShow";
    public static String bolPrivacyChecked = "checked";
    public static String nevershowFindmyCell = "never";

    public static int ringMode = 2;

    public static String bolGetSimChangeAlerts = "AntiTheftSimChangeAlerts";
    public static String mCurrentSimNumber = "SimNo";
}
