package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;

/**
 * The ring tune picker (CameraSelectBellRingSoundActivity): the doorbell's "chime_ring_tune" data point,
 * one check row per tune of its schema's range, each showing its value, as the ring tone page's picker
 * shows them; a checked tune is written.
 */
public class BellRingSoundPresenter extends SelectRingTonePresenter {

    public BellRingSoundPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
    }

    public void selectItem(String value, boolean isChecked) {
        onItemChecked(value, isChecked);
    }
}
