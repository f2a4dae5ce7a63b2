package com.aldevia.shoppingguide.model;

/**
 * A goods item of a list.
 */
public class NormGoodsBean {
    private String id;
    private String title;
    private String pic;
    private double price;
    private double coupon_value;
    private int sales;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public double getPrice() {
        return price;
    }

    public double getCoupon_value() {
        return coupon_value;
    }

    public int getSales() {
        return sales;
    }
}
