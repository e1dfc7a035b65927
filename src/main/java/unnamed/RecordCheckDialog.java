package unnamed;

/** The camera playback page's dialog under "PlayBackRecordCheck": the question whether a running recording stops. */
public class RecordCheckDialog extends DialogComponent {

    @Override
    public String getKey() {
        return "PlayBackRecordCheck";
    }
}
