/*
 * Gson reads these fields by name from search/hot and search/category answers, and
 * SearchHistoryStore saves them back the same way, so a renamed field drops that value from both.
 * type and act have setters but no getters: they travel in the JSON only.
 */
package com.aldevia.shoppingguide.model.db;

import java.io.Serializable;

/**
 * A search keyword: name is searched, describe is shown.
 */
public class Goods_Search_Hot_New implements Serializable {
    private String name;
    private String describe;
    private int type;
    private int assign;
    private int act;

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }

    public int getAssign() {
        return assign;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAssign(int assign) {
        this.assign = assign;
    }

    public void setAct(int act) {
        this.act = act;
    }
}
