/*
 * Drives the storage card page in two steps. First, `queryStorageStatus` posts a check of the
 * card's status that either shows one dialog or shows the list. `initStorageData` then allows rows
 * to be built and refreshes them. The list holds the capacity block, the record switch with its
 * two mode rows while recording is on, and the format row. Formatting happens in stages: a click
 * asks for confirmation, `formatSDcard` writes the format data point, and `onPublished` closes the
 * dialog.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.camera.devicecontrol.mode.RecordMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.ipc.panelmore.view.IStorageCardView;

import java.util.ArrayList;
import java.util.List;

/**
 * The storage card page's presenter. The card's state is the camera's "sd_status" (2 abnormal, 3 full,
 * 4 formatting, 5 no card, as the older storage page reads it; none reported is a timeout): each state
 * the card can't be used in gets its dialog, else the list shows. The list: the card's total, used and
 * free space ("sd_storge", "total|used|free" in KB), the record switch ("record_switch"), the record mode
 * ("record_mode": event or continuous) and the format row, which asks first and then writes "sd_format".
 */
public class CameraStorageCardPresenter extends DpListPresenter {
    static final String DP_STATUS = "sd_status";
    static final String DP_STORAGE = "sd_storge";
    static final String DP_RECORD = "record_switch";
    static final String DP_RECORD_MODE = "record_mode";
    static final String DP_FORMAT = "sd_format";

    /**
     * Any status other than these four, 0 included, shows the list.
     */
    private static final int ABNORMAL = 2;
    private static final int FULL = 3;
    private static final int FORMATTING = 4;
    private static final int NO_CARD = 5;

    private final IStorageCardView view;
    /**
     * Until `initStorageData` sets this, `rows()` returns an empty list, so a refresh made earlier
     * shows nothing.
     */
    private boolean ready;

    public CameraStorageCardPresenter(Context context, IStorageCardView view, String devId) {
        super(context, view, devId);
        this.view = view;
    }

    /** The list is filled once the card's state is known (queryStorageStatus). */
    public void initStorageData() {
        ready = true;
        refresh();
    }

