package com.aldevia.shoppingguide.page.index.personal.bean;

/**
 * The signed-in user of the personal page (user/info): name, logo and the money saved so far.
 */
public class UserInfoBean {
    private String name;
    private String logo;
    private double save_money;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public double getSave_money() {
        return save_money;
    }
}
