/*
 * Serves message-container data to observers through two LiveData fields, using a
 * MessageContainerRepositoryImpl. loadMessages takes a list straight back from the repository and
 * publishes it into messages. clearMessages passes updateResult to the repository to fill.
 * onCleared hands clean-up to repository.clear().
 */
package com.tuya.smart.personal.base.lifecycle.model;

import android.content.Context;

import com.tuya.smart.personal.base.bean.MessageContainerBean;
import com.tuya.smart.personal.base.lifecycle.repository.MessageContainerRepository;

import java.util.List;

import unnamed.BaseViewModel2;
import unnamed.MessageContainerRepositoryImpl;
import androidx.lifecycle.MutableLiveData;

public class MessageContainerModel extends BaseViewModel2 {

    public MutableLiveData<List<MessageContainerBean>> messages;
    public MutableLiveData<List<MessageContainerBean>> updateResult;
    public MessageContainerRepository repository;

    public MessageContainerModel() {
        messages = new MutableLiveData<>();
        updateResult = new MutableLiveData<>();
        repository = new MessageContainerRepositoryImpl();
    }

    public void loadMessages(Context mContext) {
        List<MessageContainerBean> messageContainers = repository.getMessageContainers(mContext);
        // setValue is LiveData's main-thread setter, so this must be called on the main thread.
        messages.setValue(messageContainers);
    }


    public void clearMessages(Context mContext) {
        repository.loadMessageContainers(mContext, updateResult);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        repository.clear();
    }
}
