package com.calverex.smart.messagepush.api.bean;

/**
 * The account's health data that the cloud answers to thing.m.health.cloud.user.info.get
 * (HealthUserAtop asks for the weight and the height); no caller reads a field of it.
 */
public class HealthUserInfo {
}
