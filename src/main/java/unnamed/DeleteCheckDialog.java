package unnamed;

/** The camera playback page's dialog under "PlayBackDeleteCheck": the question before a day's recordings are deleted. */
public class DeleteCheckDialog extends DialogComponent {

    @Override
    public String getKey() {
        return "PlayBackDeleteCheck";
    }
}
