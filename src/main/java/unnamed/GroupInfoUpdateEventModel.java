package unnamed;

/**
 * Posted on the event bus when a group's information changed: the group's id.
 */
public class GroupInfoUpdateEventModel {

    private final long groupId;

    public GroupInfoUpdateEventModel(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }

    @Override
    public String toString() {
        return "GroupInfoUpdateEventModel{groupId=" + groupId + "}";
    }
}
