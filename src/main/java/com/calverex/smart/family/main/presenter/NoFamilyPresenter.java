/*
 * Helps a user who belongs to no family. loadFamily asks NoFamilyModel to check the user's
 * families, and the answer comes back on mHandler as message 1000. If that list has a first
 * family, it goes to the view's showFamilyCreated. A null or empty list makes the model's
 * searchFamily run with the default home name, which answers as 1001 (showFamilyJoined) or 1002
 * (showCreateError). refreshFamily asks the family use case directly and falls back to loadFamily
 * when no listed family is past status 1.
 */
package com.calverex.smart.family.main.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.main.model.impl.NoFamilyModel;
import com.calverex.smart.family.main.view.api.view.INoFamilyView;
import com.calverex.smart.home.api.R;

import java.util.List;

/**
 * The page of a user with no family, through NoFamilyModel: a pending invitation (status 1) is
 * offered first; with none, a family of the default home name is created for the user.
 */
public class NoFamilyPresenter extends BasePresenter {

    /**
     * These are the msg.what values that handleMessage acts on; any other value is passed on to
     * BasePresenter.
     */
    private static final int ON_PENDING_FAMILIES = 1000;
    private static final int ON_FAMILY_CREATED = 1001;
    private static final int ON_CREATE_ERROR = 1002;
    /**
     * refreshFamily never counts a family whose getFamilyStatus is 1 as joined.
     */
    private static final int STATUS_PENDING = 1;

    private final Context context;
    private INoFamilyView view;
    private final NoFamilyModel model;

    public NoFamilyPresenter(Context context, INoFamilyView view) {
        super(context);
        this.context = context;
        this.view = view;
        model = new NoFamilyModel(context, mHandler);
    }

    public void loadFamily() {
        model.checkFamilies();
    }

    /**
     * After an invitation was answered: a family the user now belongs to counts as joined; with
     * none, the page starts over.
     */
    public void refreshFamily(boolean force) {
        FamilyManagerCoreKit.getFamilyUseCase().getFamilyList(new IFamilyDataCallback<BizResponseData<List<FamilyBean>>>() {
            @Override
            public void onSuccess(BizResponseData<List<FamilyBean>> result) {
                // The callback can arrive after onDestroy has cleared the view, so each branch
                // checks view first.
                if (view == null) {
                    return;
                }
                if (result != null && result.data != null) {
                    for (FamilyBean family : result.data) {
                        // The first family in list order that is not at status 1 wins; for
                        // example, statuses [1, 2, 1] pick the second family.
                        if (family.getFamilyStatus() != STATUS_PENDING) {
                            view.showFamilyJoined(family);
                            return;
                        }
                    }
                }
                // Reached on a null response, null data, an empty list or a list of only status-1
                // families, and it starts the model's check over.
                loadFamily();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (view != null) {
                    // A failed list fetch is reported through showCreateError, the same view call
                    // used for a failed creation.
                    view.showCreateError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Once onDestroy has run, late model messages go straight to BasePresenter untouched.
        if (view == null) {
            return super.handleMessage(msg);
        }
        // Every message that reaches this point with a view must carry a Result in obj, whatever
        // its code, or this cast throws.
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case ON_PENDING_FAMILIES:
                List<FamilyBean> pending = (List<FamilyBean>) result.obj;
                if (pending != null && !pending.isEmpty()) {
                    // Only the first returned family is offered, and any others are not shown.
                    view.showFamilyCreated(pending.get(0));
                } else {
                    // An empty answer leads on to searchFamily, named with the app's default home
                    // name string.
                    model.searchFamily(context.getString(R.string.thing_home_default_home_name));
                }
                return true;
            case ON_FAMILY_CREATED:
                view.showFamilyJoined((FamilyBean) result.obj);
                return true;
            case ON_CREATE_ERROR:
                view.showCreateError(result.errorCode, result.error);
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is released before the view is dropped, so both stop reacting to replies.
        model.onDestroy();
        view = null;
    }
}
