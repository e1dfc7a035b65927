/*
 * Holds a parsed list of whitelist entries, each naming a module, an API and a method along with
 * the mini program ids it applies to. The outer bean only carries the nullable list.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.List;

@Keep
public class MiniWhiteListInfoBean {

    /**
     * Null when no list was set; the getter passes that null through.
     */
    @Nullable
    private List<MiniWhiteListInfoItem> kitWhitelistInfoList;

    public List<MiniWhiteListInfoItem> getKitWhitelistInfoList() {
        return kitWhitelistInfoList;
    }

    public void setKitWhitelistInfoList(List<MiniWhiteListInfoItem> kitWhitelistInfoList) {
        this.kitWhitelistInfoList = kitWhitelistInfoList;
    }

    /**
     * Declared without static, so each item holds a hidden reference to an enclosing
     * MiniWhiteListInfoBean and can only be built through an instance of it.
     */
    @Keep
    public class MiniWhiteListInfoItem {

        private String apiName;

        private String methodName;

        private List<String> miniprogramIds;

        private String moduleName;

        public String getApiName() {
            return apiName;
        }

        public String getMethodName() {
            return methodName;
        }

        public List<String> getMiniprogramIds() {
            return miniprogramIds;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setApiName(String apiName) {
            this.apiName = apiName;
        }

        public void setMethodName(String methodName) {
            this.methodName = methodName;
        }

        public void setMiniprogramIds(List<String> miniprogramIds) {
            this.miniprogramIds = miniprogramIds;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }
    }
}
