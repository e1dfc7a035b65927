/*
 * Builds the camera's basic features list from its data points, using the base presenter's
 * isSupport and value, and routes the list's switches and taps. rows() adds the switch rows in
 * SWITCHES order, followed by the night vision, anti-flicker and flip rows, each one only when the
 * camera supports that data point. The constructor stores its fields and then calls the base
 * class's refresh. onItemSwitched publishes changes only for the SWITCHES codes, and onItemClick
 * opens the matching settings page for the three click rows.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.ipc.panelmore.activity.CameraAntiFlickerActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraNightModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraReversalActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The basic features page's presenter: the camera's switches (status light "basic_indicator", picture
 * flip "basic_flip", time watermark "basic_osd", wide dynamic range "basic_wdr") and its night vision
 * row (the mode; a tap opens the night vision page), its anti-flicker row ("basic_anti_flicker", its
 * value; a tap opens the anti-flicker page) and its flip mode row ("ipc_flip", its value; a tap opens the
 * picture flip page), each where the camera has the data point. A switched row is written to the camera.
 */
public class FunctionListPresenter extends DpListPresenter {
    /**
     * Used both as the row's key and as the data point's code.
     */
    static final String DP_NIGHT_VISION = "basic_nightvision";
    private static final String[] SWITCHES = {"basic_indicator", "basic_flip", "basic_osd", "basic_wdr"};

    private final IBaseListView view;
    private final String devId;

    public FunctionListPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        this.view = view;
        this.devId = devId;
        refresh();
    }

    /**
     * Called only for SWITCHES entries, so the default branch serves basic_wdr.
     */
    private String title(String dpCode) {
        switch (dpCode) {
            case "basic_indicator":
                return context.getString(R.string.ipc_basic_status_indicator);
            case "basic_flip":
                return context.getString(CameraStringIds.ipc_basic_picture_flip);
            case "basic_osd":
                return context.getString(R.string.ipc_basic_osd_watermark);
            default:
                return context.getString(R.string.ipc_basic_wdr);
        }
    }

    private String nightVision() {
        // A null value becomes "null", which matches no mode and leaves the text empty.
        String value = String.valueOf(value(DP_NIGHT_VISION));
        if (NightStatusMode.AUTO.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_basic_night_vision_auto);
        } else if (NightStatusMode.OPEN.getDpValue().equals(value)) {
            return context.getString(R.string.open);
        } else if (NightStatusMode.CLOSE.getDpValue().equals(value)) {
            return context.getString(R.string.close);
        }
        return "";
    }

    @Override
    protected List<IDisplayableItem> rows() {
        List<IDisplayableItem> rows = new ArrayList<>();
        for (String dpCode : SWITCHES) {
            if (isSupport(dpCode)) {
                // A switch is on only when its value's text parses as true: Boolean true gives
                // "true" and on, while 1 or null give off.
                rows.add(DelegateUtil.generateSwitchItem(dpCode, title(dpCode), NormaItem.LOCATE.MIDDLE,
                        Boolean.parseBoolean(String.valueOf(value(dpCode)))));
            }
        }
        if (isSupport(DP_NIGHT_VISION)) {
            // The row shows the current mode's text, as worked out by nightVision, as its value.
            rows.add(DelegateUtil.generateClickItem(DP_NIGHT_VISION, context.getString(CameraStringIds.ipc_basic_night_vision),
                    nightVision(), NormaItem.LOCATE.MIDDLE, true));
        }
        if (isSupport(AntiFlickerPresenter.DP_ANTI_FLICKER)) {
            // A null value is shown as empty text rather than "null".
            Object flicker = value(AntiFlickerPresenter.DP_ANTI_FLICKER);
            rows.add(DelegateUtil.generateClickItem(AntiFlickerPresenter.DP_ANTI_FLICKER,
                    context.getString(StringRes.ipc_settings_anti_flicker), flicker == null ? "" : String.valueOf(flicker),
                    NormaItem.LOCATE.MIDDLE, true));
        }
        if (isSupport(ReversalPresenter.DP_FLIP)) {
            Object flip = value(ReversalPresenter.DP_FLIP);
            rows.add(DelegateUtil.generateClickItem(ReversalPresenter.DP_FLIP,
                    context.getString(CameraStringIds.ipc_basic_picture_flip), flip == null ? "" : String.valueOf(flip),
                    NormaItem.LOCATE.MIDDLE, true));
        }
        return rows;
    }

    /**
     * A key outside SWITCHES publishes nothing, so a click row's key never reaches the camera from
     * here.
     */
    public void onItemSwitched(String key, boolean isOpen) {
        for (String dpCode : SWITCHES) {
            if (dpCode.equals(key)) {
                publish(key, isOpen);
            }
        }
    }

    public void onItemClick(String key) {
        if (DP_NIGHT_VISION.equals(key)) {
            // The night vision page gets the device id as an extra named "extra_camera_uuid",
            // while the other two pages build their intents with newIntent.
            view.gotoActivity(new Intent(context, CameraNightModeActivity.class).putExtra("extra_camera_uuid", devId));
        } else if (AntiFlickerPresenter.DP_ANTI_FLICKER.equals(key)) {
            view.gotoActivity(CameraAntiFlickerActivity.newIntent(devId, context));
        } else if (ReversalPresenter.DP_FLIP.equals(key)) {
            view.gotoActivity(CameraReversalActivity.newIntent(devId, context));
        }
    }
}
