package com.calverex.smart.efficiency.translation.api.bean;

/**
 * The record attributes that a caller may change on a translation record.
 */
public class UpdateTranslateRecordParam {
    public Long translateId;
    public String name;
    public String visit;
    public String remove;
    public String summaryStatus;
}
