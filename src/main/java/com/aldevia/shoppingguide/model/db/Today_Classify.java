/*
 * A tab as home/classify and rank/categories answer it, filled by Gson through the field names or
 * built directly with the constructor.
 */
package com.aldevia.shoppingguide.model.db;

/**
 * One home page classify tab.
 */
public class Today_Classify {
    private int cid;
    private String name;

    public Today_Classify(int cid, String name) {
        this.cid = cid;
        this.name = name;
    }

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
