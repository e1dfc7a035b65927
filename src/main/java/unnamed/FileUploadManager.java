package unnamed;

import com.calverex.smart.rnplugin.trctfilemanager.bean.UploadFileBean;
import com.calverex.smart.rnplugin.trctfilemanager.upload.UploadManager;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

/**
 * The RN file module's name for the built upload queue {@link UploadManager}: its startTasks queues
 * the files (enqueueUploads) and destroy cancels them all.
 */
public class FileUploadManager extends UploadManager {

    public FileUploadManager(ReactContext reactContext) {
        super(reactContext);
    }

    public void startTasks(List<UploadFileBean> beans) {
        enqueueUploads(beans);
    }

    public void destroy() {
        cancelAll();
    }
}
