package unnamed;

/**
 * A base station's recording storage as its "current_storage" data point holds it: 1 the SD card, 2 the
 * hard disk (the same bits as "supported_storage").
 */
public enum CurrentStorageValue {
    SD(1),
    HDD(2);

    private final int value;

    CurrentStorageValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
