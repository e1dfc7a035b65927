package com.calverex.smart.feedback.base.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.feedback.base.bean.FeedbackTalkBean;
import com.calverex.smart.feedback.base.model.FeedbackModel;
import com.calverex.smart.feedback.base.model.IFeedbackView;
import com.tuya.smart.personal.base.bean.AddFeedbackExtra;

import java.util.ArrayList;

/**
 * The feedback talk list: loads the talks into the view, opens a talk's messages and the screen
 * that adds a feedback.
 */
public class FeedbackPresenter extends BasePresenter {
    private final Context mContext;
    private final IFeedbackView mView;
    private final FeedbackModel mModel;
    private ArrayList<FeedbackTalkBean> mTalks = new ArrayList<>();

    public FeedbackPresenter(Context context, IFeedbackView view) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new FeedbackModel(context, mHandler);
    }

    /** Loads the talks; the view gets them, or an empty list when the load fails. */
    public void loadFeedbackTalks() {
        mModel.loadFeedbackTalks();
    }

    /** Opens the messages of the talk at position (route feedback_list, with its hdId and hdType). */
    public void openFeedbackTalk(int position) {
        FeedbackTalkBean talk = mTalks.get(position);
        Bundle bundle = new Bundle();
        bundle.putString(AddFeedbackExtra.EXTRA_HDID, talk.getHdId());
        bundle.putInt(AddFeedbackExtra.EXTRA_HDTYPE, talk.getHdType());
        bundle.putString(AddFeedbackExtra.EXTRA_FROM, AddFeedbackExtra.FROM_FEEDBACK_LIST);
        UrlRouter.execute(UrlRouter.makeUrl(mContext, "feedback_list").putExtras(bundle));
    }

    /** Opens the screen that adds a feedback (route add_feedback). */
    public void addFeedback() {
        UrlRouter.execute(UrlRouter.makeUrl(mContext, "add_feedback"));
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        if (msg.what == FeedbackModel.MSG_TALKS) {
            Result<ArrayList<FeedbackTalkBean>> result = (Result<ArrayList<FeedbackTalkBean>>) msg.obj;
            // a new list each time: the adapter clears the one it held before
            mTalks = result.isSuccess() ? result.getObj() : new ArrayList<FeedbackTalkBean>();
            mView.showTalks(mTalks);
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
