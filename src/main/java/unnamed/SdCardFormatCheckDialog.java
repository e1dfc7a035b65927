package unnamed;

/** The camera playback page's dialog under "SdCardFormatCheck": the question before the storage card is formatted. */
public class SdCardFormatCheckDialog extends DialogComponent {

    @Override
    public String getKey() {
        return "SdCardFormatCheck";
    }
}
