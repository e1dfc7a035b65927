package unnamed;

/** The camera playback page's dialog under "SdCardFormatProgress": the storage card format's progress. */
public class SdCardFormatProgressDialog extends DialogComponent {

    @Override
    public String getKey() {
        return "SdCardFormatProgress";
    }
}
