/*
 * Turns an incoming PushBean into a PushCenterBean and routes it. parsePushBean tracks the
 * channel, copies the bean's fields and asks MessageFilter whether the message was already seen.
 * An unseen message is recorded and handed to Parse, which shows it on the main thread.
 * parseJumpPushBean parses with channel "click" and neither records nor shows the message; it
 * starts the activity the registered IPushSpec gives, or else the message-center route. The
 * singleton also takes PushCenterBean events from the SDK event bus and passes them straight to
 * Parse.
 */
package com.tuya.smart.pushcenter.parser;

import com.calverex.smart.pushcenter.parser.Parse;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.bean.PushBean;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.tuya.smart.pushcenter.constant.Constant;
import com.calverex.smart.pushcenter.meta.CommonMeta;
import com.tuya.smart.pushcenter.register.PCenterRegister;
import com.tuya.smart.pushcenter.spec.IPushSpec;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;

public class MessageReceiver implements PushDataEvent {
    private static final String TAG = "Push-MessageReceiver";

    /**
     * Created on the first getInstance call. The constructor is private and getInstance is
     * synchronized, so the event-bus registration in the constructor happens once.
     */
    private static MessageReceiver messageReceiver;

    @SuppressLint("EventBusUsageDetector")
    private MessageReceiver() {
        ThingBaseSdk.getEventBus().register(this);
    }

    public synchronized static MessageReceiver getInstance() {
        if (null == messageReceiver) {
            messageReceiver = new MessageReceiver();
        }
        return messageReceiver;
    }

    /**
     * Because alsoParse is false, the message is neither recorded in MessageFilter nor shown. When
     * no IPushSpec is registered for the type, nothing is started.
     */
    public static void parseJumpPushBean(PushBean bean) {
        PushCenterBean pushCenterBean = parsePushBeanWithJump(bean, "click", false);
        String messageType = pushCenterBean.getMessageType();
        IPushSpec iPushSpec = PCenterRegister.getInstance().getRegister(messageType);
        if (iPushSpec != null) {
            CommonMeta commonMeta = iPushSpec.parser(pushCenterBean, iPushSpec);
            if (commonMeta == null) {
                L.e(TAG, "commonMeta == null ,messageType=" + messageType + ", parse by registered");
                return;
            }
            if (commonMeta.getIntent() != null) {
                Intent jumpIntent = commonMeta.getIntent();
                // setFlags replaces any flags the spec put on the intent with NEW_TASK, which
                // starting from the application context requires. setPackage keeps intent
                // resolution inside this app.
                jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                jumpIntent.setPackage(MicroContext.getApplication().getPackageName());
                MicroContext.getApplication().startActivity(jumpIntent);
            } else {
                // When the spec supplies no intent, this falls back to the router action with the
                // message-center url.
                Intent jumpIntent = new Intent("com.tuya.smart.action.router");
                jumpIntent.putExtra("url", "syteNo://messageCenter");
                jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                jumpIntent.setPackage(MicroContext.getApplication().getPackageName());
                MicroContext.getApplication().startActivity(jumpIntent);
            }
        }
    }

    public static PushCenterBean parsePushBean(PushBean bean, String channel) {
        return parsePushBeanWithJump(bean, channel, true);
    }

    /**
     * Always returns a bean. If parsing throws, the bean holds only the fields set before the
     * failure.
     */
    public static PushCenterBean parsePushBeanWithJump(PushBean bean, String channel, boolean alsoParse) {
        StatService statService = MicroServiceManager.getInstance().getService(StatService.class.getName());
        // The channel is tracked before any parsing, on every call, clicks included.
        if (statService != null) {
            Map<String, String> params = new HashMap<>(2);
            params.put("PUSH_ID", bean.getMsgId());
            params.put("PUSH_CHANNEL", channel);
            statService.trackWithStringParams(Constant.PUSH_STATISTICS_CHANNEL, params);
        }

        L.i(TAG, "------- parsePushBean  start---------");
        PushCenterBean msg = new PushCenterBean();
        // This flag is simply alsoParse: true when called from parsePushBean, false when called
        // from parseJumpPushBean.
        msg.setFromMQTT(alsoParse);
        try {
            String json = JSON.toJSONString(bean);
            L.logJson(TAG, json);
            // The bean is serialized for logging and parsed back only to catch a null result. In
            // that case the returned bean has only the flag set.
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject == null) {
                return msg;
            }
            // The message type starts as c and is replaced below by type when type is non-empty.
            // For example, c "x" with type "" stays "x", while c "x" with type "y" becomes "y".
            msg.setMessageType(bean.getC());
            msg.setMsgId(bean.getMsgId());

            msg.setTitle(bean.getCt());
            msg.setContent(bean.getCc());
            msg.setLink(bean.getLink());
            msg.setDevId(bean.getDevId());
            msg.setTimestamp(bean.getTs());

            HashMap<String, Object> extra = new HashMap<>();
            Map<String, Object> params = bean.getP();
            if (params != null) {
                extra.putAll(params);
                // Any non-null media value becomes the sound string through String.valueOf and
                // also turns on screen wake-up. A media key that is present with a null value
                // changes nothing.
                if (params.containsKey("media")) {
                    if (params.get("media") != null) {
                        msg.setSound(String.valueOf(params.get("media")));
                        msg.setWakeScreen(true);
                    }
                }
            }
            // These fixed keys are put after putAll, so they overwrite same-named entries that
            // came from p.
            extra.put("devId", bean.getDevId());
            extra.put("isSpecialChannel", bean.isSpecialChannel());
            String type = bean.getType();
            extra.put("type", type);
            extra.put("a", bean.getA());
            extra.put("c", bean.getC());
            if (!TextUtils.isEmpty(type)) {
                msg.setMessageType(type);
            }
            msg.setExtra(extra);

            L.i(TAG, "------- parsePushBean  finish---------");
            L.logJson(TAG, JSON.toJSONString(msg));
            String mMsgId = bean.getMsgId();
            String mTimestamp = bean.getTs();
            boolean msgExist = true;
            //消息去重，检查失败时按已存在处理
            try {
                msgExist = MessageFilter.ifMsgExist(mMsgId, mTimestamp, channel);
            } catch (Exception e) {
                L.e(TAG, e.getMessage());
            }
            // Only an unseen message from parsePushBean is recorded and dispatched. Recording it
            // lets a later copy from another channel be found as a duplicate.
            if (!msgExist) {
                if (alsoParse) {
                    MessageFilter.addMessage(mMsgId, mTimestamp, channel);

                    Parse.getInstance().parseMessage(msg);
                }
            }
        } catch (Exception e) {
            L.e(TAG, "parsePushBean error: " + e.getMessage());
        }

        return msg;
    }

    @Override
    public void onEventMainThread(PushCenterBean bean) {
        L.i(TAG, bean.toString());
        Parse.getInstance().parseMessage(bean);
    }
}
