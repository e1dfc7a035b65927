package com.calverex.smart.plugin.tuniappinfomanager.bean;

import androidx.annotation.NonNull;

/**
 * Data returned to the caller for the privacy dialog. Every String here is annotated non-null, but
 * nothing in this class assigns them, so the non-null rule holds only if the producer fills each
 * field.
 */
public class AppPrivacyPolicyInfoResponse {

    // 隐私政策
    @NonNull
    public String privacyContent;

    // 用户协议 txt
    @NonNull
    public String userAgreementTxt;

    // 儿童协议 txt
    @NonNull
    public String childrenPrivacyTxt;

    // 第三方协议 txt
    @NonNull
    public String thirdPartyPrivacyTxt;

    // 用户协议 url
    @NonNull
    public String userAgreementUrl;

    // 儿童协议 url
    @NonNull
    public String childrenPrivacyUrl;

    // 第三方协议 url
    @NonNull
    public String thirdPartyPrivacyUrl;

    // 是否支持儿童
    @NonNull
    public boolean isSupportChildrenPrivacy;

    // 是否支持第三方协议
    @NonNull
    public boolean isSupportThirdPartyPrivacy;

    // 政策标题
    @NonNull
    public String privacyTitle;

    // 政策 URL
    @NonNull
    public String privacyUrl;

    // 政策 txt
    @NonNull
    public String privacyTxt;

    // 同意文案
    @NonNull
    public String agreePrivacyPolicy;

    // 拒绝文案
    @NonNull
    public String disAgreePrivacyPolicy;

}
