/*
 * Reads the clipboard through an application context stored once by init, so it holds on to no
 * activity.
 */
package com.aldevia.shoppingguide.util.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The clipboard's text, "" when it holds none. init must have run.
     */
    public static String getClipboardText() {
        ClipboardManager manager = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager.getPrimaryClip();
        if (clip == null) {
            return "";
        }
        // Only the first item is read; coerceToText gives text even when that item is a URI or an
        // intent.
        return clip.getItemAt(0).coerceToText(appContext).toString();
    }
}
