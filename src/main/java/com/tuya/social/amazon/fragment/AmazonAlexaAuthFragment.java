/*
 * Shows an Alexa account-linking consent screen. newInstance bundles the request values, onCreate
 * unpacks them, onViewCreated wires the views, and onActivityCreated builds the presenter before
 * attaching the host activity bridge. An accept or deny tap puts one button into loading and calls
 * the presenter's authorize with ACCEPT or DENY. The presenter answers through showAuthError,
 * which opens the given URI in the Alexa app, or through showAuthResult, which shows a toast; both
 * first check that the activity is alive and clear the spinner picked by authClicked. A third link
 * reopens the launching intent's URI in a browser.
 */
package com.tuya.social.amazon.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;
import com.tuya.social.amazon.view.IActivityTransactionBridge;
import com.tuya.social.amazon.view.IAmazonAlexaAuthView;
import com.tuya.social.amazon.view.IFragmentTransactionBridge;
import com.tuya.test.service.amazon_login.R;

import java.util.List;

import com.calverex.stencil.utils.ActivityUtils;
import unnamed.AmazonAlexaAuthPresenter;
import androidx.core.graphics.drawable.DrawableCompat;
import com.calverex.smart.thingpackconfig.PackConfig;
import unnamed.LoginBools;
import unnamed.LoginIds;
import unnamed.LoginLayouts;
import unnamed.LoginStrings;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.utils.ToastUtil;
import androidx.core.content.ContextCompat;

public class AmazonAlexaAuthFragment extends Fragment implements IAmazonAlexaAuthView, View.OnClickListener, IFragmentTransactionBridge {

    /**
     * These request values are filled from the arguments in onCreate and passed unchanged to
     * authorize; each stays null when there are no arguments or its key is absent.
     */
    public String clientId;
    public String responseType;
    public String state;
    public String scope;
    public String redirectUri;
    public String skillType;
    public String source;

