/*
 * Base activity that fetches a Mist template named by intent extras and renders it as a Litho
 * view. onCreate sets the title and a scrolling or plain layout, then loadTemplate passes the
 * template name and data to mockRpcExecute, whose AsyncTask downloads the template and builds the
 * component item off the main thread before reload swaps its LithoView into main_content. Between
 * onResume and onStop, a local receiver reloads the page when an update broadcast names its
 * template. onDestroy clears the template cache, releases the current item and render, and cancels
 * the last task.
 */
package com.tuya.smart.mist.litho.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.facebook.litho.ComponentManager;
import com.facebook.litho.LithoView;
import com.tuya.smart.litho.mist.MistComponentItem;
import com.tuya.smart.litho.mist.MistReactPageActivity;
import com.tuya.smart.litho.mist.api.Env;
import com.tuya.smart.litho.mist.api.MistCore;
import com.tuya.smart.litho.mist.api.TemplateModel;
import com.tuya.smart.litho.mist.component.action.ItemController;
import com.tuya.smart.litho.mist.core.TemplateSystem;
import com.calverex.stencil.base.activity.BaseActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class TuyaMistLithoActivity extends BaseActivity {

    /**
     * Intent extra keys for the template name, its data, its JSON, the page title and the scroll
     * flag.
     */
    public static final String TEMPLATE_ID = "_template_id_";
    public static final String TEMPLATE_DATA = "_template_data_";
    public static final String TEMPLATE_JSON = "_template_json_";
    public static final String TITLE = "_title_";
    public static final String NEED_SCROLL = "_scroll_";
    /**
     * Passed wherever the Mist APIs need the page, and cleared in onDestroy so get() yields null
     * afterwards.
     */
    final WeakReference<MistReactPageActivity> mActivity = new WeakReference<>(this);
    protected MistComponentItem mMistItem;
    /**
     * Holds only the most recent task; each mockRpcExecute call replaces it.
     */
    protected AsyncTask<Void, Void, Object> task;
    private LithoView mRender;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Reacts only to the update action whose "template_name" extra equals this page's
                // template id; TextUtils.equals treats two nulls as equal, so a page without a
                // template id also reloads on a broadcast lacking that extra.
                if (TextUtils.equals(intent.getAction(), "com.tuya.mist.update") && TextUtils.equals(intent.getStringExtra("template_name"), getPageTemplateName())) {
                    loadTemplate();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        // needScroll defaults to true, so the scroll layout is used unless the intent sets the
        // flag to false.
        setContentView(needScroll() ? R.layout.mist_litho_activity_scroll : R.layout.mist_litho_activity_common);

        loadTemplate();
        // Must follow setContentView, because it looks up the divider view in the inflated layout.
        setMenuLine(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("com.tuya.mist.update");
        // Unregistering first keeps one registration; LocalBroadcastManager would otherwise add
        // the receiver again on each resume and deliver every update once per registration.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // 销毁模板缓存
        TemplateSystem.getInstance().clearTemplateModelImpl(mActivity.get());
        if (mMistItem != null) {
            ComponentManager.getInstance().releaseComponent(mMistItem.getUuid());
            mMistItem.destroy();
        }
        // 关掉任务
        task.cancel(true);
        super.onDestroy();
        mActivity.clear();
        if (mRender != null) {
            mRender.release();
        }
    }

    protected void loadTemplate() {
        Intent intent = getIntent();
        String template = intent.getStringExtra(TEMPLATE_JSON);
        Serializable data = intent.getSerializableExtra(TEMPLATE_DATA);

        HashMap<String, String> extraParams = new HashMap<>();
        // Missing data becomes an empty JSONObject, so the component item never receives null
        // data.
        mockRpcExecute(getPageTemplateName(), template, data == null ? new JSONObject() : data);
    }

    void updateTemplate(boolean isSecure) {
        JSONObject data = new JSONObject();
        // The flag is inverted: updateTemplate(true) sends {"isSecure": false}, and no fallback
        // template is passed.
        data.put("isSecure", !isSecure);
        mockRpcExecute(getPageTemplateName(), null, data);
    }

    protected void mockRpcExecute(final String template, String defualtTemplate, final Object data) {
        final Env env = new Env();
        env.packageName = getPackageName();
        Rect bounds = new Rect();
        View root = getWindow().getDecorView();
        root.getWindowVisibleDisplayFrame(bounds);
        task = new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                Env env = new Env();
                env.packageName = getPackageName();
                TemplateModel model = new TemplateModel(template, "", null);
                List<TemplateModel> models = Collections.singletonList(model);
                // The download and the item build both run on the background thread; a false
                // download result returns null and builds nothing.
                if (MistCore.getInstance().downloadTemplate(mActivity.get(), env, models)) {
                    MistComponentItem item = MistComponentItem.createMistComponentItem(mActivity.get(), model, env, data, getDynamicController());
                    item.buildDisplayNode();
                    return item;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                // A null result fails instanceof, so every failed download ends in the toast.
                if (o instanceof MistComponentItem) {
                    reload((MistComponentItem) o);
                } else {
                    Toast.makeText(getApplicationContext(), "Failure!", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    private void reload(MistComponentItem item) {
        // The previous item's component and its render are released before replacement, so each
        // reload frees what the prior one held.
        if (mMistItem != null) {
            ComponentManager.getInstance().releaseComponent(mMistItem.getUuid());
            mMistItem.destroy();
        }
        if (mRender != null) {
            mRender.release();
        }
        mMistItem = item;
        mRender = item.render();
        ViewGroup contain = (ViewGroup) findViewById(R.id.main_content);
        // Clearing the container keeps exactly one LithoView in it across repeated reloads.
        contain.removeAllViews();
        contain.addView(mRender);
    }

    @Override
    public void setMenuLine(boolean visible) {
        if (!visible) {
            setViewGone(findViewById(R.id.v_title_down_line));
        } else {
            setViewVisible(findViewById(R.id.v_title_down_line));
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        View actionLayout = findViewById(R.id.action_bar_layout);
        actionLayout.setVisibility(View.VISIBLE);
    }

    protected String getPageTemplateName() {
        // Null when the extra is absent; that null then becomes the template name given to
        // TemplateModel and the value the receiver compares against.
        return getIntent().getStringExtra(TEMPLATE_ID);
    }

    protected boolean needScroll() {
        return getIntent().getBooleanExtra(NEED_SCROLL, true);
    }

    /**
     * Subclasses may override to supply the controller handed to the component item; the base
     * returns none.
     */
    protected ItemController getDynamicController() {
        return null;
    }
}
