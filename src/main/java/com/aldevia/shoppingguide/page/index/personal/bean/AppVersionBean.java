package com.aldevia.shoppingguide.page.index.personal.bean;

/**
 * A newer release of the app (app/version): its name, note and download URL.
 */
public class AppVersionBean {
    private String version_name;
    private String note;
    private String url;

    public String getVersion_name() {
        return version_name;
    }

    public String getNote() {
        return note;
    }

    public String getUrl() {
        return url;
    }
}
