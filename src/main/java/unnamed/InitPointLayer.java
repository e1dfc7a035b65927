package unnamed;

/** The vision map's start point: its icon where the robot began. */
public class InitPointLayer extends IconLayer {
}
