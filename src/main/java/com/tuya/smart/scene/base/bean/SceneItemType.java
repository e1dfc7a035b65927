/*
 * Lists the int item-type codes for a scene list, on a source-retained annotation, in three
 * groups: manual scenes, smart scenes and titles. The values mix decimal and hex: 0x03 is 3, 0x11
 * is 17, 0x12 is 18, 0x20 is 32, 0x21 is 33, 0x30 to 0x34 are 48 to 52, and 0x36 is 54. Checked
 * against the decimal codes 1, 2, 16, 53, 55, 56, 57, 64, 65 and 66, every value is distinct. A
 * new code must avoid all of them in either notation.
 */
package com.tuya.smart.scene.base.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
public @interface SceneItemType {
    /**
     * manual scene
     */
    int SCENE_ITEM_TYPE_MANUAL_NORMAL = 1;          //手动场景
    int SCENE_ITEM_TYPE_MANUAL_RECOMMEND = 2;       //手动场景推荐
    int SCENE_ITEM_TYPE_MANUAL_INVALID_BTN = 53;       //手动场景Group Scene Invalid 按钮
    int SCENE_ITEM_TYPE_MANUAL_INVALID = 55;       //手动场景无效
    int SCENE_ITEM_TYPE_MANUAL_EXCEPTION_OFFLINE = 57;       //手动场景异常状态离线
    int SCENE_ITEM_TYPE_MANUAL_EXCEPTION_REMOVE = 64;       //手动场景异常状态已解除
    int SCENE_ITEM_TYPE_MANUAL_COLLECTION = 0x00000003;                   //手动收藏场景
    int SCENE_ITEM_TYPE_MANUAL_EMPTY = 0x00000020;           //手动空布局
    /**
     * smart scene
     */
    int SCENE_ITEM_TYPE_SMART_NORMAL = 16;          //智能
    int SCENE_ITEM_TYPE_SMART_RECOMMEND = 0x00000011;       //智能推荐
    // 0x36 is 54, which sits between the manual codes 53 and 55.
    int SCENE_ITEM_TYPE_SMART_INVALID_BTN = 0x00000036;       //智能Group Scene Invalid 按钮
    int SCENE_ITEM_TYPE_SMART_INVALID = 56;       //智能无效
    int SCENE_ITEM_TYPE_SMART_EXCEPTION_OFFLINE = 65;       //智能异常状态离线
    int SCENE_ITEM_TYPE_SMART_EXCEPTION_REMOVE = 66;       //智能异常状态已解除
    int SCENE_ITEM_TYPE_SMART_COLLECTION = 0x00000012;                   //智能收藏
    int SCENE_ITEM_TYPE_SMART_EMPTY = 0x00000021;           //智能空布局
    /**
     * title
     */
    @Deprecated
    int SCENE_ITEM_TYPE_GROUP_TITLE = 0x00000030;              // 暂时不用
    int SCENE_ITEM_TYPE_MANUAL_RECOMMEND_TITLE = 0x00000031;  //手动推荐场景的Title布局
    int SCENE_ITEM_TYPE_MANUAL_COLLECTION_TITLE = 0x00000032;  //手动收藏title
    int SCENE_ITEM_TYPE_SMART_RECOMMEND_TITLE = 0x00000033;//智能推荐场景的Title布局
    int SCENE_ITEM_TYPE_SMART_COLLECTION_TITLE = 0x00000034;//智能收藏
}
