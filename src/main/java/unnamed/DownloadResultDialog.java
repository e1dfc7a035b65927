package unnamed;

/** The camera playback page's dialog under "PlayBackDownLoadResult": a download's result. */
public class DownloadResultDialog extends DialogComponent {

    @Override
    public String getKey() {
        return "PlayBackDownLoadResult";
    }
}
