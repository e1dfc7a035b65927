package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Protocol 37 message on the cloud's channel: a group changed. Its data names the group ("gid")
 * and the change ("type": 0 the group was removed, 2 its info changed).
 */
public class GroupStatusMessage {
    private final long groupId;
    private final int type;

    public GroupStatusMessage(JSONObject data) {
        this.groupId = data.getLongValue("gid");
        this.type = data.getIntValue("type");
    }

    public long getGroupId() {
        return groupId;
    }

    public int getType() {
        return type;
    }
}
