package com.calverex.smart.feedback.base.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.feedback.base.bean.FeedbackTypeViewBean;
import com.calverex.smart.feedback.base.model.ChooseFeedbackTypeModel;
import com.calverex.smart.feedback.base.model.IChooseFeedbackTypeView;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.personal.base.bean.AddFeedbackExtra;

import java.util.ArrayList;

/**
 * The feedback type chooser: loads the types into the view; a picked type opens the screen that
 * adds a feedback (route add_feedback) for its talk (hdId, hdType). A section's title is not a pick.
 */
public class ChooseFeedbackTypePresenter extends BasePresenter {
    private final Context mContext;
    private final IChooseFeedbackTypeView mView;
    private final ChooseFeedbackTypeModel mModel;
    private ArrayList<FeedbackTypeViewBean> mRows = new ArrayList<>();

    public ChooseFeedbackTypePresenter(Context context, IChooseFeedbackTypeView view) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new ChooseFeedbackTypeModel(context, mHandler);
    }

    /** Loads the types; the view gets their rows. */
    public void loadFeedbackTypes() {
        mModel.loadFeedbackTypes();
    }

    /** The row at position picked. */
    public void selectFeedbackType(int position) {
        FeedbackTypeViewBean row = mRows.get(position);
        if (row.getType() == 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(AddFeedbackExtra.EXTRA_HDID, row.getHdId());
        bundle.putInt(AddFeedbackExtra.EXTRA_HDTYPE, row.getHdType());
        bundle.putString(AddFeedbackExtra.EXTRA_FROM, AddFeedbackExtra.FROM_CHOOSE);
        UrlRouter.execute(UrlRouter.makeUrl(mContext, "add_feedback").putExtras(bundle));
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        if (msg.what == ChooseFeedbackTypeModel.MSG_TYPES) {
            Result<ArrayList<FeedbackTypeViewBean>> result = (Result<ArrayList<FeedbackTypeViewBean>>) msg.obj;
            if (result.isSuccess()) {
                // a new list each time: the adapter clears the one it held before
                mRows = result.getObj();
                mView.showFeedbackTypes(new ArrayList<>(mRows));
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
