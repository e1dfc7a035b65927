/*
 * Shared constants for network statistics: six SSL pinning outcome codes numbered 1 to 6, and
 * opaque string identifiers used as event keys. DNSStatUtils passes the four TY_LOG_EVENT_ values
 * unchanged as the first argument of IThingLogPlugin.event.
 */
package com.tuya.smart.android.network.http.dns.stat;

public final class DnsStatConstant {
    public static final int SSL_PINNING_TYPE_DOMAIN_NOT_IN_CERTS = 1;//当前域名没有配置到证书
    public static final int SSL_PINNING_TYPE_CERT_REQUEST_NORMAL = 2; // 当前域名配置证书后，请求正常
    public static final int SSL_PINNING_TYPE_CERT_VERIFY_FAIL = 3; //某个域名配置证书后，但是请求出错
    public static final int SSL_PINNING_TYPE_DOMAIN_CERT_OUT_OF_DATE = 4; // 某个域名配置证书后，证书失效
    public static final int SSL_PINNING_TYPE_REFESH_CERTS_SUCCESS = 5; // 证书更新成功
    public static final int SSL_PINNING_TYPE_REFESH_CERTS_FAILURE = 6; // 证书更新失败

    public static final String TY_EVENT_SSL_PINNING = "3a8f49d5860fcb92b0d4e5bf4c3cb574";
    public static final String TY_EVENT_HTTPS_DECRYPT_FAILED = "356548b769d8bd84db756c21f007d664";
    /**
     * Each identifier is sent exactly as written, so editing a value changes the key that the log
     * plugin records.
     */
    public static final String TY_LOG_EVENT_DNS_START = "301a414324c7170052c396188fdccd6d";
    public static final String TY_LOG_EVENT_DNS_SUCCESS = "c12048e3c9e74f809e2400e37313f9d3";
    public static final String TY_LOG_EVENT_DNS_FAILURE = "eb9988834a16c4cc847f98121cdaa150";
    public static final String TY_LOG_EVENT_IP_REQUEST_FAILURE = "00502deb6c711028ff53c539d92cac2f";

}
