/*
 * A lazily created singleton gates user-upgrade work on whether the Cube HTTP bridge service
 * existed when the singleton was built. Without the bridge, init does nothing and upgradeUser
 * reports success at once. With it, upgradeUser upgrades a logged-in user who has neither a public
 * user nor a Cube uid. Failed attempts offer a retry dialog, and after four failures the user is
 * logged out. finishUpgrade refreshes the cloud rules, runs the one-time init, starts the plugin
 * service and then calls the callback.
 */
package com.calverex.smart.splash.util;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.calverex.sdk.api.IThingCubeHttpBridge;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.SmartInitializer;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingUser;
import com.calverex.smart.social.login_base.keyutils.FacebookLoginKeyUtils;
import com.calverex.smart.sociallogin_api.IThingFacebookLogin;
import com.calverex.smart.socialloginmanager.SocialLoginPluginManager;
import com.calverex.smart.splash.R;
import com.calverex.smart.splash.custompipeline.CubeUserAgreeScenarioType;
import com.calverex.smart.splash.view.LoadingDialog;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * Proxy wrapping the Cube-Fusion related feat execution
 */
public class CubeFusionFeatProxy {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static CubeFusionFeatProxy instance;

    private CubeFusionFeat feat;

    /**
     * The bridge is checked only here, so if it registers later, feat stays null for the
     * singleton's whole life.
     */
    private CubeFusionFeatProxy() {
        IThingCubeHttpBridge thingCube = PluginManager.service(IThingCubeHttpBridge.class);
        if (thingCube != null) {
            feat = new CubeFusionFeat();
        }
    }

    public static CubeFusionFeatProxy getInstance() {
        if (instance == null) {
            synchronized (CubeFusionFeatProxy.class) {
                if (instance == null) {
                    instance = new CubeFusionFeatProxy();
                }
            }
        }
        return instance;
    }

    public boolean isFeatAvailable() {
        return feat != null;
    }

    public void init() {
        if (feat != null) {
            feat.initOnce();
        }
    }

    public void upgradeUser(Activity activity, RouterHelper routeHelper, @NonNull UserUpgradeCallback userUpgradeCallback) {
        if (feat != null) {
            feat.performUpgrade(activity, routeHelper, userUpgradeCallback);
        } else {
            userUpgradeCallback.onUpgradeSuccess();
        }
    }

    static class CubeFusionFeat {
        /**
         * Guards SmartInitializer and the agree scenario so that init() and updateCloudConfig()
         * run them only once per feat.
         */
        private boolean initialized;

        IThingUserPlugin userPlugin;
        LoadingDialog loadingDialog;
        /**
         * Counts failed upgrade attempts across retries; the shown code only ever increments it,
         * so the count carries over between upgradeUser calls on the same singleton.
         */
        int time = 0;

        private CubeFusionFeat() {
        }

        private void initOnce() {
            if (!initialized) {
                SmartInitializer.initialize();
                CubeUserAgreeScenarioType.execute();
                initialized = true;
            }
        }

