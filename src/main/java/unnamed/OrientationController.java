package unnamed;

/**
 * What turns a camera page between portrait and landscape: the older multi-camera page's presenter, which its
 * rotation sensor helper ({@code multipanel.activity.MultiSensorAssist}) is given.
 */
public interface OrientationController {
}
