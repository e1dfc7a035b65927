package unnamed;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.login.core.ThingLoginCore;
import com.calverex.smart.login.core.api.IThingBind;
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback;
import com.calverex.smart.login.skt.api.entity.NotifyInfoResponseEntity;
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException;
import com.calverex.smart.login.ui.helper.RebindHelper;
import com.tuya.smart.login.base.view.IChangePhoneEmailNumberView;

/**
 * The change phone or email entry page's presenter: past the day's limit of changes the page says
 * so; an email goes on to the password step; a phone first asks the cloud for the account's
 * notification packages, whose SMS (1), call (2) or both (3) the page warns of (-1: none, or no
 * answer, goes on), as the newest flow's ChangeMobileEmailPresenter does.
 */
public class ChangePhoneOrEmailNumberPresenter extends BasePresenter {
    private final IChangePhoneEmailNumberView view;
    private final IThingBind bindManager = ThingLoginCore.createBind();

    public ChangePhoneOrEmailNumberPresenter(Context context, IChangePhoneEmailNumberView view) {
        super(context);
        this.view = view;
    }

    public User getUser() {
        return ThingHomeSdk.getUserInstance().getUser();
    }

    public void checkChangeAccount(boolean isPhone) {
        if (RebindHelper.INSTANCE.isDailyLimitExceeded(isPhone)) {
            view.showTimeoutToast();
            return;
        }
        if (!isPhone) {
            view.handleLoginResult(-1);
            return;
        }
        bindManager.getNotifyInfo(new ILoginSdkCallback<NotifyInfoResponseEntity>() {
            @Override
            public void onSuccess(NotifyInfoResponseEntity bean) {
                boolean sms = bean != null && bean.getMsServe() != null && bean.getMsServe().getMessageRate() > 0;
                boolean call = bean != null && bean.getWpServe() != null && bean.getWpServe().getMessageRate() > 0;
                view.handleLoginResult(sms && call ? 3 : sms ? 1 : call ? 2 : -1);
            }

            @Override
            public void onError(ThingLoginSdkException e) {
                view.handleLoginResult(-1);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bindManager.onDestroy();
    }
}
