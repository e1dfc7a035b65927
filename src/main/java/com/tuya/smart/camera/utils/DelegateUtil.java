/*
 * Static factories for settings list item models. Each method builds one item type, copies the id,
 * title and type-specific fields into it through setters or a constructor, and returns it. The id
 * is the handle callers later use to tell items apart, for example in click handling. There is no
 * validation and no shared state; values go in as given.
 */
package com.tuya.smart.camera.utils;

import com.tuya.smart.camera.adapter.item.ButtonItem;
import com.tuya.smart.camera.adapter.item.ButtonMessageItem;
import com.tuya.smart.camera.adapter.item.ButtonUpdateItem;
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.CheckItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.adapter.item.SeekBarItem;
import com.tuya.smart.camera.adapter.item.SwitchItem;
import com.tuya.smart.camera.adapter.item.TextItem;
import com.tuya.smart.camera.adapter.item.TitleItem;
import com.tuya.smart.camera.adapter.item.UpdatingItem;

public final class DelegateUtil {

    /**
     * Private so the class only serves its static factories.
     */
    private DelegateUtil() {

    }

    /**
     * Progress is stored without any range check here.
     */
    public static UpdatingItem generateUpdateItem(String id, String title, NormaItem.LOCATE locate, int progress) {
        UpdatingItem item = new UpdatingItem();
        item.setId(id);
        item.setTitle(title);
        item.setLocate(locate);
        item.setProgress(progress);
        return item;
    }

    /**
     * Status and clickability are set independently, so an item can show a check state while not
     * responding to clicks.
     */
    public static ButtonMessageItem generateButtonMessageItem(String id, String title, String sub_title, NormaItem.LOCATE locate,
                                                              ButtonMessageItem.CHECK_STATUS status, boolean isClick) {
        ButtonMessageItem item = new ButtonMessageItem();
        item.setId(id);
        item.setTitle(title);
        item.setSubTitle(sub_title);
        item.setLocate(locate);
        item.setCheckStatus(status);
        item.setClickable(isClick);
        return item;
    }

    public static CheckItem generateCheckItem(String id, String title, NormaItem.LOCATE locate, boolean check) {
        CheckItem item = new CheckItem();
        item.setId(id);
        item.setTitle(title);
        item.setLocate(locate);
        item.setChecked(check);
        return item;
    }

    /**
     * Leaves the arrow flag at whatever CheckClickItem defaults to; use the overload below to set
     * it.
     */
    public static CheckClickItem generateCheckClickItem(String id, String title, String sub_title, NormaItem.LOCATE locate,
                                                        CheckClickItem.CHECK_STATUS status, boolean isClick) {
        CheckClickItem item = new CheckClickItem();
        item.setId(id);
        item.setTitle(title);
        item.setSubTitle(sub_title);
        item.setLocate(locate);
        item.setCheckStatus(status);
        item.setClickable(isClick);
        return item;
    }

    /**
     * Same fields as the six-argument overload plus an explicit arrow flag.
     */
    public static CheckClickItem generateCheckClickItem(String id, String title, String sub_title, NormaItem.LOCATE locate,
                                                        CheckClickItem.CHECK_STATUS status, boolean isClick, boolean isShowArrow) {
        CheckClickItem item = new CheckClickItem();
        item.setId(id);
        item.setTitle(title);
        item.setSubTitle(sub_title);
        item.setLocate(locate);
        item.setCheckStatus(status);
        item.setClickable(isClick);
        item.setShowArrow(isShowArrow);
        return item;
    }

    /**
     * Built through the constructor with no LOCATE, unlike the setter-built items above.
     */
    public static ButtonUpdateItem generateButtonUpdateItem(String id, String title, ButtonUpdateItem.ButtonColor buttonColor) {
        return new ButtonUpdateItem(id, title, buttonColor);
    }

    public static SwitchItem generateSwitchItem(String id, String title, NormaItem.LOCATE locate, boolean isOpen) {
        SwitchItem item = new SwitchItem();
        item.setId(id);
        item.setTitle(title);
        item.setLocate(locate);
        item.setOpen(isOpen);
        return item;
    }

    /**
     * Title items carry only id and title; no position within a group is set.
     */
    public static TitleItem generateTitleItem(String id, String title) {
        TitleItem item = new TitleItem();
        item.setId(id);
        item.setTitle(title);
        return item;
    }

    public static ButtonItem generateButtonItem(String id, String title) {
        return new ButtonItem(id, title);
    }

    public static TextItem generateTextItem(String id, String title) {
        return new TextItem(id, title);
    }

    /**
     * Progress goes straight into the SeekBarItem constructor with no bounds check.
     */
    public static SeekBarItem generateSeekBarItem(String id, int progress) {
        return new SeekBarItem(id, progress);
    }
}
