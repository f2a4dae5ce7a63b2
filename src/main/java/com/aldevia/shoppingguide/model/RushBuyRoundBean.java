package com.aldevia.shoppingguide.model;

import java.io.Serializable;

/**
 * One sale round: its id and the time label of its tab.
 */
public class RushBuyRoundBean implements Serializable {
    private String round;
    private String time;

    public String getRound() {
        return round;
    }

    public String getTime() {
        return time;
    }
}
