/*
 * Models one card on the home screen as a serializable bean: a type code, a style code, a content
 * id, a validity state, display strings and attached payloads. Cards come from two kinds of
 * source. convert turns a server AddEntryBean into a card whose style is picked by
 * getDefaultCardStyle. The other static factories build local cards, fixed to CARD_STYLE_LOCAL,
 * such as headers, loading, error and banners. getKey, getViewType and getViewStyle turn the type,
 * style and content id into list identity and view codes. The fastjson JSONField annotations leave
 * isShow, data and changeStyleResult out of JSON output.
 */
package com.calverex.smart.home.adv.api.ui;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.home.adv.api.bean.CardInfoBean;
import com.calverex.smart.home.adv.api.bean.DeviceAndGroupIdBean;
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff;
import com.calverex.smart.home.adv.api.bean.HomeDeviceCardUIBean;
import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyleResult;
import com.calverex.smart.home.adv.api.bean.SceneRuleInRoomBean;
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Type codes below DATA_TYPE_APP_GUIDE (0x5D) count as server types in isServerType. That includes
 * DATA_TYPE_PID_BANNER (0x5C), even though pidBanner builds it with CARD_STYLE_LOCAL.
 */
public class HomeCardData implements Serializable {
    /**
     * 天气
     */
    public static final int DATA_TYPE_WEATHER = 0x01;
    /**
     * 设备入口
     */
    public static final int DATA_TYPE_DEVICE_ENTRY = 0x02;
    /**
     * 房间管控入口
     */
    public static final int DATA_TYPE_ROOM_ENTRY = 0x03;
    /**
     * 场景
     */
    public static final int DATA_TYPE_SCENE = 0x04;
    /**
     * 小程序 （小尺寸）
     */
    public static final int DATA_TYPE_MINI_PROGRAM = 0x05;
    /**
     * 房间 （大尺寸、中尺寸）
     */
    public static final int DATA_TYPE_ROOM = 0x06;
    /**
     * 设备
     */
    public static final int DATA_TYPE_DEVICE = 0x07;
    /**
     * 群组
     */
    public static final int DATA_TYPE_GROUP = 0x08;

    /**
     * dp面板卡片
     */
    public static final int DATA_TYPE_DP_DASHBOARD = 0x09;
    /**
     * 隐私遮挡
     */
    public static final int DATA_TYPE_PRIVACY_SHIELDING = 0x0C;

    /**
     * 消息免打扰 （小尺寸）
     */
    public static final int DATA_TYPE_MESSAGE_DISTURB = 0x0D;

    /**
     * 三方设备 （大尺寸）
     */
    public static final int DATA_TYPE_AI_THIRD_BUDS = 0x0E;

    /**
     * AI推荐 （大尺寸）
     */
    public static final int DATA_TYPE_AI_RECOM = 0x0F;

    /**
     * 家庭日程 展示家庭的日程信息的卡片（大尺寸）
     */
    public static final int DATA_TYPE_FAMILY_SCHEDULE = 0x10;

    /**
     * AI热量卡（大尺寸）
     */
    public static final int DATA_TYPE_AI_CALORIES = 0x11;

    /**
     * AI翻译卡
     */
    public static final int DATA_TYPE_AI_TRANSLATE = 0x12;

    /**
     * AI播客卡
     */
    public static final int DATA_TYPE_AI_PODCAST = 0x13;

    /**
     * Banner，目前只有 pidBanner
     */
    public static final int DATA_TYPE_PID_BANNER = 0x5C;
    /**
     * app获得感
     * 引导tab内容（功能介绍、引导卡等）
     */
    public static final int DATA_TYPE_APP_GUIDE = 0x5D;

    /**
     * 配网生成卡廣告条
     */

    public static final int DATA_TYPE_ACTIVATION = 0x5E;

    /**
     * 广告条
     */
    public static final int DATA_TYPE_ADVERTISE_BANNER = 0x5F;

    /**
     * Head through empty space (0x60–0x66) are used only by the local factories below; being at
     * least 0x5D, they make isServerType return false.
     */
    public static final int DATA_TYPE_HEAD = 0x60;

    public static final int DATA_TYPE_LOADING = 0x61;

    public static final int DATA_TYPE_ERROR = 0x62;

