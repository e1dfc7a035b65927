/*
 * Builds a fixed capability description for a range controller as fastjson objects. demo assembles
 * the top-level object and fills properties, capabilityResources and configuration from the helper
 * methods below. Every value is a constant and each call creates new objects, so the output is
 * identical on every call and a caller may modify it without affecting later calls.
 */
package com.calverex.smart.speechpush.categories.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class RangeTwoController {
    public static JSONObject demo(){
        JSONObject payload = new JSONObject();
        payload.put("type", "AlexaInterface");
        payload.put("interface","Alexa.RangeController");
        payload.put("version","3");
        payload.put("instance","AverageHeartRateLastWeek");
        payload.put("properties",getProperties());
        payload.put("capabilityResources",getCapabilityResources());
        payload.put("configuration",getConfiguration());

        return payload;
    }



    public static JSONObject getCapabilityResources(){
        JSONObject capabilityResources = new JSONObject();

        JSONArray friendlyNames = getFriendlyNames();
        capabilityResources.put("friendlyNames",friendlyNames);

        return capabilityResources;
    }

    /**
     * Pairs the range from getSupportedRange with a unit-of-measure string; the unit is written as
     * given and is not checked against the range.
     */
    private static JSONObject getConfiguration(){
        JSONObject configuration = new JSONObject();
        JSONObject supportedRange = getSupportedRange();
        configuration.put("supportedRange",supportedRange);
        configuration.put("unitOfMeasure", "Alexa.Unit.Mass.Kilograms");
        return configuration;
    }

    public static JSONObject getFriendlyItem(){
        JSONObject textItem = new JSONObject();
        textItem.put("text","heart rate");
        textItem.put("locale","en-US");

        JSONObject friendlyItem = new JSONObject();
        friendlyItem.put("@type","text");
        friendlyItem.put("value",textItem);
        return friendlyItem;
    }

    public static JSONArray getFriendlyNames(){
        JSONArray firendlyNames = new JSONArray();
        firendlyNames.add(getFriendlyItem());
        return firendlyNames;
    }

    /**
     * Lists rangeValue as the only supported property: readable on request, not pushed
     * proactively, and not flagged as non-controllable.
     */
    private static JSONObject getProperties(){
        JSONObject talProperties = new JSONObject();
        JSONObject nameObject = new JSONObject();
        nameObject.put("name","rangeValue");
        JSONArray supportedObject = new JSONArray();
        supportedObject.add(nameObject);
        talProperties.put("supported",supportedObject);
        talProperties.put("proactivelyReported", false);
        talProperties.put("retrievable", true);
        talProperties.put("nonControllable", false);

        return talProperties;
    }

    /**
     * A range of 1 to 10 with precision 1 allows the ten whole values 1, 2, ..., 10.
     */
    private static JSONObject getSupportedRange(){
        JSONObject supportedRange = new JSONObject();
        supportedRange.put("minimumValue", 1);
        supportedRange.put("maximumValue", 10);
        supportedRange.put("precision", 1);
        return supportedRange;
    }
}
