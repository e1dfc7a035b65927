/*
 * Loads a page template in the background and hands the built item back on the main thread. The
 * task downloads the template through MistCore, creates a MistItem with the caller's data and lays
 * it out against the screen size in dp. onPostExecute then calls the listener, or shows a
 * "Failure!" toast if nothing was built. The activity is held weakly, so a task that finds it
 * already collected returns null instead of keeping it alive.
 */
package com.tuya.smart.mistbase.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.alibaba.fastjson.JSONObject;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.flex.MistItem;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;

import com.calverex.smart.utils.ToastUtil;

public class TemplateLoader {
    private OnLoadListener loadListener;
    private AsyncTask<Void, Void, Object> loadTask;

    final WeakReference<Activity> activityRef;

    public TemplateLoader(Activity activity, OnLoadListener loadListener) {
        AppMethodBeat.i(41865);
        this.loadListener = loadListener;
        activityRef = new WeakReference<>(activity);
        AppMethodBeat.o(41865);
    }

    public interface OnLoadListener {
        void onTemplateLoaded(MistItem mistItem);
    }

    /**
     * The template JSON comes from the "_template_json_" intent extra, and templateData is wrapped
     * in a fastjson object to become the data.
     */
    public void load(Intent intent, HashMap<String, Object> templateData, String templateName, boolean needScroll) {
        AppMethodBeat.i(41866);
        String templateJson = intent.getStringExtra("_template_json_");
        intent.getSerializableExtra("_template_data_");
        Object data = new com.alibaba.fastjson.JSONObject(templateData);
        loadTemplate(templateName, templateJson, data, needScroll);
        AppMethodBeat.o(41866);
    }

    /**
     * Must be called while the activity is still reachable, because its package name is read here
     * on the calling thread without a null check.
     */
    void loadTemplate(final String templateName, final String templateJson, final Object data, final boolean needScroll) {
        AppMethodBeat.i(41867);
        Env env = new Env();
        env.packageName = activityRef.get().getApplication().getPackageName();
        loadTask = new AsyncTask<Void, Void, Object>() {

            @Override
            protected Object doInBackground(Void... params) {
                AppMethodBeat.i(41862);
                TemplateModel templateModel = new TemplateModel(templateName, templateJson, null);
                Activity activity = activityRef.get();
                if (activity == null) {
                    AppMethodBeat.o(41862);
                    return null;
                }
                boolean boo = MistCore.getInstance().downloadTemplate(activity, env,
                        Collections.singletonList(templateModel));
                if (boo) {
                    DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                    TypedValue typedValue = new TypedValue();
                    int actionBarHeight = 0;
                    // actionBarHeight stays 0 when the theme defines no actionBarSize.
                    if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                        actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, metrics);
                    }
                    int statusBarHeight = 0;
                    int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    if (resourceId > 0) {
                        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
                    } else {
                        // When no status_bar_height resource exists, 25 dp is assumed, which is 75
                        // px at density 3.
                        statusBarHeight = (int) Math.ceil(metrics.density * 25);
                    }
                    MistItem mistItem = MistCore.getInstance().createMistItem(activity, templateModel, env, data);
                    // Example: at 1080 x 1920 px and density 3, with a 168 px action bar and a 72
                    // px status bar, the width is 360 and the height is (1920-168-72)/3 = 560.
                    // With needScroll, the fixed value 999998 replaces the height.
                    float width = metrics.widthPixels * 1F / metrics.density;
                    float height = needScroll ?
                            999998 : (metrics.heightPixels - actionBarHeight - statusBarHeight) * 1F / metrics.density;
                    mistItem.buildDisplayNode(width, height);
                    AppMethodBeat.o(41862);
                    return mistItem;
                }
                AppMethodBeat.o(41862);
                return null;
            }

            @Override
            protected void onPostExecute(Object s) {
                AppMethodBeat.i(41863);
                // A null result means the activity was collected or the download reported failure.
                // The toast appears only if the activity is still there.
                if (s instanceof MistItem) {
                    if (loadListener != null) {
                        loadListener.onTemplateLoaded((MistItem) s);
                    }
                } else if (activityRef.get() != null) {
                    ToastUtil.showToast(activityRef.get(), "Failure!");
                }
                AppMethodBeat.o(41863);
            }
        }.execute();
        AppMethodBeat.o(41867);
    }
}
