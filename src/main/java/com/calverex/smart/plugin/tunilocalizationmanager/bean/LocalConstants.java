package com.calverex.smart.plugin.tunilocalizationmanager.bean;

/**
 * The localization plug-in's constants: the language key and content.
 */
public class LocalConstants {
    public String langKey;
    public Object langContent;
}
