/*
 * Hosts a Mist-rendered login and register page. It gives the page a white status bar and
 * background, sizes the toolbar, and passes activity results on to the page controller and the
 * Twitter and Facebook login helpers. The "style" intent extra picks the toolbar: a missing or
 * "style1" value adds a menu that acts as back and shortens the toolbar, and any other value shows
 * the home-as-up arrow.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.android.mist.flex.ItemController;
import com.tuya.smart.login.base.view.ILoginHelperView;
import com.tuya.smart.mistbase.MistReactPageActivity;
import com.calverex.smart.sociallogin_api.IThingFacebookLogin;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLogin;

import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.LoginResource;
import unnamed.SocialLoginHelper;
import unnamed.StatusBarUtils;
import unnamed.StatusBarUtils2;

public class LoginRegisterActivity extends MistReactPageActivity {

    /**
     * Toolbar height in dp, before the status bar height is subtracted in onCreate.
     */
    private final int defaultToolbarHeight = 54;
    private final int styleOneMenuId = 101;
    private final int loginMenuId = 102;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(12368);
        // Called before super.onCreate, so the white status bar is set before the page content is
        // built.
        StatusBarUtils.setStatusBar(this, Color.WHITE, 50);
        super.onCreate(savedInstanceState);
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        View fallView = rootView.getChildAt(0);
        // Paints the first child of the content root white, behind the Mist page.
        fallView.setBackgroundColor(Color.WHITE);
        initToolbar();
        ViewGroup.LayoutParams params = mToolBar.getLayoutParams();
        int statusBarHeight = StatusBarUtils2.getStatusBarHeight(getApplicationContext());

        String styleMode = getIntent().getStringExtra("style");
        if (TextUtils.isEmpty(styleMode)) {
            styleMode = "style1";
        }
        if (styleMode.equals("style1")) {
            setupMenu();
            // 调整toolbar高度
            params.height = Utils.dp2px(getApplicationContext(), defaultToolbarHeight) - statusBarHeight;
            // For example, if 54 dp converts to 162 px and the status bar is 72 px, the toolbar
            // gets 90 px.
            mToolBar.setLayoutParams(params);
        } else {
            setDisplayHomeAsUpEnabled();
        }
        AppMethodBeat.o(12368);
    }

    private void setupMenu() {
        AppMethodBeat.i(12369);
        setMenu(LoginResource.MenuRes.login_menu_temp, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                AppMethodBeat.i(12367);
                // Every item in this menu acts as a back press. Returning false reports the click
                // as not handled.
                onBackPressed();
                AppMethodBeat.o(12367);
                return false;
            }
        });
        AppMethodBeat.o(12369);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(12370);
        // A NullPointerException here, such as when mistItem is null, is logged so the social
        // login helpers below still receive the result.
        try {
            ItemController controller = mistItem.getController();
            if (controller != null && controller instanceof ILoginHelperView) {
                ((ILoginHelperView) controller).onActivityResult(requestCode, resultCode, data);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        ITuyaTwitterLogin tuyaTwitterLogin = SocialLoginHelper.getTwitterLogin();
        if (tuyaTwitterLogin != null && tuyaTwitterLogin.isSameActivity(this)) {
            tuyaTwitterLogin.onActivityResult(requestCode, resultCode, data);
        }
        IThingFacebookLogin tuyaFacebookLogin = SocialLoginHelper.getFacebookLogin();
        if (tuyaFacebookLogin != null && tuyaFacebookLogin.isSameActivity(this)) {
            tuyaFacebookLogin.onActivityResult(requestCode, resultCode, data);
        }
        AppMethodBeat.o(12370);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }


}
