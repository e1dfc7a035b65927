/*
 * Records a current page uri and optional history pages, then on commit builds a JSON object and
 * offers it to the LogEventCache as a "p" event.
 */
package com.calverex.loguploader.builder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.calverex.loguploader.api.builder.PageBuilder;
import com.calverex.loguploader.backpressureLog.LogEventCache;
import com.calverex.loguploader.core.Event;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class BackPressurePageBuilderImpl implements PageBuilder {

    private String[] refers;
    private String uri;

    private LogEventCache cache;
    private Context context;

    public BackPressurePageBuilderImpl(LogEventCache cache, Context context) {
        this.cache = cache;
        this.context = context;
    }

    @Override
    public void commit() {
        // An empty or null uri means nothing is queued, whatever history pages were set.
        if (!TextUtils.isEmpty(uri)) {
            JSONObject pageJson = new JSONObject();
            try {
                pageJson.put("pageUri", uri);
                // History pages are optional; when set they become one string in Arrays.toString
                // form, so {"a","b"} is stored as "[a, b]" rather than a JSON array.
                if (null != refers) {
                    pageJson.put("refers", Arrays.toString(refers));
                }
                cache.offerEvent(new Event(1, "p", pageJson), context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public PageBuilder currentPage(String uri) {
        this.uri = uri;
        return this;
    }

    @Override
    public PageBuilder historyPage(@Nullable String[] refers) {
        this.refers = refers;
        return this;
    }
}
