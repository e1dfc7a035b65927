/*
 * Registers five route names under the key "LoginProvider", each mapped to a login or
 * phone-binding activity. Unlike PanelProvider, it does not call super.loadActivityRouter(), so
 * only these five entries are added here.
 */
package com.tuya.smart.login.base;

import com.tuya.smart.login.base.activity.AccountConfirmActivity;
import com.tuya.smart.login.base.activity.BindCellphoneActivity;
import com.tuya.smart.login.base.activity.BindCellphoneSuccActivity;
import com.tuya.smart.login.base.activity.CountryListActivity;
import com.tuya.smart.login.base.activity.LoginWithRegisterActivity;

import com.tuya.smart.router.Provider;

public class LoginProvider extends Provider {
    @Override
    protected void loadActivityRouter() {
        // The route name and the target differ here: "bind_cellphone_change" opens the
        // bind-success screen, not the bind form.
        addActivityRouter("bind_cellphone_change", BindCellphoneSuccActivity.class);
        addActivityRouter("bind_cellphone", BindCellphoneActivity.class);
        addActivityRouter("country_list", CountryListActivity.class);
        addActivityRouter("account_confirm", AccountConfirmActivity.class);
        addActivityRouter("login_register", LoginWithRegisterActivity.class);
    }

    @Override
    public String getKey() {
        return "LoginProvider";
    }
}
