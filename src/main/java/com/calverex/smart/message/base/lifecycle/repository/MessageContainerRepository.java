package com.calverex.smart.message.base.lifecycle.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.calverex.smart.message.base.bean.MessageContainerBean;

import java.util.List;

/**
 * The message centre's categories: the list itself, and the cloud's answer on which of them hold
 * unread messages.
 */
public interface MessageContainerRepository {

    List<MessageContainerBean> getMessageContainers(Context context);

    /** Asks the cloud which categories hold unread messages and posts the list with its red dots. */
    void requestMessageContainers(Context context, MutableLiveData<List<MessageContainerBean>> liveData);

    /** Stops every request in flight. */
    void cancelAll();
}
