package unnamed;

/** Posted on the event bus when a scanned QR code starts pairing. */
public class QRCodeScanConfigData {
}
