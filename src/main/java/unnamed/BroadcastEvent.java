package unnamed;

import com.facebook.react.bridge.ReadableMap;

/** A message that one panel broadcasts to the panels that registered its key. */
public class BroadcastEvent {
    public String msgKey;
    public ReadableMap msgData;
}
