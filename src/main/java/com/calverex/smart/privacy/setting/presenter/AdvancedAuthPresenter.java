/*
 * Drives the page where the user chooses which authorizations to grant. onAuthorizationLoaded has
 * the model turn the authorization bean into a choice list and posts it as message 1, which
 * handleMessage stores and shows. submitChoices shows a loading indicator and hands the model a
 * map of the choices. Messages 3 and 4 hide that indicator, and 3 then opens the home screen while
 * 4 shows the error tip.
 */
package com.calverex.smart.privacy.setting.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.appshell.config.AppShellConfigLoader;
import com.calverex.smart.appshell.model.TabModule;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.privacy.setting.bean.AuthChoiceBean;
import com.calverex.smart.privacy.setting.bean.AuthState;
import com.calverex.smart.privacy.setting.model.AdvancedAuthModel;
import com.calverex.smart.privacy.setting.model.IAdvancedAuthModel;
import com.tuya.smart.privacy.setting.view.IPrivacyAdvancedView;
import com.calverex.smart.sdk.bean.privacy.AuthorizationType;
import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvancedAuthPresenter extends BasePresenter {

    private final Context context;
    private final IPrivacyAdvancedView view;
    private final IAdvancedAuthModel model;
    private List<AuthChoiceBean> authChoices;

    public AdvancedAuthPresenter(Context context, IPrivacyAdvancedView view) {
        this.context = context;
        this.view = view;
        authChoices = new ArrayList<>();
        // The model gets this presenter's handler, so its results arrive in handleMessage.
        model = new AdvancedAuthModel(context, mHandler);
    }

    private Map<AuthorizationType, Boolean> buildAuthMap(List<AuthChoiceBean> authChoices) {
        Map<AuthorizationType, Boolean> choices = new HashMap<>();
        for (AuthChoiceBean choice : authChoices) {
            // Choices whose type does not map to an AuthorizationType are dropped. Each kept entry
            // is true only for CHECKED and false for any other state, and a repeated type keeps
            // the last value.
            AuthorizationType type = AuthorizationType.from(choice.getType());
            if (type == null) {
                continue;
            }
            choices.put(type, choice.getAuthState() == AuthState.CHECKED);
        }
        return choices;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message this handler gets is expected to carry a Result in obj.
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case 1:
                authChoices = (List<AuthChoiceBean>) result.obj;
                view.showAuthChoices(authChoices);
                break;
            case 3:
                ProgressUtils.hideLoading();
                navigateHome();
                break;
            // Unlike 4, this case leaves the loading indicator as it is.
            case 2:
                NetworkErrorHandler.showErrorTip(context, result.errorCode, result.error);
                break;
            case 4:
                ProgressUtils.hideLoading();
                NetworkErrorHandler.showErrorTip(context, result.errorCode, result.error);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void onAuthorizationLoaded(PrivacyAuthorizationBean authorization) {
        // Posting the list through the handler means the view is updated in handleMessage rather
        // than in this call.
        Message message = mHandler.obtainMessage(1);
        message.obj = new Result(model.getAuthChoices(authorization));
        mHandler.sendMessage(message);
    }

    public void navigateHome() {
        TabModule module = AppShellConfigLoader.loadTabModule(context, "tab_config.json");
        String defaultContext = null;
        // Without a tab config or a default tab, the "tab" key is left out of the bundle.
        if (module != null) {
            defaultContext = module.defaultSelect;
        }
        Bundle bundle = new Bundle();
        bundle.putString("killOther", "true");
        if (!TextUtils.isEmpty(defaultContext)) {
            bundle.putString("tab", defaultContext);
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, "home", bundle));
    }

    public void submitChoices(List<AuthChoiceBean> authChoices) {
        ProgressUtils.showLoading(context);
        model.updateAuthStatus(buildAuthMap(authChoices));
    }
}