    public static final int DATA_TYPE_EMPTY = 0x63;

    public static final int DATA_TYPE_FOOTER = 0x64;

    public static final int DATA_TYPE_MESSAGE = 0x65;

    public static final int DATA_TYPE_EMPTY_SPACE = 0x66;

    /**
     * 拒绝家庭空间入口
     */
    public static final int DATA_TYPE_GHA_SPACE = 0x67;

    //span 1
    public static final int CARD_STYLE_SMALL = 0x01;
    //span 2
    public static final int CARD_STYLE_MEDIUM = 0x02;
    //span 全
    public static final int CARD_STYLE_LARGE = 0x03;
    /**
     * getDefaultCardStyle never returns this style; getViewStyle maps it to 4.
     */
    public static final int CARD_STYLE_SUPER = 0x04;
    //适配
    public static final int CARD_STYLE_ADAPT = 0x05;
    // AI三方玩具卡(生图大卡)
    public static final int CARD_STYLE_AI_TOY_MEDIUM = 0x06;
    // AI三方玩具卡(生图大卡)
    public static final int CARD_STYLE_AI_TOY_LARGE = 0x07;
    // 拟人大尺寸卡片
    public static final int CARD_STYLE_FIT = 0x08;
    // AI三方耳机 大卡
    public static final int CARD_STYLE_AI_THIRD_BUDS_LARGE = 0x09;

    // 本地卡片，需要本地渲染的，用99做本地卡片
    public static final int CARD_STYLE_LOCAL = 0x63;

    /**
     * @description 初始化默认卡片大小
     */
    public static int getDefaultCardStyle(int type) {
        // For example, DATA_TYPE_SCENE (0x04) falls into the last group and gets CARD_STYLE_SMALL
        // (1), while DATA_TYPE_DEVICE gets CARD_STYLE_MEDIUM (2).
        switch (type) {
            case DATA_TYPE_WEATHER:
            case DATA_TYPE_DEVICE:
            case DATA_TYPE_GROUP:
                return CARD_STYLE_MEDIUM;
            case DATA_TYPE_ROOM:
            case DATA_TYPE_DP_DASHBOARD:
                return CARD_STYLE_LARGE;
            case DATA_TYPE_AI_RECOM:
                return CARD_STYLE_FIT;
            case DATA_TYPE_DEVICE_ENTRY:
            case DATA_TYPE_ROOM_ENTRY:
            case DATA_TYPE_SCENE:
            case DATA_TYPE_MINI_PROGRAM:
            case DATA_TYPE_MESSAGE_DISTURB:
                return CARD_STYLE_SMALL;
        }
        // Any type not listed, such as DATA_TYPE_AI_CALORIES, DATA_TYPE_PID_BANNER or every local
        // type, yields -1. That matches no CARD_STYLE constant, so getViewStyle maps it to 99.
        return -1;
    }

    /**
     * 转化器
     *
     * @param data       服务端返回的数据
     * @return 客户端使用的数据
     */
    public static HomeCardData convert(AddEntryBean data) {
        // data is dereferenced at once, so it must be non-null. cardId, cardState and every other
        // field keep their defaults.
        HomeCardData homeCardData = new HomeCardData();
        homeCardData.cardType = data.getType();
        homeCardData.cardContentId = data.getContentId();
        // The style comes from the type alone, not from anything in the entry, so two entries of
        // the same type always start with the same size.
        homeCardData.cardStyle = getDefaultCardStyle(data.getType());
        // Only scene cards take their name and icon from the entry; for every other type cardName
        // and icon stay null.
        if (data.getType() == DATA_TYPE_SCENE) {
            homeCardData.cardName = data.getName();
            homeCardData.icon = data.getIcon();
        }
        return homeCardData;
    }


    /**
     * Builds a medium device card from a list item. The item's id becomes the content id, so
     * getKey gives "7_<id>", and its title becomes contentName. The item is wrapped in
     * HomeDeviceCardUIBean as the in-memory data payload.
     */
    @NotNull
    public static HomeCardData ghaDevice(HomeItemUIBean device) {
        HomeCardData homeCardData = new HomeCardData();
        homeCardData.cardType = DATA_TYPE_DEVICE;
        homeCardData.cardStyle = CARD_STYLE_MEDIUM;
        homeCardData.cardContentId = device.getId();
        homeCardData.contentName = device.getTitle();
        homeCardData.data = new HomeDeviceCardUIBean(device);
        return homeCardData;
    }

