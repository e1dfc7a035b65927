package unnamed;

/** A device was linked anew (the panel "more" page hears it through DeviceRelinkEvent). */
public class DeviceChangedEvent {
}
