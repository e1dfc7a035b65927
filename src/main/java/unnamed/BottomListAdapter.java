/*
 * Shows a copy of the given items, each as its String.valueOf text, and marks every row whose text
 * equals the selected string. setData replaces the copy and redraws, and getView builds or reuses
 * one TextView per row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The rows of an RN panel's bottom list dialog: one text a row, the selected one bold and in the accent colour. */
public class BottomListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Object> items = new ArrayList<>();
    private String selected;

    public BottomListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list leaves the adapter empty; a null or unmatched selected leaves every row plain,
     * and several items whose text equals selected are all marked.
     */
    public void setData(List<Object> data, String selected) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when setData reorders the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the previous row's bold and colour, so both are set on every call
        // rather than only for the selected row.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Converts 14 dp to pixels for this screen; for example, 42 pixels at a density of 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        Object item = items.get(position);
        // A null item shows as the text "null" and is marked only when selected is that same text.
        String value = String.valueOf(item);
        boolean isSelected = value.equals(selected);
        text.setText(value);
        text.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
        text.setTextColor(isSelected ? Color.rgb(0xFF, 0x59, 0x28) : Color.rgb(0x22, 0x22, 0x22));
        return text;
    }
}
