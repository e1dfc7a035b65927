/*
 * Pairs one no-disturb schedule with the index of the page it sits on; unlike the other beans here
 * it does not implement Serializable.
 */
package com.calverex.smart.home.adv.api.bean;

public class DisturbCardSubDataBean {
    private int pageIndex;
    /**
     * Held by reference: getPage returns the same object the constructor or setter received.
     */
    private HomeAdvNoDisturbUIBean page;

    public DisturbCardSubDataBean(int pageIndex, HomeAdvNoDisturbUIBean page) {
        this.pageIndex = pageIndex;
        this.page = page;
    }

    public HomeAdvNoDisturbUIBean getPage() {
        return page;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPage(HomeAdvNoDisturbUIBean page) {
        this.page = page;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public String toString() {
        return "DisturbCardSubDataBean{" +
                "pageIndex=" + pageIndex +
                ", page=" + page +
                '}';
    }
}
