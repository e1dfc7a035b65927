package com.zenlanex.smart.gzlminiapp.core.bean;

/**
 * Which mini app opened this one (parent) and which one it opened (child), each by its id and extra
 * id.
 */
public class RelationInfo {
    public String parentMiniAppId;
    public String parentExtraId;
    public String childMiniAppId;
    public String childExtraId;
}
