package com.aldevia.shoppingguide.model;

import java.io.Serializable;

/**
 * What the goods detail page opens: the goods id and the page it came from.
 */
public class IntentGoodsDetailBean implements Serializable {
    private String id;
    private int fromType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }
}
