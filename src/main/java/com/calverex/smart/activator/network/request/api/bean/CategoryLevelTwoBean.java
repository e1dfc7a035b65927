package com.calverex.smart.activator.network.request.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A second-level device category of a first-level one: its name and the third-level products
 * listed under it.
 */
public class CategoryLevelTwoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private List<CategoryLevelThirdBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CategoryLevelThirdBean> getList() {
        return list;
    }

    public void setList(List<CategoryLevelThirdBean> list) {
        this.list = list;
    }
}
