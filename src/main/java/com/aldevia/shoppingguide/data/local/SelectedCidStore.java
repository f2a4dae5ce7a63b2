package com.aldevia.shoppingguide.data.local;

/**
 * The classify id a push asks the home page to show; "-1" when none.
 */
public class SelectedCidStore {
    private static String cid = "-1";

    public static String getCid() {
        return cid;
    }

    public static void setCid(String cid) {
        SelectedCidStore.cid = cid;
    }
}
