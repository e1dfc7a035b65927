/*
 * Contract for message data: paged status queries, deletion, status and content updates, and group
 * lookups. Every operation returns void and reports its outcome through a Result or ResultListener
 * argument.
 */
package com.tuya.smart.personal.base.lifecycle.repository;

import com.calverex.smart.android.network.Business;
import com.tuya.smart.personal.base.bean.GroupBean;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.personal.base.bean.result.Result;

import java.util.List;

public interface MessageRepository {
    /**
     * Pages by a start offset plus a page size, while queryMessagesByGroup pages by a fetch
     * timestamp string and also filters by status.
     */
    void queryMessageStatus(int groupId, int start, int pageSize, Result<List<MessageStatusBean>> success);

    void deleteMessage(int id, Result<Boolean> result);

    void queryMessagesByGroup(int groupId, String fetchTimeStamp, int status, int pageSize, Result<List<MessageStatusBean>> result);

    void updateMessageStatus(int messageId, String status, Result<Boolean> result);

    void updateMessageContent(int messageId, String status, String content, Result<Boolean> result);

    /**
     * getGroupInfo looks a group up by a data id, while getGroupDetail takes a group id.
     */
    void getGroupInfo(String dataId, Business.ResultListener<GroupBean> resultListener);

    void getGroupDetail(String groupId, Business.ResultListener<GroupBean> resultListener);

    void clear();
}
