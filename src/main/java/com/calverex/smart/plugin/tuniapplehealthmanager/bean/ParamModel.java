package com.calverex.smart.plugin.tuniapplehealthmanager.bean;

/**
 * The health data category or characteristic whose permissions are asked for; the plug-in reads none of it (there is no health store here).
 */
public class ParamModel {
}
