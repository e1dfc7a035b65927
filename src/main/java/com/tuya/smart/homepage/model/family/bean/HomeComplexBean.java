/*
 * Holder filled in one constructor call with a home's available families, the current family and
 * extra info per home. It has no setters, and its getters return the stored references as they
 * are.
 */
package com.tuya.smart.homepage.model.family.bean;

import androidx.annotation.Keep;

import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.List;
import java.util.Map;

/**
 * description: Home模块数据
 */

@Keep
public class HomeComplexBean {
    private List<HomeBean> availableFamilies;
    private HomeBean currentFamily;
    /**
     * Extra info keyed by Long; the map is stored as passed, not copied.
     */
    private Map<Long, FamilyExtraInfoBean> homeExtras;

    public HomeComplexBean(List<HomeBean> availableFamilies, HomeBean currentFamily, Map<Long, FamilyExtraInfoBean> homeExtras) {
        this.availableFamilies = availableFamilies;
        this.currentFamily = currentFamily;
        this.homeExtras = homeExtras;
    }

    public List<HomeBean> getAvailableFamilies() {
        return availableFamilies;
    }

    public HomeBean getCurrentFamily() {
        return currentFamily;
    }

    public Map<Long, FamilyExtraInfoBean> getHomeExtras() {
        return homeExtras;
    }
}
