/*
 * ViewModel that exposes message containers and a notification-tip flag to observers.
 * loadMessageContainers reads a list synchronously from the repository, posts it to
 * containerBeans, then recomputes tip visibility. observeContainers instead hands
 * containerBeansUpdate to the repository to fill. The repository is created in the constructor,
 * and its cancelAll runs when the ViewModel is cleared.
 */
package com.calverex.smart.message.base.lifecycle.model;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calverex.smart.message.base.bean.MessageContainerBean;
import com.calverex.smart.message.base.lifecycle.repository.MessageContainerRepository;
import com.calverex.smart.message.base.lifecycle.repository.MessageContainerRepositoryImpl;
import com.calverex.smart.message.base.utils.AlarmRemindTipUtils;
import com.calverex.smart.message.utils.NotificationSettingUtil;

import java.util.List;

public class MessageContainerModel extends ViewModel {

    public MutableLiveData<List<MessageContainerBean>> containerBeans = new MutableLiveData<>();
    public MutableLiveData<List<MessageContainerBean>> containerBeansUpdate = new MutableLiveData<>();

    private final MutableLiveData<Boolean> tipVisibleData = new MutableLiveData<>();
    public LiveData<Boolean> tipVisible = tipVisibleData;

    public MessageContainerRepository repository;

    public MessageContainerModel() {
        this.repository = new MessageContainerRepositoryImpl();
    }

    public void refreshTipVisibility(Context context) {
        // The tip shows only while it has not been closed and notifications are disabled for the
        // app; once closed it stays hidden, whatever the notification setting. postValue lets this
        // run off the main thread.
        if (!AlarmRemindTipUtils.isTipClosed()) {
            tipVisibleData.postValue(!NotificationSettingUtil.isNotificationEnabled(context));
        } else {
            tipVisibleData.postValue(false);
        }
    }

    public void loadMessageContainers(Context context) {

        List<MessageContainerBean> list= repository.getMessageContainers(context);
        containerBeans.postValue(list);

        refreshTipVisibility(context);
    }

    public void observeContainers(Context context) {
        repository.requestMessageContainers(context, containerBeansUpdate);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        repository.cancelAll();
    }
}
