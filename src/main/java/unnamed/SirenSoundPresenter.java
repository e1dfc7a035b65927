package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;

/**
 * The siren sound picker's presenter: the "siren_sound" data point, one row for each sound of its
 * schema's range, named as the siren page names it ({@link SoundTypeFormatter}).
 */
public class SirenSoundPresenter extends EnumDpListPresenter {

    public SirenSoundPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, CameraSirenAdjustPresenter.DP_SOUND);
    }

    @Override
    protected String[] defaultValues() {
        return new String[0];
    }

    @Override
    protected String label(String value) {
        return SoundTypeFormatter.format(context, value);
    }

    public void selectItem(String value, boolean isChecked) {
        onItemChecked(value, isChecked);
    }
}
