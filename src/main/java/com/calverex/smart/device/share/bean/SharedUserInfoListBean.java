package com.calverex.smart.device.share.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the users a device is shared with: the page's users (list), how many there are in all
 * (total) and the page size the list was asked with.
 */
public class SharedUserInfoListBean {
    public List<SharedUserInfoExtBean> list = new ArrayList<>();
    public int total;
    public int pageSize;

    public List<SharedUserInfoExtBean> getList() {
        return list;
    }

    public void setList(List<SharedUserInfoExtBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
