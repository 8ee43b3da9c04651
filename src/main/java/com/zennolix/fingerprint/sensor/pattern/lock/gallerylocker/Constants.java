/*
 * Holds the string keys under which the gallery locker stores and reads its saved values; changing
 * a value changes which stored entry the code addresses.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.gallerylocker;

public class Constants {
    public static final String PREF_ArrayList_Model = "ArrayListModel";
    public static final String PREF_STORE_imagefile = "imagefilehide";
    public static final String PREF_STORE_adapterposition = "adapterposition";
    public static final String PREF_STORE_Enable = "enable";
    public static final String PREF_Final_List = "finalpath";
    public static final String PREF_Initail_List = "initalpath";
    public static final String PREF_Boolean_List = "filehide";
    public static final String PREF_Security_Pass = "SecurityPass";
    public static final String PREF_Set_file = "filePath";
    public static final String PREF_Set_file1 = "filePath1";
    public static final String PREF_file_name = "filename";
    /**
     * Has the same value as PREF_file_name, so both constants address one stored entry.
     */
    public static final String PREF_Filename_List = "filename";
    public static final String PREF_AppLock_Bool = "AppLockBool";
}
