/*
 * Holds a top category's id and title; CategoryLevel1TabAdapter shows the title as the vertical
 * tab's text.
 */
package com.aldevia.shoppingguide.page.index.category1.bean;

/**
 * One level 1 category tab.
 */
public class CategoryLevel1 {
    private String c_id;
    private String title;

    public String getC_id() {
        return c_id;
    }

    public String getTitle() {
        return title;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
