/*
 * Holds one page of a device's function entries, together with the home item they came from and
 * that page's index. The constructor takes the device id from the item, so the item must be
 * non-null. The list is stored by reference, so later changes made through it show up here.
 */
package com.calverex.smart.home.adv.bean;

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ClientDpUiBeanPageBean implements Serializable {

    // 设备ID
    private String id;

    private int pageIndex;
    private ArrayList<HomeDeviceFunctionDataBean> page;
    // 设备功能属性相关数据
    private HomeItemUIBean bean;

    /**
     * bean.getId() is read first, so a null bean throws NullPointerException before any field is
     * assigned.
     */
    public ClientDpUiBeanPageBean(HomeItemUIBean bean, int index, ArrayList<HomeDeviceFunctionDataBean> page) {
        this.id = bean.getId();
        this.pageIndex = index;
        this.page = page;
        this.bean = bean;
    }

    /**
     * Joins the text from toString(data) for each element, with no separator between them. An
     * empty page gives an empty string, and a null page throws NullPointerException in the
     * for-each.
     */
    private String pageToString() {
        StringBuilder members = new StringBuilder("");
        for (HomeDeviceFunctionDataBean data : page) {
            members.append(toString(data));
        }
        return members.toString();
    }

    private String toString(HomeDeviceFunctionDataBean data) {
        return "HomeDeviceFunctionDataBean{" +
                "parentId='" + data.parentId + '\'' +
                ", id='" + id + '\'' +
                ", icon='" + data.icon + '\'' +
                ", iconColor=" + data.iconColor +
                ", title='" + data.title + '\'' +
                ", titleColor=" + data.titleColor +
                ", status='" + data.status + '\'' +
                ", statusColor=" + data.statusColor +
                ", isBoolDp=" + data.isBoolDp +
                ", description='" + data.description + '\'' +
                '}';
    }

    public HomeItemUIBean getBean() {
        return bean;
    }

    public String getId() {
        return id;
    }

    public ArrayList<HomeDeviceFunctionDataBean> getPage() {
        return page;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Only bean changes here; id keeps the value taken at construction unless setId is also
     * called, so the two can differ.
     */
    public void setBean(HomeItemUIBean bean) {
        this.bean = bean;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPage(ArrayList<HomeDeviceFunctionDataBean> page) {
        this.page = page;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * page is printed through the list's own toString, which formats each element with that
     * element's toString rather than the private helper above.
     */
    @Override
    public String toString() {
        return "ClientDpUiBeanPageBean{" +
                "id='" + id + '\'' +
                ", pageIndex=" + pageIndex +
                ", page=" + page +
                '}';
    }
}
