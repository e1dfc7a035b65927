package com.calverex.smart.feedback.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.feedback.base.model.AddFeedbackModel;
import com.calverex.smart.feedback.base.model.IAddFeedbackView;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.utils.ToastUtil;
import com.tuya.smart.personal.base.bean.AddFeedbackExtra;

/**
 * The add-feedback screen: counts against the text's limit and sends the text and contact, as a
 * new talk or into the talk named by the screen's hdId/hdType extras; the screen closes once sent.
 */
public class AddFeedbackPresenter extends BasePresenter {
    /** The most characters a feedback may hold (chosen: no file names the limit). */
    public static final int MAX_LENGTH = 500;

    private final Context mContext;
    private final IAddFeedbackView mView;
    private final AddFeedbackModel mModel;

    public AddFeedbackPresenter(Context context, IAddFeedbackView view) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new AddFeedbackModel(context, mHandler);
    }

    /** The limit of the feedback's length. */
    public int getMaxLength() {
        return MAX_LENGTH;
    }

    /** Sends the feedback; an empty one, or one over the limit, is not sent. */
    public void submitFeedback() {
        String content = mView.N6();
        if (TextUtils.isEmpty(content == null ? null : content.trim())) {
            ToastUtil.showToast(mContext, "Please enter your feedback");
            return;
        }
        if (content.length() > MAX_LENGTH) {
            ToastUtil.showToast(mContext, "The feedback is too long");
            return;
        }
        String hdId = null;
        int hdType = 0;
        if (mContext instanceof Activity && ((Activity) mContext).getIntent() != null) {
            Intent intent = ((Activity) mContext).getIntent();
            hdId = intent.getStringExtra(AddFeedbackExtra.EXTRA_HDID);
            hdType = intent.getIntExtra(AddFeedbackExtra.EXTRA_HDTYPE, 0);
        }
        ProgressUtils.showLoading(mContext);
        mModel.submitFeedback(hdId, content, mView.Rb(), hdType);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == AddFeedbackModel.MSG_ADD) {
            ProgressUtils.hideLoading();
            Result result = (Result) msg.obj;
            if (result.isSuccess()) {
                if (mContext instanceof Activity) {
                    ((Activity) mContext).setResult(Activity.RESULT_OK);
                    ((Activity) mContext).finish();
                }
            } else {
                NetworkErrorHandler.showErrorTip(mContext, result.errorCode, result.error);
            }
            return true;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
