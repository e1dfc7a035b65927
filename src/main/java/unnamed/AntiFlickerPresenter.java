package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;

/**
 * The anti-flicker page's presenter (CameraAntiFlickerActivity):
 * one check row per value of the camera's "basic_anti_flicker" data point (the code DpCamera
 * reads), showing the value itself, as the code gives the values no labels; a checked row is written;
 * the basic features page's anti-flicker row opens it.
 */
public class AntiFlickerPresenter extends EnumDpListPresenter {
    static final String DP_ANTI_FLICKER = "basic_anti_flicker";

    public AntiFlickerPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, DP_ANTI_FLICKER);
    }

    @Override
    protected String[] defaultValues() {
        return new String[0];
    }

    @Override
    protected String label(String value) {
        return value;
    }

    /** The page's name for a checked row. */
    public void setAntiFlicker(String value, boolean isChecked) {
        onItemChecked(value, isChecked);
    }
}
