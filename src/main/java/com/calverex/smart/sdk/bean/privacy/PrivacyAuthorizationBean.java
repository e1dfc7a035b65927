package com.calverex.smart.sdk.bean.privacy;

import java.io.Serializable;
import java.util.Map;

/**
 * The user's privacy authorizations: whether each type is granted, and whether these are only the
 * defaults because the user has not chosen yet. The pre-authorization page takes it as a
 * serializable extra ("auth_data").
 */
public class PrivacyAuthorizationBean implements Serializable {

    private Map<AuthorizationType, Boolean> statusMap;
    private boolean hasDefaultValue;

    public Map<AuthorizationType, Boolean> getStatusMap() {
        return statusMap;
    }

    public void setStatusMap(Map<AuthorizationType, Boolean> statusMap) {
        this.statusMap = statusMap;
    }

    public boolean isHasDefaultValue() {
        return hasDefaultValue;
    }

    public void setHasDefaultValue(boolean hasDefaultValue) {
        this.hasDefaultValue = hasDefaultValue;
    }
}
