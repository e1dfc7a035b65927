/*
 * Runs the Google sign-in as two calls. startLogin opens the picker, and login takes an id token,
 * passes it to the social sign-in service, and on success records state 1 and signals the screen's
 * handler. One helper is shared: create rebinds it to the current screen, and release unbinds it.
 * Both calls depend on the activity bound by create. A failure at any point shows a toast and
 * closes the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.social.login.skt.api.AbsSocialLoginSktService;
import com.calverex.smart.social.login.skt.api.IThingSocialLoginApi;
import com.calverex.smart.social.login.skt.api.callback.ISocialLoginCallback;
import com.calverex.smart.social.login.skt.api.entity.SocialLoginRequestEntity;
import com.calverex.smart.social.login.skt.api.exception.ThingSocialLoginException;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.utils.ToastUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.tuya.smart.google_login.R;

/**
 * Google sign-in of the older sign-in screen (GoogleActivity): opens Google's account picker for
 * request 1001, asking for an id token for the app's Google key, then signs in to the cloud with
 * that token through the social sign-in service ("gg", as ThingGoogleLoginManager sends it).
 * State 0: no sign-in yet; 1: signed in (message 103 on the screen's handler).
 */
public class LoginHelper {
    /**
     * Shared by every create call, so a second screen reuses the object and its state until
     * release drops it.
     */
    private static LoginHelper instance;

    private Activity activity;
    private Context context;
    private SafeHandler handler;
    private int state;

    public static LoginHelper create(Activity activity, Context context, SafeHandler handler) {
        if (instance == null) {
            instance = new LoginHelper();
        }
        instance.activity = activity;
        instance.context = context;
        instance.handler = handler;
        return instance;
    }

    public int getState() {
        return state;
    }

    public void startLogin() {
        // The pack config's key is used when present; the third-party tool's value is only the
        // fallback.
        String key = PackConfig.getString("googleAppKey", ThirdPartyTool.getString("googleAppKey"));
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(key)
                .requestEmail()
                .build();
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(), 1001);
    }

    public void login(String idToken) {
        AbsSocialLoginSktService service = MicroContext.getService(AbsSocialLoginSktService.class.getName());
        IThingSocialLoginApi api = service != null ? service.getSocialLoginApi() : null;
        // A missing service or API means no sign-in can run, so it takes the same failure path as
        // a refused token.
        if (api == null) {
            fail();
            return;
        }
        api.login(new SocialLoginRequestEntity("gg", null, idToken, "{\"pubVersion\":1}"), new ISocialLoginCallback<User>() {
            @Override
            public void onFailure(ThingSocialLoginException e) {
                fail();
            }

            @Override
            public void onSuccess(User user) {
                // State is set before the message is sent, so a getState call made while handling
                // message 103 already reads 1.
                state = 1;
                if (handler != null) {
                    handler.sendEmptyMessage(103);
                }
            }
        });
    }

    private void fail() {
        // After release the activity is null, so a late failure callback shows no toast and closes
        // nothing.
        if (activity != null) {
            ToastUtil.showToast(context, R.string.login_failed);
            activity.finish();
        }
    }

    public void release() {
        activity = null;
        context = null;
        handler = null;
        // Dropping the shared instance makes the next create build a fresh helper whose state
        // starts at 0.
        instance = null;
    }
}
