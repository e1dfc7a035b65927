/*
 * Contract for reading and changing messages by source type. List queries and status or delete
 * operations report through a Result, which pairs a NetworkState LiveData with the value. Group
 * lookups by message code answer through a Business.ResultListener instead. cancelAll and
 * onDestroy are the cleanup calls.
 */
package com.tuya.smart.message.base.lifecycle.repository;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.bean.result.Result;

import java.util.List;

public interface MessageRepository {

    void cancelAll();

    void onDestroy();

    /**
     * This query pages by a count and an offset, whereas queryMessageStatusList takes a page size
     * and a page number.
     */
    void queryMessageList(int msgSourceType, String messageCode, int messageSize, int offset,
                          Result<List<MessageStatusBean>> result);

    void queryMessageStatusList(int msgSourceType,int size, int pageNo, Result<List<MessageStatusBean>> listResult);

    void updateMessageStatus(int messageSource, String messageCode, String messageStatus, Result<Boolean> result);

    void deleteMessage(int msgSourceType, String messageCode, Result<Boolean> result);

    void deleteMessageById(int msgSourceType,Result<Boolean> result);

    void queryGroup(String messageCode, Business.ResultListener<FamilyGroupBean> listener);

    void queryGroupDetail(String messageCode, Business.ResultListener<FamilyGroupBean> listener);

}
