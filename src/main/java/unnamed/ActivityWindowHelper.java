package unnamed;

import android.app.Activity;
import android.content.Context;

import com.calverex.stencil.component.media.MediaUtils;
import com.calverex.stencil.component.media.PlayMediaEnum;

/**
 * The sound of a push's screen or banner: the alarm screen plays it while it is in front, and a
 * tap on the banner stops the sound the banner started.
 */
public final class ActivityWindowHelper {

    private ActivityWindowHelper() {
    }

    public static void play(Context context, boolean shake, PlayMediaEnum media) {
        MediaUtils.startMedia(context, shake, media);
    }

    public static void stop(Activity activity) {
        MediaUtils.stopMedia(activity);
    }

    public static void handlePopClick(Activity activity) {
        MediaUtils.stopMedia(activity);
    }
}
