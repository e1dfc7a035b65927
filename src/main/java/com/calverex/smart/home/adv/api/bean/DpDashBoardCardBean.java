/*
 * Dashboard card holding a card id and its ordered pages of data points.
 */
package com.calverex.smart.home.adv.api.bean;

import java.io.Serializable;
import java.util.List;

public class DpDashBoardCardBean implements Serializable, HomeCardDataDiff {
    private long cardId;
    private List<DeviceDpDataPageBean> dataPageList;

    public DpDashBoardCardBean(long cardId, List<DeviceDpDataPageBean> dataPageList) {
        this.cardId = cardId;
        this.dataPageList = dataPageList;
    }

    public long getCardId() {
        return cardId;
    }

    public List<DeviceDpDataPageBean> getDataPageList() {
        return dataPageList;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public void setDataPageList(List<DeviceDpDataPageBean> dataPageList) {
        this.dataPageList = dataPageList;
    }

    /**
     * Each of the three diff methods returns a fixed value, null here and false for both checks
     * below, so no comparison through the interface ever reports a match or a change.
     */
    @Override
    public Object diff(Object oldItem) {
        return null;
    }

    @Override
    public boolean hasSameContent(Object other) {
        return false;
    }

    @Override
    public boolean isSameObject(Object other) {
        return false;
    }
}
