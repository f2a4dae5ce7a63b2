/*
 * Gson fills these fields by name from goods/detail, goods list and search answers, and
 * FootprintStore writes them back as JSON. Renaming a field therefore changes its JSON key and
 * loses that value in both places. price is what the detail page shows as the after-coupon price.
 */
package com.aldevia.shoppingguide.model;

/**
 * A goods item of a list.
 */
public class NormGoodsBean {
    private String id;
    private String title;
    private String pic;
    private double price;
    private double original_price;
    private double coupon_value;
    private int sales;
    private int remain;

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

    public double getOriginal_price() {
        return original_price;
    }

    public int getRemain() {
        return remain;
    }
}
