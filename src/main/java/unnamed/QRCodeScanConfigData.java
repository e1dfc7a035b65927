package unnamed;

/** Posted on the event bus when a scanned QR code starts pairing; it carries the scanned text. */
public class QRCodeScanConfigData {
    private final String result;

    public QRCodeScanConfigData(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
