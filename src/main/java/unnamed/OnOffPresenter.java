/*
 * Hands the range names to an OnOffAdapter; on a pick, it stores the position as the mode string
 * and moves the adapter's check.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.List;

/** One value of a data point's range: the mode is the chosen value's index. */
public class OnOffPresenter extends AlarmOptionPresenter {

    private List<String> rangeValues;
    private OnOffAdapter onOffAdapter;

    public OnOffPresenter(Activity activity) {
        super(activity);
    }

    public void setRangeValues(List<String> rangeValues) {
        this.rangeValues = rangeValues;
    }

    /**
     * setRangeValues must come first; if it has not been called, the adapter gets null and shows
     * no rows.
     */
    public void setOnOffAdapter(OnOffAdapter adapter) {
        onOffAdapter = adapter;
        adapter.setValues(rangeValues);
    }

    @Override
    public void onItemSelected(View view, int position) {
        // Position 2 gives mode "2", which is the index and not the range name.
        mode = String.valueOf(position);
        if (onOffAdapter != null) {
            onOffAdapter.setSelected(position);
        }
    }
}
