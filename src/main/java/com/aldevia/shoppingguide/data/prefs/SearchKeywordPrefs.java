package com.aldevia.shoppingguide.data.prefs;

/**
 * The clipboard text last offered for a search, kept while the app runs.
 */
public class SearchKeywordPrefs {
    private static String lastClipboardKeyword = "";

    public static String getLastClipboardKeyword() {
        return lastClipboardKeyword;
    }

    public static void setLastClipboardKeyword(String keyword) {
        lastClipboardKeyword = keyword;
    }
}
