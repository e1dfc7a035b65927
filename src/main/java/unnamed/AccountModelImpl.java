package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.stencil.bean.MenuBean;
import com.tuya.smart.personal.base.model.IAccountModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The account screen's rows, by the tags its presenter acts on: the bound phone and email (or
 * "Not bound"), the login password, the gesture password switch (kept in the
 * setting_gesture_password preference) with its change row while a gesture is set, and deleting
 * the account. The rows are read from the signed-in user each time, so nothing is sent to the
 * presenter's handler.
 */
public class AccountModelImpl implements IAccountModel {
    private final Context context;

    public AccountModelImpl(Context context, Handler handler) {
        this.context = context;
    }

    @Override
    public List<MenuBean> getAccountMenus() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        List<MenuBean> menus = new ArrayList<>();
        menus.add(row("tag_mobile", AppResources3.string.account_mobile, user == null ? null : user.getMobile()));
        menus.add(row("tag_email", AppResources3.string.account_email, user == null ? null : user.getEmail()));
        menus.add(row("tag_change_pwd", AppResources3.string.account_change_password, null));
        boolean gestureOn = PreferencesUtil.getBoolean("setting_gesture_password", false);
        MenuBean gesture = row("tag_switch_gesture", AppResources3.string.account_gesture_password, null);
        gesture.setSwitchMode(gestureOn ? 1 : 2);
        menus.add(gesture);
        if (gestureOn && GesturePasswordUtils.hasGesturePassword()) {
            menus.add(row("tag_change_gesture_pwd", AppResources3.string.account_change_gesture, null));
        }
        menus.add(row("tag_terminate_account", AppResources3.string.account_terminate, null));
        return menus;
    }

    private MenuBean row(String tag, int titleRes, String boundAccount) {
        MenuBean bean = new MenuBean();
        bean.setTag(tag);
        bean.setTitle(context.getString(titleRes));
        if (tag.equals("tag_mobile") || tag.equals("tag_email")) {
            bean.setSubTitle(TextUtils.isEmpty(boundAccount)
                    ? context.getString(AppResources3.string.account_not_bound) : boundAccount);
        }
        return bean;
    }
}
