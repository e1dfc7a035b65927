/*
 * Feeds the device widget's collection through RemoteViewsService: onDataSetChanged refreshes
 * DeviceViewDelegate, then getCount, getViewAt and getItemId read that same delegate by position,
 * so the count and rows follow its latest sync.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.calverex.smart.luncherwidget.R;
import com.calverex.smart.luncherwidget.bean.WidgetItemBean;
import com.calverex.smart.luncherwidget.service.DeviceViewDelegate;
import com.calverex.smart.luncherwidget.utils.Constant;

/**
 * The rows of the device widget: one for each item that DeviceViewDelegate keeps (its icon, name
 * and switch state); a tap on an online row asks to switch it the other way.
 */
public class WidgetRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private final Context context;

    public WidgetRemoteViewsFactory(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        // The platform calls this when the widget's data is marked changed, before it asks for the
        // count and rows again.
        DeviceViewDelegate.syncData();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        return DeviceViewDelegate.getCount();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.b);
        WidgetItemBean item = DeviceViewDelegate.getItem(position);
        // A null item yields the bare row layout, with no name, icon or tap intent.
        if (item == null) {
            return row;
        }
        row.setTextViewText(R.id.c, item.getName());
        if (item.getIcon() != null) {
            row.setImageViewBitmap(R.id.d, item.getIcon());
        } else {
            row.setImageViewResource(R.id.d, R.drawable.a);
        }
        // Offline wins over the switch state: an offline item shows "offline" even when its switch
        // is on.
        row.setTextViewText(R.id.e, !item.isOnline() ? "offline" : item.isSwitchOn() ? "on" : "off");
        Intent tap = new Intent();
        tap.putExtra(Constant.EXTRA_DEVICE_ID, item.getId());
        // The inverse of the current state: a row that is on asks to be switched off.
        tap.putExtra(Constant.EXTRA_SWITCH_ON, !item.isSwitchOn());
        // an offline device can't be switched: its tap opens the app
        tap.putExtra(Constant.EXTRA_TOGGLE, item.isOnline());
        // Only the name view carries the fill-in, which is merged into the collection's
        // pending-intent template on tap.
        row.setOnClickFillInIntent(R.id.c, tap);
        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return DeviceViewDelegate.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
