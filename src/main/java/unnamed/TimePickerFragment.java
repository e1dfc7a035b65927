package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;

/**
 * The platform's time picker as a dialog fragment: it opens at its arguments' hour and minute
 * ("hour", "minute", "is24Hour") and hands the picked time to its listener.
 */
public class TimePickerFragment extends DialogFragment {

    private TimePickerDialog.OnTimeSetListener onTimeSetListener;

    public void setOnTimeSetListener(TimePickerDialog.OnTimeSetListener listener) {
        onTimeSetListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        return new TimePickerDialog(getActivity(), onTimeSetListener, args.getInt("hour"), args.getInt("minute"),
                args.getBoolean("is24Hour"));
    }
}
