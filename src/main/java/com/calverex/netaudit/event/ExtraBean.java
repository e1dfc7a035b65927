package com.calverex.netaudit.event;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

/**
 * An audit event's extra data: the certificates seen for the domain ({@code a}) and the other
 * values ({@code b}: the caller's, else the recent panels).
 */
@Keep
public class ExtraBean {
    public List<String> a;
    public Map<String, Object> b;
}
