package com.calverex.smart.plugin.tuninetworkmanager.bean;

import java.util.Map;

/**
 * A response's headers, sent when the mini app listens for them.
 */
public class ResponseHeader {
    public Map<String, String> header;
}
