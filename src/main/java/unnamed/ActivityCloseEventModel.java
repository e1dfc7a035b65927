package unnamed;

/** Posted on the event bus when pairing pages close. */
public class ActivityCloseEventModel {
}
