package unnamed;

/**
 * Entering or leaving the home tab, as the trigger service hands it to its tab listeners.
 */
public enum TabSwitchEvent {
    ENTER, LEAVE
}
