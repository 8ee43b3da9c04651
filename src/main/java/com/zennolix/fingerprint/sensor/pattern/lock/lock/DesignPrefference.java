/*
 * Keeps the lock screen's theme choices in the app's default SharedPreferences and turns them back
 * into bitmaps and a dot colour. Each part of the design has its own setter, which stores a theme
 * name under a fixed key, and a getter, which reads that key and maps the name to a bundled
 * drawable. For the name "online", the getter instead decodes a PNG from a folder on external
 * storage and caches it in a matching static field. A getter called before its setter, or after an
 * unknown name was stored, falls back to a default drawable. The dot colour and the design name
 * are stored as plain values.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.zennolix.fingerprint.sensor.pattern.lock.R;

import java.io.File;
import java.io.IOException;

public class DesignPrefference {
    private SharedPreferences preferences;
    /**
     * Each of these statics holds the last bitmap decoded from the external themes folder by the
     * matching "online" branch. They are shared by all callers in the process and are overwritten
     * on every "online" lookup.
     */
    public static Bitmap bitmapImgBack;
    public static Bitmap bitmapImgError;
    public static Bitmap bitmapImgKeyBoard;
    public static Bitmap bitmapImgSelect;
    public static Bitmap bitmapImgUnSelect;

    public static Bitmap imageOnline;
    public static Bitmap imageOnlineKeyBoard;
    public static Bitmap bitmap;
    public static Bitmap imgPress;
    public static Bitmap imgError;
    public static Bitmap imgUnpress;
    /**
     * All keys in this class live in the one default preferences file for the context. A getter
     * therefore sees whatever its setter wrote, whichever context instance is passed, as long as
     * both belong to the same app.
     */
    public static SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    // bg images
    public static void setDesignBackground(Context context, String image) {
        // Every setter follows this pattern: it opens an editor, puts one value under its key and
        // commits, replacing any earlier value for that key.
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.putString("background", image);
        // commit() writes synchronously, and its boolean result is ignored. A getter called right
        // afterwards in the same process already reads the new name.
        edit.commit();
    }

    /**
     * Decodes a fresh background bitmap on each call by matching the stored "background" name
     * against a fixed list. For example, a stored "Heart" decodes R.drawable.heart_bg.
     */
    public static Bitmap getDesignBackground(Context context) {
        // The empty-string default means an unset key reaches the final else and returns
        // default_bg.
        String themeName = getSharedPreferences(context).getString("background", "");
        Bitmap bitmap;


        // Matching ignores case, so "FLOWER" and "flower" pick the same drawable. The branch order
        // does not matter, because every name is distinct.
        if (themeName.equalsIgnoreCase("flower")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_bg);
        } else if (themeName.equalsIgnoreCase("heart")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.heart_bg);

        } else if (themeName.equalsIgnoreCase("ghost")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ghost_bg);

        } else if (themeName.equalsIgnoreCase("lamp")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.lamp_bg);

        } else if (themeName.equalsIgnoreCase("firefly")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.firefly_bg);

        } else if (themeName.equalsIgnoreCase("car")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.car_bg);

        }
        else if (themeName.equalsIgnoreCase("fire")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fire_bg);

        }
        else if (themeName.equalsIgnoreCase("pumpkin")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pumpkin_bg);

        }
        else if (themeName.equalsIgnoreCase("santa")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.santa_bg);

        }
        else if (themeName.equalsIgnoreCase("baloon")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.baloon_bg);

        }
        else if (themeName.equalsIgnoreCase("online")) {

            // The folder path is built by appending the folder name to the external storage root.
            // Every "online" branch in this class uses this same folder.
            File SDCardRoot = new File(Environment.getExternalStorageDirectory() + "/EvnoLor Themes");
            // Both branches decode the same bg.png. The only difference is that a missing folder
            // is created first.
            if (!SDCardRoot.exists()) {
                // The result of mkdirs() is ignored. A folder created here is new and empty, so
                // the decode below finds no bg.png.
                SDCardRoot.mkdirs();
                File imgFile = new File(SDCardRoot, "bg.png");
                try {
                    // BitmapFactory.decodeFile returns null when the file is missing or cannot be
                    // decoded. That null is stored in the static field.
                    bitmapImgBack = BitmapFactory.decodeFile(imgFile.getCanonicalPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                File imgFile = new File(SDCardRoot, "bg.png");
                try {
                    bitmapImgBack = BitmapFactory.decodeFile(imgFile.getCanonicalPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // In the "online" case the returned bitmap is the static field itself, so it can be
            // null. It is also the same object that later "online" calls replace.
            bitmap = bitmapImgBack;
        }
        else
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_bg);
        return bitmap;
    }

    //press pattern
    public static void setPatternPress(Context context, String image) {
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.putString("pattern_press", image);
        edit.commit();
    }

    /**
     * Maps the "pattern_press" name to a bitmap in the same way as the background lookup, using
     * the *_pattern_press drawables. The "online" case reads select.png.
     */
    public static Bitmap getPatternPress(Context context) {
        String themeName = getSharedPreferences(context).getString("pattern_press", "");
        Bitmap bitmap;

        // Ten names are recognised here, as in the background lookup, although they are checked in
        // a different order. Only the matched drawable is decoded.
        if (themeName.equalsIgnoreCase("flower")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_pattern_press);
        } else if (themeName.equalsIgnoreCase("car")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.car_pattern_press);

        } else if (themeName.equalsIgnoreCase("lamp")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.lamp_pattern_press);

        } else if (themeName.equalsIgnoreCase("firefly")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.firefly_pattern_press);

        }

        else if (themeName.equalsIgnoreCase("online")) {

            File SDCardRoot = new File(Environment.getExternalStorageDirectory() + "/EvnoLor Themes");
            if (!SDCardRoot.exists()) {
                SDCardRoot.mkdirs();
                // select.png is read from the same themes folder, and its result goes to
                // bitmapImgSelect.
                File imgFile = new File(SDCardRoot, "select.png");
                try {
                    bitmapImgSelect = BitmapFactory.decodeFile(imgFile.getCanonicalPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                File imgFile = new File(SDCardRoot, "select.png");
                try {
                    bitmapImgSelect = BitmapFactory.decodeFile(imgFile.getCanonicalPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // This can be null when select.png is absent or cannot be decoded.
            bitmap = bitmapImgSelect;
        }

        else if (themeName.equalsIgnoreCase("fire")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fire_pattern_press);
        }

        else if (themeName.equalsIgnoreCase("pumpkin")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pumpkin_pattern_press);
        }
        else if (themeName.equalsIgnoreCase("santa")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.santa_pattern_press);
        }
        else if (themeName.equalsIgnoreCase("baloon")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.baloon_pattern_press);
        }
        else if (themeName.equalsIgnoreCase("ghost")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ghost_pattern_press);
        }
        else
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pattern_press);
        return bitmap;
    }

    //error pattern
    public static void setpatternCancel(Context context, String image) {
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.putString("pattern_cancel", image);
        edit.commit();
    }

    /**
     * Reads "pattern_cancel" and maps it to the *_pattern_cancel drawables. Its "online" file is
     * named cancle.png, spelled exactly so on disk.
     */
    public static Bitmap getpatternCancel(Context context) {
        String themeName = getSharedPreferences(context).getString("pattern_cancel", "");
        Bitmap bitmap;

        if (themeName.equalsIgnoreCase("flower")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_pattern_cancel);
        } else if (themeName.equalsIgnoreCase("car")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.car_pattern_cancel);

        } else if (themeName.equalsIgnoreCase("lamp")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.lamp_pattern_cancel);

        } else if (themeName.equalsIgnoreCase("firefly")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.firefly_pattern_cancel);

        }
        else if (themeName.equalsIgnoreCase("online")) {

            File SDCardRoot = new File(Environment.getExternalStorageDirectory() + "/EvnoLor Themes");
            if (!SDCardRoot.exists()) {
                SDCardRoot.mkdirs();
                // The external file name must match "cancle.png" exactly, because decodeFile looks
                // up this literal name.
                File imgFile = new File(SDCardRoot, "cancle.png");
                try {
                    bitmapImgError = BitmapFactory.decodeFile(imgFile.getCanonicalPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                File imgFile = new File(SDCardRoot, "cancle.png");
                try {
                    bitmapImgError = BitmapFactory.decodeFile(imgFile.getCanonicalPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The static bitmapImgError is returned directly, so it is null when the file is
            // missing.
            bitmap = bitmapImgError;
        }
        else if (themeName.equalsIgnoreCase("fire")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fire_pattern_cancel);
        }
        else if (themeName.equalsIgnoreCase("pumpkin")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pumpkin_pattern_cancel);
        }
        else if (themeName.equalsIgnoreCase("santa")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.santa_pattern_cancel);
        }
        else if (themeName.equalsIgnoreCase("baloon")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.baloon_pattern_cancel);
        }
        else if (themeName.equalsIgnoreCase("ghost")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ghost_pattern_cancel);
        }

        else
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pattern_cancel);
        return bitmap;
    }

    //Keyboard
    public static void setKeyboard(Context context, String image) {
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.putString("keyboard", image);
        edit.commit();
    }

    /**
     * Reads "keyboard" and maps it to the *_keyboard drawables. The "online" case decodes
     * keyboard.png into bitmapImgKeyBoard.
     */
    public static Bitmap getKeyboard(Context context) {
        String themeName = getSharedPreferences(context).getString("keyboard", "");
        Bitmap bitmap;

        if (themeName.equalsIgnoreCase("flower")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_keyboard);
        } else if (themeName.equalsIgnoreCase("car")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.car_keyboard);

        } else if (themeName.equalsIgnoreCase("lamp")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.lamp_keyboard);

        } else if (themeName.equalsIgnoreCase("firefly")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.firefly_keyboard);

        }
        else if (themeName.equalsIgnoreCase("online")) {

            // This uses the same folder as the other "online" branches, so one themes folder
            // serves every part of the design.
            File SDCardRoot = new File(Environment.getExternalStorageDirectory() + "/EvnoLor Themes");
            if (!SDCardRoot.exists()) {
                SDCardRoot.mkdirs();
                File imgFile = new File(SDCardRoot, "keyboard.png");
                try {
                    bitmapImgKeyBoard = BitmapFactory.decodeFile(imgFile.getCanonicalPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                File imgFile = new File(SDCardRoot, "keyboard.png");
                try {
                    bitmapImgKeyBoard = BitmapFactory.decodeFile(imgFile.getCanonicalPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // This can be null when keyboard.png is missing or cannot be decoded.
            bitmap = bitmapImgKeyBoard;
        }
        else if (themeName.equalsIgnoreCase("fire")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fire_keyboard);
        }
        else if (themeName.equalsIgnoreCase("ghost")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ghost_keyboard);
        }

        else if (themeName.equalsIgnoreCase("pumpkin")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pumpkin_keyboard);
        }
        else if (themeName.equalsIgnoreCase("santa")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.santa_keyboard);
        }
        else if (themeName.equalsIgnoreCase("baloon")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.baloon_keyboard);
        }
        else
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.keyboard);
        return bitmap;
    }
    //unpress
    public static void setUnpress(Context context, String image) {
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.putString("unpress", image);
        edit.commit();
    }

    /**
     * Key "unpress". The "online" file is unselect.png, cached in bitmapImgUnSelect, and an
     * unknown name gives R.drawable.pattern_unpress.
     */
    public static Bitmap getUnpress(Context context) {
        String themeName = getSharedPreferences(context).getString("unpress", "");
        Bitmap bitmap;

        if (themeName.equalsIgnoreCase("flower")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_pattern_unpress);
        } else if (themeName.equalsIgnoreCase("car")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.car_pattern_unpress);

        } else if (themeName.equalsIgnoreCase("lamp")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.lamp_pattern_unpress);

        } else if (themeName.equalsIgnoreCase("firefly")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.firefly_pattern_unpress);

        }
        else if (themeName.equalsIgnoreCase("online")) {

            File SDCardRoot = new File(Environment.getExternalStorageDirectory() + "/EvnoLor Themes");
            // As in the other lookups, both branches read unselect.png. A folder created here
            // cannot contain it yet, so bitmapImgUnSelect becomes null.
            if (!SDCardRoot.exists()) {
                SDCardRoot.mkdirs();
                File imgFile = new File(SDCardRoot, "unselect.png");
                try {
                    bitmapImgUnSelect = BitmapFactory.decodeFile(imgFile.getCanonicalPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                File imgFile = new File(SDCardRoot, "unselect.png");
                try {
                    bitmapImgUnSelect = BitmapFactory.decodeFile(imgFile.getCanonicalPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            bitmap = bitmapImgUnSelect;
        }
        else if (themeName.equalsIgnoreCase("fire")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fire_pattern_unpress);
        }
        else if (themeName.equalsIgnoreCase("pumpkin")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pumpkin_pattern_unpress);
        }
        else if (themeName.equalsIgnoreCase("santa")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.santa_pattern_unpress);
        }
        else if (themeName.equalsIgnoreCase("baloon")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.baloon_pattern_unpress);
        }
        else if (themeName.equalsIgnoreCase("ghost")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ghost_pattern_unpress);
        }
        else
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pattern_unpress);
        return bitmap;
    }

    // Button Cross
    public static void setCross(Context context, String image) {
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.putString("cross", image);
        edit.commit();
    }

    /**
     * Unlike the lookups above, this one never reads external storage, and several names share one
     * drawable. flower, car, firefly, ghost and online give flower_ic_action_cancel. lamp and fire
     * give ic_action_cancel, pumpkin gives black_cancel, and santa, baloon and any other name give
     * white_ic_action_cancel.
     */
    public static Bitmap getCross(Context context) {
        String themeName = getSharedPreferences(context).getString("cross", "");
        Bitmap bitmap;
        if (themeName.equalsIgnoreCase("flower")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_ic_action_cancel);
        }
       else if (themeName.equalsIgnoreCase("car")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_ic_action_cancel);

        } else if (themeName.equalsIgnoreCase("lamp")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_action_cancel);

        } else if (themeName.equalsIgnoreCase("firefly")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_ic_action_cancel);

        }
       else if (themeName.equalsIgnoreCase("ghost")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_ic_action_cancel);

        }

        else if (themeName.equalsIgnoreCase("fire")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_action_cancel);

        }
        else if (themeName.equalsIgnoreCase("pumpkin")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.black_cancel);

        }
        else if (themeName.equalsIgnoreCase("online")) {
            // In this lookup "online" decodes a bundled drawable rather than a file from the
            // themes folder.
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_ic_action_cancel);

        }
        else if (themeName.equalsIgnoreCase("santa")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.white_ic_action_cancel);

        }
        else if (themeName.equalsIgnoreCase("baloon")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.white_ic_action_cancel);

        }
        else {
            // The empty default and unknown names decode white_ic_action_cancel, the same drawable
            // that santa and baloon get.
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.white_ic_action_cancel);
        }

        return bitmap;
    }


    // Button tick
    public static void setTick(Context context, String image) {
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.putString("tick", image);
        edit.commit();
    }
    /**
     * Reads "tick" without touching external storage. lamp maps to ic_action_accept and pumpkin to
     * black_accept. Every other listed name maps to flower_ic_action_accept, while unset or
     * unknown names get white_ic_action_accept.
     */
    public static Bitmap getTick(Context context) {
        String themeName = getSharedPreferences(context).getString("tick", "");
        Bitmap bitmap;
        if (themeName.equalsIgnoreCase("flower")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_ic_action_accept);
        }
        else if (themeName.equalsIgnoreCase("car")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_ic_action_accept);

        }
        else if (themeName.equalsIgnoreCase("ghost")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_ic_action_accept);

        }
        else if (themeName.equalsIgnoreCase("lamp")) {
            // lamp is the only name in this lookup that maps to ic_action_accept.
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_action_accept);

        }
        else if (themeName.equalsIgnoreCase("firefly")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_ic_action_accept);

        }

        else if (themeName.equalsIgnoreCase("online")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_ic_action_accept);
        }

        else if (themeName.equalsIgnoreCase("fire")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_ic_action_accept);
        }
        else if (themeName.equalsIgnoreCase("pumpkin")) {
            // pumpkin is the only name in this lookup that maps to black_accept, matching
            // black_cancel in the cross lookup.
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.black_accept);
        }

        else if (themeName.equalsIgnoreCase("santa")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_ic_action_accept);
        }

        else if (themeName.equalsIgnoreCase("baloon")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_ic_action_accept);
        }

        else {
            // The fallback differs from every named theme here. An empty or unknown name gives the
            // white variant, not the flower one.
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.white_ic_action_accept);
        }
        return bitmap;
    }

    /**
     * Stores any int under "Color" without checking it. Only three values have a meaning when the
     * colour is read back.
     */
    public static void setColor(Context context, int Color) {
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.putInt("Color", Color);
        edit.commit();
    }

    /**
     * Translates the stored int into the dot colour through a fixed three-way match, not by
     * returning it as stored.
     */
    public static int getColor(Context context) {
        int DotColor = Color.BLACK;
        // A missing key reads as Color.BLACK, so the first branch handles the unset case.
        int storedColor = getSharedPreferences(context).getInt("Color", Color.BLACK);

        if (storedColor == Color.BLACK) {
            DotColor = Color.BLACK;
        } else if (storedColor == Color.WHITE) {
            DotColor = Color.WHITE;
        } else if (storedColor == Color.BLUE) {
            // A stored Color.BLUE is not returned as blue. It is replaced by the colour parsed
            // from this hex string.
            DotColor = Color.parseColor("#462151");
        }
        // Any other stored value keeps the initial Color.BLACK. For example, after setColor(ctx,
        // Color.RED), this method returns Color.BLACK.
        return DotColor;
    }

    /**
     * Stores the name under "Design_Name", separate from the per-part keys. Calling this does not
     * change what the bitmap getters return.
     */
    public static void setDesignName(Context context, String DesignName) {
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.putString("Design_Name", DesignName);
        edit.commit();
    }

    /**
     * A missing key returns "default". Any other stored string is returned unchanged.
     */
    public static String getDesignName(Context context) {
        return getSharedPreferences(context).getString("Design_Name", "default");
    }


}
