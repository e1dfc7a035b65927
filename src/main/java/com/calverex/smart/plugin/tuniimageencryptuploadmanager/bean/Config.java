/*
 * Carries the configuration returned by the config request: a session id, a prefix, storage
 * credentials and a skill block of limits and formats. All three classes are mutable beans with
 * plain getters and setters and no validation. Any field can therefore be null, or zero for the
 * numeric ones, until a response fills it. The outer toString reports sid, prefix and skill in
 * full, but the credentials part uses the nested class's inherited Object form.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Config {
    private String sid;
    private String prefix;
    private CredentialsDTO credentials;
    private SkillDTO skill;

    public CredentialsDTO getCredentials() {
        return credentials;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSid() {
        return sid;
    }

    public SkillDTO getSkill() {
        return skill;
    }

    public void setCredentials(CredentialsDTO credentialsDTO) {
        this.credentials = credentialsDTO;
    }

    public void setPrefix(String str) {
        this.prefix = str;
    }

    public void setSid(String str) {
        this.sid = str;
    }

    public void setSkill(SkillDTO skillDTO) {
        this.skill = skillDTO;
    }

    @Override
    public String toString() {
        // CredentialsDTO defines no toString, so concatenation falls back to Object.toString and
        // only a class name and hash appear for the credentials.
        return "Config{sid='" + this.sid + "', prefix='" + this.prefix + "', credentials=" + this.credentials + ", skill=" + this.skill + '}';
    }

    @Keep
    public static class CredentialsDTO {
        private String ak;
        private String bucket;
        private String endpoint;
        private long expire;
        private String path;
        private String provider;
        private String sk;
        private String token;

        public String getAk() {
            return this.ak;
        }

        public String getBucket() {
            return this.bucket;
        }

        public String getEndpoint() {
            return this.endpoint;
        }

        public long getExpire() {
            return this.expire;
        }

        public String getPath() {
            return this.path;
        }

        public String getProvider() {
            return this.provider;
        }

        public String getSk() {
            return this.sk;
        }

        public String getToken() {
            return this.token;
        }

        public void setAk(String str) {
            this.ak = str;
        }

        public void setBucket(String str) {
            this.bucket = str;
        }

        public void setEndpoint(String str) {
            this.endpoint = str;
        }

        public void setExpire(long j) {
            this.expire = j;
        }

        public void setPath(String str) {
            this.path = str;
        }

        public void setProvider(String str) {
            this.provider = str;
        }

        public void setSk(String str) {
            this.sk = str;
        }

        public void setToken(String str) {
            this.token = str;
        }
    }

    @Keep
    public static class SkillDTO {
        private List<String> allowFormats;
        private int maxFc;
        private int maxFs;
        private String resolution;
        private String sdkver;

        public List<String> getAllowFormats() {
            return this.allowFormats;
        }

        public int getMaxFc() {
            return this.maxFc;
        }

        public int getMaxFs() {
            return this.maxFs;
        }

        public String getResolution() {
            return this.resolution;
        }

        public String getSdkver() {
            return this.sdkver;
        }

        public void setAllowFormats(List<String> list) {
            this.allowFormats = list;
        }

        public void setMaxFc(int i11) {
            this.maxFc = i11;
        }

        public void setMaxFs(int i11) {
            this.maxFs = i11;
        }

        public void setResolution(String str) {
            this.resolution = str;
        }

        public void setSdkver(String str) {
            this.sdkver = str;
        }

        @Override
        public String toString() {
            // Unlike the outer Config.toString, this prints every field of the block, with null
            // fields shown as the word null.
            return "SkillDTO{sdkver='" + this.sdkver + "', resolution='" + this.resolution + "', allowFormats=" + this.allowFormats + ", maxFc=" + this.maxFc + ", maxFs=" + this.maxFs + '}';
        }
    }
}
