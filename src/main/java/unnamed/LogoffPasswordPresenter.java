package unnamed;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.login.base.presenter.LogoffUserPasswordInputPresenter;
import com.calverex.smart.login.base.view.ILogoffPasswordInputView;

/**
 * The older log-off password step's presenter: the newest one, {@link LogoffUserPasswordInputPresenter},
 * under the older screen's names. A proved password goes on to the log-off's last step, a refused
 * one shows the cloud's error.
 */
public class LogoffPasswordPresenter extends BasePresenter {
    private final LogoffUserPasswordInputPresenter presenter;

    public LogoffPasswordPresenter(Context context, ILogoffPasswordInputView view) {
        super(context);
        presenter = new LogoffUserPasswordInputPresenter(context, view);
    }

    public User getUser() {
        return presenter.getUser();
    }

    public String getAvatarUrl() {
        User user = getUser();
        return user == null ? null : user.getHeadPic();
    }

    public void logoff(String password) {
        presenter.submitPassword(password);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
