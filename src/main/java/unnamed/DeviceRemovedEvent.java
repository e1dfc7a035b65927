package unnamed;

/** Posted on the event bus when the panel "more" page removes a device or leaves its share. */
public class DeviceRemovedEvent {
}
