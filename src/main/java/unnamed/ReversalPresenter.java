package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;

/**
 * The picture flip page's presenter (CameraReversalActivity): one check row per value of the camera's "ipc_flip"
 * data point (the code DpCamera reads), showing the value itself, as the code gives the values no labels; a
 * checked row is written. The basic features page's flip mode row opens it.
 */
public class ReversalPresenter extends EnumDpListPresenter {
    static final String DP_FLIP = "ipc_flip";

    public ReversalPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, DP_FLIP);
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
