package unnamed;

/**
 * The PTZ camera's cruise modes, each with the value its cruise mode data point takes: a full
 * (panoramic) cruise, or a cruise through the stored collection points (memory).
 */
public enum CruiseMode {
    FULL_CURISE("0"),
    MEMORY_CURISE("1");

    private final String dpValue;

    CruiseMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
