package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.login.base.view.ILogoffPasswordInputView;
import com.calverex.smart.login.core.ThingLoginCore;
import com.calverex.smart.login.core.api.IThingLogin;
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback;
import com.calverex.smart.login.skt.api.entity.LoginRequestEntity;
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException;

/**
 * The log-off password step's presenter: the password typed is proved by signing the user's own
 * account in with it through the login SDK; a proved password goes on to the log-off's last step,
 * a refused one shows the cloud's error.
 */
public class LogoffPasswordPresenter extends BasePresenter {
    private final ILogoffPasswordInputView view;
    private final IThingLogin login = ThingLoginCore.createLogin();
    private boolean destroyed;

    public LogoffPasswordPresenter(Context context, ILogoffPasswordInputView view) {
        super(context);
        this.view = view;
    }

    public User getUser() {
        return ThingHomeSdk.getUserInstance().getUser();
    }

    public String getAvatarUrl() {
        User user = getUser();
        return user == null ? null : user.getHeadPic();
    }

    public void logoff(String password) {
        User user = getUser();
        if (user == null) {
            return;
        }
        String account = user.getEmail();
        if (TextUtils.isEmpty(account)) {
            account = user.getMobile();
            // a mobile is kept as "code-number"
            if (account != null && account.contains("-")) {
                account = account.substring(account.indexOf('-') + 1);
            }
        }
        login.login(new LoginRequestEntity(user.getPhoneCode(), account, password, ""), new ILoginSdkCallback<User>() {
            @Override
            public void onSuccess(User result) {
                if (!destroyed) {
                    view.hideLoading();
                    view.clearPasswordInput();
                }
            }

            @Override
            public void onError(@NonNull ThingLoginSdkException e) {
                if (!destroyed) {
                    view.hideLoading();
                    view.showPasswordError(e.getErrorCode(), e.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        login.onDestroy();
    }
}
