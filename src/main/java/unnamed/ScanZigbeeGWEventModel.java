package unnamed;

/** Posted on the event bus when a Zigbee gateway scan has a result. */
public class ScanZigbeeGWEventModel {
}
