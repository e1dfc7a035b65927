package unnamed;

/**
 * A panel's orientation change, posted on the SDK's event bus: 0 portrait, 1 landscape.
 */
public class OrientationChangeEvent {

    public final int orientation;

    public OrientationChangeEvent(int orientation) {
        this.orientation = orientation;
    }
}
