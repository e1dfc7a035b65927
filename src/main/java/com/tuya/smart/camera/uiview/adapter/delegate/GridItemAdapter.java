/*
 * Adapter that shows one image per ThirdControlBean and turns taps on an image into link
 * callbacks. On each bind it picks an image URI. Three attribute keys map to drawables bundled
 * with the app, chosen by theme, and every other bean uses its own icon string. When a URI is
 * found, the image gets a Fresco controller and a click listener. The listener sends the bean's
 * URL, optionally with added query parameters, to OnItemOperateListener.onThirdSupportClick.
 * Without a URI, both the controller and the listener are cleared.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.bean.ThirdControlBean;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;
import java.util.Locale;

import unnamed.IdRes2;
import unnamed.LayoutRes4;
import com.calverex.stencil.app.Wgine;

public class GridItemAdapter extends RecyclerView.Adapter<GridItemAdapter.ViewHolder> {
    /**
     * Assigned by reference, not copied; a null list gives an item count of zero.
     */
    private List<ThirdControlBean> dataList;
    private Context mContext;
    private OnItemOperateListener mOnItemOperateListener;
    private LayoutInflater mInflater;
    /**
     * Selects the bundled icon set: 1 picks the plain drawables, and any other value picks the
     * _white variants.
     */
    private int curThemeId;

    public GridItemAdapter(Context context, List<ThirdControlBean> list, OnItemOperateListener listener, int themeId) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        dataList = list;
        mOnItemOperateListener = listener;
        this.curThemeId = themeId;
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(GridItemAdapter.ViewHolder holder, int position) {
        // The listener is handed over on every bind, and the click listener built in update
        // captures it for that bind.
        holder.update(mContext, dataList.get(position), mOnItemOperateListener);

    }


    @Override
    public GridItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridItemAdapter.ViewHolder(mInflater.inflate(LayoutRes4.camera_newui_recycle_item_grid_item_layout, parent, false));
    }

    /**
     * An inner, non-static class, so update reads the adapter's curThemeId directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView imageView;

        public ViewHolder(View view) {
            super(view);
            imageView = (SimpleDraweeView) view.findViewById(IdRes2.image);

        }

        public void update(Context context, final ThirdControlBean data, final OnItemOperateListener mOnItemOperateListener) {
            // A null bean returns early, so the holder keeps the image and click listener from its
            // previous bind.
            if (data == null) {
                return;
            }
            Uri uri = null;
            // Built-in services use bundled icons matching the current theme
            if ("ECHO_SUPPORT".equals(data.getAttributeKey())) {
                uri = Uri.parse("res://" + context.getPackageName() + "/" + (curThemeId == 1 ? R.drawable.camera_set_thrid_support_alex : R.drawable.camera_set_thrid_support_alex_white));
            } else if ("GOOGLE_HOME_SUPPORT".equals(data.getAttributeKey())) {
                uri = Uri.parse("res://" + context.getPackageName() + "/" + (curThemeId == 1 ? R.drawable.camera_set_thrid_support_google : R.drawable.camera_set_thrid_support_google_white));
            } else if ("IFTTT_SUPPORT".equals(data.getAttributeKey())) {
                uri = Uri.parse("res://" + context.getPackageName() + "/" + (curThemeId == 1 ? R.drawable.camera_set_thrid_support_ifttt : R.drawable.camera_set_thrid_support_ifttt_white));
            } else {
                // Any exception from parsing the icon string is caught and treated as no icon,
                // which clears the image and listener below.
                try {
                    uri = Uri.parse(data.getIconMini());
                } catch (Exception e) {
                    uri = null;
                }
            }
            if (uri != null) {
                AbstractDraweeController controller =
                        Fresco.newDraweeControllerBuilder()
                                .setUri(uri)
                                .build();
                imageView.setController(controller);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        if (mOnItemOperateListener != null) {
                            // When the bean asks for it, clientId and the default locale's
                            // language code are added after any query parameters the URL already
                            // has; with an English default locale the link ends in lang=en.
                            // Otherwise the URL is sent unchanged.
                            if (data.isIsNeedDeal()) {
                                // Append client id and language to the link
                                Uri uri = Uri.parse(data.getUrl());
                                Uri.Builder b = uri.buildUpon();
                                b.appendQueryParameter("clientId", Wgine.b).appendQueryParameter("lang", Locale.getDefault().getLanguage());
                                mOnItemOperateListener.onThirdSupportClick(b.build().toString());
                            } else
                                mOnItemOperateListener.onThirdSupportClick(data.getUrl());
                        }
                    }
                });
            } else {
                // Both are cleared so a recycled holder neither shows nor opens the previous
                // bean's link.
                imageView.setController(null);
                imageView.setOnClickListener(null);
            }
        }

    }
}
