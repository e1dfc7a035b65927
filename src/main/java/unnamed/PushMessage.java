package unnamed;

import com.calverex.smart.fcmpush.fcm.PushModel;

import java.util.Map;

/** An FCM message as the listener service hands it on: its sender and its data. */
public class PushMessage extends PushModel {
    private final String from;

    public PushMessage(String from, Map<String, String> data) {
        super(data);
        this.from = from;
    }

    public String getFrom() {
        return from;
    }
}
