/*
 * Base activity that shows one template page. onCreate builds a white vertical LinearLayout root,
 * adds the subclass's optional toolbar and calls loadTemplate, which reads the template id and
 * data from the intent. mockRpcExecute then downloads the template and builds the item on a
 * background AsyncTask, and onPostExecute swaps the item's LithoView into the root. Between
 * onResume and onStop a broadcast receiver reloads the page when a broadcast names this page's
 * template. onDestroy clears the template cache for this activity and releases the current item's
 * component.
 */
package com.tuya.smart.litho.mist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.facebook.litho.ComponentManager;
import com.facebook.litho.LithoView;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.dynamic.resource.DynamicResource;
import com.tuya.smart.litho.mist.api.Env;
import com.tuya.smart.litho.mist.api.MistCore;
import com.tuya.smart.litho.mist.api.TemplateModel;
import com.tuya.smart.litho.mist.core.TemplateSystem;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.BroadcastHelper;
import com.calverex.stencil.base.activity.BaseActivity;

public abstract class MistReactPageActivity extends BaseActivity {
    /**
     * The activity is passed as a Context through this weak reference.
     */
    final WeakReference<MistReactPageActivity> mActivity = new WeakReference(this);
    protected MistComponentItem mMistItem;
    protected AsyncTask<Void, Void, Object> task;


    /**
     * Intent extra keys this page reads.
     */
    public static final String NEED_SCROLL = "_scroll_";
    public static final String TITLE = "_title_";


    public static final String TEMPLATE_ID = "_template_id_";
    public static final String TEMPLATE_DATA = "_template_data_";
    public static final String TEMPLATE_JSON = "_template_json_";
    protected LinearLayout root;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        root = new LinearLayout(mActivity.get());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The toolbar is added before any item view, so the item's view is always the last child
        // that reload removes.
        setContentView(root);

        if (getToolbar() != null) {
            root.addView(getToolbar());
        }

        loadTemplate();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Registered on every resume and unregistered in onStop, so updates only reload the page
        // while it is visible.
        IntentFilter filter = new IntentFilter("com.tuya.mist.update");
        BroadcastHelper.getInstance(mActivity.get()).register(mReceiver, filter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both the action and a "template_name" extra equal to this page's template id must
            // match.
            if (intent != null && TextUtils.equals(intent.getAction(), "com.tuya.mist.update")
                    && TextUtils.equals(intent.getStringExtra("template_name"), getPageTemplateName())) {
                loadTemplate();
            }
        }
    };

    @Override
    public void onStop() {
        BroadcastHelper.getInstance(mActivity.get()).unregister(mReceiver);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        TemplateSystem.getInstance().clearTemplateModelImpl(mActivity.get());
        if (mMistItem != null) {
            // The registry entry is released before the item is destroyed, since destroy does not
            // remove it.
            ComponentManager.getInstance().releaseComponent(mMistItem.getUuid());
            mMistItem.destroy();
        }
        task.cancel(true);
        super.onDestroy();
    }

    void loadTemplate() {
        Intent intent = getIntent();
        String templateJson = intent.getStringExtra(TEMPLATE_JSON);
        Object data = intent.getSerializableExtra(TEMPLATE_DATA);
        new HashMap<>();
        // Missing data becomes an empty JSONObject, so the item always receives non-null business
        // data.
        if (data == null) {
            data = new JSONObject();
        }
        mockRpcExecute(getPageTemplateName(), templateJson, data);
    }

    void mockRpcExecute(final String templateId, final String templateJson, final Object bizData) {
        final Env env = new Env();
        env.packageName = getPackageName();
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        task = new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                // 模拟网络请求数据
                Env env = new Env();
                env.packageName = getPackageName();


                // The model names only the template id; the download fills in the template itself.
                TemplateModel model = new TemplateModel(templateId, "", null);
                List<TemplateModel> models = Collections.singletonList(model);
                // The template is downloaded and the item's component built off the UI thread, so
                // onPostExecute only needs to render.
                if (MistCore.getInstance().downloadTemplate(mActivity.get(), env, models)) {
                    MistComponentItem item = MistComponentItem.createMistComponentItem(mActivity.get(), model, env, bizData, null);
                    item.buildDisplayNode();
                    return item;
                }
                // A null result makes onPostExecute show the failure toast.
                return null;
            }

            @Override
            protected void onPostExecute(Object item) {
                if (item instanceof MistComponentItem) {
                    reload((MistComponentItem) item);
                } else {
                    Toast.makeText(getApplicationContext(), "Failure!", Toast.LENGTH_LONG).show();
                }
            }
        };
        task.execute();
    }

    private void reload(MistComponentItem item) {
        // The previous item's registry entry, controller and view are removed before the new one
        // is shown.
        if (mMistItem != null) {
            ComponentManager.getInstance().releaseComponent(mMistItem.getUuid());
            mMistItem.destroy();
            root.removeViewAt(root.getChildCount() - 1);
        }
        mMistItem = item;
        LithoView lithoView = item.render();

        // Each reload replaces the previous rendered view, and the earlier item is destroyed.
        root.addView(lithoView);
    }


    protected String getPageTemplateName() {
        return getIntent().getStringExtra(TEMPLATE_ID);
    }

    /**
     * Defaults to true when the intent has no such extra.
     */
    protected boolean needScroll() {
        return getIntent().getBooleanExtra(NEED_SCROLL, true);
    }

    /**
     * Subclasses return the toolbar to place above the content, or null for none.
     */
    @Nullable
    protected abstract Toolbar getToolbar();


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(DynamicResource.a(newBase));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
