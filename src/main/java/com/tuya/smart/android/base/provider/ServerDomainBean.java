/*
 * Holds one region record from the decrypted regions JSON, filled by fastjson through public
 * fields, with optional DNS settings for its Domain.
 */
package com.tuya.smart.android.base.provider;

import com.calverex.smart.android.user.bean.Domain;

import java.util.List;

public class ServerDomainBean {
    public String region;
    public Domain regionConfig;
    public DnsInfoBean dnsInfo;
    public boolean defaultConfig;

    public static class DnsInfoBean {
        public List<String> dnsIps;
        public String dnsUrl;
        public String dns2Url;
    }
}
