package unnamed;

/** Posted on the event bus when the Zigbee gateway page opens. */
public class ZigbeeGatewayJumpEventModel {
}
