/*
 * Wraps the aggregation response for three pages, smart, home and user center, each kept as a raw
 * JSON string. Every getter re-parses its string on each call: miniprograms becomes an
 * IntelligenceBean list, contentUrl the order link, showOrder the order flag and, for smart only,
 * miniProgramWidgets a widget list. Parsed values are written back into the matching fields, which
 * serve as fallbacks when parsing fails. For example home =
 * {"showOrder":true,"contentUrl":"a","miniprograms":[{}]} yields one default bean, true and "a".
 */
package com.calverex.smart.intelligence.api.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * 智能聚合
 *
 */
public class IntelResult {

    private String smart;
    private String home;
    private String usercenter;

    private List<IntelligenceBean> smartList;
    private List<IntelligenceBean> homeList;
    private List<IntelligenceBean> userCenterList;

    private boolean isShowHomeOrder = false;
    private String homeOrderUrl;

    private boolean isShowSmartOrder = false;
    private String smartOrderUrl;

    private boolean isShowUserCenterOrder = false;
    private String userCenterOrderUrl;

    private List<MiniProgramWidgetBean> smartMiniProgramWidgetList;


    /**
     * Returns null for an empty string, a missing miniprograms array or malformed JSON; the array
     * is serialized again and parsed as a typed list.
     */
    private List<IntelligenceBean> parseString(String s) {
        if (TextUtils.isEmpty(s)) return null;
        List<IntelligenceBean> intelligenceBeans = null;
        try {
            JSONObject jsonObject = JSON.parseObject(s);
            if (jsonObject != null && jsonObject.getJSONArray("miniprograms") != null) {
                intelligenceBeans = JSON.parseObject(jsonObject.getJSONArray("miniprograms").toJSONString(), new TypeReference<List<IntelligenceBean>>(){});
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return intelligenceBeans;
    }

    public String getHome() {
        return home;
    }

    public List<IntelligenceBean> getHomeList() {
        // Always recomputed from home, so a list passed to setHomeList is replaced here.
        homeList = parseString(this.home);
        return homeList;
    }

    /**
     * An empty home or a null parse result returns null, but a JSONException falls through to the
     * last stored homeOrderUrl, which a setter or earlier call may have set.
     */
    public String getHomeOrderUrl() {
        try {
            if (TextUtils.isEmpty(home)) return null;
            JSONObject jsonObject = JSON.parseObject(home);
            if (jsonObject == null) return null;
            homeOrderUrl = jsonObject.getString("contentUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return homeOrderUrl;
    }

    public String getSmart() {
        return smart;
    }

    public List<IntelligenceBean> getSmartList() {
        smartList = parseString(this.smart);
        return smartList;
    }

    /**
     * If the key is missing the previously stored list is returned unchanged rather than cleared.
     */
    public List<MiniProgramWidgetBean> getSmartMiniProgramWidgets() {
        if (TextUtils.isEmpty(smart)) return null;
        try {
            JSONObject jsonObject = JSON.parseObject(smart);
            if (jsonObject != null) {
                if (jsonObject.containsKey("miniProgramWidgets")) {
                    smartMiniProgramWidgetList = JSON.parseObject(jsonObject.getJSONArray("miniProgramWidgets").toJSONString(), new TypeReference<List<MiniProgramWidgetBean>>(){});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return smartMiniProgramWidgetList;
    }

    public String getSmartOrderUrl() {
        try {
            if (TextUtils.isEmpty(smart)) return null;
            JSONObject jsonObject = JSON.parseObject(smart);
            if (jsonObject == null) return null;
            smartOrderUrl = jsonObject.getString("contentUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return smartOrderUrl;
    }

    /**
     * Re-parses usercenter on each call; null when it is empty or has no miniprograms array.
     */
    public List<IntelligenceBean> getUserCenterList() {
        userCenterList = parseString(usercenter);
        return userCenterList;
    }

    /**
     * Same scheme as the home variant, reading contentUrl from usercenter.
     */
    public String getUserCenterOrderUrl() {
        try {
            if (TextUtils.isEmpty(usercenter)) return null;
            JSONObject jsonObject = JSON.parseObject(usercenter);
            if (jsonObject == null) return null;
            userCenterOrderUrl = jsonObject.getString("contentUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userCenterOrderUrl;
    }

    public String getUsercenter() {
        return usercenter;
    }

    /**
     * getBooleanValue gives false when showOrder is absent; on a JSONException the last stored
     * flag is returned instead.
     */
    public boolean isShowHomeOrder() {
        try {
            if (TextUtils.isEmpty(home)) return false;
            JSONObject jsonObject = JSON.parseObject(home);
            if (jsonObject == null) return false;
            isShowHomeOrder = jsonObject.getBooleanValue("showOrder");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isShowHomeOrder;
    }

    public boolean isShowSmartOrder() {
        try {
            if (TextUtils.isEmpty(smart)) return false;
            JSONObject jsonObject = JSON.parseObject(smart);
            if (jsonObject == null) return false;
            isShowSmartOrder = jsonObject.getBooleanValue("showOrder");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isShowSmartOrder;
    }

    /**
     * User-center counterpart: false for an empty string, otherwise showOrder, or the stored flag
     * on a parse error.
     */
    public boolean isShowUserCenterOrder() {
        try {
            if (TextUtils.isEmpty(usercenter)) return false;
            JSONObject jsonObject = JSON.parseObject(usercenter);
            if (jsonObject == null) return false;
            isShowUserCenterOrder = jsonObject.getBooleanValue("showOrder");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isShowUserCenterOrder;
    }

    public void setHome(String home) {
        this.home = home;
    }

    /**
     * The stored value lasts only until getHomeList re-parses home; the same holds for the smart
     * and user-center list setters.
     */
    public void setHomeList(List<IntelligenceBean> homeList) {
        this.homeList = homeList;
    }

    public void setHomeOrderUrl(String homeOrderUrl) {
        this.homeOrderUrl = homeOrderUrl;
    }

    /**
     * Acts as the fallback that isShowHomeOrder returns when parsing home throws.
     */
    public void setShowHomeOrder(boolean showHomeOrder) {
        isShowHomeOrder = showHomeOrder;
    }

    public void setShowSmartOrder(boolean showSmartOrder) {
        isShowSmartOrder = showSmartOrder;
    }

    public void setShowUserCenterOrder(boolean showUserCenterOrder) {
        isShowUserCenterOrder = showUserCenterOrder;
    }

    public void setSmart(String smart) {
        this.smart = smart;
    }

    public void setSmartList(List<IntelligenceBean> smartList) {
        this.smartList = smartList;
    }

    /**
     * Overwritten, possibly with null, by getSmartOrderUrl whenever smart parses into an object.
     */
    public void setSmartOrderUrl(String smartOrderUrl) {
        this.smartOrderUrl = smartOrderUrl;
    }

    public void setUserCenterList(List<IntelligenceBean> userCenterList) {
        this.userCenterList = userCenterList;
    }

    public void setUserCenterOrderUrl(String userCenterOrderUrl) {
        this.userCenterOrderUrl = userCenterOrderUrl;
    }

    public void setUsercenter(String usercenter) {
        this.usercenter = usercenter;
    }

}
