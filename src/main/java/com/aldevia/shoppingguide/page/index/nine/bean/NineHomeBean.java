/*
 * Holds the nine/home answer: the navigation entries for NineNavigationAdapter and the categories
 * for the pager, read through getters only.
 */
package com.aldevia.shoppingguide.page.index.nine.bean;

import java.util.List;

/**
 * Answer of nine/home: the navigation entries and the nine-nine categories.
 */
public class NineHomeBean {
    private List<NavigationBean> navigation;
    private List<CategoryBean> categories;

    public List<NavigationBean> getNavigation() {
        return navigation;
    }

    public List<CategoryBean> getCategories() {
        return categories;
    }

    public static class NavigationBean {
        private String icon;
        private String name;
        /**
         * Handed, together with jump_value, to JumpHelper.jump when the entry is clicked.
         */
        private int jump_type;
        private String jump_value;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public int getJump_type() {
            return jump_type;
        }

        public String getJump_value() {
            return jump_value;
        }
    }

    public static class CategoryBean {
        /**
         * Passed as the category argument to NineGoodsListFragment, which sends it with
         * nine/goods; name becomes the page title.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
