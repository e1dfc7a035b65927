/*
 * Holds one selectable entry: name, icon, background colour, order, room, type, content and card
 * ids, selected and enabled flags, display styles and extra info. It can be filled through setters
 * or built from a HomeCardData, which supplies type, content id, card id and a single style.
 * getKey turns type and content id into a string key, and getBackgroundColor adds a leading '#' to
 * the stored background when it is missing. List diffing compares entries through
 * BeanUtilsKt.sameContent and sameId.
 */
package com.calverex.smart.home.adv.api.bean.add;

import android.text.TextUtils;

import com.calverex.smart.home.adv.api.bean.BaseUIBean;
import com.calverex.smart.home.adv.api.bean.room.BeanUtilsKt;
import com.calverex.smart.home.adv.api.ui.HomeCardData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddEntryBean implements BaseUIBean<Object>, Serializable {

    /**
     * The three tab constants are the type values for which getKey ignores contentId and returns a
     * fixed key, such as "_2_" for DEVICE_TAB.
     */
    public static final int COMMON_TAB = 1;
    
    public static final int DEVICE_TAB = 2 ;
    
    public static final int SCENE_TAB = 3 ;

    private String name;

    private String icon;

    private String background;

    private int orderNo;

    private boolean group = false;

    private String roomName;

    private int type;

    private String contentId;

    private long cardId;

    private boolean selected;

    private List<Integer> styles;

    /**
     * Starts true, so an entry counts as enabled until setEnable(false) is called.
     */
    private boolean isEnable = true;

    private AddEntryExtInfoData extInfo;

    public String getBackground() {
        return background;
    }

    /**
     * Returns null for a null or empty background. Otherwise it adds '#' only when missing:
     * "FF8800" becomes "#FF8800", and "#FF8800" is returned unchanged.
     */
    public String getBackgroundColor() {
        if (TextUtils.isEmpty(background)) return null;
        return background.startsWith("#") ? background : "#" + background;
    }

    public long getCardId() {
        return cardId;
    }

    public String getContentId() {
        return contentId;
    }

    public AddEntryExtInfoData getExtInfo() {
        return extInfo;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Tab types 1 to 3, or a null or empty contentId, give "_type_": type 2 gives "_2_", and type
     * 5 with no content id gives "_5_". Any other case gives "type_contentId": type 5 with "abc"
     * gives "5_abc". Two entries of the same type without a content id share one key.
     */
    public String getKey() {
        if (type == DEVICE_TAB || type == COMMON_TAB || type == SCENE_TAB || TextUtils.isEmpty(contentId)) {
            return "_" + type + "_";
        } else return type + "_" + contentId;

    }

    public String getName() {
        return name;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public String getRoomName() {
        return roomName;
    }

    public List<Integer> getStyles() {
        return styles;
    }

    public int getType() {
        return type;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isGroup() {
        return group;
    }

    @Override
    public boolean isSameContent(Object another) {
        return BeanUtilsKt.sameContent(this, another);
    }

    @Override
    public boolean isSameId(Object another) {
        return BeanUtilsKt.sameId(this, another);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setExtInfo(AddEntryExtInfoData extInfo) {
        this.extInfo = extInfo;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStyles(List<Integer> styles) {
        this.styles = styles;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AddEntryBean() {
    }

    /**
     * Copies only type, content id, card id and style from the card. Name, icon, background, room
     * and extInfo stay null, orderNo is 0, and isEnable stays true.
     */
    public AddEntryBean(HomeCardData homeCardData) {
        type = homeCardData.getCardType();
        contentId = homeCardData.getCardContentId();
        cardId = homeCardData.getCardId();
        // A new list is built here, so styles always holds exactly the one card style after this
        // constructor.
        styles = new ArrayList<>();
        styles.add(homeCardData.getCardStyle());
    }
}
