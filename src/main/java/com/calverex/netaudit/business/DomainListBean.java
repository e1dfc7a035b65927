package com.calverex.netaudit.business;

/**
 * The cloud's compliance domain lists (thing.m.client.domain.compliance.get): each is base64 text
 * of domains separated by "|".
 */
public class DomainListBean {
    public String blockList;
    public String allowList;
}
