package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.personal.core.bean.CloudProjectBean;
import com.calverex.smart.personal.core.bean.ThirdBindInfo;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;
import com.tuya.smart.safety.base.model.IAccountModel;
import com.tuya.smart.social.auth.manager.api.AuthorityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The fuller account and security page's rows, by the tags its presenter acts on: the bound email
 * and phone (or "Not bound"), the login password, the gesture password switch (kept in
 * setting_gesture_password) with its change row while a gesture is set, one row for each
 * third-party account the cloud answered, the cloud projects row when the cloud lists any, one row
 * for each authorised platform (its AuthorityBean as the row's uri), and deleting the account; the
 * groups are parted by spacer rows. The loaded lists are kept here, and each getMenuBeans reads the
 * signed-in user afresh.
 */
public class AccountModel implements IAccountModel {
    private final Context context;
    private List<ThirdBindInfo> thirdBindInfos = new ArrayList<>();
    private List<CloudProjectBean> cloudProjects = new ArrayList<>();
    private List<AuthorityBean> authorities = new ArrayList<>();

    public AccountModel(Context context, Handler handler) {
        this.context = context;
    }

    @Override
    public void showThirdBindInfos(List<ThirdBindInfo> list) {
        thirdBindInfos = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    @Override
    public void showAuthorityList(List<AuthorityBean> list) {
        authorities = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    @Override
    public void showCloudProjects(List<CloudProjectBean> list) {
        cloudProjects = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    @Override
    public List<MenuBean> getMenuBeans() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        List<MenuBean> menus = new ArrayList<>();
        menus.add(account("email", AppResources3.string.account_email, user == null ? null : user.getEmail()));
        menus.add(account("phoneNumber", AppResources3.string.account_mobile, user == null ? null : user.getMobile()));
        for (ThirdBindInfo info : thirdBindInfos) {
            boolean wechat = "wx".equals(info.getType());
            if (!wechat && !"line".equals(info.getType())) {
                continue;
            }
            MenuBean row = account("thirdAccount", wechat ? StringRes11.account_wechat : StringRes11.account_line,
                    info.getBind() ? info.getNickName() : null);
            IMenuBean data = new IMenuBean();
            data.setTitle(row.getTitle());
            data.setClick("1");
            data.setTarget((info.getBind() ? "GOTO_KEY_UNBIND_" : "GOTO_KEY_BIND_") + (wechat ? "WECHAT" : "LINE"));
            row.setData(data);
            menus.add(row);
        }
        menus.add(spacer());
        menus.add(row("password", AppResources3.string.account_change_password));
        boolean gestureOn = PreferencesUtil.getBoolean("setting_gesture_password", false);
        MenuBean gesture = row("gestureSwitch", AppResources3.string.account_gesture_password);
        gesture.setSwitchMode(gestureOn ? 1 : 2);
        menus.add(gesture);
        if (gestureOn && GesturePasswordUtils.hasGesturePassword()) {
            menus.add(row("gestureChange", AppResources3.string.account_change_gesture));
        }
        if (!cloudProjects.isEmpty() || !authorities.isEmpty()) {
            menus.add(spacer());
        }
        if (!cloudProjects.isEmpty()) {
            menus.add(row("cloudProject", StringRes11.ty_cloud_app));
        }
        for (AuthorityBean authority : authorities) {
            MenuBean row = new MenuBean();
            row.setTag("manageAuthorization");
            row.setTitle(authority.getPlatformName());
            row.setUri(JSON.toJSONString(authority));
            IMenuBean data = new IMenuBean();
            data.setTitle(authority.getPlatformName());
            row.setData(data);
            menus.add(row);
        }
        menus.add(spacer());
        menus.add(row("close", AppResources3.string.account_terminate));
        return menus;
    }

    private MenuBean row(String tag, int titleRes) {
        MenuBean bean = new MenuBean();
        bean.setTag(tag);
        bean.setTitle(context.getString(titleRes));
        return bean;
    }

    private MenuBean account(String tag, int titleRes, String boundAccount) {
        MenuBean bean = row(tag, titleRes);
        bean.setSubTitle(TextUtils.isEmpty(boundAccount)
                ? context.getString(AppResources3.string.account_not_bound) : boundAccount);
        return bean;
    }

    private static MenuBean spacer() {
        MenuBean bean = new MenuBean();
        bean.setTag("empty");
        bean.setTitleSize(10);
        return bean;
    }
}
