/*
 * Holds one card's text, style and link fields as public strings, and flattens them into a string
 * map keyed by the field names.
 */
package com.calverex.smart.dsl.usecase.intellgencebiz.model;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class ThingIntelligenceBean {
    public String cardId;
    public String title;
    public String content;
    public String showType;
    public String typeStyle;
    public String iconUrl;
    public String jumpUrl;
    public String detail;

    
    /**
     * Builds a new HashMap on each call with exactly eight entries, one per field; a null field
     * still gets its key with a null value, which HashMap allows.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("cardId", cardId);
        map.put("title", title);
        map.put("content", content);
        map.put("showType", showType);
        map.put("typeStyle", typeStyle);
        map.put("iconUrl", iconUrl);
        map.put("jumpUrl", jumpUrl);
        map.put("detail", detail);

        return map;
    }
}
