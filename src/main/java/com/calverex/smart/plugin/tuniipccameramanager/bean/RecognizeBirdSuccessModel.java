package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * A bird identification's answer, as the recognition gives it.
 */
public class RecognizeBirdSuccessModel {
    public String result;
}
