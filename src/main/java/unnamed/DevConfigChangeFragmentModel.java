package unnamed;

/** Posted on the event bus when the pairing page switches its fragment. */
public class DevConfigChangeFragmentModel {
}
