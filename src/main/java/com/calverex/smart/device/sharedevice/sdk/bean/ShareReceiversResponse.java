/*
 * Pairs a list of share members with a total count. The total is set on its own and not computed
 * from the list size, so nothing here keeps the two equal.
 */
package com.calverex.smart.device.sharedevice.sdk.bean;

import java.util.List;

public class ShareReceiversResponse {
    private List<ShareMember> shareMembers;
    private int total;

    public List<ShareMember> getShareMembers() {
        return shareMembers;
    }

    public int getTotal() {
        return total;
    }

    public void setShareMembers(List<ShareMember> shareMembers) {
        this.shareMembers = shareMembers;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "ShareReceiversResponse{" +
                "shareMembers=" + shareMembers +
                ", total=" + total +
                '}';
    }
}
