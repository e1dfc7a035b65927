/*
 * Runs the post-login flow: unless the flip service takes the user elsewhere, it writes two
 * preference flags, starts three background loads joined by a zip, and notifies the login service.
 * Only the privacy result from the zip picks the next page. A successful status check that reports
 * "not authorized" opens the pre-authorization page, and every other outcome, including a timeout
 * or error, opens home. The shared subscription field holds the zipped stream, and it is disposed
 * before either page is opened.
 */
package com.calverex.smart.login.base.action;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.loginapi.LoginService;
import com.calverex.smart.api.loginapi.LoginUserService;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.appshell.config.AppShellConfigLoader;
import com.calverex.smart.appshell.model.TabModule;
import com.calverex.smart.home.adv.api.interf.IResponse;
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService;
import com.calverex.smart.login.base.utils.PrivacyUrlUtils;
import com.calverex.smart.privacy.auth.api.AbsPrivacyAuthorizationService;
import com.calverex.smart.privacy.auth.api.IAuthorizationStatusCallback;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;
import com.tuya.smart.social.auth.manager.api.google.GoogleFlipService;
import com.calverex.smart.thingmall.api.IRequestMallEntranceCallback;
import com.calverex.smart.thingmall.api.ThingMallService;
import com.calverex.smart.thingpackconfig.PackConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LoginActionBusiness {
    /**
     * Disposing this stops the 1100 ms timeout from later sending an error to onLoadError. Each
     * source emits once and never completes, so the timer restarts after the first zipped item and
     * would otherwise route to home a second time.
     */
    Disposable subscription;

    /**
     * Entry point after a login succeeds. A non-Activity context skips the flip check, so the
     * normal flow always runs for it.
     */
    public void onLoginSuccess(Context context, Bundle bundle) {
        boolean isFlip = false;
        GoogleFlipService googleFlipService = (GoogleFlipService) MicroContext.getServiceManager().findService(GoogleFlipService.class.getName());
        if (googleFlipService != null && context instanceof Activity) {
            // the registered flip service's isFlipSupported opens the flip's auth page when the
            // user came from it, and tells so
            isFlip = googleFlipService.isFlipSupported((Activity) context);
        }

        // When the flip service handled the user, the flags, the loads and the login-finished
        // notice are all skipped.
        if (isFlip) {
            return;
        }

        // Both flags are written before the loads start, whichever page is opened afterwards.
        PreferencesUtil.set("gesture_password_from_login", true);
        PreferencesUtil.set("user_agree_terms", true);
        loadMallAndPrivacy(context, bundle);

        // This runs right after the zipped stream is subscribed, not after it emits, because the
        // loads run on io threads.
        LoginService loginService = (LoginService) MicroContext.getServiceManager().findService(LoginService.class.getName());
        if (loginService != null) {
            loginService.onLoginFinished(context);
        }
    }

    /**
     * Combines the three loads into one result and sends it, or any failure, to the routing
     * methods on the main thread.
     */
    private void loadMallAndPrivacy(final Context context, final Bundle bundle) {
        LoginActionBusiness self = this;
        // Waits for all three loads and keeps only the privacy authorization result
        subscription = Observable.zip(self.loadDiyHomeProModeStatus(),
                self.loadMallEntrance(),
                self.loadPrivacyAuthorization(), new Function3<Integer, Integer, Author, Author>() {
                    @Override
                    public Author apply(Integer proModeResult, Integer mallEntranceResult, Author author) throws Exception {
                        return author;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(1100L, TimeUnit.MILLISECONDS)
                .subscribe(author -> self.onAuthorLoaded(context, bundle, author),
                        (Throwable e) -> self.onLoadError(context, bundle, e));
    }

    /**
     * Emits 1 whether the update succeeds, fails or the service is missing, so this source only
     * marks that the update has finished. It never calls onComplete.
     */
    private Observable<Integer> loadDiyHomeProModeStatus() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                        AbsWholeHouseService absWholeHouseService = (AbsWholeHouseService) MicroContext.getService(AbsWholeHouseService.class.getName());
                        if (absWholeHouseService != null) {
                            absWholeHouseService.getCloudRepo().updateDiyHomeProModeStatus(new IResponse<Boolean>() {
                                @Override
                                public void onSuccess(Boolean result) {
                                    emitter.onNext(1);
                                }

                                @Override
                                public void onError(@Nullable String code, @Nullable String error) {
                                    new StringBuilder().append("updateDiyHomeProModeStatus onError ").append(code);
                                    emitter.onNext(1);
                                }
                            });
                        } else {
                            emitter.onNext(1);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Follows the same pattern as the pro-mode load: the value 1 is emitted on success, on error
     * and when there is no service, and the show flag is dropped.
     */
    private Observable<Integer> loadMallEntrance() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                        ThingMallService thingMallService = (ThingMallService) MicroContext.getService(ThingMallService.class.getName());
                        if (thingMallService != null) {
                            thingMallService.requestMallEntrance(new IRequestMallEntranceCallback() {
                                @Override
                                public void onError(String code, String error) {
                                    emitter.onNext(1);
                                }

                                @Override
                                public void onSuccess(boolean show) {
                                    emitter.onNext(1);
                                }
                            });
                        } else {
                            emitter.onNext(1);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Builds the Author that decides routing: Author(false) means no check was needed or the check
     * failed, and both lead to home.
     */
    private Observable<Author> loadPrivacyAuthorization() {
        return Observable.create(new ObservableOnSubscribe<Author>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Author> emitter) throws Exception {
                        AbsPrivacyAuthorizationService absPrivacyAuthorizationService = (AbsPrivacyAuthorizationService) MicroContext.getService(AbsPrivacyAuthorizationService.class.getName());

                        // The check is skipped when a user is already logged in, the service is
                        // missing, or the user is already pre-authorized.
                        if (isUserLoggedIn() || absPrivacyAuthorizationService == null || absPrivacyAuthorizationService.isPreAuthorized()) {
                            emitter.onNext(new Author(false));
                            return;
                        }

                        // A PackConfig value overrides the bundled resource default. When neither
                        // asks for the privacy page at launch, the flow goes straight to home.
                        boolean privacySettingsLaunchShow = PackConfig.getBoolean("is_privacy_settings_launch_show",
                                ThingSdk.getApplication().getResources().getBoolean(com.calverex.smart.login.R.bool.privacy_settings_launch_show_default));
                        if (!privacySettingsLaunchShow) {
                            emitter.onNext(new Author(false));
                            return;
                        }

                        // This is the only path that yields success=true. The authorized flag and
                        // bean from the callback are then passed on unchanged.
                        absPrivacyAuthorizationService.checkAuthorizationStatus(new IAuthorizationStatusCallback() {
                            @Override
                            public void onSuccess(boolean authorized, PrivacyAuthorizationBean dataBean) {
                                new StringBuilder().append("loadPrivacyAuthorizationStatus authorized success: ").append(authorized);
                                emitter.onNext(new Author(true, authorized, dataBean));
                            }

                            @Override
                            public void onError(String error, String message) {
                                new StringBuilder().append("loadPrivacyAuthorizationStatus authorized error: ").append(message);
                                // A failed check maps to Author(false) rather than an Rx error, so
                                // it reaches home through onAuthorLoaded, not onLoadError.
                                emitter.onNext(new Author(false));
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * When success is false, the original login bundle goes to home. When success is true,
     * handleAuthorization decides the page.
     */
    private void onAuthorLoaded(Context context, Bundle bundle, Author author) throws Exception {
        new StringBuilder().append("loadMallAndPrivacy author=").append(author);
        if (author.success) {
            handleAuthorization(context, author.authorized, author.authorizationBean);
        } else {
            navigateToHome(context, bundle);
        }
    }

    /**
     * Reached on timeout or on an exception from a source. It still forwards the login bundle to
     * home.
     */
    private void onLoadError(Context context, Bundle bundle, Throwable throwable) throws Exception {
        new StringBuilder().append("loadMallAndPrivacy throwable=").append(throwable);
        navigateToHome(context, bundle);
    }

    /**
     * Example: success=true with authorized=false opens pre-authorization with the bean. With
     * authorized=true, home opens with a null bundle, so the login bundle's extras are not
     * forwarded on that path.
     */
    private void handleAuthorization(Context context, boolean authorized, PrivacyAuthorizationBean dataBean) {
        if (!authorized) {
            openPreAuthorization(context, dataBean);
        } else {
            navigateToHome(context, null);
        }
    }

    /**
     * Returns false when the login user service is not registered.
     */
    private boolean isUserLoggedIn() {
        LoginUserService loginUserService = (LoginUserService) MicroContext.getServiceManager().findService(LoginUserService.class.getName());
        return loginUserService != null && loginUserService.isLoggedIn();
    }

    /**
     * The stream is disposed first so a later timeout cannot also open home. The bean is passed
     * under "auth_data" before the page opens.
     */
    private void openPreAuthorization(Context context, PrivacyAuthorizationBean bean) {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("auth_data", bean);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "pre_authorization").putExtras(bundle));
        PrivacyUrlUtils.onPreAuthorizationOpened(context);
    }

    private void navigateToHome(Context context, Bundle bundle) {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }

        // The default tab comes from tab_config.json and stays null when the module cannot be
        // loaded.
        String defaultSelect = null;
        TabModule androidTabModule = AppShellConfigLoader.loadTabModule(context, "tab_config.json");
        if (androidTabModule != null) {
            defaultSelect = androidTabModule.defaultSelect;
        }

        // The caller's extras are copied first, so the later "killOther" and "tab" values
        // overwrite any keys of the same name.
        Bundle homeBundle = new Bundle();
        if (bundle != null) {
            homeBundle.putAll(bundle);
        }
        homeBundle.putString("killOther", "true");
        // A null or empty default leaves the "tab" key unset (or whatever the copied bundle held).
        if (!TextUtils.isEmpty(defaultSelect)) {
            homeBundle.putString("tab", defaultSelect);
        }

        UrlRouter.execute(UrlRouter.makeBuilderWithBundle(context, "home", homeBundle));
    }

    /**
     * Holds the privacy check result. The one-argument constructor leaves authorized false and the
     * bean null, and authorized is only read when success is true.
     */
    private static class Author {
        public Author(boolean success) {
            this.success = success;
        }

        @Override
        public String toString() {
            return "Author{" +
                    "isSuccess=" + success +
                    ", authorized=" + authorized +
                    ", authorizationBean=" + authorizationBean +
                    '}';
        }

        public Author(boolean success, boolean authorized, PrivacyAuthorizationBean authorizationBean) {
            this.success = success;
            this.authorized = authorized;
            this.authorizationBean = authorizationBean;
        }

        public boolean success;
        public boolean authorized;
        public PrivacyAuthorizationBean authorizationBean;
    }
}
