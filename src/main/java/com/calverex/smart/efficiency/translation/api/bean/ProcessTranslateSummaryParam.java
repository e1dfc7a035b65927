package com.calverex.smart.efficiency.translation.api.bean;

/**
 * Asks for the smart summary of a translation record, in a language and after a template.
 */
public class ProcessTranslateSummaryParam {
    public Long translateId;
    public String language;
    public String template;
}
