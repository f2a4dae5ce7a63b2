/*
 * Groups one module's name and type with its settings object and its list of data entries. No
 * field has a default, so all four stay null until set, and getModule_info or getModule_data must
 * be null-checked. The list reference is kept as given, not copied.
 */
package com.aldevia.shoppingguide.page.index.home.bean;

import java.util.List;

/**
 * 模块列表
 */
public class HomePageModulesListBean {
    private String module_name;
    private String module_type;
    private HomePageModulesInfoBean module_info;
    private List<HomePageModulesDataBean> module_data;

    public List<HomePageModulesDataBean> getModule_data() {
        return module_data;
    }

    public HomePageModulesInfoBean getModule_info() {
        return module_info;
    }

    public String getModule_name() {
        return module_name;
    }

    public String getModule_type() {
        return module_type;
    }

    public void setModule_data(List<HomePageModulesDataBean> module_data) {
        this.module_data = module_data;
    }

    public void setModule_info(HomePageModulesInfoBean module_info) {
        this.module_info = module_info;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }
}
