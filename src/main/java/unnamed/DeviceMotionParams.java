package unnamed;

/**
 * The answer that the app reports on a doorbell call through the device's "ipc_doorbell_fb" data
 * point (values chosen here: no file gives them).
 */
public enum DeviceMotionParams {
    ANSWERED("answered"),
    REFUSED("refused");

    private final String dpValue;

    DeviceMotionParams(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
