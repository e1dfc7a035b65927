package com.calverex.smart.android.network.http.dns.utils;

import java.net.InetAddress;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * DNS 解析结果的回调接口。
 */
public interface DnsLookupCallback {
    /**
     * DNS 解析成功。
     *
     * @param addresses 解析得到的 IP 地址列表。
     */
    void onSuccess(@NotNull List<? extends InetAddress> addresses);

    /**
     * DNS 解析失败。
     *
     * @param e 失败的异常。
     */
    void onFailure(@NotNull Exception e);
}
