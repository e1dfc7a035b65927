package unnamed;

/** Posted on the event bus to cancel the panel open in progress. */
public class PanelLoadCancelMessage {
}
