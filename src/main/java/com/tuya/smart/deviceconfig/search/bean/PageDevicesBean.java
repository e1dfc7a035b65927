package com.tuya.smart.deviceconfig.search.bean;

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean;

import java.util.List;

/**
 * One page of the device search's answer: the products found, the page's number and how many
 * pages there are.
 */
public class PageDevicesBean {
    private List<CategoryLevelThirdBean> productList;
    private int pageNo;
    private int totalPage;

    public List<CategoryLevelThirdBean> getProductList() {
        return productList;
    }

    public void setProductList(List<CategoryLevelThirdBean> productList) {
        this.productList = productList;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
