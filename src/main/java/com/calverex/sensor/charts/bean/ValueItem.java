/*
 * Holds running statistics for temperature and humidity readings: two sets of minimum and maximum
 * bounds (the real set and the All set), a timestamp for each temperature and humidity extreme,
 * running sums and a reading count. The two checks report whether either set of bounds is still
 * untouched, and reset returns everything to its starting state so one instance can be reused.
 */
package com.calverex.sensor.charts.bean;

public class ValueItem {

    /**
     * Minimums start at Integer.MAX_VALUE and maximums at Integer.MIN_VALUE, so the first reading
     * compared replaces each one; both int sentinels widen to float, and the checks below compare
     * against the same widened values.
     */
    public float temRealMinValue = Integer.MAX_VALUE;
    public float temRealMaxValue = Integer.MIN_VALUE;
    public float humRealMinValue = Integer.MAX_VALUE;
    public float humRealMaxValue = Integer.MIN_VALUE;

    public float temAllMaxValue = Integer.MIN_VALUE;
    public float temAllMinValue = Integer.MAX_VALUE;
    public float humAllMaxValue = Integer.MIN_VALUE;
    public float humAllMinValue = Integer.MAX_VALUE;

    public double totalTemValue = 0f;
    public double totalHumValue = 0f;

    public long temMinTimeStamp = 0l;
    public long temMaxTimeStamp = 0l;
    public long humMinTimeStamp = 0l;
    public long humMaxTimeStamp = 0l;

    public int count = 0;

    /**
     * Returns true if even one of the four All bounds still holds its sentinel, so recording only
     * temperature still counts as having no value.
     */
    public boolean hasNoCompensateValue() {
        return temAllMinValue == Integer.MAX_VALUE
                || temAllMaxValue == Integer.MIN_VALUE
                || humAllMinValue == Integer.MAX_VALUE
                || humAllMaxValue == Integer.MIN_VALUE;
    }

    public boolean hasNoRealValue() {
        return temRealMinValue == Integer.MAX_VALUE
                || temRealMaxValue == Integer.MIN_VALUE
                || humRealMinValue == Integer.MAX_VALUE
                || humRealMaxValue == Integer.MIN_VALUE;
    }

    /**
     * Restores every field to its declared initial value, sentinels included, so the checks above
     * report empty again.
     */
    public void reset() {
        temRealMinValue = Integer.MAX_VALUE;
        temRealMaxValue = Integer.MIN_VALUE;
        humRealMinValue = Integer.MAX_VALUE;
        humRealMaxValue = Integer.MIN_VALUE;

        temAllMinValue = Integer.MAX_VALUE;
        temAllMaxValue = Integer.MIN_VALUE;

        humAllMinValue = Integer.MAX_VALUE;
        humAllMaxValue = Integer.MIN_VALUE;

        totalTemValue = 0f;
        totalHumValue = 0f;

        temMinTimeStamp = 0l;
        temMaxTimeStamp = 0l;
        humMinTimeStamp = 0l;
        humMaxTimeStamp = 0l;

        count = 0;
    }
}
