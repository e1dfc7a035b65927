/*
 * Presents the screen where experience users complete their information. At construction it builds
 * the feature list from string resources and hands it to the view. handleMessage reacts to config
 * request results: 1003 and 1005 carry a CommonConfigBean whose privacy or service URL opens as an
 * in-app web page, while 1004 and 1006 only hide the loading indicator. Clicking continue shows a
 * loading state.
 */
package com.calverex.smart.login.base.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.user.bean.CommonConfigBean;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.login.R;
import com.calverex.smart.login.base.bean.ExperienceFeatureItemBean;
import com.calverex.smart.login.base.model.ExperienceInformMode;
import com.calverex.smart.login.base.view.IUserInfoCompleteView;

import java.util.ArrayList;

public class UserInfoCompletePresenter extends BasePresenter {

    private final ExperienceInformMode experienceInformMode;

    private Activity activity;

    private IUserInfoCompleteView view;

    public UserInfoCompletePresenter(Activity activity, IUserInfoCompleteView view) {
        this.activity = activity;
        this.view = view;
        experienceInformMode = new ExperienceInformMode(activity, mHandler);
        // Runs during construction, so the view must already accept showExperienceFeatures when
        // this presenter is created.
        loadFeatures();
    }

    private ExperienceFeatureItemBean buildFeatureItem() {
        String title = activity.getString(R.string.experience_feature_title);
        String content = activity.getString(R.string.experience_feature_content);
        ExperienceFeatureItemBean bean = new ExperienceFeatureItemBean();
        bean.setTitle(title);
        bean.setContent(content);
        return bean;
    }

    private void loadFeatures() {
        ArrayList<ExperienceFeatureItemBean> list = new ArrayList<>();
        // The fixed title/content item is always first, even when the list resource is empty or
        // malformed.
        list.add(buildFeatureItem());

        // Alternating title/content pairs separated by "<&&>"
        String data = activity.getString(R.string.experience_feature_list);
        if (!TextUtils.isEmpty(data)) {
            String[] array = data.split("<&&>");
            // An odd piece count means a broken pairing, so none of the list is added.
            // "A<&&>a<&&>B<&&>b" gives 4 pieces and adds (A,a) and (B,b), while "A<&&>a<&&>B"
            // gives 3 and adds nothing.
            if (array.length % 2 == 0) {
                for (int i = 0; i < array.length; i += 2) {
                    ExperienceFeatureItemBean bean = new ExperienceFeatureItemBean();
                    bean.setTitle(array[i]);
                    bean.setContent(array[i + 1]);
                    list.add(bean);
                }
            }
        }

        view.showExperienceFeatures(list);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1003:
                view.hideLoading();
                CommonConfigBean privacyBean = (CommonConfigBean) ((Result) msg.obj).getObj();
                // The privacy title comes from the base module's resources, while the service
                // agreement title below comes from this module's.
                openWebPage(privacyBean.getPrivacy(), activity.getString(com.calverex.smart.base.R.string.privacy_policy));
                break;
            case 1004:
                view.hideLoading();
                break;
            case 1005:
                view.hideLoading();
                CommonConfigBean serviceBean = (CommonConfigBean) ((Result) msg.obj).getObj();
                openWebPage(serviceBean.getService_url(), activity.getString(R.string.service_agreement));
                break;
            case 1006:
                view.hideLoading();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void onContinueClick() {
        view.showLoading4();
    }

    void openWebPage(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putBoolean("Login", false);
        UrlRouter.openUrl(activity, url, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check guards teardown, even though the constructor always assigns the field.
        if (experienceInformMode != null) {
            experienceInformMode.onDestroy();
        }
    }
}
