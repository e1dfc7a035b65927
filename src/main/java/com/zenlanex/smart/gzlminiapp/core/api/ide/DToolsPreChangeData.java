package com.zenlanex.smart.gzlminiapp.core.api.ide;

import androidx.annotation.Keep;

/**
 * One entry of the developer tools' pre-release list: a mini app (by id or unique code) and
 * whether it is to be opened in its pre-release version. goPre may be null (unset).
 */
@Keep
public class DToolsPreChangeData {
    private String miniAppId;
    private Boolean goPre;

    public String getMiniAppId() {
        return miniAppId;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    public Boolean getGoPre() {
        return goPre;
    }

    public void setGoPre(Boolean goPre) {
        this.goPre = goPre;
    }
}
