package unnamed;

/** The camera playback page's dialog under "PlayBackDownLoadCheckStart": the question before a stretch of recordings is downloaded. */
public class DownloadStartCheckDialog extends DialogComponent {

    @Override
    public String getKey() {
        return "PlayBackDownLoadCheckStart";
    }
}
