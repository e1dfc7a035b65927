/*
 * Sends four session-bound requests about messages and families to the server. Each method builds
 * an ApiParams with an API name and version "1.0", marks it as needing a session, adds POST
 * fields, and passes it to an inherited async helper that reports to the given listener. The
 * read-marking calls yield a Boolean and the family lookups a parsed FamilyGroupBean. The methods
 * share no state, and no call order is needed.
 */
package com.calverex.smart.personal.core;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean;

public class MessageBusiness extends Business {
    /**
     * 标记为已读
     */
    public void markMessagesRead(int type, String ids, final ResultListener<Boolean> resultListener) {
        ThingApiParams thingApiParams = new ApiParams("thing.m.msg.read.batch","1.0");
        thingApiParams.setSessionRequire(true);
        thingApiParams.putPostData("msgType", type);
        // The ids field is left out when null or empty, so the request then carries only msgType.
        if (ids != null && !ids.isEmpty()) {
            thingApiParams.putPostData("ids", ids);
        }
        asyncRequestBoolean(thingApiParams, resultListener);
    }

    /**
     * Same as the batch call but never sends ids, so only the message type scopes the request.
     */
    public void markAllMessagesRead(int type, final ResultListener<Boolean> resultListener) {
        ThingApiParams thingApiParams = new ApiParams("thing.m.msg.read.all","1.0");
        thingApiParams.setSessionRequire(true);
        thingApiParams.putPostData("msgType", type);
        asyncRequestBoolean(thingApiParams, resultListener);
    }
    public void getFamilyByDevice(String deviceId, final ResultListener<FamilyGroupBean> resultListener) {
        ThingApiParams thingApiParams = new ApiParams("thing.m.device.family.get","1.0");
        thingApiParams.setSessionRequire(true);
        thingApiParams.putPostData("devId", deviceId);
        // The response is parsed into FamilyGroupBean by the inherited asyncRequest helper.
        asyncRequest(thingApiParams, FamilyGroupBean.class, resultListener);
    }
    public void getFamilyNameByRule(String id, final ResultListener<FamilyGroupBean> resultListener) {
        ThingApiParams thingApiParams = new ApiParams("thing.m.linkage.rule.queryFamilyName","1.0");
        thingApiParams.setSessionRequire(true);
        thingApiParams.putPostData("ruleId", id);
        asyncRequest(thingApiParams, FamilyGroupBean.class, resultListener);
    }
}
