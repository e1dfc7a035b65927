/*
 * Message item model: two loadData variants, one taking unread message types, plus getItems to
 * read the resulting displayable items.
 */
package com.tuya.smart.personal.base.model;

import com.calverex.smart.android.mvp.model.IModel;
import com.tuya.smart.personal.base.item.IDisplayableItem;

import java.util.List;

/**
 * 消息条目Model
 */
public interface IMessageModel extends IModel {
    void loadData();

    void loadData(List<String> unreadMessageTypes);

    List<IDisplayableItem> getItems();
}