        /**
         * Every case that does not need the network ends in finishUpgrade: not logged in, no user
         * plugin, no user, a public user already present, no bridge, or a uid that is already a
         * Cube uid. Only the remaining case calls the server.
         */
        private void performUpgrade(Activity activity, RouterHelper routeHelper, @NonNull UserUpgradeCallback userUpgradeCallback) {
            IThingCubeHttpBridge thingCube = PluginManager.service(IThingCubeHttpBridge.class);
            IBaseUser baseUser = PluginManager.service(IBaseUser.class);
            if (baseUser.isLogin()) {
                this.userPlugin = PluginManager.service(IThingUserPlugin.class);
                if (this.userPlugin != null) {
                    IThingUser thingUser = this.userPlugin.getUserInstance();
                    User user = thingUser.getUser();
                    // If the user plugin or user is null, the upgrade finishes straight away.
                    if (user != null) {
                        if (user.getPublicUser() != null){
                            finishUpgrade(userUpgradeCallback);
                        } else {
                            if (thingCube != null) {
                                if (thingCube.thingCubeHybridUtils().isCubeUid(user.getUid())) {
                                    finishUpgrade(userUpgradeCallback);
                                } else {
                                    loadingDialog = new LoadingDialog(activity);
                                    loadingDialog.show();
                                    thingUser.upgradeAlreadyOnlineUser(user.getPhoneCode(), user.getUsername(), user.getSid(), user.getDomain().getRegionCode(), new IResultCallback() {
                                        @Override
                                        public void onError(String code, String error) {
                                            if (loadingDialog != null) {
                                                loadingDialog.dismiss();
                                            }
                                            // Failures 1 to 3 show the retry dialog; the fourth
                                            // takes the logout path.
                                            time++;
                                            if (time < 4) {
                                                showUpgradeDialog(activity, routeHelper, userUpgradeCallback);
                                            } else {
                                                // A successful logout still finishes the upgrade so
                                                // the callback fires. A failed logout instead
                                                // refreshes the config, clears user data and routes
                                                // to login, and the callback is not called.
                                                userPlugin.getUserInstance().logout(new ILogoutCallback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        finishUpgrade(userUpgradeCallback);
                                                    }

                                                    @Override
                                                    public void onError(String code, String error) {

                                                        updateCloudConfig();

                                                        clearUserData();

                                                        if (null != routeHelper) {
                                                            routeHelper.goToLogin(activity);
                                                        }
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onSuccess() {
                                            if (loadingDialog != null) {
                                                loadingDialog.dismiss();
                                            }
                                            finishUpgrade(userUpgradeCallback);
                                        }
                                    });

                                }
                            } else {
                                finishUpgrade(userUpgradeCallback);
                            }
                        }
                    } else {
                        finishUpgrade(userUpgradeCallback);
                    }
                } else {
                    finishUpgrade(userUpgradeCallback);
                }
            } else {
                finishUpgrade(userUpgradeCallback);
            }
        }

        private void retryUpgrade(Activity activity, RouterHelper routeHelper, UserUpgradeCallback userUpgradeCallback) {
            // Reruns the whole decision, so the login state and user are checked again before the
            // next server call.
            performUpgrade(activity, routeHelper, userUpgradeCallback);
        }

        /**
         * Destroys the device instance before removing the stored user.
         */
        final void clearUserData(){
            IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
            if (null != thingDevicePlugin) {
                thingDevicePlugin.getFenriRaDeviceInstance().onDestroy();
            }
            IBaseUser baseUser = PluginManager.service(IBaseUser.class);
            if (null != baseUser) {
                baseUser.removeUser();
            }
        }

        /**
         * The cloud rules are refreshed, which also runs the one-time init, before the plugin
         * service starts; the callback is called last.
         */
        final void finishUpgrade(@NonNull UserUpgradeCallback userUpgradeCallback) {

            updateCloudConfig();

            IThingCubeHttpBridge thingCube = PluginManager.service(IThingCubeHttpBridge.class);
            if (null != thingCube && null != thingCube.thingCubeHybridUtils()) {
                thingCube.thingCubeHybridUtils().startPluginService();
            }

            userUpgradeCallback.onUpgradeSuccess();
        }

        final void showUpgradeDialog(Activity activity, RouterHelper routeHelper, @NonNull UserUpgradeCallback userUpgradeCallback) {
            // The title is empty; confirming the dialog calls retryUpgrade, and cancelling leaves
            // the callback uncalled.
            FamilyDialogUtils.showConfirmDialog(activity,
                    "", activity.getResources().getString(R.string.user_upgrade_retry), () -> retryUpgrade(activity, routeHelper, userUpgradeCallback));
        }

        /**
         * Because this calls initOnce, finishUpgrade initialises the feat even if init() was never
         * called. Facebook login is initialised only when it is present and not yet initialised.
         */
        final void updateCloudConfig() {
            IThingCubeHttpBridge thingCube = PluginManager.service(IThingCubeHttpBridge.class);
            if (null != thingCube) {
                thingCube.getCubeHybridConfig().updateNewCloudRule();
            }

            initOnce();

            IThingFacebookLogin facebookLogin = SocialLoginPluginManager.getFacebookLogin();
            if (null != facebookLogin && !FacebookLoginKeyUtils.isInitialized()) {
                facebookLogin.initialize(FacebookLoginKeyUtils.getAppId());
            }
        }
    }

    public interface UserUpgradeCallback{
        void onUpgradeSuccess();
    }
}
