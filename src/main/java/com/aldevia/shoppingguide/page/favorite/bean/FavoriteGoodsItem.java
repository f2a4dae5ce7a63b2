/*
 * Gson fills these fields by name from collect/list, collect/delete and goods/recommend answers.
 * With no equals or hashCode, two items are equal only when they are the same object, which the
 * adapter's checked set relies on. CollectPresenterImpl counts the invalid flags and joins the ids
 * for collect/delete.
 */
package com.aldevia.shoppingguide.page.favorite.bean;

/**
 * One goods row of the favourites list or of its recommend list; invalid: a favourite no longer valid.
 */
public class FavoriteGoodsItem {
    private String id;
    private boolean invalid;
    private String imageUrl;
    private int videoFlag;
    private String title;
    private int platformType;
    private double originalPrice;
    private double couponPrice;
    private double couponValue;
    private int salesCount;

    public String getId() {
        return id;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getVideoFlag() {
        return videoFlag;
    }

    public String getTitle() {
        return title;
    }

    public int getPlatformType() {
        return platformType;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public double getCouponValue() {
        return couponValue;
    }

    public int getSalesCount() {
        return salesCount;
    }
}
