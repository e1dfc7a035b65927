/*
 * Builds the message centre's three categories in a fixed order and caches that list.
 * requestMessageContainers asks the message core which categories have new messages. It sets each
 * red dot by list position and posts the same list objects to the given LiveData. The red dots are
 * correct only while the list order matches the order the reply fields are read in.
 */
package com.calverex.smart.message.base.lifecycle.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.calverex.smart.message.base.bean.MessageContainerBean;
import com.calverex.smart.personal.message.core.api.IFenriRaMessageCore;
import com.calverex.smart.personal.message.core.api.PersonalMessageCore;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.tuya.smart.home.sdk.bean.MessageHasNew;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResourceStrings;

/**
 * The message centre's categories (alarms, home, notices: message types 1, 2, 3), each with a red
 * dot while the cloud says it holds unread messages (thing.m.msg.new.get).
 */
public class MessageContainerRepositoryImpl implements MessageContainerRepository {

    /**
     * One message core per repository; cancelAll ends its work.
     */
    private final IFenriRaMessageCore messageCore = PersonalMessageCore.createMessageCore();
    /**
     * Cached by getMessageContainers, so a later request marks the very objects the caller already
     * holds.
     */
    private List<MessageContainerBean> containers;

    @Override
    public List<MessageContainerBean> getMessageContainers(Context context) {
        // Each call builds a new list and replaces the cache.
        containers = new ArrayList<>();
        containers.add(new MessageContainerBean(context.getString(ResourceStrings.ty_message_alarm), 1, false, "", "alarm", 0));
        containers.add(new MessageContainerBean(context.getString(ResourceStrings.ty_message_family), 2, false, "", "family", 0));
        containers.add(new MessageContainerBean(context.getString(ResourceStrings.ty_message_notice), 3, false, "", "notification", 0));
        return containers;
    }

    @Override
    public void requestMessageContainers(Context context, final MutableLiveData<List<MessageContainerBean>> liveData) {
        // Builds the list first if getMessageContainers was never called.
        final List<MessageContainerBean> list = containers != null ? containers : getMessageContainers(context);
        messageCore.requestMessageNew(new IThingDataCallback<MessageHasNew>() {
            @Override
            public void onSuccess(MessageHasNew result) {
                // With a null reply nothing is posted, and the LiveData keeps its last value.
                if (result == null) {
                    return;
                }
                // Index 0 is the alarm category, 1 the family one and 2 the notice one, matching
                // the order in getMessageContainers.
                list.get(0).setShowRedDot(result.isAlarm());
                list.get(1).setShowRedDot(result.isFamily());
                list.get(2).setShowRedDot(result.isNotification());
                // postValue may be called from any thread; observers receive the list on the main
                // thread.
                liveData.postValue(list);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    @Override
    public void cancelAll() {
        messageCore.onDestroy();
    }
}
