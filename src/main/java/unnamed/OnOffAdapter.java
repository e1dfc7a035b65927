/*
 * Holds a copy of a data point's range names and a selected index. Each row shows one name, with
 * the check icon visible only on the selected position. Both setters notify the list so it
 * redraws.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteno.stencil.R;

import java.util.ArrayList;
import java.util.List;

/** The values a data point may take (its range's names), the selected one checked. */
public class OnOffAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<String> values = new ArrayList<>();
    /**
     * The index is not checked against the list; if it is negative or past the end, no row shows
     * the check.
     */
    private int selected;

    public OnOffAdapter(Activity context, int defSelect) {
        inflater = LayoutInflater.from(context);
        selected = defSelect;
    }

    public void setValues(List<String> rangeValues) {
        values.clear();
        // A null range leaves the list empty, so the adapter shows zero rows.
        if (rangeValues != null) {
            values.addAll(rangeValues);
        }
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public String getItem(int i) {
        return values.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the recycled view is ignored, so no earlier
        // check state carries over.
        View itemView = inflater.inflate(R.layout.list_choose_clock_day, viewGroup, false);
        ((TextView) itemView.findViewById(R.id.tv_weekday)).setText(values.get(i));
        itemView.findViewById(R.id.iv_choose).setVisibility(i == selected ? View.VISIBLE : View.GONE);
        return itemView;
    }
}
