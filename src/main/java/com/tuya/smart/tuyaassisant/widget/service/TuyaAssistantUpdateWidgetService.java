/*
 * Rebuilds the RemoteViews of the small and large assistant widgets and pushes them to every
 * placed instance. enqueueUpdate schedules the work. onHandleWork, on JobIntentService's
 * background thread, builds both layouts from AssistantPreferences; for the large one it also
 * makes a blocking cloud request for up to three recommended commands. Each clickable area gets a
 * broadcast PendingIntent from createPendingIntent that targets the small widget provider, which
 * then opens the speech route or the app.
 */
package com.tuya.smart.tuyaassisant.widget.service;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.JobIntentService;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.util.ParseHelper;
import com.tuya.smart.tuyaassisant.widget.TuyaAssistantLargeWidgetProvider;
import com.tuya.smart.tuyaassisant.widget.TuyaAssistantSmallWidgetProvider;

import java.util.ArrayList;
import java.util.List;

import unnamed.AssistantPreferences;
import unnamed.BaseJobService;
import unnamed.StatsReporter;
import unnamed.WidgetActions;
import unnamed.WidgetIdResources;
import unnamed.WidgetLayoutResources;
import unnamed.WidgetStringResources;

public class TuyaAssistantUpdateWidgetService extends BaseJobService {

    public static void enqueueUpdate(Context context) {
        // The fixed job id 1000 ties every enqueue to the same job. The empty Intent carries
        // nothing because onHandleWork reads all of its state itself.
        JobIntentService.enqueueWork(context, TuyaAssistantUpdateWidgetService.class, 1000, new Intent());
    }

    @Override
    public void onHandleWork(Intent intent) {
        // Both views are built before either update, so a slow cloud request in buildLargeWidget
        // also delays the small widget's refresh.
        RemoteViews smallView = buildSmallWidget();
        RemoteViews largeView = buildLargeWidget();

        ComponentName small = new ComponentName(this, TuyaAssistantSmallWidgetProvider.class);
        ComponentName large = new ComponentName(this, TuyaAssistantLargeWidgetProvider.class);
//      updating by ComponentName refreshes every added instance of each widget
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        appWidgetManager.updateAppWidget(small, smallView);
        appWidgetManager.updateAppWidget(large, largeView);
    }

    /**
     * Large widget states: assistant disabled shows a notice; assistant enabled with no commands
     * shows one tap area; assistant enabled with commands shows up to three command rows beside a
     * general tap area.
     */
    public final RemoteViews buildLargeWidget() {
        RemoteViews views = new RemoteViews(getPackageName(), WidgetLayoutResources.speech_ui_layout_widget_large);
        if (AssistantPreferences.isAssistantEnabled()) {
            List<String> cmdList = new ArrayList<>(3);
            boolean speechAvailable = AssistantPreferences.isSpeechAvailable();
            long homeId = AssistantPreferences.getHomeId();
            // The request runs only when speech is available, a home is selected and the stored
            // home id is non-zero; otherwise no network call is made and the no-command layout is
            // used.
            if (speechAvailable && AssistantPreferences.isHomeSelected() && homeId != 0L) {
                Business business = new Business();
                ThingApiParams param = new ApiParams("tuya.m.assistant.recommend.statement", "1.0");
                param.setSessionRequire(true);
                param.putPostData("homeId", homeId);
                param.putPostData("size", 3);
                // syncRequest blocks the calling thread until the server answers, so calling this
                // method on the main thread would stall the UI.
                BusinessResponse response = business.syncRequest(param, String.class).getBizResponse();
//                向云端获取最多3条推荐指令
                if (response.isSuccess()) {
                    List<String> cmds = ParseHelper.parse2ArrayList(response, String.class, null);
                    if (cmds != null && cmds.size() > 0) {
                        // Keeps at most the first three entries: if five commands come back,
                        // indices 0, 1 and 2 are kept and 3 and 4 are dropped.
                        for (int index = 0; index < cmds.size(); index++) {
                            if(index <= 2){
                                cmdList.add(cmds.get(index));
                            }
                        }
                    }
                }
            }
            // With no commands the command panes are hidden and the icon and label fill the
            // widget, so a tap anywhere sends a null command.
            if (cmdList.isEmpty()) {
                views.setViewVisibility(WidgetIdResources.leftLayout, View.GONE);
                views.setViewVisibility(WidgetIdResources.cmdsLayout, View.GONE);

                views.setViewVisibility(WidgetIdResources.assistantIcon1, View.VISIBLE);
                views.setViewVisibility(WidgetIdResources.assistantName1, View.VISIBLE);
                views.setTextViewText(WidgetIdResources.assistantName1, getString(WidgetStringResources.speech_desktop));
                views.setOnClickPendingIntent(WidgetIdResources.largeWidgetLayout, createPendingIntent(null, 1, 2));
            } else {
                views.setViewVisibility(WidgetIdResources.leftLayout, View.VISIBLE);
                views.setViewVisibility(WidgetIdResources.cmdsLayout, View.VISIBLE);

                views.setViewVisibility(WidgetIdResources.assistantIcon1, View.GONE);
                views.setViewVisibility(WidgetIdResources.assistantName1, View.GONE);
                // Each command row gets its own request code, from 2 to 4, because Intent equality
                // ignores extras. If the rows shared one code, FLAG_UPDATE_CURRENT would leave
                // every row carrying the last command.
                views.setOnClickPendingIntent(WidgetIdResources.leftLayout, createPendingIntent(null, 1, 2));
                views.setTextViewText(WidgetIdResources.cmdView1, cmdList.get(0));
                views.setOnClickPendingIntent(WidgetIdResources.cmdLayout1, createPendingIntent(cmdList.get(0), 2, 3));

                // Rows two and three show only when that many commands exist, so with two commands
                // row three is GONE.
                if (cmdList.size() > 1) {
                    views.setViewVisibility(WidgetIdResources.cmdLayout2, View.VISIBLE);
                    views.setTextViewText(WidgetIdResources.cmdView2, cmdList.get(1));
                    views.setOnClickPendingIntent(WidgetIdResources.cmdLayout2, createPendingIntent(cmdList.get(1), 3, 3));
                } else {
                    views.setViewVisibility(WidgetIdResources.cmdLayout2, View.GONE);
                }

                if (cmdList.size() > 2) {
                    views.setViewVisibility(WidgetIdResources.cmdLayout3, View.VISIBLE);
                    views.setTextViewText(WidgetIdResources.cmdView3, cmdList.get(2));
                    views.setOnClickPendingIntent(WidgetIdResources.cmdLayout3, createPendingIntent(cmdList.get(2), 4, 3));
                } else {
                    views.setViewVisibility(WidgetIdResources.cmdLayout3, View.GONE);
                }
            }
        } else {
            // Assistant disabled: the same icon layout as the no-command case, but the label gives
            // the reason.
            views.setViewVisibility(WidgetIdResources.leftLayout, View.GONE);
            views.setViewVisibility(WidgetIdResources.cmdsLayout, View.GONE);

            views.setViewVisibility(WidgetIdResources.assistantIcon1, View.VISIBLE);
            views.setViewVisibility(WidgetIdResources.assistantName1, View.VISIBLE);

            if (AssistantPreferences.isLanguageNotSupported()) {
                views.setTextViewText(WidgetIdResources.assistantName1, getString(WidgetStringResources.ty_speech_assisant_widget_language_not_support));
                views.setOnClickPendingIntent(WidgetIdResources.largeWidgetLayout, createPendingIntent(null, 1, 2));
            } else {
                views.setTextViewText(WidgetIdResources.assistantName1, getString(WidgetStringResources.ty_speech_assistant_feature_not_support));
                // A null PendingIntent removes the click handler, so for an unsupported feature a
                // tap does nothing. An unsupported language keeps a tap path.
                views.setOnClickPendingIntent(WidgetIdResources.largeWidgetLayout, null);
            }
        }

        return views;
    }

