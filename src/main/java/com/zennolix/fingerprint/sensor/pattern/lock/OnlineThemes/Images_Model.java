/*
 * Holds the image URL strings for one online theme: the background, the pattern and password
 * previews, the select, unselect and error icons, and the keyboard. OnlineThemes fills all seven
 * from JSON. The adapters copy only the subset they download into a new instance through a shorter
 * constructor, so the fields left out are null. The setters and getters read and write the fields
 * directly.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.OnlineThemes;

public class Images_Model {

    /**
     * The fields are package-private, so code in the same package can read them without the
     * getters. cancle takes the constructor argument named cancel.
     */
    String bg,pattern,password,select,unselect,cancle,keyboard;

    /**
     * The argument order matches the order of the JSON keys read in OnlineThemes.
     */
    public Images_Model(String bg,  String pattern, String password,String select,String unselect,String cancel,String keyboard) {
        this.bg = bg;
        this.pattern = pattern;
        this.password = password;
        this.select=select;
        this.unselect=unselect;
        this.cancle=cancel;
        this.keyboard=keyboard;

    }
    /**
     * Leaves pattern and password null; AdaptarPattern uses this form for its five downloaded
     * files.
     */
    public Images_Model(String bg,  String select,String unselect,String cancel,String keyboard) {
        this.bg = bg;
        this.select=select;
        this.unselect=unselect;
        this.cancle=cancel;
        this.keyboard=keyboard;

    }
    /**
     * Sets only bg and keyboard, the two files AdaptarPassword downloads; all other fields stay
     * null.
     */
    public Images_Model(String bg,String keyboard) {
        this.bg = bg;
        this.keyboard=keyboard;

    }

    /**
     * Leaves every field null until the setters are called.
     */
    public Images_Model() {
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public void setUnselect(String unselect) {
        this.unselect = unselect;
    }

    public void setCancle(String cancle) {
        this.cancle = cancle;
    }

    public void setKeyboard(String keyboard) {
        this.keyboard = keyboard;
    }

    public String getBg() {
        return bg;
    }

    public String getPattern() {
        return pattern;
    }

    public String getPassword() {
        return password;
    }

    public String getSelect() {
        return select;
    }

    public String getUnselect() {
        return unselect;
    }

    public String getCancle() {
        return cancle;
    }

    public String getKeyboard() {
        return keyboard;
    }
}
