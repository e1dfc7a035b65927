package com.calverex.sensor.rangefinder.core;

/** The length units of the rangefinder, with their size in meters. */
public enum ThingMeasurementUnit {
    UNIT_M("m", 1.0),
    UNIT_CM("cm", 0.01),
    UNIT_MM("mm", 0.001),
    UNIT_FT("ft", 0.3048),
    UNIT_IN("in", 0.0254);

    private final String unitName;
    private final double meters;

    ThingMeasurementUnit(String unitName, double meters) {
        this.unitName = unitName;
        this.meters = meters;
    }

    public String getUnitName() {
        return unitName;
    }

    public double getMeters() {
        return meters;
    }

    /** The unit of the name, or null for a name that is no unit. */
    public static ThingMeasurementUnit of(String unitName) {
        for (ThingMeasurementUnit unit : values()) {
            if (unit.unitName.equals(unitName)) {
                return unit;
            }
        }
        return null;
    }
}