    /**
     * Stores the seven strings under fixed keys that onCreate reads back, so a key change must be
     * made in both places; the source value goes under "from", not "source".
     */
    public static AmazonAlexaAuthFragment newInstance(String clientId, String responseType, String state, String scope,
                                                      String redirectUri, String skillType, String source) {

        AmazonAlexaAuthFragment fragment = new AmazonAlexaAuthFragment();
        Bundle args = new Bundle();
        args.putString("client_id", clientId);
        args.putString("response_type", responseType);
        args.putString("state", state);
        args.putString("scope", scope);
        args.putString("redirect_uri", redirectUri);
        args.putString("skill_type", skillType);
        args.putString("from", source);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created in onActivityCreated, so it is null before then; onClick calls it without a null
     * check, and onDestroy releases it.
     */
    public AmazonAlexaAuthPresenter authPresenter;

    /**
     * 授权按钮
     */
    public LoadingButton authButton;

    /**
     * 授权按钮是否点击过
     */
    public boolean authClicked;

    /**
     * 拒绝授权按钮
     */
    public LoadingButton cancelButton;

    public TextView useAnotherAccountView;

    /**
     * Set in onAttach only when the host activity implements the bridge; otherwise it stays null
     * and onActivityCreated skips the attach.
     */
    public IActivityTransactionBridge activityBridge;

    /**
     * Takes the response URI from the presenter. It returns silently if the activity is gone;
     * otherwise it clears the active spinner and passes the URI to openAlexaApp.
     */
    @Override
    public void showAuthError(String responseUri) {
        L.i("AmazonAlexaAuthFragment", "Amazon alexa auth suc, responseUri: " + responseUri);

        if (!isActivityAlive()) {
            return;
        }

        stopLoading();

        openAlexaApp(responseUri);

    }

    /**
     * After the liveness check, clears whichever button is loading and shows message as a toast;
     * code is not read.
     */
    @Override
    public void showAuthResult(String code, String message) {
        if (!isActivityAlive()) {
            return;
        }
        stopLoading();
        ToastUtil.showToast(getActivity(), message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LoginLayouts.amazon_login_fragment_alexa_auth, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * The presenter is built here because its constructor takes getActivity(). The bridge is
     * attached only after that, so authPresenter is already set by then. Any exception from the
     * attach is printed and swallowed.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPresenter();
        if (activityBridge != null) {
            try {
                activityBridge.attachFragmentBridge(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.clientId = getArguments().getString("client_id");
            this.responseType = getArguments().getString("response_type");
            this.state = getArguments().getString("state");
            this.scope = getArguments().getString("scope");
            this.redirectUri = getArguments().getString("redirect_uri");
            this.skillType = getArguments().getString("skill_type");
            this.source = getArguments().getString("from");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IActivityTransactionBridge) {
            activityBridge = (IActivityTransactionBridge) context;
        }
    }

    /**
     * The null check covers a fragment destroyed before onActivityCreated ever ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (authPresenter != null) {
            authPresenter.onDestroy();
        }
    }

    public final void initPresenter() {
        authPresenter = new AmazonAlexaAuthPresenter(getActivity(), this);
    }

    /**
     * Returns false when the fragment is detached (no activity) or the activity is finishing or
     * destroyed. The presenter callbacks and openAlexaApp check it before touching views.
     */
    public final boolean isActivityAlive() {
        Activity activity = getActivity();
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    /**
     * 启动 alexa app
     */
    public final void openAlexaApp(String url) {
        if (!isActivityAlive()) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Pinning the package keeps the link from being handled by a browser or a chooser.
            intent.setPackage("com.amazon.dee.app");
            ActivityUtils.startActivity(getActivity(), intent, 0, true);
        } catch (Exception e) {
        }

    }

    /**
     * Finds and enables both buttons and routes their clicks to onClick. It tints the deny button,
     * fills the info text with the app name, then shows or hides the other-account link.
     */
    public final void initView(View view) {
        authButton = view.findViewById(LoginIds.amazon_login_btn_auth);
        authButton.setEnabled(true);
        authButton.setOnClickListener(this);

        cancelButton = view.findViewById(LoginIds.amazon_login_btn_cancel);
        cancelButton.setEnabled(true);
        cancelButton.setOnClickListener(this);

        // Must come after cancelButton is assigned, because updateBackButton sets that button's
        // drawable.
        updateBackButton();

        useAnotherAccountView = view.findViewById(LoginIds.amazon_login_use_another_account);
        useAnotherAccountView.setOnClickListener(this);

        TextView tvAuthInfo = view.findViewById(LoginIds.amazon_login_tv_auth_info);
        String authPlaceHolder = getResources().getString(LoginStrings.alexa_flip_auth_info);
        String countryName = MicroContext.getAppInfo().getName();
        // The app name fills the template's format specifier, for example "Link %s to Alexa" with
        // name "Home" gives "Link Home to Alexa". If formatting throws, the raw template text is
        // shown.
        try {
            String formatStr = String.format(authPlaceHolder, countryName);
            authPlaceHolder = formatStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvAuthInfo.setText(authPlaceHolder);

        // A pack config value for the key takes effect when present; the boolean resource gives
        // the default.
        boolean isShowAnotherAccount = PackConfig.getBoolean("is_show_alexa_oem_account", MicroContext.getApplication().getResources().getBoolean(LoginBools.is_show_alexa_oem_account));

        if (isShowAnotherAccount) {
            useAnotherAccountView.setVisibility(View.VISIBLE);
        } else {
            useAnotherAccountView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int viewId = v.getId();
        // Recorded for accept or deny clicks, so stopLoading later clears the spinner of the button
        // pressed last.
        boolean isAuth = viewId == LoginIds.amazon_login_btn_auth;
        // Only the accept and deny buttons start an authorize request; ACCEPT is sent for the auth
        // button and DENY for cancel.
        if (isAuth || LoginIds.amazon_login_btn_cancel == viewId) {
            authClicked = isAuth;
            if (authClicked) {
                authButton.setLoading(true);
            } else {
                cancelButton.setLoading(true);
            }
            authPresenter.authorize(skillType, source, clientId, state, scope, redirectUri, authClicked ? "ACCEPT" : "DENY");
        } else if (LoginIds.amazon_login_use_another_account == viewId) {
            if (getActivity() != null && getActivity().getIntent() != null) {
                Uri uri = getActivity().getIntent().getData();
                if (uri != null) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                        ComponentName componentName = findBrowserComponent(getActivity());
                        // With no browser component found, the intent is still started without a
                        // component, and the system resolves it.
                        if (componentName != null) {
                            i.setComponent(componentName);
                        } else {
                            L.e("AmazonAlexaAuthFragment", "Aamazon_login_use_another_account error componentName = null");
                        }

                        startActivity(i);
                    } catch (Exception e) {
                        L.e("AmazonAlexaAuthFragment", "Aamazon_login_use_another_account error");
                        ToastUtil.showToast(getActivity(), getString(LoginStrings.ty_can_not_use_another_account));
                    }
                } else {
                    ToastUtil.showToast(getActivity(), getString(LoginStrings.ty_can_not_use_another_account));
                }
            } else if (getActivity() != null) {
                ToastUtil.showToast(getActivity(), getString(LoginStrings.ty_can_not_use_another_account));
            }
        }
    }

    /**
     * Picks the dark or light back-arrow drawable from whether theme color B6 is dark, then tints
     * it with the grey derived from the same color. It is skipped when the fragment is not added
     * or has no context, and the deny button keeps its layout drawable.
     */
    public final void updateBackButton() {
        if (!isAdded() || getContext() == null) {
            return;
        }
        int resId;
        if (ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB6())) {
            resId = R.drawable.alexa_back_button_dark;
        } else {
            resId = R.drawable.alexa_back_button;
        }
        Drawable orgDrawable = ContextCompat.getDrawable(getContext(), resId);
        ColorStateList colorStateList = ColorStateList.valueOf(ThingTheme.INSTANCE.greyColor(ThingTheme.INSTANCE.getB6()));
        cancelButton.setNormalDrawable(tintDrawable(orgDrawable, colorStateList));
    }

    /**
     * mutate gives this drawable its own state, so the tint does not spread to other drawables
     * from the same resource. SRC_IN paints the tint only where the image is opaque.
     */
    public final Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(drawable, colors);
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    /**
     * Resolves which activity handles a bare https URL. If resolution returns the platform
     * "android" package, it scans all matches instead and keeps a non-platform one. Returns null
     * when nothing resolves or when only the platform entry matches.
     */
    public final ComponentName findBrowserComponent(Context context) {
        PackageManager pm = context.getPackageManager();
        final Intent testIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"));

        final ResolveInfo info = pm.resolveActivity(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null) {
            // Default browser not found
            return null;
        }

        ComponentName componentName;

        if (info.activityInfo.packageName.equals("android")) {
            // no default is set
            List<ResolveInfo> list = pm.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
            componentName = null;
            // The loop keeps overwriting componentName, so with several browsers the last one in
            // the list wins.
            for (ResolveInfo it : list) {
                if (!it.activityInfo.packageName.equals("android")) {
                    componentName = new ComponentName(it.activityInfo.packageName, it.activityInfo.name);
                }
            }
        } else {
            componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }

        return componentName;
    }


    /**
     * authClicked holds the choice from the last accept or deny tap. Before any tap it is false,
     * so the deny button is the one reset.
     */
    public final void stopLoading() {
        if (authClicked) {
            authButton.setLoading(false);
        } else {
            cancelButton.setLoading(false);
        }
    }

    @Override
    public void onNavigationKey(NavigationAction action, int requestCode) {
        if (NavigationAction.BACK.equals(action)) {

        } else if (NavigationAction.MENU.equals(action)) {

        }
    }
}
