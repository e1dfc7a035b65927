/*
 * Drives a voice chat screen by choosing a speech model and turning that model's handler messages
 * into view updates. initMode posts a 20-second init timeout, then picks FlyTekChatModel for
 * region AY or when Google Play services are unavailable, and GoogleChatModel otherwise.
 * handleMessage dispatches on message codes. Init success cancels the timeout and starts
 * listening, while init failure or the timeout posts an error bubble. Partial and final
 * recognition results add or update bubbles, and a final result is also sent to the model for
 * execution. New bubbles are posted as MSG_ADD_MESSAGE on the same handler and shown when that
 * message is handled.
 */
package com.tuya.speech.presenter;

import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.tuya.speech.R;
import com.calverex.smart.speech.api.bean.MessageBean;
import com.tuya.speech.model.FlyTekChatModel;
import com.tuya.speech.model.GoogleChatModel;
import com.tuya.speech.model.IChatModel;
import com.tuya.speech.view.IChatView;
import com.calverex.stencil.utils.MessageUtil;

public class ChatPresenter extends BasePresenter {
    private static final String TAG = "ChatPresenterhuohuo";

    private static final int MSG_ADD_MESSAGE = 1024;
    private static final int MSG_PLATFORM_INIT_TIMEOUT = 1025;

    /**
     * Text of the error bubble shown when initialisation fails or times out.
     */
    private final String mRecognizeTip ;

    private IChatModel mModel;
    private IChatView mView;

    /**
     * Time of the last volume redraw, used to throttle redraws.
     */
    private long mLastUpdateVolumeAniTime = 0L;

    public ChatPresenter(final AppCompatActivity context, IChatView iView){
        super(context);
        mView = iView;

        initMode(context);

        mRecognizeTip = context.getString(R.string.voice_nonetwork);

    }

    private void initMode(final AppCompatActivity context){
        // This is posted before the model exists, so a model that never reports back still reaches
        // platformInitFail after 20000 ms. Codes 9210 and 9211 remove it.
        mHandler.sendEmptyMessageDelayed(MSG_PLATFORM_INIT_TIMEOUT,20000);
        // The view gets true with either FlyTek model and false only with the Google model.
        if(FenriRaNetWork.RegionConfig.AY.equals(FenriRaNetWork.getRegion())){
            mModel = new FlyTekChatModel(context, mHandler);
            mView.updateSpeechPower(true);
        }else if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS){
            mModel = new GoogleChatModel(context, mHandler, context.getSupportLoaderManager());
            mView.updateSpeechPower(false);
        }else{
            mModel = new FlyTekChatModel(context, mHandler);
            mView.updateSpeechPower(true);
        }
    }

    public void startListening(){
        mModel.startListen();
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what){
            case 9210:{
                L.d(TAG,"MSG_PLATFORM_INIT_SUCC");
                mHandler.removeMessages(MSG_PLATFORM_INIT_TIMEOUT);
                mView.startListening();
                break;
            }
            case 9211:
            // The explicit failure and the timeout share one path. Both remove the pending
            // timeout, so the failure handling cannot run a second time from it.
            case MSG_PLATFORM_INIT_TIMEOUT:{
                L.d(TAG,"MSG_PLATFORM_INIT_FAIL");
                mHandler.removeMessages(MSG_PLATFORM_INIT_TIMEOUT);
                platformInitFail();
                break;
            }
            case 9215:{
                requestRecogniseUpdate(msg);

                break;
            }
            case 9212:{
                requestRecogniseFinal(msg);

                break;
            }
            case 9216:{
                requestRecogniseFail(msg);
                break;
            }
            case 9089:{
                requestCommandSucc(msg);
                break;
            }
            case 9213:{
                updateVolumeAni(msg);
                break;
            }
            case 9214:{
                mView.showWaitRecognizeAni();
                break;
            }
            case MSG_ADD_MESSAGE:{
                addAMessageOnView(msg);
                break;
            }
        }

        // Every message, whether or not a case above matched it, is passed on to the base
        // presenter.
        return super.handleMessage(msg);
    }

    private void updateVolumeAni(Message msg){

        long curTime = System.currentTimeMillis();

        // Updates closer together than 100 ms are dropped. For example, with the last redraw at
        // 1000 ms, a message at 1080 is ignored and one at 1101 redraws.
        if(curTime - mLastUpdateVolumeAniTime > 100){
            Result result = (Result) msg.obj;
            // msg.obj must be a Result whose object is an Integer, or these casts throw.
            int volume = (int) result.getObj();
            mView.updateVolumeAni(volume);

            mLastUpdateVolumeAniTime = curTime;
        }

    }

    private void addAMessageOnView(Message msg){
        MessageBean bean = (MessageBean) msg.obj;
        mView.addMessage(bean);

    }
    private void addAMessage(MessageBean data){
        // With fewer than two bubbles shown, the new one is added at once. Otherwise the oldest is
        // removed and the new one is added 1000 ms later.
        if(mView.getMessageShownCount() < 2){
            mHandler.sendMessage(MessageUtil.getMessage(MSG_ADD_MESSAGE, data));
        }else{
            mView.removeOldMessage();
            mHandler.sendMessageDelayed(MessageUtil.getMessage(MSG_ADD_MESSAGE, data),1000);
        }
    }

    private MessageBean requestRecogniseUpdate(Message msg){
        Result result = (Result) msg.obj;
        MessageBean data = (MessageBean) result.getObj();
        String command = data.getText();

        // The text is wrapped in quotes, so hello becomes "hello". The same object is changed in
        // place and returned.
        data.setText("\"" + command + "\"");

        // Bubbles are matched by timestamp. A shown bubble is updated in place; otherwise one is
        // added without the two-bubble check that addAMessage applies.
        if(mView.isShowMessageContain(data.getTimeStamp())){
            mView.updateMessage(data);
        }else{
            mHandler.sendMessage(MessageUtil.getMessage(MSG_ADD_MESSAGE, data));
        }

        return data;


    }
    private void requestRecogniseFinal(Message msg){

        MessageBean data = requestRecogniseUpdate(msg);

        // The text passed on includes the quotes added by requestRecogniseUpdate.
        mModel.requestExecute(data.getText());
        mView.overListening();

        // the final result ends this listening session
        mModel.stopListen();


    }
    private void requestRecogniseFail(Message msg){
        Result result = (Result) msg.obj;
        MessageBean data = new MessageBean();
        data.setMode(2);
        data.setText(result.getError());

        addAMessage(data);

        mView.overListening();

        mModel.stopListen();

    }
    private void platformInitFail(){
        MessageBean data = new MessageBean();
        data.setMode(2);
        data.setText(mRecognizeTip);

        addAMessage(data);

        mView.overListening();

        mModel.stopListen();

    }
    private void requestCommandSucc(Message msg){
        Result result = (Result) msg.obj;

        MessageBean data = (MessageBean) result.getObj();

        addAMessage(data);

    }



    @Override
    public void onDestroy() {
        // A pending init timeout is cancelled before the model is torn down. The cast requires
        // every model assigned in initMode to extend BaseModel.
        mHandler.removeMessages(MSG_PLATFORM_INIT_TIMEOUT);
        ((BaseModel)mModel).onDestroy();
        super.onDestroy();
    }

}
