package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.camerasdk.bean.EnumSchemaExBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The panel-more pages that pick one value of an enum data point (night vision, PIR, motion
 * sensitivity): one check row for each value of the data point's schema range (or the page's own
 * values when the schema gives none), the camera's value checked; a checked row is published as the
 * data point's new value.
 */
public abstract class EnumDpListPresenter extends DpListPresenter {
    private final String dpCode;

    protected EnumDpListPresenter(Context context, IBaseListView view, String devId, String dpCode) {
        super(context, view, devId);
        this.dpCode = dpCode;
        refresh();
    }

    /** The values the page offers when the camera's schema names no range. */
    protected abstract String[] defaultValues();

    /** The row's text for a value of the data point. */
    protected abstract String label(String value);

    @Override
    protected List<IDisplayableItem> rows() {
        EnumSchemaExBean schema = schema(dpCode, EnumSchemaExBean.class);
        List<String> values = schema != null && schema.getRange() != null ? schema.getRange()
                : Arrays.asList(defaultValues());
        Object value = value(dpCode);
        String current = value == null ? null : String.valueOf(value);
        List<IDisplayableItem> rows = new ArrayList<>();
        for (String each : values) {
            rows.add(DelegateUtil.generateCheckItem(each, label(each), NormaItem.LOCATE.MIDDLE, each.equals(current)));
        }
        return rows;
    }

    /** A checked row sets the data point to its value. */
    public void onItemChecked(String value, boolean isChecked) {
        if (isChecked && !value.equals(String.valueOf(value(dpCode)))) {
            publish(dpCode, value);
        }
    }
}
