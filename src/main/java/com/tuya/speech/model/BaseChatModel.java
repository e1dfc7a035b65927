/*
 * Shared base for speech chat models. startListen opens a fresh timestamped message and hands off
 * to the subclass's startListening. requestExecute posts a recognized command to the server and
 * reports the reply to the handler as a mode-2 message.
 */
package com.tuya.speech.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.speech.R;
import com.calverex.smart.speech.api.bean.MessageBean;
import com.tuya.speech.business.SpeechBusiness;

public abstract class BaseChatModel extends BaseModel implements IChatModel {

    private SpeechBusiness mBusiness = new SpeechBusiness();
    public static final int MSG_REQUEST_COMMAND_SUCC = 9089;
    public static final int MSG_REQUEST_COMMAND_FAIL = 9090;

    /**
     * Message filled during the current listening session. It is replaced on each startListen, and
     * subclasses write recognition text into it.
     */
    protected MessageBean mCurMessageBean;

    public BaseChatModel(android.content.Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    abstract int startListening();

    abstract void initPlatform();

    @Override
    public void startListen() {
        mCurMessageBean = new MessageBean();
        mCurMessageBean.setTimeStamp(System.currentTimeMillis());
        startListening();
    }

    @Override
    public void requestExecute(String command) {
        mBusiness.speechCommandRequest(command, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String errorCode, String errorMessage) {
                resultSuccess(MSG_REQUEST_COMMAND_SUCC, getServerResponse(businessResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String s, String s1) {
                // On success the reply text is the localized OK string, not the server's payload.
                resultSuccess(MSG_REQUEST_COMMAND_SUCC, getServerResponse(mContext.getString(R.string.voice_guidance_ok)));
            }
        });
    }

    private MessageBean getServerResponse(String result) {
        MessageBean bean = new MessageBean();
        bean.setText(result);
        // Mode 2: message shown as a server reply
        bean.setMode(2);
        return bean;
    }

    @Override
    public void onDestroy() {
        // Lets the business object release its resources; FlyTekChatModel calls this after freeing
        // its own engine.
        mBusiness.onDestroy();
    }
}
