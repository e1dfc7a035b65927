package com.calverex.smart.health.api.bean;

/**
 * A body scale reading with the user's profile, as sent to the body composition upload and query.
 */
public class BodyScaleRequest {
    public int sex;
    public float weight;
    /** The body impedance. */
    public int imp;
    public float height;
    public long birthday;
    public long time;
}
