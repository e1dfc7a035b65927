/*
 * Maps HomeUILampEmpty list items to a static row built from the lamp-empty layout. Binding comes
 * from NaTipDelegate, whose onBindViewHolder does nothing, so the row shows only what the layout
 * itself contains.
 */
package com.calverex.smart.homepage.light.device.delegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.homepage.light.device.bean.HomeUILampEmpty;

public class NaLightLampEmptyDelegate extends NaTipDelegate {

    public NaLightLampEmptyDelegate(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public Class<? extends IHomeUIItem> getItemClass() {
        return HomeUILampEmpty.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_item_light_lamp_empty;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false so the RecyclerView attaches the row itself; the parent is passed
        // only so the layout's own params are resolved.
        View itemView = getLayoutInflater().inflate(getLayoutId(), parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
