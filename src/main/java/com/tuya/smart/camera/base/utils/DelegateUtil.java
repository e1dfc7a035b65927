/*
 * Static factories that build the row model objects used by the camera list adapters, one or more
 * methods per item type. Each sets an id plus the fields the caller passes and returns the new
 * item without showing or storing it. Overloads of the same name differ only in which extra fields
 * they fill, such as a subtitle, icon URL, arrow flag or selectable-text flag. Fields a variant
 * omits keep whatever default the item class gives them. No method checks the id or any other
 * argument for null or duplicates.
 */
package com.tuya.smart.camera.base.utils;

import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;

import com.tuya.smart.camera.uiview.adapter.item.ButtonItem;
import com.tuya.smart.camera.uiview.adapter.item.ButtonMessageItem;
import com.tuya.smart.camera.uiview.adapter.item.ButtonUpdateItem;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.ClickAndIconWithRedDotItem;
import com.tuya.smart.camera.uiview.adapter.item.ClickItem;
import com.tuya.smart.camera.uiview.adapter.item.GridListItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.ProgressItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarSubItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchWithSubItem;
import com.tuya.smart.camera.uiview.adapter.item.TextItem;
import com.tuya.smart.camera.uiview.adapter.item.TitleItem;
import com.tuya.smart.camera.uiview.adapter.item.UpdatingItem;
import com.calverex.smart.camera.uiview.bean.ThirdControlBean;

import java.util.ArrayList;

public final class DelegateUtil {

    private DelegateUtil() {
    }

    /**
     * Unlike the other factories, this one takes an icon resource id and a red-dot flag. All seven
     * arguments go straight to their setters unchanged.
     */
    public static ClickAndIconWithRedDotItem generateClickAndIconWithRedDotItem(String id, String title, int iconResId,
                                                                                 NormaItem.LOCATE location,
                                                                                 boolean isShowRedDot, boolean isShowArrow,
                                                                                 boolean isClickable) {
        ClickAndIconWithRedDotItem item = new ClickAndIconWithRedDotItem();
        item.setId(id);
        item.setTitle(title);
        item.setLocate(location);
        item.setIconResId(iconResId);
        item.setShowRedDot(isShowRedDot);
        item.setShowArrow(isShowArrow);
        item.setClickable(isClickable);
        return item;
    }

    /**
     * Builds a title row that keeps the item's default theme; generateMainTitleItem does the same
     * but also sets theme 1.
     */
    public static TitleItem generateTitleItem(String id, String title) {
        final TitleItem item = new TitleItem();
        item.setId(id);
        item.setTitle(title);

        return item;
    }

    /**
     * Id and title are handed to ButtonItem's constructor rather than set one by one.
     */
    public static ButtonItem generateButtonItem(String id, String title) {
        return new ButtonItem(id, title);
    }

    /**
     * Title is a CharSequence here, so styled text can be passed, unlike the String titles of most
     * other factories.
     */
    public static SwitchItem generateSwitchItem(String id, CharSequence title, NormaItem.LOCATE locate, boolean isOpen) {
        final SwitchItem item = new SwitchItem();
        item.setId(id);
        item.setTitle(title);
        item.setLocate(locate);
        item.setOpen(isOpen);

        return item;
    }

    /**
     * Same as generateSwitchItem plus a subtitle; the switch state comes only from isOpen.
     */
    public static SwitchWithSubItem generateSwitchSubItem(String id, String title, String subTitle, NormaItem.LOCATE locate,
                                                          boolean isOpen) {
        final SwitchWithSubItem item = new SwitchWithSubItem();
        item.setId(id);
        item.setTitle(title);
        item.setSubTitle(subTitle);
        item.setLocate(locate);
        item.setOpen(isOpen);

        return item;
    }

    /**
     * Check row without a subtitle; the five-argument overload below fills that field too.
     */
    public static CheckItem generateCheckItem(String id, String title, NormaItem.LOCATE locate, boolean isChecked) {
        final CheckItem item = new CheckItem();
        item.setId(id);
        item.setTitle(title);
        item.setLocate(locate);
        item.setChecked(isChecked);

        return item;
    }

    /**
     * Click row without an icon URL; the six-argument overload also sets one.
     */
    public static ClickItem generateClickItem(String id, String title, String subTitle, NormaItem.LOCATE locate, boolean isClickable) {
        final ClickItem item = new ClickItem();
        item.setId(id);
        item.setTitle(title);
        item.setSubTitle(subTitle);
        item.setLocate(locate);
        item.setClickable(isClickable);

        return item;
    }

    /**
     * Shortest check-click variant: the arrow and selectable-text flags stay at the item's
     * defaults and are set only by the longer overloads.
     */
    public static CheckClickItem generateCheckClickItem(String id, String title, String subTitle, NormaItem.LOCATE locate,
                                                        CheckClickItem.CHECK_STATUS status, boolean isClickable) {
        final CheckClickItem item = new CheckClickItem();
        item.setId(id);
        item.setTitle(title);
        item.setSubTitle(subTitle);
        item.setLocate(locate);
        item.setCheckStatus(status);
        item.setClickable(isClickable);

        return item;
    }

