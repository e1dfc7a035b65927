package com.tuya.smart.android.network.api;

/** One host look-up: the host, the time it took (milliseconds) and the addresses it gave. */
public class DnsStatBean {
    private String host;
    private long useTime;
    private String ips;

    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public long getUseTime() { return useTime; }
    public void setUseTime(long useTime) { this.useTime = useTime; }
    public String getIps() { return ips; }
    public void setIps(String ips) { this.ips = ips; }
}
