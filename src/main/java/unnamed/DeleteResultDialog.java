package unnamed;

/** The camera playback page's dialog under "PlayBackDeleteResult": a delete's result. */
public class DeleteResultDialog extends DialogComponent {

    @Override
    public String getKey() {
        return "PlayBackDeleteResult";
    }
}
