/*
 * Kinds of dialog content; ContentViewPagerBean stores one of these beside an
 * AbsContentTypeViewBean subclass that carries that content's data.
 */
package com.calverex.smart.uispecs.component.dialog.bean;

public enum ContentTypeEnum {
    TYPE_FOMMATER_NUMBERPICKER,
    TYPE_NUMBERPICKER,
    TYPE_COUNT_DOWN,
    TYPE_COUNT_DOWN_HM,
    TYPE_LIGHT_COLOR_OLD,
    TYPE_LIGHT_COLOR_NEW,
    TYPE_LIGHT_WHITE_BAT,
    TYPE_LIGHT_WHITE_B,
    TYPE_SEEKBAR,
    TYPE_SINGLECHOOSE,
    TYPE_SWITCH,
    TYPE_PALETTE,
    TYPE_CHOOSE_ICON,
    TYPE_CHOOSE_PIC,
    TYPE_LIST_ITEM,
}
