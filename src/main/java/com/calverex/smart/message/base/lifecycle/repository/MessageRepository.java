package com.calverex.smart.message.base.lifecycle.repository;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean;
import com.tuya.smart.message.base.bean.result.Result;

import java.util.List;

/**
 * The message list's data: pages of a message type or of one message source, deleting and marking
 * read, and the family of a device or scene a message links to. Each call reports through the
 * Result or listener it is given.
 */
public interface MessageRepository {

    void getMessageList(int type, int offset, int limit, Result<List<MessageStatusBean>> result);

    void getMessageListBySource(int type, String msgSrcId, int offset, int limit, Result<List<MessageStatusBean>> result);

    /** ids and msgSrcIds are comma-separated; either may be empty. */
    void deleteMessages(int type, String ids, String msgSrcIds, Result<Boolean> result);

    void markAllRead(int type, Result<Boolean> result);

    /** ids are comma-separated. */
    void markRead(int type, String ids, Result<Boolean> result);

    void getDeviceFamily(String devId, Business.ResultListener<FamilyGroupBean> listener);

    void getSceneFamily(String sceneId, Business.ResultListener<FamilyGroupBean> listener);

    void onDestroy();
}
