package unnamed;

/** The camera playback page's dialog under "PlayBackDeleteOrDownLoadProgress": a delete's or download's progress. */
public class TransferProgressDialog extends DialogComponent {

    @Override
    public String getKey() {
        return "PlayBackDeleteOrDownLoadProgress";
    }
}
