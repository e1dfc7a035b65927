package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.gallerypick.api.AbsImagePickerService;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.runtime.HybridContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks images for a web page's bridge call (plugin.imagePicker, Image.openAlbum) through the
 * registered image picker service, for the page's activity. The page hears the picked files'
 * local uris as its answer's data (a list); a cancelled pick answers the caller's cancel code, and
 * a page with no activity or an app with no picker service answers RESPONSE_JS_PLUGIN_INVALID.
 * The business code names the cloud's upload for the images, which the app doesn't hold: the
 * images stay local.
 */
public final class ImagePickerUtil {

    private ImagePickerUtil() {
    }

    /**
     * @param withVideo images and videos, else images only
     * @param needCrop  one image, cut to a square
     * @param multiple  several images
     */
    public static void pickMedia(boolean withVideo, String bizCode, Boolean needCrop, boolean multiple,
                                 Context context, int cancelCode, CompletionHandler<Object> handler) {
        HashMap<String, Object> options = new HashMap<>();
        options.put("video", withVideo);
        options.put("crop", Boolean.TRUE.equals(needCrop));
        options.put("multiple", multiple && !Boolean.TRUE.equals(needCrop));
        if (bizCode != null) {
            options.put("bizCode", bizCode);
        }
        pick(context, options, cancelCode, handler);
    }

    /** Picks the original images, with no business code. */
    public static void pickOriginal(Context context, Boolean needCrop, boolean multiple, int cancelCode,
                                    CompletionHandler<Object> handler) {
        pickMedia(false, null, needCrop, multiple, context, cancelCode, handler);
    }

    private static void pick(Context context, HashMap<String, Object> options, int cancelCode,
                             CompletionHandler<Object> handler) {
        final Activity activity = context instanceof HybridContext ? ((HybridContext) context).getActivity()
                : context instanceof Activity ? (Activity) context : null;
        final AbsImagePickerService service =
                MicroServiceManager.getInstance().findService(AbsImagePickerService.class.getName());
        if (activity == null || service == null) {
            ErrorCallbackUtil.sendError(new ErrorResponseData(), ErrorResponseData.RESPONSE_JS_PLUGIN_INVALID,
                    handler, true);
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> service.pickImages(activity, options, result -> {
            Object uris = result.get("uris");
            if (!(uris instanceof List) || ((List<?>) uris).isEmpty()) {
                ErrorCallbackUtil.sendError(new ErrorResponseData(), cancelCode, handler, true);
                return;
            }
            CallbackUtil.invokeCallback(new ResponseData<>(), new ArrayList<>((List<?>) uris), handler, true);
        }));
    }
}
