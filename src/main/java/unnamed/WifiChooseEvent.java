package unnamed;

/** Posted on the event bus when the Wi-Fi choice page is done. */
public class WifiChooseEvent {
}