    /**
     * The small widget has one label and one tap area. Its branches mirror the large widget's
     * disabled cases, and the enabled case shows the desktop label with no cloud request.
     */
    public final RemoteViews buildSmallWidget() {
        RemoteViews views = new RemoteViews(getPackageName(), WidgetLayoutResources.speech_ui_layout_widget_small);
        if (AssistantPreferences.isAssistantEnabled()) {
            views.setTextViewText(WidgetIdResources.assistantName, getString(WidgetStringResources.speech_desktop));
            // Request code 1 matches the large widget's general tap, and both carry a null
            // command, so they resolve to the same broadcast PendingIntent.
            views.setOnClickPendingIntent(WidgetIdResources.smallWidgetLayout, createPendingIntent(null, 1,1));
        }else if (AssistantPreferences.isLanguageNotSupported()) {
            views.setTextViewText(WidgetIdResources.assistantName, getString(WidgetStringResources.ty_speech_assisant_widget_language_not_support));
            views.setOnClickPendingIntent(WidgetIdResources.smallWidgetLayout, createPendingIntent(null, 1, 1));
        } else {
            views.setTextViewText(WidgetIdResources.assistantName, getString(WidgetStringResources.ty_speech_assistant_feature_not_support));
            views.setOnClickPendingIntent(WidgetIdResources.smallWidgetLayout, null);
        }
        return views;
    }

    /**
     *
     * @param cmd 传递执行的指令
     * @param requestCode 区分不同的 PendingIntent
     * @param statusKey 上报的统计值
     * @return 发往小组件 receiver 的广播 PendingIntent
     */
    public final PendingIntent createPendingIntent(String cmd, int requestCode, int statusKey) {
        // The stat is reported each time an intent is built, which means on every widget rebuild
        // rather than on a tap.
        StatsReporter.reportEvent("ty_7rt16a3jm4uijd0zz24vrv4x5kkowtfl", statusKey);
        // Large widget taps also target the small provider, which is why only that provider
        // handles the custom action.
        Intent intent = new Intent(this, TuyaAssistantSmallWidgetProvider.class);
        intent.setAction(WidgetActions.ACTION);
        // A null cmd is stored as a null extra, and the provider reads it back as null and treats
        // it as no command.
        intent.putExtra("cmd",cmd);
        int flags;
//       Android 12+ requires an explicit mutability flag
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        }else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        // getBroadcast reuses any existing PendingIntent with the same request code and an equal
        // intent, and FLAG_UPDATE_CURRENT replaces its extras.
        return PendingIntent.getBroadcast(this, requestCode, intent, flags);
    }
}
