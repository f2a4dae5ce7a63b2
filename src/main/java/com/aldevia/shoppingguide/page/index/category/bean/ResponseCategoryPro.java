/*
 * Describes the category reply as a status plus a list of top categories, each with a name,
 * banner, jump pair and its sub classes. The classes expose only getters; nothing in them sets a
 * field except the initializer of sub_class.
 */
package com.aldevia.shoppingguide.page.index.category.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of home/agg-class: the level 1 categories, each with its sub classes.
 */
public class ResponseCategoryPro {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cid;
        private String name;
        private String banner;
        private int jump_type;
        private String jump_value;
        /**
         * Starts as an empty list rather than null, so unless something replaces it, getSub_class
         * returns a list with zero entries instead of null.
         */
        private List<SubClassBean> sub_class = new ArrayList<>();

        public String getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public String getBanner() {
            return banner;
        }

        public int getJump_type() {
            return jump_type;
        }

        public String getJump_value() {
            return jump_value;
        }

        public List<SubClassBean> getSub_class() {
            return sub_class;
        }

        /**
         * Each sub class carries its own name, icon and jump pair, separate from those of the
         * category that holds it.
         */
        public static class SubClassBean {
            private String name;
            private String icon;
            private int jump_type;
            private String jump_value;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public int getJump_type() {
                return jump_type;
            }

            public String getJump_value() {
                return jump_value;
            }
        }
    }
}
