package unnamed;

import android.app.Activity;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.login.base.LoginRoute;
import com.calverex.smart.login.base.utils.LoginHomeHelper;
import com.calverex.smart.login.ui.helper.UserHelper;
import com.calverex.smart.login_finger_login_api.FingerService;
import com.calverex.smart.login_finger_login_api.plugin.IFingerPlugin;
import com.tuya.smart.login_finger_login_api.bean.FingerUser;
import com.tuya.smart.sociallogin_api.ITuyaBiometricFingerLogin;
import com.tuya.smart.sociallogin_api.ITuyaBiometricFingerLoginPlugin;

/**
 * The older finger sign-in page's entry: its session is the finger service's plugin (the user
 * that signed in last and whether finger sign-in is on for it), and its finger sign-in is the
 * registered older finger sign-in plug-in.
 */
public class LoginManager {

    public static final LoginManager instance = new LoginManager();

    private final Session session = new Session();

    private LoginManager() {
    }

    public Session session() {
        return session;
    }

    public ITuyaBiometricFingerLogin fingerLogin() {
        return PluginManager.service(ITuyaBiometricFingerLoginPlugin.class).getBiometricFingerLogInstance();
    }

    public static class Session {

        private static IFingerPlugin plugin() {
            FingerService service = MicroContext.findService(FingerService.class.getName());
            return service == null ? null : service.getFingerPlugin();
        }

        public FingerUser currentFingerUser() {
            IFingerPlugin plugin = plugin();
            return plugin == null ? null : plugin.getFingerUser();
        }

        public String displayName() {
            IFingerPlugin plugin = plugin();
            String name = plugin == null ? null : plugin.getBoundUserName();
            return name == null ? "" : name;
        }

        public boolean isFingerLoginOn() {
            IFingerPlugin plugin = plugin();
            return plugin != null && plugin.isFingerLoginEnabled();
        }

        /** The account's finger secret is no longer stored on the phone. */
        public boolean isLoginExpired() {
            FingerUser user = currentFingerUser();
            return user == null || !instance.fingerLogin().isSupported(user.getUid());
        }

        /** No password is kept for finger sign-in: the finger's stored secret signs the user in. */
        public String password() {
            return "";
        }

        /** The user the finger sign-in signed in: kept as the signed-in user, then home. */
        public void saveUser(User user, Activity activity) {
            UserHelper.INSTANCE.notifyLoginSuccess(user);
            LoginHomeHelper.gotoHome(activity);
        }

        /** Leaves finger sign-in for the normal sign-in page. */
        public void logout(Activity activity) {
            LoginRoute.openLogin(activity);
        }

        /** Forgets the finger sign-in's user and its stored secret. */
        public void clear() {
            FingerUser user = currentFingerUser();
            if (user != null) {
                instance.fingerLogin().clearLoginState(user.getUid());
            }
            IFingerPlugin plugin = plugin();
            if (plugin != null) {
                plugin.clearFingerData();
            }
        }
    }
}
