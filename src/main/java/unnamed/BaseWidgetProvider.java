package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.tuya.smart.tuyaassisant.widget.service.TuyaAssistantUpdateWidgetService;

/**
 * Base of the voice assistant's launcher widgets: a widget added or asked to update, and a handled
 * click, redraw the widgets through their update job.
 */
public class BaseWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        refreshWidgets(context);
    }

    public void refreshWidgets(Context context) {
        TuyaAssistantUpdateWidgetService.enqueueUpdate(context);
    }
}
