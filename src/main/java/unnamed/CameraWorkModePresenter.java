package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;

/**
 * The work mode page's presenter: the camera's "ipc_work_mode" data point, one row for each value of its schema's
 * range (the code gives these values no labels, so each row shows its value).
 */
public class CameraWorkModePresenter extends EnumDpListPresenter {

    public CameraWorkModePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "ipc_work_mode");
    }

    @Override
    protected String[] defaultValues() {
        return new String[0];
    }

    @Override
    protected String label(String value) {
        return value;
    }
}
