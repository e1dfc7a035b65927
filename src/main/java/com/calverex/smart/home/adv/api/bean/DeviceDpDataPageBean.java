/*
 * One page of data-point cards inside a dashboard card, tagged with the owning card id and its
 * index; DpDashBoardCardBean keeps an ordered list of these pages.
 */
package com.calverex.smart.home.adv.api.bean;

import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceDpDataCardBean;

import java.io.Serializable;
import java.util.ArrayList;

public class DeviceDpDataPageBean implements Serializable {
    /**
     * Boxed Long that may be null, unlike the primitive cardId in DpDashBoardCardBean; assigning a
     * null from here to a long throws NullPointerException on unboxing.
     */
    private Long cardId;
    private int pageIndex;
    private ArrayList<DeviceDpDataCardBean> page;

    public DeviceDpDataPageBean(Long cardId, int pageIndex, ArrayList<DeviceDpDataCardBean> page) {
        this.cardId = cardId;
        this.pageIndex = pageIndex;
        this.page = page;
    }

    public Long getCardId() {
        return cardId;
    }

    public ArrayList<DeviceDpDataCardBean> getPage() {
        return page;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public void setPage(ArrayList<DeviceDpDataCardBean> page) {
        this.page = page;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
