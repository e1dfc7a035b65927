/*
 * Pairs one SpaceCardSubBean page with the page index the view scrolled to. Both are set in the
 * constructor and can be replaced through setters, and any int is accepted as the index.
 */
package com.calverex.smart.home.adv.api.bean;

public class SpaceCardSubDataBean {

    private SpaceCardSubBean page;
    private int pageIndex;//滚动到的页数

    public SpaceCardSubDataBean(int pageIndex, SpaceCardSubBean page) {
        this.pageIndex = pageIndex;
        this.page = page;
    }

    public SpaceCardSubBean getPage() {
        return page;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPage(SpaceCardSubBean page) {
        this.page = page;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
