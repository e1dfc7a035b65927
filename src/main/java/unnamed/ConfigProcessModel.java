package unnamed;

/** Posted on the event bus when a BLE Wi-Fi pairing step changes. */
public class ConfigProcessModel {
}
