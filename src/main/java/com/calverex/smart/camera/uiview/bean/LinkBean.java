/*
 * Mutable holder for a link string and a show flag, which defaults to true.
 */
package com.calverex.smart.camera.uiview.bean;

import android.text.TextUtils;

public class LinkBean {
    private boolean isShow = true;


    private String link;

    public String getLink() {
        return link;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either case returns mDPUrl, and any other
     * stored link wins.
     */
    public String getLink(String mDPUrl) {
        if(TextUtils.isEmpty(link)) {
            return mDPUrl;
        }
        return link;
    }
}
