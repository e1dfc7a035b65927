/*
 * Holds one page of function data beans for a home item, tagged with that item's id and a page
 * index. The constructor reads the id out of the item once and stores the given list by reference,
 * so later changes to that list show through getPage. The class is Serializable, and toString
 * prints the id, index and page but not the item.
 */
package com.calverex.smart.device.list.management.adapter.newAdd;

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ClientDpUiBeanPageBean implements Serializable {
    private String id;
    private int pageIndex;
    private ArrayList<HomeDeviceFunctionDataBean> page;
    private HomeItemUIBean item;

    /**
     * The item must be non-null, because its id is read here, and the id is copied at construction
     * rather than looked up again later.
     */
    public ClientDpUiBeanPageBean(HomeItemUIBean homeItemUIBean, int index, ArrayList<HomeDeviceFunctionDataBean> dpBeans) {
        this.id = homeItemUIBean.getId();
        this.pageIndex = index;
        this.page = dpBeans;
        this.item = homeItemUIBean;
    }

    public HomeItemUIBean getItem() {
        return item;
    }

    public String getId() {
        return id;
    }

    public ArrayList<HomeDeviceFunctionDataBean> getPage() {
        return page;
    }

    @Override
    public String toString() {
        return "ClientDpUiBeanPageBean{" +
                "id='" + id + '\'' +
                ", pageIndex=" + pageIndex +
                ", page=" + page +
                '}';
    }
}
