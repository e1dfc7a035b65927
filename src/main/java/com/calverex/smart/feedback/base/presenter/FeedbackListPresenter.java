package com.calverex.smart.feedback.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;
import com.calverex.smart.feedback.base.model.FeedbackListModel;
import com.calverex.smart.feedback.base.model.IFeedbackListView;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.personal.base.bean.AddFeedbackExtra;

import java.util.ArrayList;

/**
 * A feedback talk's messages: the talk is the screen's hdId/hdType extras (route feedback_list);
 * loads its messages into the view, opens the add screen to write into the talk, and loads again
 * once a message was sent.
 */
public class FeedbackListPresenter extends BasePresenter {
    /** The request code of the add screen opened from the talk. */
    public static final int REQUEST_ADD = 1;

    private final Context mContext;
    private final IFeedbackListView mView;
    private final FeedbackListModel mModel;
    private final String hdId;
    private final int hdType;

    public FeedbackListPresenter(Context context, IFeedbackListView view) {
        super(context);
        mContext = context;
        mView = view;
        Intent intent = context instanceof Activity ? ((Activity) context).getIntent() : null;
        hdId = intent == null ? null : intent.getStringExtra(AddFeedbackExtra.EXTRA_HDID);
        hdType = intent == null ? 0 : intent.getIntExtra(AddFeedbackExtra.EXTRA_HDTYPE, 0);
        mModel = new FeedbackListModel(context, mHandler, hdId, hdType);
    }

    /** Loads the talk's messages. */
    public void loadData() {
        mModel.loadFeedbackMessages();
    }

    /** Opens the add screen for this talk (route add_feedback, with its hdId and hdType). */
    public void addFeedback() {
        Bundle bundle = new Bundle();
        bundle.putString(AddFeedbackExtra.EXTRA_HDID, hdId);
        bundle.putInt(AddFeedbackExtra.EXTRA_HDTYPE, hdType);
        bundle.putString(AddFeedbackExtra.EXTRA_FROM, AddFeedbackExtra.FROM_FEEDBACK_LIST);
        UrlRouter.execute(UrlRouter.makeUrl(mContext, "add_feedback").putExtras(bundle).setRequestCode(REQUEST_ADD));
    }

    /** The add screen sent a message into the talk: the messages are loaded again. */
    public void handleActivityResult(Intent data, int requestCode) {
        if (requestCode == REQUEST_ADD) {
            loadData();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        if (msg.what == FeedbackListModel.MSG_MESSAGES) {
            Result<ArrayList<FeedbackMsgBean>> result = (Result<ArrayList<FeedbackMsgBean>>) msg.obj;
            if (result.isSuccess()) {
                mView.showFeedbackMessages(result.getObj());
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
