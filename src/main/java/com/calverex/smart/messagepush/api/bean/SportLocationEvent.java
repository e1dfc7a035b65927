package com.calverex.smart.messagepush.api.bean;

/**
 * Where a watch's sport stands, as the phone's location tracking reports it: the sport's kind (the
 * panel's name of it), its start, the time it has run (ms), steps, distance (km), calories (kcal),
 * heart rate and pace.
 */
public class SportLocationEvent {

    public String exerciseType;
    public long startTime;
    public long locationTime;
    public int step;
    public double mileage;
    public int calorie;
    public double rate;
    public double pace;
}
