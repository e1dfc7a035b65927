package unnamed;

import android.app.Activity;

import com.tuya.smart.panel.alarm.adapter.AlarmOptionAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/** The seven week days, Sunday first, each checked when its flag in the mode is '1'. */
public class ChooseDayAdapter extends AlarmOptionAdapter {

    public ChooseDayAdapter(Activity context, String mode) {
        super(context, mode);
        setOptionList(new ArrayList<>(Arrays.asList(ResourceStrings.sunday, ResourceStrings.monday,
                ResourceStrings.tuesday, ResourceStrings.wednesday, ResourceStrings.thursday,
                ResourceStrings.friday, ResourceStrings.saturday)),
                mode == null || mode.length() != 7 ? "0000000" : mode);
    }
}
