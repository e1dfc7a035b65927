package unnamed;

import android.content.Context;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.login.skt.data.BindRepository;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.login.base.activity.LoginWithPhoneActivity;

/**
 * The bind-phone screen's presenter: the code that the cloud sent to the phone (an account change's,
 * type 7) binds it to the signed-in account; the screen hears 1111 when bound, 1112 with the cloud's
 * error when refused.
 */
public class BindCellphonePresenter extends PhonePresenter {
    private static final int TYPE_CHANGE = 7;
    private final BindRepository bindRepository = new BindRepository();

    public BindCellphonePresenter(Context context, LoginWithPhoneActivity view) {
        super(context, view);
    }

    @Override
    protected int codeType() {
        return TYPE_CHANGE;
    }

    @Override
    public void bindCellphone() {
        bindRepository.bindMobile(countryCode, view.getPhone(), view.getValidateCode(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (!destroyed) {
                    view.modelResult(1112, new Result(code, error));
                }
            }

            @Override
            public void onSuccess() {
                if (!destroyed) {
                    view.modelResult(1111, new Result());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bindRepository.destroy();
    }
}
