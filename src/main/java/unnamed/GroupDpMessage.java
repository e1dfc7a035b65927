package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Protocol 47 message on the cloud's channel: a group's data points were reported. Its data names
 * the group ("gid") and the reported points ("dps"), keyed by id, or by code for a standard group.
 */
public class GroupDpMessage {
    private final long groupId;
    private final JSONObject dps;

    public GroupDpMessage(JSONObject data) {
        this.groupId = data.getLongValue("gid");
        JSONObject points = data.getJSONObject("dps");
        this.dps = points == null ? new JSONObject() : points;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getDps() {
        return dps.toJSONString();
    }

    public Map<String, Object> getDpCodes() {
        return new HashMap<>(dps);
    }
}
