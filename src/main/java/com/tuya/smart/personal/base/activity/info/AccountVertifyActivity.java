/*
 * Shows a prompt naming the current user's phone or email, and on the button tap routes to the
 * "change_password" screen for entering a validation code. The launch intent supplies username,
 * countryCode and isPhoneType, which initViews stores in fields before the click listener reads
 * them. The account shown in the message comes from the SDK's stored user, not from the username
 * extra.
 */
package com.tuya.smart.personal.base.activity.info;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import unnamed.AppResources3;
import com.calverex.stencil.base.activity.BaseActivity;

public class AccountVertifyActivity extends BaseActivity {
    private TextView messageView;
    private String countryCode;
    /**
     * Defaults to false when the extra is absent, which selects the email message and the email
     * flow.
     */
    private boolean isPhoneType;
    private String username;

    @Override
    public void onCreate(Bundle savedDataState) {
        AppMethodBeat.i(45156);
        super.onCreate(savedDataState);
        setContentView(AppResources3.layout.activity_account_vertify);
        initViews();
        initToolbar();
        initHomeButton();
        AppMethodBeat.o(45156);
    }

    /**
     * Looks the toolbar up only while mToolBar is still null, so repeated calls keep the first one
     * found. The color is applied only when that view exists in this layout.
     */
    @Override
    public void initToolbar() {
        AppMethodBeat.i(45157);
        if (mToolBar == null) {
            mToolBar = (Toolbar)findViewById(AppResources3.id.toolbar_top_view);
            if (mToolBar != null) {
                setToolBarColor(-13619152);
            }
        }
        AppMethodBeat.o(45157);
    }

    private void initHomeButton() {
        AppMethodBeat.i(45158);
        setDisplayHomeAsUpEnabled();
        AppMethodBeat.o(45158);
    }

    private void initViews() {
        AppMethodBeat.i(45159);
        messageView = (TextView) findViewById(AppResources3.id.tv_account_vertify);
        User user = ThingHomeSdk.getUserInstance().getUser();
        String account;
        Intent intent = getIntent();
        username = intent.getStringExtra("username");
        countryCode = intent.getStringExtra("countryCode");
        isPhoneType = intent.getBooleanExtra("isPhoneType", false);
        if (isPhoneType) {
            String baseInfo = getString(AppResources3.string.account_vertify_message_for_phone);
            // String.replace substitutes every literal "%s" rather than formatting the string.
            messageView.setText(baseInfo.replace("%s", user.getMobile()));
        } else {
            account = getString(AppResources3.string.account_vertify_message_for_email);
            messageView.setText(account.replace("%s", user.getEmail()));
        }
        findViewById(AppResources3.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(45155);
                ViewTrackerAgent.onClick(v);
                // The two branches build the same map and differ only in the isPhoneType value;
                // each sends username, countryCode, mode, the flag and the title string.
                if (isPhoneType) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("username", username);
                    data.put("countryCode", countryCode);
                    data.put("mode", 3);
                    data.put("isPhoneType", true);
                    data.put("title", getString(AppResources3.string.ty_input_validate_code));
                    Bundle bundle = new Bundle();
                    // HashMap is Serializable, so the cast holds. Its String, Integer and Boolean
                    // values also serialize, letting the map travel in the bundle under "obj".
                    bundle.putSerializable("obj", (Serializable) data);
                    UrlRouter.execute(new UrlBuilder(AccountVertifyActivity.this, "change_password")
                            .putExtras(bundle)
                            .setRequestCode(0));
                } else {
                    Map<String, Object> data = new HashMap<>();
                    data.put("username", username);
                    data.put("countryCode", countryCode);
                    data.put("mode", 3);
                    data.put("isPhoneType", false);
                    data.put("title", getString(AppResources3.string.ty_input_validate_code));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", (Serializable) data);
                    UrlRouter.execute(new UrlBuilder(AccountVertifyActivity.this, "change_password")
                            .putExtras(bundle)
                            .setRequestCode(0));
                }
                AppMethodBeat.o(45155);
            }
        });
        AppMethodBeat.o(45159);
    }

    @Override
    public String getPageName() {
        return "AccountVertifyActivity";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
