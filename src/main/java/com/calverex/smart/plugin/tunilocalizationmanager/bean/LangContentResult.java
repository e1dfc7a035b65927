package com.calverex.smart.plugin.tunilocalizationmanager.bean;

/**
 * The mini app's language content.
 */
public class LangContentResult {
    public Object langContent;
}
