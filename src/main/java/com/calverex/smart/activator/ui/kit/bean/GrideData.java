package com.calverex.smart.activator.ui.kit.bean;

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean;

/**
 * One cell of the add-device category grid: view type 0 is a section title (title), any other
 * type a category (categoryLevelThirdBean); spanCount is the columns the cell takes.
 */
public class GrideData {

    private int viewType;
    private String title;
    private CategoryLevelThirdBean categoryLevelThirdBean;
    private int spanCount;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CategoryLevelThirdBean getCategoryLevelThirdBean() {
        return categoryLevelThirdBean;
    }

    public void setCategoryLevelThirdBean(CategoryLevelThirdBean categoryLevelThirdBean) {
        this.categoryLevelThirdBean = categoryLevelThirdBean;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }
}