    /**
     * Local card with no content id, so getKey always returns "_103_" (0x67 is 103); only one
     * distinct key exists for this type.
     */
    @NotNull
    public static HomeCardData ghaTip() {
        HomeCardData homeCardData = new HomeCardData();
        homeCardData.cardType = DATA_TYPE_GHA_SPACE;
        homeCardData.cardStyle = CARD_STYLE_LOCAL;
        return homeCardData;
    }

    /**
     * Like ghaTip, this carries no content id, so every activation card shares the key "_94_".
     */
    @NotNull
    public static HomeCardData activation() {
        HomeCardData homeCardData = new HomeCardData();
        homeCardData.cardType = DATA_TYPE_ACTIVATION;
        homeCardData.cardStyle = CARD_STYLE_LOCAL;
        return homeCardData;
    }

    /**
     * Every banner from this factory shares the key "_95_", so a list keyed by getKey cannot hold
     * two of them as distinct items.
     */
    @NotNull
    public static HomeCardData banner() {
        HomeCardData homeCardData = new HomeCardData();
        homeCardData.cardType = DATA_TYPE_ADVERTISE_BANNER;
        homeCardData.cardStyle = CARD_STYLE_LOCAL;
        return homeCardData;
    }

    /**
     * Banner，目前只有 pidBanner
     */
    @NotNull
    public static HomeCardData pidBanner(String cardContentId) {
        HomeCardData homeCardData = new HomeCardData();
        homeCardData.cardType = DATA_TYPE_PID_BANNER;
        homeCardData.cardStyle = CARD_STYLE_LOCAL;
        homeCardData.cardContentId = cardContentId;
        return homeCardData;
    }

    /**
     * Each call returns a fresh instance with only the type and CARD_STYLE_LOCAL set; the same
     * holds for head, loading, empty, footer, error and message below.
     */
    public static HomeCardData emptySpace() {
        HomeCardData homeCardData = new HomeCardData();
        homeCardData.cardType = DATA_TYPE_EMPTY_SPACE;
        homeCardData.cardStyle = CARD_STYLE_LOCAL;
        return homeCardData;
    }

    /**
     * The key is "_96_", shared by every head card.
     */
    public static HomeCardData head() {
        HomeCardData homeCardData = new HomeCardData();
        homeCardData.cardType = DATA_TYPE_HEAD;
        homeCardData.cardStyle = CARD_STYLE_LOCAL;
        return homeCardData;
    }

    public static HomeCardData loading() {
        HomeCardData homeCardData = new HomeCardData();
        homeCardData.cardType = DATA_TYPE_LOADING;
        homeCardData.cardStyle = CARD_STYLE_LOCAL;
        return homeCardData;
    }

    public static HomeCardData empty() {
        HomeCardData homeCardData = new HomeCardData();
        homeCardData.cardType = DATA_TYPE_EMPTY;
        homeCardData.cardStyle = CARD_STYLE_LOCAL;
        return homeCardData;
    }

    public static HomeCardData footer() {
        HomeCardData homeCardData = new HomeCardData();
        homeCardData.cardType = DATA_TYPE_FOOTER;
        homeCardData.cardStyle = CARD_STYLE_LOCAL;
        return homeCardData;
    }

    /**
     * The key is "_98_"; isServerType returns false for it, as for every card from these local
     * factories.
     */
    public static HomeCardData error() {
        HomeCardData homeCardData = new HomeCardData();
        homeCardData.cardType = DATA_TYPE_ERROR;
        homeCardData.cardStyle = CARD_STYLE_LOCAL;
        return homeCardData;
    }

    public static HomeCardData message() {
        HomeCardData homeCardData = new HomeCardData();
        homeCardData.cardType = DATA_TYPE_MESSAGE;
        homeCardData.cardStyle = CARD_STYLE_LOCAL;
        return homeCardData;
    }

    /**
     * 卡片ID
     */
    private long cardId;
    /**
     * 卡片类型
     */
    private int cardType;
    /**
     * 卡片样式
     */
    private int cardStyle;

