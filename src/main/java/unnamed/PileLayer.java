package unnamed;

/** The vision map's charging pile: its icon at the pile's position. */
public class PileLayer extends IconLayer {
}
