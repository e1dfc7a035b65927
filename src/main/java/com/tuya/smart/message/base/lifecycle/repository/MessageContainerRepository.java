/*
 * Contract for message containers. loadContainers is handed a MutableLiveData that holds a
 * container list, getContainers returns a list directly, and cancelAll is the cancel call.
 */
package com.tuya.smart.message.base.lifecycle.repository;

import android.content.Context;

import com.calverex.smart.message.base.bean.MessageContainerBean;

import java.util.List;

import androidx.lifecycle.MutableLiveData;
public interface MessageContainerRepository {

    void loadContainers(Context context, MutableLiveData<List<MessageContainerBean>> networkState);

    List<MessageContainerBean> getContainers(Context ctx);

    void cancelAll();

}
