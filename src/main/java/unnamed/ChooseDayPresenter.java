package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The week days a timer repeats on: the mode is seven flags, Sunday first ('1' chosen); a tapped
 * day turns its flag over.
 */
public class ChooseDayPresenter extends AlarmOptionPresenter {

    public ChooseDayPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void setMode(String mode) {
        super.setMode(mode == null || mode.length() != 7 ? "0000000" : mode);
    }

    @Override
    public void onItemSelected(View view, int position) {
        char[] days = mode.toCharArray();
        days[position] = days[position] == '1' ? '0' : '1';
        mode = new String(days);
        if (optionAdapter != null) {
            optionAdapter.setOptionList(optionAdapter.getOptionList(), mode);
            optionAdapter.notifyDataSetChanged();
        }
    }
}
