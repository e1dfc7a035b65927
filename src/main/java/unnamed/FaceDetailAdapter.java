/*
 * Lists one face's records grouped by day. Each row holds the day's date above a 4-column grid,
 * which gets its own FaceDetailChildAdapter. The selection lives in each record's select flag, so
 * the grids and this adapter share it through the same record objects. The page's mode is kept
 * here and passed to every grid when a row is bound. The select helpers set every flag, switch the
 * mode and rebind all rows together.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.recognition.bean.FaceDetailCatalogBean;
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean;
import com.tuya.smart.ipc.recognition.adapter.FaceDetailChildAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The face detail page's records, a row for each day (its date over a grid of that day's
 * pictures). The page's mode (101 normal, 102 all selected, 103 selecting) goes to each day's grid;
 * the selection is kept on the records.
 */
public class FaceDetailAdapter extends RecyclerView.Adapter<FaceDetailAdapter.DayHolder> {
    private final Context context;
    private final List<FaceDetailCatalogBean> list;
    private final FaceDetailChildAdapter.OnClickListener listener;
    /**
     * Starts in the normal mode; every grid bound after a change receives the new value.
     */
    private int mode = FaceDetailChildAdapter.MODE_NORMAL;

    public FaceDetailAdapter(Context context, List<FaceDetailCatalogBean> list, FaceDetailChildAdapter.OnClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        final TextView date;
        final RecyclerView records;

        DayHolder(LinearLayout row, TextView date, RecyclerView records) {
            super(row);
            this.date = date;
            this.records = records;
        }
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // Full width and content height, so each day's grid takes as much height as its records
        // need.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView date = new TextView(context);
        RecyclerView records = new RecyclerView(context);
        records.setLayoutManager(new GridLayoutManager(context, 4));
        row.addView(date);
        row.addView(records);
        return new DayHolder(row, date, records);
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        FaceDetailCatalogBean day = list.get(position);
        holder.date.setText(day.getDate());
        // A fresh child adapter is made on every bind, so a rebound row always shows the current
        // mode and the current flags of its day's records.
        FaceDetailChildAdapter records = new FaceDetailChildAdapter(context, day.getBeanList(), listener);
        records.setMode(mode);
        holder.records.setAdapter(records);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public List<FaceDetailCatalogBean> getDataList() {
        return list;
    }

    /**
     * Flattens all days into one list in display order. It is rebuilt on each call, so it reflects
     * the day lists as they are now.
     */
    private List<FaceRecordAllBean> records() {
        List<FaceRecordAllBean> records = new ArrayList<>();
        for (FaceDetailCatalogBean day : list) {
            records.addAll(day.getBeanList());
        }
        return records;
    }

    public List<FaceRecordAllBean> getSelectedItems() {
        List<FaceRecordAllBean> selected = new ArrayList<>();
        for (FaceRecordAllBean record : records()) {
            if (record.isSelect()) {
                selected.add(record);
            }
        }
        return selected;
    }

    public int getSelectedCount() {
        return getSelectedItems().size();
    }

    public boolean isAllSelected() {
        // An empty list is never "all selected"; with 3 records and 3 flags set this gives true,
        // with 2 set it gives false.
        return !records().isEmpty() && getSelectedCount() == records().size();
    }

    /**
     * Only stores the mode; rows already on screen keep the old one until they are bound again.
     */
    public void updateMode(int mode) {
        this.mode = mode;
    }

    /**
     * Sets every record's flag and the mode, then rebinds all rows so each grid sees both.
     */
    private void select(boolean selected, int mode) {
        for (FaceRecordAllBean record : records()) {
            record.setSelect(selected);
        }
        this.mode = mode;
        notifyDataSetChanged();
    }

    /** Selects every record; false when there is none. */
    public boolean selectAll() {
        // Flags and mode change even when there are no records; the return value only reports
        // whether anything was there to select.
        select(true, FaceDetailChildAdapter.MODE_SEL_ALL);
        return !records().isEmpty();
    }

    public void deselectAll() {
        select(false, FaceDetailChildAdapter.MODE_SEL_NONE);
    }

    /**
     * Clears every flag and switches to the selecting mode, the same result as deselectAll.
     */
    public void enterSelectMode() {
        select(false, FaceDetailChildAdapter.MODE_SEL_NONE);
    }

    /**
     * Clears every flag and returns the grids to the normal mode.
     */
    public void resetSelection() {
        select(false, FaceDetailChildAdapter.MODE_NORMAL);
    }
}
