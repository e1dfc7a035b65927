package unnamed;

import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.jsbridge.runtime.HybridContext;

/**
 * Opens the media preview for a web page (plugin.preview.media): the router's video_or_pic page
 * with the media's link and type ("1" a picture, "2" a video), as the component's image list
 * preview opens it.
 */
public final class MediaPreviewUtil {
    private MediaPreviewUtil() {
    }

    public static void openPreview(final HybridContext context, String url, String type) {
        if (context == null) {
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putString("message_media_url", url);
        bundle.putString("message_media_type", type);
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UrlRouter.execute(UrlRouter.makeBuilder(context, "video_or_pic", bundle));
            }
        });
    }
}