    /**
     * Mirrors generateCheckClickItem but builds a ButtonMessageItem, whose status comes from its
     * own CHECK_STATUS enum rather than CheckClickItem's.
     */
    public static ButtonMessageItem generateButtonMessageItem(String id, String title, String subTitle, NormaItem.LOCATE locate,
                                                              ButtonMessageItem.CHECK_STATUS status, boolean isClickable) {
        final ButtonMessageItem item = new ButtonMessageItem();
        item.setId(id);
        item.setTitle(title);
        item.setSubTitle(subTitle);
        item.setLocate(locate);
        item.setCheckStatus(status);
        item.setClickable(isClickable);

        return item;
    }

    /**
     * Progress is stored exactly as given, with no clamping to any range.
     */
    public static UpdatingItem generateUpdateItem(String id, String title, NormaItem.LOCATE locate, int progress) {
        final UpdatingItem item = new UpdatingItem();
        item.setId(id);
        item.setTitle(title);
        item.setLocate(locate);
        item.setProgress(progress);

        return item;
    }

    /**
     * The left image resource id goes to the constructor together with the id.
     */
    public static SeekBarSubItem generateSeekBarSubItem(String id, int leftImgId) {
        return new SeekBarSubItem(id, leftImgId);
    }

    /**
     * Progress and message are passed through unchecked.
     */
    public static ProgressItem generateProgressItem(String id, int progress, String message) {
        return new ProgressItem(id, progress, message);
    }

    /**
     * Color is passed to the constructor unchanged.
     */
    public static SeekBarItem generateSeekBarItem(String id, int color) {
        SeekBarItem seekBarItem = new SeekBarItem(id, color);
        return seekBarItem;
    }

    public static TextItem generateTextItem(String id, String message) {
        return new TextItem(id, message);
    }

    /**
     * The button colour is picked from ButtonUpdateItem.ButtonColor rather than given as a raw
     * int.
     */
    public static ButtonUpdateItem generateButtonUpdateItem(String id, String title, ButtonUpdateItem.ButtonColor color) {
        return new ButtonUpdateItem(id, title, color);
    }

    /**
     * The current theme id is read once, when the item is built, so the item keeps that value
     * until the caller builds a new one. The id goes to the constructor and is also set through
     * setId.
     */
    public static GridListItem generateGridListItem(String id, ArrayList<ThirdControlBean> list) {
        GridListItem item = new GridListItem(id);
        item.setList(list);
        item.setId(id);
        item.setCurThemeId(CameraUIThemeUtils.getCurrentThemeId());
        return item;
    }

    /**
     * Identical to generateTitleItem except for setTheme(1); callers wanting the main heading form
     * get theme 1 instead of the default.
     */
    public static TitleItem generateMainTitleItem(String id, String title) {
        final TitleItem item = new TitleItem();
        item.setId(id);
        item.setTitle(title);
        item.setTheme(1);
        return item;
    }

    /**
     * Title and color go to the constructor along with the id.
     */
    public static SeekBarWithTitleItem generateSeekBarWithTitleItem(String id, String title, int color) {
        return new SeekBarWithTitleItem(id, title, color);
    }

    /**
     * Overload of generateCheckItem that also fills the subtitle. It is told apart from the
     * four-argument version by argument count.
     */
    public static CheckItem generateCheckItem(String id, String title, String subTitle, NormaItem.LOCATE locate, boolean isChecked) {
        final CheckItem item = new CheckItem();
        item.setId(id);
        item.setTitle(title);
        item.setSubTitle(subTitle);
        item.setLocate(locate);
        item.setChecked(isChecked);

        return item;
    }

    /**
     * Also sets iconUrl. With six arguments it cannot clash with the five-argument
     * generateClickItem.
     */
    public static ClickItem generateClickItem(String id, String title, String subTitle, String iconUrl,
                                              NormaItem.LOCATE locate, boolean isClickable) {
        final ClickItem item = new ClickItem();
        item.setId(id);
        item.setTitle(title);
        item.setSubTitle(subTitle);
        item.setLocate(locate);
        item.setIconUrl(iconUrl);
        item.setClickable(isClickable);

        return item;
    }

    /**
     * Adds the arrow flag to the six-argument check-click variant.
     */
    public static CheckClickItem generateCheckClickItem(String id, String title, String subTitle, NormaItem.LOCATE locate,
                                                        CheckClickItem.CHECK_STATUS status, boolean isClickable,
                                                        boolean isShowArrow) {
        final CheckClickItem item = new CheckClickItem();
        item.setId(id);
        item.setTitle(title);
        item.setSubTitle(subTitle);
        item.setLocate(locate);
        item.setCheckStatus(status);
        item.setClickable(isClickable);
        item.setShowArrow(isShowArrow);

        return item;
    }

    /**
     * Fullest check-click variant: on top of the arrow flag, it also decides whether the row's
     * text can be selected.
     */
    public static CheckClickItem generateCheckClickItem(String id, String title, String subTitle, NormaItem.LOCATE locate,
                                                        CheckClickItem.CHECK_STATUS status, boolean isClickable,
                                                        boolean isShowArrow, boolean isTextSelectable) {
        final CheckClickItem item = new CheckClickItem();
        item.setId(id);
        item.setTitle(title);
        item.setSubTitle(subTitle);
        item.setLocate(locate);
        item.setTextIsSelectable(isTextSelectable);
        item.setCheckStatus(status);
        item.setClickable(isClickable);
        item.setShowArrow(isShowArrow);

        return item;
    }

}
