/*
 * Pairs a saving amount, a long that starts at 0, with a list of NormGoodsBean entries that stays
 * null until setList stores the given reference.
 */
package com.aldevia.shoppingguide.page.index.home.bean;

import com.aldevia.shoppingguide.model.NormGoodsBean;

import java.util.List;

public class HomePickGoods {
    private long saving;
    private List<NormGoodsBean> list;

    public List<NormGoodsBean> getList() {
        return list;
    }

    public long getSaving() {
        return saving;
    }

    public void setList(List<NormGoodsBean> list) {
        this.list = list;
    }

    public void setSaving(long saving) {
        this.saving = saving;
    }
}
