package unnamed;

import android.content.Context;

import com.tuya.tyutils.tyfiledownloader.Downloader;

/**
 * The icon font's downloader: the file lands as the font file's name in the font folder
 * ({@link IconFontUtils}), unless another name is given.
 */
public class TtfDownloader extends Downloader {

    public TtfDownloader(Context context, String fileName) {
        super(context, fileName != null ? fileName : IconFontUtils.FONT_FILE_NAME);
    }
}
