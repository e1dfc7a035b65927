/*
 * Callbacks for linking an account to a member, including the country choice and the family name,
 * plus role-dialog support.
 */
package com.tuya.smart.family.view;

public interface ILinkAccountView extends IRightSettingView{

    void setCountry(String code, String name, boolean isCodeChoose);

    void linkAccountSuc(final String account);

    void linkAccountFail(String errCode, String errMsg);

    void onGetFamilyName(String name);
}