    /** Asks for the card's state; it answers after the page is up (the page hides its list meanwhile). */
    public void queryStorageStatus() {
        // The check is posted rather than run directly, so the dialog or list appears on a later
        // turn of `mHandler`'s loop, after the caller has returned.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showStorageStatus();
            }
        });
    }

    private void showStorageStatus() {
        Object status = value(DP_STATUS);
        // A status that was never reported gets the timeout dialog. It is checked before the
        // switch so that it never goes through `intValue`.
        if (status == null) {
            view.showTimeoutDialog();
            return;
        }
        switch (intValue(DP_STATUS, 0)) {
            case ABNORMAL:
                view.showAbnormalDialog();
                break;
            case FULL:
                view.showCapacityDialog();
                break;
            case FORMATTING:
                view.showFormatDialog();
                break;
            case NO_CARD:
                view.showNoSdcardDialog();
                break;
            default:
                view.showStorageCardView();
                break;
        }
    }

    private static String gigabytes(String[] parts, int index) {
        if (index >= parts.length || TextUtils.isEmpty(parts[index])) {
            return "None";
        }
        try {
            // Converts KB to GB by dividing by 1024 × 1024 and rounding to two decimals. For
            // example, "31116288" gives 29.6748, which becomes 2967 after rounding and prints as
            // "29.67 GB". A float prints without trailing zeros, so the output can read "1.5 GB".
            // A missing, empty or non-numeric part gives "None".
            float gb = Long.parseLong(parts[index]) / (1024f * 1024f);
            return Math.round(gb * 100) / 100f + " GB";
        } catch (NumberFormatException e) {
            return "None";
        }
    }

    @Override
    protected List<IDisplayableItem> rows() {
        List<IDisplayableItem> rows = new ArrayList<>();
        if (!ready) {
            return rows;
        }
        if (isSupport(DP_STORAGE)) {
            Object storage = value(DP_STORAGE);
            // The pipe is escaped because `split` takes a regex. `split` also drops trailing empty
            // parts, and any part that is missing then gives "None".
            String[] parts = storage == null ? new String[0] : String.valueOf(storage).split("\\|");
            rows.add(DelegateUtil.generateTitleItem("", context.getString(R.string.ipc_sdcard_capacity)));
            rows.add(DelegateUtil.generateClickItem("", context.getString(R.string.ipc_sdcard_capacity_total),
                    gigabytes(parts, 0), NormaItem.LOCATE.START, false));
            rows.add(DelegateUtil.generateClickItem("", context.getString(R.string.ipc_sdcard_capacity_used),
                    gigabytes(parts, 1), NormaItem.LOCATE.MIDDLE, false));
            rows.add(DelegateUtil.generateClickItem("", context.getString(R.string.ipc_sdcard_capacity_residue),
                    gigabytes(parts, 2), NormaItem.LOCATE.END, false));
        }
        if (isSupport(DP_RECORD)) {
            // Only a value that is true, or the text "true" in any case, counts as on. A null
            // value becomes "null", which counts as off.
            boolean on = Boolean.parseBoolean(String.valueOf(value(DP_RECORD)));
            rows.add(DelegateUtil.generateSwitchItem(DP_RECORD, context.getString(R.string.ipc_sdcard_record_switch),
                    NormaItem.LOCATE.SINGLE, on));
            // The mode rows are built only while recording is on.
            if (on && isSupport(DP_RECORD_MODE)) {
                String mode = String.valueOf(value(DP_RECORD_MODE));
                rows.add(DelegateUtil.generateTitleItem("", context.getString(R.string.ipc_sdcard_record_mode_txt)));
                rows.add(DelegateUtil.generateCheckItem(RecordMode.EVENT.getDpValue(),
                        context.getString(R.string.ipc_sdcard_record_mode_event), NormaItem.LOCATE.START,
                        RecordMode.EVENT.getDpValue().equals(mode)));
                rows.add(DelegateUtil.generateCheckItem(RecordMode.CONTINUOUS_RECORD.getDpValue(),
                        context.getString(R.string.ipc_sdcard_record_mode_ctns), NormaItem.LOCATE.END,
                        RecordMode.CONTINUOUS_RECORD.getDpValue().equals(mode)));
            }
        }
        if (isSupport(DP_FORMAT)) {
            rows.add(DelegateUtil.generateClickItem(DP_FORMAT, context.getString(R.string.ipc_sdcard_format), "",
                    NormaItem.LOCATE.SINGLE, true));
        }
        return rows;
    }

    public void onItemSwitched(String key, boolean isOpen) {
        if (DP_RECORD.equals(key)) {
            publish(DP_RECORD, isOpen);
        }
    }

    public void onItemChecked(String key, boolean isChecked) {
        // Only the two mode keys are accepted, and only when they differ from the current mode.
        // Checking the current mode again writes nothing.
        if (isChecked && (RecordMode.EVENT.getDpValue().equals(key) || RecordMode.CONTINUOUS_RECORD.getDpValue().equals(key))
                && !key.equals(String.valueOf(value(DP_RECORD_MODE)))) {
            publish(DP_RECORD_MODE, key);
        }
    }

    public void onItemClick(String key) {
        if (DP_FORMAT.equals(key)) {
            // The click only asks for confirmation; the write is done by `formatSDcard`.
            view.showFormatConfirmDialog();
        }
    }

    /** Formats the card (also the abnormal card dialog's choice). */
    public void formatSDcard() {
        publish(DP_FORMAT, true);
    }

    @Override
    protected void onPublished(String dpCode) {
        // Only a published format write closes the dialog; every other code is ignored.
        if (DP_FORMAT.equals(dpCode)) {
            view.dismissDialog();
        }
    }
}
