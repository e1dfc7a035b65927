package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.panel.alarm.adapter.AlarmOptionAdapter;

/**
 * The option page of a timer (AlarmOptionActivity): a row tapped changes the choice (the page's
 * mode text); back hands the choice to the page that opened it (extra_choose_day_mode, RESULT_OK).
 */
public abstract class AlarmOptionPresenter {

    protected final Activity activity;
    protected String mode;
    protected AlarmOptionAdapter optionAdapter;

    protected AlarmOptionPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOptionAdapter(AlarmOptionAdapter adapter) {
        optionAdapter = adapter;
    }

    /** The page's toolbar holds no action of the options: back (onBackClick) ends the choice. */
    public void attachToolbar(Toolbar toolbar) {
    }

    public abstract void onItemSelected(View view, int position);

    public void onBackClick() {
        Intent data = new Intent();
        data.putExtra("extra_choose_day_mode", mode);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    public void onDestroy() {
    }
}
