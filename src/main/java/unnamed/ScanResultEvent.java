package unnamed;

/** Posted on the event bus when a gateway scan has a result. */
public class ScanResultEvent {
}
