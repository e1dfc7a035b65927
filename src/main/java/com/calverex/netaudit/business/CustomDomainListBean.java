package com.calverex.netaudit.business;

/**
 * The cloud's monitored domains (thing.m.client.domain.monitor.get): base64 text of domains
 * separated by "|".
 */
public class CustomDomainListBean {
    public String monitorList;
}
