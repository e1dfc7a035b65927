/*
 * Plain mutable holder for three values: an entry code, a string-to-string page map and a prefix.
 * Each value starts as null and is read and written only through its own accessor. @Keep stops
 * code shrinking from removing or renaming the class.
 */
package com.zenlanex.smart.gzlminiapp.smart.interceptor.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class GZLH5RedirectInfo {

    private String entryCode;

    private Map<String, String> mappingPages;

    private String prefix;

    public GZLH5RedirectInfo() {
    }

    public String getEntryCode() {
        return entryCode;
    }

    public Map<String, String> getMappingPages() {
        return mappingPages;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setEntryCode(String entryCode) {
        this.entryCode = entryCode;
    }

    public void setMappingPages(Map<String, String> mappingPages) {
        this.mappingPages = mappingPages;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
