package com.aldevia.shoppingguide.model;

import java.util.List;

/**
 * One page of a goods list and the number of goods in the whole list.
 */
public class GoodsPage {
    private List<NormGoodsBean> list;
    private int total;

    public List<NormGoodsBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
