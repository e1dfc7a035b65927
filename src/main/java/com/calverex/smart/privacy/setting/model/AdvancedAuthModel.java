/*
 * Turns the server's privacy-authorization status into choice rows for data analysis and marketing
 * push, and sends the user's changes back. buildAuthChoices reloads the local defaults from
 * PersonalCore, then returns either the default rows or one row per switched-off authorization.
 * The shared dataAuthDisabled flag lets the push row depend on the data row. updateAuthStatus
 * reports the new values to statistics, then forwards them to the authorization service.
 */
package com.calverex.smart.privacy.setting.model;

import android.content.Context;

import com.calverex.smart.R;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.privacy.auth.api.AbsPrivacyAuthorizationService;
import com.calverex.smart.privacy.auth.api.IStatusChangeCallback;
import com.calverex.smart.privacy.setting.bean.AuthChoiceBean;
import com.calverex.smart.privacy.setting.bean.AuthState;
import com.calverex.smart.sdk.bean.privacy.AuthorizationType;
import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;
import com.calverex.smart.statapi.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 初级和高级隐私设置model
 */
public class AdvancedAuthModel extends BaseModel implements IAdvancedAuthModel {

    private StatService statService;

    private boolean defaultDataAuth = true;
    private boolean defaultMarketPush = true;
    /**
     * 数据授权被禁用
     */
    private boolean dataAuthDisabled = true;
    private AbsPrivacyAuthorizationService authService;

    /**
     * Both services are looked up once, from two different registries; either may be null, and
     * each use checks for that.
     */
    public AdvancedAuthModel(Context context, SafeHandler handler) {
        super(context, handler);
        statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        authService = (AbsPrivacyAuthorizationService) MicroServiceManager.getInstance().findServiceByInterface(AbsPrivacyAuthorizationService.class.getName());
    }

    @Override
    public List<AuthChoiceBean> getAuthChoices(PrivacyAuthorizationBean responseBean) {
        return buildAuthChoices(responseBean);
    }

