/*
 * Plain mutable holder that pairs a type string with a map from string codes to string values; the
 * fields are public and also exposed through matching getters and setters.
 */
package com.calverex.smart.speechpush.categories.bean;

import java.util.Map;

public class AlexaWeatherBean {
    public String type;
    public Map<String, String> codeValueMap;

    public Map<String, String> getCodeValueMap() {
        return codeValueMap;
    }

    public String getType() {
        return type;
    }

    public void setCodeValueMap(Map<String, String> codeValueMap) {
        this.codeValueMap = codeValueMap;
    }

    public void setType(String type) {
        this.type = type;
    }
}
