package unnamed;

/**
 * The PTZ camera's cruise time modes, each with the value of its "cruise_time_mode" data point: all
 * day ("0", as the cruise model writes it) or on a schedule.
 */
public enum CruiseTimeType {
    ALL_DAY("0"),
    SCHEDULE("1");

    private final String dpValue;

    CruiseTimeType(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
