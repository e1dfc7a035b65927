package com.calverex.smart.family.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.main.view.activity.JoinFamilyActivity;
import com.calverex.smart.family.main.view.activity.NoFamilyActivity;
import com.calverex.smart.family.main.view.api.view.IFamilyGuideView;

/**
 * The guide for a user with no family: create one (the add_family route), join one by code, or,
 * from the guide's text, take the default family (the no-family page, which makes it).
 */
public class FamilyGuidePresenter extends BasePresenter {

    private final Context context;
    private IFamilyGuideView view;

    public FamilyGuidePresenter(Context context, IFamilyGuideView view) {
        super(context);
        this.context = context;
        this.view = view;
    }

    public void createFamily() {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "add_family"));
    }

    public void joinFamily() {
        context.startActivity(new Intent(context, JoinFamilyActivity.class));
    }

    public void onGuideTextClick() {
        if (view != null) {
            view.showCreateGuide();
        }
    }

    public void onCreateGuideConfirm(boolean whenFamilyRemove) {
        Intent intent = new Intent(context, NoFamilyActivity.class);
        intent.putExtra("whenFamilyRemove", whenFamilyRemove);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
    }
}
