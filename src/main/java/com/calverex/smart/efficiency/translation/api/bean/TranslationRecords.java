package com.calverex.smart.efficiency.translation.api.bean;

/**
 * A translation record as the services hand it out (the stored record with its id as translateId).
 */
public class TranslationRecords {
    public Long translateId;
    public String name;
    public Long beginAt;
    public Long endAt;
    public Long duration;
    public boolean visit;
    public String recordId;
    public String wavFilePath;
    public String originalLanguage;
    public String targetLanguage;
    public boolean remove;
    public String agentId;
    public String deviceId;
    public Integer summaryStatus;
}