    /**
     * 卡片内容id
     */
    private String cardContentId;
    /**
     * 卡片有效状态
     */
    private int cardState = 1;
    /**
     * 卡片标题名称
     */
    private String cardName;
    /**
     * 设备/场景/(提示语)内容名称
     */
    private String contentName;
    /**
     * 背景图
     */
    private String background;
    /**
     * 卡片icon（场景icon）
     */
    private String icon;
    /**
     * 失效卡片扩展信息
     */
    private InvalidCardData invalidCardExt;
    /**
     * 隐藏设备列表
     */
    private List<DeviceAndGroupIdBean> hideDevices;

    /**
     * 动态生成卡片的规则信息
     */
    private List<SceneRuleInRoomBean> rules;
    /**
     * 卡片的自定义配置信息
     */
    private CardInfoBean cardInfo;

    /**
     * 是否展示
     */
    @JSONField(serialize = false)
    private boolean isShow = true;

    /**
     * Stored and printed by toString, but copy does not carry it over.
     */
    private int sortNum;

    /**
     * 平板独立字段，表示 padSortNum
     */
    private int padSortNum;

    /**
     * Both timestamps are held as plain longs; copy leaves them at 0 in the new instance.
     */
    private long gmtCreate;
    private long gmtModified;


    /**
     * Excluded from fastjson output, so it lives only in memory; ghaDevice fills it, and convert
     * leaves it null.
     */
    @JSONField(serialize = false)
    private HomeCardDataDiff data;
    // 动态改变卡片样式的信息
    @JSONField(serialize = false)
    private HomeDiyCardStyleResult changeStyleResult;

    /**
     * Shallow copy: hideDevices, rules, cardInfo, invalidCardExt, data and changeStyleResult are
     * shared by reference, so changing a list through the copy also changes the original. sortNum,
     * padSortNum, gmtCreate and gmtModified are not copied and stay 0.
     */
    public HomeCardData copy() {
        HomeCardData c = new HomeCardData();
        c.cardId = cardId;
        c.cardType = cardType;
        c.cardContentId = cardContentId;
        c.cardStyle = cardStyle;
        c.cardState = cardState;
        c.cardName = cardName;
        c.icon = icon;
        c.contentName = contentName;
        c.background = background;
        c.invalidCardExt = invalidCardExt;
        c.hideDevices = hideDevices;
        c.rules = rules;
        c.cardInfo = cardInfo;
        c.data = data;
        c.changeStyleResult = changeStyleResult;
        c.isShow = isShow;
        return c;
    }

    /**
     * 是否是服务端类型的卡片
     *
     * @return true / false
     */
    public boolean isServerType() {
        // True only below 0x5D. For example, DATA_TYPE_AI_PODCAST (0x13) and DATA_TYPE_PID_BANNER
        // (0x5C) give true, while DATA_TYPE_APP_GUIDE (0x5D) and DATA_TYPE_FOOTER (0x64) give
        // false.
        return !(cardType >= DATA_TYPE_APP_GUIDE);
    }

    @Override
    public String toString() {
        // Prints every field, including those fastjson skips, so it can show payloads that never
        // reach JSON.
        return "HomeCardData{" +
                "cardId=" + cardId +
                ", cardType=" + cardType +
                ", cardStyle=" + cardStyle +
                ", cardContentId='" + cardContentId + '\'' +
                ", cardState=" + cardState +
                ", cardName='" + cardName + '\'' +
                ", contentName='" + contentName + '\'' +
                ", background='" + background + '\'' +
                ", icon='" + icon + '\'' +
                ", invalidCardExt=" + invalidCardExt +
                ", hideDevices=" + hideDevices +
                ", rules=" + rules +
                ", cardInfo=" + cardInfo +
                ", isShow=" + isShow +
                ", sortNum=" + sortNum +
                ", padSortNum=" + padSortNum +
                ", gmtCreate=" + gmtCreate +
                ", gmtModified=" + gmtModified +
                ", data=" + data +
                ", changeStyleResult=" + changeStyleResult +
                '}';
    }

    public String getBackground() {
        return background;
    }

    public String getCardContentId() {
        return cardContentId;
    }

    public long getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public int getCardState() {
        return cardState;
    }