    @Override
    public void updateAuthStatus(Map<AuthorizationType, Boolean> params) {
        // The statistics event is sent before the update and regardless of its outcome.
        if (statService != null) {
            statService.reportEventWithInfos("thing_g55qq1ptkcu733r3qm54wk14mfa1xfpj", toStatParams(params));
        }
        if (authService != null) {
            // Success is signalled through resultSuccess with code 3 and no data; errors are only
            // shown as a tip and never reach resultError.
            authService.updatePrivacyAuthorizationStatus2(params, new IStatusChangeCallback() {
                @Override
                public void onSuccess() {
                    resultSuccess(3, null);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    NetworkErrorHandler.showErrorTip(mContext, errorCode, errorMsg);
                }
            });
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 根据接口返回数据构建本地展示实体 Model
     */
    final List<AuthChoiceBean> buildAuthChoices(PrivacyAuthorizationBean responseBean) {
        loadDefaults();
        // A missing response, a missing map, or a response flagged as holding default values all
        // fall back to defaultChoices.
        if (responseBean == null || responseBean.getStatusMap() == null || responseBean.isHasDefaultValue()) {
            return defaultChoices();
        }
        List<AuthChoiceBean> authChoiceBeans = new ArrayList<>();
        Map<AuthorizationType, Boolean> statusMap = responseBean.getStatusMap();

        // 通过 LinkedHashMap 保证 key 的顺序，DATA_AUTHORIZATION 需要放在最前面
        LinkedHashMap<AuthorizationType, Boolean> sortedMap = new LinkedHashMap<>();
        // remove takes DATA_AUTHORIZATION out of the response's own map before putAll, so it is
        // inserted once and iterated first; dataAuthDisabled is therefore settled before the
        // MARKETING_PUSH entry reads it.
        if (responseBean.getStatusMap().containsKey(AuthorizationType.DATA_AUTHORIZATION)) {
            Boolean status = statusMap.remove(AuthorizationType.DATA_AUTHORIZATION);
            sortedMap.put(AuthorizationType.DATA_AUTHORIZATION, status);
        }
        sortedMap.putAll(statusMap);

        for (Map.Entry<AuthorizationType, Boolean> entry : sortedMap.entrySet()) {
            // Granted authorizations get no row, and only false values produce choices.
            // dataAuthDisabled is not reset here, so a map without DATA_AUTHORIZATION keeps the
            // value from the previous build (true on the first).
            if (entry.getValue()) {
                //当开关是开的时候，移除限制用户操作的条件
                if (entry.getKey() == AuthorizationType.DATA_AUTHORIZATION) {
                    dataAuthDisabled = false;
                }
                continue;
            }
            // Example with defaultDataAuth false and defaultMarketPush true:
            // {DATA_AUTHORIZATION=false, MARKETING_PUSH=false} gives data UNCHECKED, push
            // DISABLED; {DATA_AUTHORIZATION=true, MARKETING_PUSH=false} gives only push CHECKED.
            if (entry.getKey() == AuthorizationType.DATA_AUTHORIZATION) {
                authChoiceBeans.add(createDataAuthChoice(dataAuthState(entry.getValue())));
            } else if (entry.getKey() == AuthorizationType.MARKETING_PUSH) {
                authChoiceBeans.add(createMarketPushChoice(marketPushState(entry.getValue())));
            }
        }

        // Rebuilds the list with the data row ahead of the push row; beans of any other type would
        // be dropped.
        List<AuthChoiceBean> correctOrder = new ArrayList<>();
        for (AuthChoiceBean authChoiceBean : authChoiceBeans) {
            if (AuthorizationType.DATA_AUTHORIZATION.getValue().equals(authChoiceBean.getType())) {
                correctOrder.add(authChoiceBean);
            }
        }

        for (AuthChoiceBean authChoiceBean : authChoiceBeans) {
            if (AuthorizationType.MARKETING_PUSH.getValue().equals(authChoiceBean.getType())) {
                correctOrder.add(authChoiceBean);
            }
        }

        return correctOrder;
    }

    /**
     * Other authorization types are ignored, so {DATA_AUTHORIZATION=true, MARKETING_PUSH=false}
     * becomes {dataAnalysis=1, pushService=0}.
     */
    private Map toStatParams(Map<AuthorizationType, Boolean> params) {
        Map<String, String> map = new HashMap<>(2);
        for (Map.Entry<AuthorizationType, Boolean> stringBooleanEntry : params.entrySet()) {
            AuthorizationType type = stringBooleanEntry.getKey();
            switch (type) {
                case DATA_AUTHORIZATION:
                    map.put("dataAnalysis", Boolean.valueOf(stringBooleanEntry.getValue()) ? "1" : "0");
                    break;
                case MARKETING_PUSH:
                    map.put("pushService", Boolean.valueOf(stringBooleanEntry.getValue()) ? "1" : "0");
                    break;
                default:
                    break;
            }
        }
        return map;
    }

    private AuthChoiceBean createDataAuthChoice(AuthState state) {
        AuthChoiceBean bean = new AuthChoiceBean();
        bean.setAuthTitle(mContext.getString(R.string.m));
        bean.setAuthDesc(mContext.getString(R.string.l));
        bean.setType(AuthorizationType.DATA_AUTHORIZATION.getValue());
        bean.setAuthState(state);
        return bean;
    }

    /**
     * Besides choosing the state, records whether data analysis is off so marketPushState can
     * disable the push row; when off, the row starts checked or unchecked per the local default.
     */
    private AuthState dataAuthState(boolean value) {
        if (value) {
            dataAuthDisabled = false;
            return AuthState.HIDDEN;
        } else {
            dataAuthDisabled = true;
            return defaultDataAuth ? AuthState.CHECKED : AuthState.UNCHECKED;
        }
    }

    /**
     * The push row is CHECKED only if both defaults are on, UNCHECKED if only data analysis is on,
     * and DISABLED when data analysis is off.
     */
    private List<AuthChoiceBean> defaultChoices() {
        List<AuthChoiceBean> bean = new ArrayList<>(2);
        bean.add(createDataAuthChoice(defaultDataAuth ? AuthState.CHECKED : AuthState.UNCHECKED));
        bean.add(createMarketPushChoice(defaultDataAuth && defaultMarketPush ? AuthState.CHECKED :
                defaultDataAuth ? AuthState.UNCHECKED : AuthState.DISABLED));
        return bean;
    }

    /**
     * With the data default on, the push row follows its own default; otherwise it is DISABLED
     * while dataAuthDisabled is set, else again follows defaultMarketPush.
     */
    private AuthState marketPushState(boolean value) {
        if (value) {
            return AuthState.HIDDEN;
        } else {
            if (defaultDataAuth) {
                return defaultMarketPush ? AuthState.CHECKED : AuthState.UNCHECKED;
            } else if (dataAuthDisabled) {
                return AuthState.DISABLED;
            } else {
                return defaultMarketPush ? AuthState.CHECKED : AuthState.UNCHECKED;
            }
        }
    }

    private AuthChoiceBean createMarketPushChoice(AuthState state) {
        AuthChoiceBean bean = new AuthChoiceBean();
        bean.setAuthTitle(mContext.getString(R.string.p));
        bean.setAuthDesc(mContext.getString(R.string.n));
        bean.setType(AuthorizationType.MARKETING_PUSH.getValue());
        bean.setAuthState(state);
        return bean;
    }

    private void loadDefaults() {
        PersonalCore personalCore = PersonalCore.INSTANCE;
        defaultDataAuth = personalCore.isDataAnalysisChecked();
        defaultMarketPush = personalCore.isPersonalizedPushChecked();
    }

}
