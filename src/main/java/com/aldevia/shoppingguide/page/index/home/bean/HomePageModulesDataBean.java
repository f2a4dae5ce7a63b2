/*
 * One home module's data as read from the server: a styled title and subtitle, a show_count_down
 * flag and a goods list. The beans have only getters, so nothing in this code changes them after
 * they are filled.
 */
package com.aldevia.shoppingguide.page.index.home.bean;

import java.util.List;

/**
 * 模块数据
 */
public class HomePageModulesDataBean {
    private TitleBean title;
    private SubtitleBean subtitle;
    private int show_count_down;
    private List<NormGoodsBean> goods_list;

    public TitleBean getTitle() {
        return title;
    }

    public SubtitleBean getSubtitle() {
        return subtitle;
    }

    public int getShow_count_down() {
        return show_count_down;
    }

    public List<NormGoodsBean> getGoods_list() {
        return goods_list;
    }

    /**
     * Text with its colours: text gradient color_start to color_end, background bg_start to
     * bg_end.
     */
    public static class TitleBean {
        private String text;
        private String color_start;
        private String color_end;
        private String bg_start;
        private String bg_end;

        public String getText() {
            return text;
        }

        public String getColor_start() {
            return color_start;
        }

        public String getColor_end() {
            return color_end;
        }

        public String getBg_start() {
            return bg_start;
        }

        public String getBg_end() {
            return bg_end;
        }
    }

    /**
     * Same fields and styling as TitleBean, with nothing added.
     */
    public static class SubtitleBean extends TitleBean {
    }

    /**
     * A nested goods type, separate from the model package's NormGoodsBean that HomePickAdapter
     * uses; RecHomePickSuperBrandGoodsAdapter binds its pic, title and price.
     */
    public static class NormGoodsBean {
        private String id;
        private int overdue;
        private String title;
        private String pic;
        private double price;
        private double coupon_value;

        public String getId() {
            return id;
        }

        public int getOverdue() {
            return overdue;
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
    }
}
