package unnamed;

/** Posted on the event bus when a paired device's details were updated. */
public class DevConfigSuccessUpdateModel {
}
