package com.calverex.smart.statapi;

import com.calverex.smart.api.service.MicroService;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract statistics facade. Flow events are tied together by eventId: beginEvent opens a flow,
 * trackEvent records steps inside it and endEvent closes it. reportEvent stores an event for later
 * upload, reportEventSync reports immediately and synchronously, and reportCrashEvent covers
 * crashes. temporaryEvent buffers events under one eventID until the threshold count is reached;
 * the callback then receives the merged batch. pushTemporaryEvent forces out whatever has been
 * buffered for that eventID, even below the threshold.
 */
public abstract class StatService extends MicroService {


    /**
     * <div class="zh-CN">
     * 开始一次流程埋点统计
     * </div>
     *
     * @param eventTag   <div class="zh-CN">事件标签</div>
     * @param eventId    <div class="zh-CN">
     *                   此次统计的 ID
     *                   </div>
     * @param attributes <div class="zh-CN">传递进的属性</div>
     * @param infos      <div class="zh-CN">手机相关信息</div>
     */
    public abstract void beginEvent(String eventTag, Object eventId, Map<String, Object> attributes, Map<String, Object> infos);

    /**
     * <div class="zh-CN">
     * 调用一次流程埋点统计
     * </div>
     *
     * @param eventId    <div class="zh-CN">
     *                   此次统计的 ID
     *                   </div>
     * @param attributes <div class="zh-CN">传递进的属性</div>
     * @param infos      <div class="zh-CN">手机相关信息</div>
     */
    public abstract void trackEvent(Object eventId, Map<String, Object> attributes, Map<String, Object> infos);

    /** A step of an event flow with its attributes and no phone infos. */
    public void trackEvent(Object eventId, Map<String, Object> attributes) {
        trackEvent(eventId, attributes, null);
    }

    /**
     * <div class="zh-CN">
     * 结束一次流程埋点统计
     * </div>
     *
     * @param eventId    <div class="zh-CN">
     *                   此次统计的 ID
     *                   </div>
     * @param attributes <div class="zh-CN">传递进的属性</div>
     * @param infos      <div class="zh-CN">手机相关信息</div>
     */
    public abstract void endEvent(Object eventId, Map<String, Object> attributes, Map<String, Object> infos);

    /**
     * <div class="zh-CN">
     * 强制 flush 数据
     * </div>
     *
     * @param eventTag <div class="zh-CN">事件标签</div>
     */
    public abstract void flushEvents(String eventTag);

    /**
     * 即时上报，同步方式
     */
    public abstract void reportEventSync(String eventTag, Map<String, Object> attributes);

    /**
     * <div class="zh-CN">
     * 上报一个事件
     * </div>
     *
     * @param eventTag   <div class="zh-CN">事件标签</div>
     * @param attributes <div class="zh-CN">具体上报的事件</div>
     */
    abstract public void reportEvent(String eventTag, Map<String, Object> attributes);

    /**
     * 上报包含额外info的数据
     */
    public abstract void reportEventWithInfos(String eventTag, Map<String, String> infos);

    /**
     * 崩溃事件上报
     *
     */
    abstract public void reportCrashEvent(String eventTag, String eventID, Map<String, Object> attributes);

    /**
     * <div class="zh-CN">
     * 设置 debug 相关参数
     * </div>
     */
    public abstract void setDebug(boolean isRelease);

    /**
     * <div class="zh-CN">
     * 合并上传同一类型数据
     * </div>
     *
     * @param eventTag     <div class="zh-CN">事件标签</div>
     * @param eventID      <div class="zh-CN">数据的唯一标识</div>
     * @param attributes   <div class="zh-CN">埋点上传的 attributes 数据</div>
     * @param threshold    <div class="zh-CN">多少条进行合并后上传</div>
     * @param temporaryCallBack <div class="zh-CN">合并消息后的上传回调</div>
     */
    public abstract void temporaryEvent(String eventTag, String eventID, Map<String, Object> attributes, int threshold, TemporaryCallBack temporaryCallBack);

    /**
     * <div class="zh-CN">
     * 推送合并的临时消息
     * </div>
     *
     * @param eventTag          <div class="zh-CN">事件标签</div>
     * @param eventID           <div class="zh-CN">数据的唯一标识</div>
     * @param temporaryCallBack <div class="zh-CN">合并消息后的回调</div>
     */
    public abstract void pushTemporaryEvent(String eventTag, String eventID, TemporaryCallBack temporaryCallBack);

    /** Reports an event with its attributes and extra infos, synchronously where allowed. */
    public abstract void sendEvent(String eventId, Map<String, Object> attributes, Map<String, Object> infos);

    /** Reports an event that belongs to the flow opened under eventId (see beginEvent). */
    public abstract void reportEventWithMaps(String eventTag, Object eventId, Map<String, Object> attributes, Map<String, Object> infos);

    /** Sends a tracker's collected event with its extra (gap) infos. */
    public void uploadEvent(String eventTag, Map<String, Object> attributes, Map<String, Object> infos) {
        sendEvent(eventTag, attributes, infos);
    }

    /** Reports an event that has no attributes. */
    public void event(String eventTag) {
        reportEvent(eventTag, null);
    }

    /** Reports an event whose attributes are all strings. */
    public void event(String eventTag, Map<String, String> attributes) {
        q2(eventTag, attributes);
    }

    /** Reports an event that has no attributes. */
    public void onEvent(String eventTag) {
        reportEvent(eventTag, null);
    }

    /** Reports an event that has no attributes. */
    public void p2(String eventTag) {
        reportEvent(eventTag, null);
    }

    /** Reports an event whose attributes are all strings. */
    public void q2(String eventTag, Map<String, String> attributes) {
        reportEvent(eventTag, attributes == null ? null : new HashMap<String, Object>(attributes));
    }

    /** Reports an event whose attributes are all strings, under the name the image classify plug-in calls. */
    public void trackEvent(String eventTag, Map<String, String> attributes) {
        q2(eventTag, attributes);
    }

    /** Reports an app event that has no attributes. */
    public void trackAppEvent(String eventTag) {
        reportEvent(eventTag, null);
    }

    /** Reports an event whose attributes are all strings. */
    public void trackWithStringParams(String eventTag, Map<String, String> attributes) {
        q2(eventTag, attributes);
    }

    /** Opens an event flow under its id (a web page's APM beginTrack), as beginEvent. */
    public void trackEventWithObject(String eventTag, Object eventId, Map<String, Object> attributes, Map<String, Object> infos) {
        beginEvent(eventTag, eventId, attributes, infos);
    }

    /** A step of the event flow under its id (the statistics SDK's trackLink), as trackEvent. */
    public void trackLink(Object eventId, Map<String, Object> attributes, Map<String, Object> infos) {
        trackEvent(eventId, attributes, infos);
    }

    /** A page's step kept in the event flow under its id (a web page's APM stashTrack), as trackEvent. */
    public void trackPage(Object eventId, Map<String, Object> attributes, Map<String, Object> infos) {
        trackEvent(eventId, attributes, infos);
    }

    /** Reports an event with its attributes. */
    public void trackSimpleParams(String eventTag, Map<String, Object> attributes) {
        reportEvent(eventTag, attributes);
    }

    /** Buffers an event under its tag and code, and sends the buffered ones as the callback folds them, {@code delay} at a time. */
    public void trackWithCallback(String spmClickName, String eventCode, Map<String, Object> properties, int delay, TemporaryCallBack callBack) {
        temporaryEvent(spmClickName, eventCode, properties, delay, callBack);
    }

}
