package unnamed;

/**
 * Whether a web page is shown (its host resumed) or hidden (its host stopped).
 */
public enum LifecycleState {
    ON_SHOW,
    ON_HIDE
}
