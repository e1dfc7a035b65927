/*
 * Holder with one public field that carries a list of banner lead beans.
 */
package com.tuya.smart.scene.base.bean;

import java.util.List;

public class BannerLeadListWrapper {
    public List<BannerLeadBean> bannerLeadList;
}
