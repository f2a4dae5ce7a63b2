package com.aldevia.shoppingguide.page.index.ddq.bean;

/**
 * One rush round of the day: its time, which also names it, and whether it has started (1).
 */
public class DdqRoundBean {
    private String round;
    private int is_started;

    public String getRound() {
        return round;
    }

    public int getIs_started() {
        return is_started;
    }
}
