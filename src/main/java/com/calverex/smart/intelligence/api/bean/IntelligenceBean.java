/*
 * Describes one entry card as fastjson maps it from the miniprograms array, or as convert builds
 * it from a ThingIntelligenceBean. extendMap and extraConfig hold JSON strings; getCardId,
 * getDetail and getRouteInfo read them on demand, caching the parsed extendMap in extendJson on
 * first use. Placement on the home and intelligence pages is recorded per page through addPage and
 * read back with getOrder.
 */
package com.calverex.smart.intelligence.api.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.dsl.usecase.intellgencebiz.model.ThingIntelligenceBean;
import com.calverex.smart.personal.core.bean.RouteInfo;

@Keep
public class IntelligenceBean {
    public static final int PAGE_HOME = 1;
    public static final int PAGE_INTELLIGENCE = 2;

    /**
     * Parsed once from extendMap and never refreshed, so changing extendMap after the first read
     * has no effect.
     */
    private JSONObject extendJson;

    /**
     * -1 means the card has no position on that page.
     */
    public int homeOrder = -1;
    public int smartOrder = -1;
    public String desc;
    public String link;
    public String name;
    public String picture;
    public int entranceType;
    public String entranceMark;
    public boolean isPublishApp;

    public String id;
    public String extendMap;
    public String extraConfig;

    /**
     * Packs cardId and detail into extendMap as {"code":...,"detail":...} so getCardId and
     * getDetail can read them back; the card is marked published with the default route type.
     */
    public static IntelligenceBean convert(ThingIntelligenceBean bean) {
        IntelligenceBean intelligenceBean = new IntelligenceBean();
        intelligenceBean.name = bean.title;
        intelligenceBean.desc = bean.content;
        intelligenceBean.link = bean.jumpUrl;
        intelligenceBean.picture = bean.iconUrl;
        intelligenceBean.isPublishApp = true;
        intelligenceBean.entranceType = RouteType.DEFAULT.getEntranceType();
        try {
            JSONObject json = new JSONObject();
            json.put("code", bean.cardId);
            json.put("detail", bean.detail);
            intelligenceBean.extendMap = json.toJSONString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intelligenceBean;
    }

    public void addPage(int pageType, int order) {
        if (pageType == PAGE_HOME) {
            homeOrder = order;
        } else if (pageType == PAGE_INTELLIGENCE) {
            smartOrder = order;
        }
    }


    /**
     * Any page type other than PAGE_HOME or PAGE_INTELLIGENCE yields -1.
     */
    public int getOrder(int pageType) {
        return pageType == PAGE_HOME ? homeOrder : pageType == PAGE_INTELLIGENCE ? smartOrder : -1;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * A code in extraConfig wins: an empty one falls back to entranceMark, otherwise the hashCode
     * of entryCodes is appended, e.g. code "c" with entryCodes hashing to 7 gives "c7". Without it
     * the code from extendMap is used, again falling back to entranceMark; any exception returns
     * an empty string.
     */
    public String getCardId() {
        try {
            String cardId = "";
            if (extendJson == null) {
                extendJson = JSON.parseObject(extendMap);
            }
            if (!TextUtils.isEmpty(extraConfig)) {
                JSONObject extraJSON = JSON.parseObject(extraConfig);
                if (extraJSON.containsKey("code")) {
                    cardId = extraJSON.getString("code");
                    if (TextUtils.isEmpty(cardId)) {
                        return entranceMark;
                    }

                    if (extraJSON.containsKey("entryCodes")) {
                        Object codes = extraJSON.get("entryCodes");
                        if (codes != null) {
                            cardId += codes.hashCode();
                        }
                    }
                    return cardId;
                }
            }
            cardId = extendJson.getString("code");
            return cardId == null || "".equals(cardId) ? entranceMark : cardId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public JSONArray getEntryCodes() {
        try {
            if (!TextUtils.isEmpty(extraConfig)) {
                JSONObject extraJSON = JSON.parseObject(extraConfig);
                return extraJSON.getJSONArray("entryCodes");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns the raw detail string that convert stores; null when the key is missing and an empty
     * string on any exception.
     */
    public String getDetail() {
        try {
            if (extendJson == null) {
                extendJson = JSON.parseObject(extendMap);
            }
            String detail = extendJson.getString("detail");
            return detail;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * RN entries take pid, i18nTime and uiInfo from extendMap, with a missing i18nTime read as 0;
     * every other type routes by link alone. Null on any exception.
     */
    public RouteInfo getRouteInfo() {
        try {
            if (extendJson == null) {
                extendJson = JSON.parseObject(extendMap);
            }
            if (entranceType == RouteType.RN.getEntranceType()) {
                String pid = extendJson.getString("pid");
                Long i18nTime = extendJson.getLongValue("i18nTime");
                String uiInfo = extendJson.getString("uiInfo");
                return new RouteInfo(entranceType, pid, i18nTime, uiInfo, null);
            } else {
                return new RouteInfo(entranceType, null, null, null, link);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
