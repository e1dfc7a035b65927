package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The permission scopes that the platform grants to mini apps (asset TTTScopeInfo.json, read by
 * PermissionConfigLoader); a granted scope outside this list answers without calling its API.
 */
@Keep
public class TTTScopeInfo {
    private List<String> scopes;

    public List<String> getScopes() {
        return scopes;
    }

    public void setScopes(List<String> scopes) {
        this.scopes = scopes;
    }
}
