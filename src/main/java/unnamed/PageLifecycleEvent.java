package unnamed;

/**
 * The home page fragment's lifecycle steps that the view service hands to the trigger service.
 */
public enum PageLifecycleEvent {
    ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY
}
