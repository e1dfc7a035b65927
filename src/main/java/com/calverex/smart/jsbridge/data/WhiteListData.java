/*
 * Holds three lists of domain and protocol rule strings: banned, included and excluded.
 */
package com.calverex.smart.jsbridge.data;

import java.util.List;

public class WhiteListData {
    public List<String> banned;//屏蔽白名单的域名和协议
    public List<String> include;//在白名单之外单独包含的域名和协议
    public List<String> exclude;//在黑名单白名单都不包含，但是单独加入本地未判断的部分规则
}
