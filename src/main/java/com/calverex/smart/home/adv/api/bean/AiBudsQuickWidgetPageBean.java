/*
 * Holds one page of quick widgets under a page index so widget pages can be compared page by page,
 * by content with same() or by index alone with sameId().
 */
package com.calverex.smart.home.adv.api.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AiBudsQuickWidgetPageBean implements Serializable {
    private int pageIndex;
    private ArrayList<AiThirdBudsDataBean.QuickWidget> page;

    public ArrayList<AiThirdBudsDataBean.QuickWidget> getPage() {
        return page;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Matches only when both indexes and list sizes agree and each widget pair at the same
     * position has the same link per QuickWidget.same; order counts, so swapped widgets differ.
     */
    public boolean same(AiBudsQuickWidgetPageBean bean) {
        if (this.pageIndex == bean.pageIndex && this.page.size() == bean.getPage().size()) {
            try {
                for (int i = 0; i < this.page.size(); i++) {
                    if (!this.page.get(i).same(bean.page.get(i))) {
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.pageIndex == bean.pageIndex) {
                return true;
            }
        }
        return false;
    }

    public boolean sameId(AiBudsQuickWidgetPageBean bean) {
        return this.pageIndex == bean.pageIndex;
    }

    public void setPage(ArrayList<AiThirdBudsDataBean.QuickWidget> page) {
        this.page = page;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
