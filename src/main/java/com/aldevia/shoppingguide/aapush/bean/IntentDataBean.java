package com.aldevia.shoppingguide.aapush.bean;

import java.io.Serializable;

/**
 * What IndexActivity is asked to open, passed under "intentBean".
 */
public class IntentDataBean implements Serializable {
    private String url;
    private int type;

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