    public int getCardStyle() {
        return cardStyle;
    }

    public int getCardType() {
        return cardType;
    }

    public String getContentName() {
        return contentName;
    }

    public HomeCardDataDiff getData() {
        return data;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public List<DeviceAndGroupIdBean> getHideDevices() {
        return hideDevices;
    }

    public String getIcon() {
        return icon;
    }

    public InvalidCardData getInvalidCardExt() {
        return invalidCardExt;
    }


    public CardInfoBean getCardInfo() {
        return cardInfo;
    }

    /**
     * The setter stores the reference as given; later changes to that CardInfoBean show through
     * this card and through any copy that shares it.
     */
    public void setCardInfo(CardInfoBean cardInfo) {
        this.cardInfo = cardInfo;
    }

    public List<SceneRuleInRoomBean> getRules() {
        return rules;
    }

    public int getSortNum() {
        return sortNum;
    }

    public int getPadSortNum() {
        return padSortNum;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setCardContentId(String cardContentId) {
        this.cardContentId = cardContentId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardState(int cardState) {
        this.cardState = cardState;
    }

    public void setCardStyle(int cardStyle) {
        this.cardStyle = cardStyle;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setData(HomeCardDataDiff data) {
        this.data = data;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setHideDevices(List<DeviceAndGroupIdBean> hideDevices) {
        this.hideDevices = hideDevices;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setInvalidCardExt(InvalidCardData invalidCardExt) {
        this.invalidCardExt = invalidCardExt;
    }

    public void setRules(List<SceneRuleInRoomBean> rules) {
        this.rules = rules;
    }

    /**
     * Only state 1 counts as valid; 0, negative or any other value reads as invalid. A fresh
     * instance starts at 1 from the field initializer.
     */
    public boolean isCardValid() {
        return cardState == 1;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setPadSortNum(int padSortNum) {
        this.padSortNum = padSortNum;
    }

    public String getKey() {
        // TextUtils.isEmpty treats null and "" alike. For example, a scene card with content id
        // "abc" gives "4_abc", while weather, device-entry and room-entry cards always get a
        // type-only key such as "_1_", whatever their content id.
        if (cardType != DATA_TYPE_DEVICE_ENTRY
                && cardType != DATA_TYPE_WEATHER
                && cardType != DATA_TYPE_ROOM_ENTRY
                && !TextUtils.isEmpty(cardContentId)) {
            return cardType + "_" + cardContentId;
        } else {
            // The leading and trailing underscores keep a type-only key apart from type-plus-id
            // keys: "_2_" cannot equal "2_<id>" for any non-empty id.
            return "_" + cardType + "_";
        }
    }

    public int getViewType() {
        // Delegates to IUiCardKt.getViewTypeByStyle with both type and style, so changing either
        // through setCardType or setCardStyle can change the view type returned.
        return IUiCardKt.getViewTypeByStyle(cardType, cardStyle);
    }

    public HomeDiyCardStyleResult getChangeStyleResult() {
        return changeStyleResult;
    }

    public void setChangeStyleResult(HomeDiyCardStyleResult changeStyleResult) {
        this.changeStyleResult = changeStyleResult;
    }

    /**
     * Defaults to true and is never serialized by fastjson, so a card read back from JSON shows
     * again unless setShow(false) runs after parsing.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public int getViewStyle() {
        // For the nine defined styles the result equals the constant's own value, 1 through 9.
        // Anything else falls to 99, including -1 from getDefaultCardStyle and CARD_STYLE_LOCAL,
        // whose value 0x63 is itself 99.
        switch (cardStyle) {
            case CARD_STYLE_SMALL:
                return 1;
            case CARD_STYLE_MEDIUM:
                return 2;
            case CARD_STYLE_LARGE:
                return 3;
            case CARD_STYLE_SUPER:
                return 4;
            case CARD_STYLE_ADAPT:
                return 5;
            case CARD_STYLE_AI_TOY_MEDIUM:
                return 6;
            case CARD_STYLE_AI_TOY_LARGE:
                return 7;
            case CARD_STYLE_FIT:
                return 8;
            case CARD_STYLE_AI_THIRD_BUDS_LARGE:
                return 9;
            default:
                return 99;
        }
    }
}
