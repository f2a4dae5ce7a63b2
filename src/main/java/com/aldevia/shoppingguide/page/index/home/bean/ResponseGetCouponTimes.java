/*
 * Carries a coupon response: a status code, the paging values page, size and total, a cac_id
 * string, a server time and a DataBean. DataBean wraps a list of TotalSavingBean entries, each
 * pairing a coupon_num value with a time value. Nothing is validated; object fields start as null
 * and numbers as 0, so getData() and then getTotal_saving() must both be null-checked before the
 * list is walked.
 */
package com.aldevia.shoppingguide.page.index.home.bean;

import java.util.List;

/**
 * 优惠券数据接口
 */
public class ResponseGetCouponTimes {
    private int status;
    private int page;
    private int size;
    private int total;
    private String cac_id;
    private DataBean data;
    /**
     * A long, so values beyond the int range fit without overflow, unlike the int paging fields
     * above.
     */
    private long server_time;

    public String getCac_id() {
        return cac_id;
    }

    public DataBean getData() {
        return data;
    }

    public int getPage() {
        return page;
    }

    public long getServer_time() {
        return server_time;
    }

    public int getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public void setCac_id(String cac_id) {
        this.cac_id = cac_id;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested class, so a DataBean can be created on its own without an enclosing
     * ResponseGetCouponTimes instance.
     */
    public static class DataBean {
        private List<TotalSavingBean> total_saving;

        public List<TotalSavingBean> getTotal_saving() {
            return total_saving;
        }

        public void setTotal_saving(List<TotalSavingBean> total_saving) {
            this.total_saving = total_saving;
        }

        public static class TotalSavingBean {
            /**
             * Both values are longs with no range check; a count of 0 and a negative time are
             * stored as given.
             */
            private long coupon_num;
            private long time;

            public long getCoupon_num() {
                return coupon_num;
            }

            public long getTime() {
                return time;
            }

            public void setCoupon_num(long coupon_num) {
                this.coupon_num = coupon_num;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }
    }
}
