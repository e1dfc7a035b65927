/*
 * Contract for message containers, offering a getter that returns the list directly and a load
 * that publishes the list into a LiveValue holder instead.
 */
package com.tuya.smart.personal.base.lifecycle.repository;

import android.content.Context;

import com.tuya.smart.personal.base.bean.MessageContainerBean;

import java.util.List;

import unnamed.LiveValue;

public interface MessageContainerRepository {
    List<MessageContainerBean> getMessageContainers(Context context);

    void loadMessageContainers(Context context, LiveValue<List<MessageContainerBean>> liveData);

    void clear();
}
