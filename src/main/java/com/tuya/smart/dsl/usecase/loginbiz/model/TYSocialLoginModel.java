/*
 * Describes one third-party sign-in option, with a name, icon string, icon id and int type, as
 * listed by the third-login channel.
 */
package com.tuya.smart.dsl.usecase.loginbiz.model;

import androidx.annotation.Keep;

@Keep
public class TYSocialLoginModel {
    @Keep
    public String name;
    @Keep
    public String icon;
    @Keep
    public int iconId;
    @Keep
    public int type;
}
