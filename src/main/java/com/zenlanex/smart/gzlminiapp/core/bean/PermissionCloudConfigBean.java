/*
 * Maps a permission config from JSON through fastjson. The config is a list of kits, each with a
 * name, a version and a list of methods, and each method has a name, a plugin and a list of auth
 * scopes. The JSONField names fix the JSON keys, so renaming a Java field leaves the mapping
 * unchanged, while changing a name attribute changes which key is read. The nested types are
 * static, so they can be created without an outer instance.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@Keep
public class PermissionCloudConfigBean {

    @JSONField(name = "kitInfoList")
    private List<KitInfoListDTO> kitInfoList;

    public List<KitInfoListDTO> getKitInfoList() {
        return kitInfoList;
    }

    /**
     * Stores the given list reference directly; null is accepted.
     */
    public void setKitInfoList(List<KitInfoListDTO> kitInfoListDTO) {
        this.kitInfoList = kitInfoListDTO;
    }

    @Keep
    public static class KitInfoListDTO {

        @JSONField(name = "kitMethodInfoList")
        private List<KitMethodInfoListDTO> kitMethodInfoList;
        @JSONField(name = "kitName")
        private String kitName;
        @JSONField(name = "kitVersion")
        private String kitVersion;

        public List<KitMethodInfoListDTO> getKitMethodInfoList() {
            return kitMethodInfoList;
        }

        public String getKitName() {
            return kitName;
        }

        public String getKitVersion() {
            return kitVersion;
        }

        public void setKitMethodInfoList(List<KitMethodInfoListDTO> kitMethodInfoList) {
            this.kitMethodInfoList = kitMethodInfoList;
        }

        public void setKitName(String kitName) {
            this.kitName = kitName;
        }

        public void setKitVersion(String kitVersion) {
            this.kitVersion = kitVersion;
        }

        @Keep
        public static class KitMethodInfoListDTO {

            @JSONField(name = "authScopeList")
            private List<String> authScopeList;
            @JSONField(name = "methodName")
            private String methodName;
            @JSONField(name = "plugin")
            private String plugin;

            /**
             * Marked nullable: the list is null when no scopes were set, so callers must check it
             * before iterating.
             */
            @Nullable
            public List<String> getAuthScopeList() {
                return authScopeList;
            }

            public String getMethodName() {
                return methodName;
            }

            public String getPlugin() {
                return plugin;
            }

            public void setAuthScopeList(List<String> authScopeList) {
                this.authScopeList = authScopeList;
            }

            public void setMethodName(String methodName) {
                this.methodName = methodName;
            }

            public void setPlugin(String plugin) {
                this.plugin = plugin;
            }
        }
    }
}
