/*
 * Maps HomeUIOtherEmpty list items to a static row built from the other-empty layout. Binding
 * comes from NaTipDelegate, whose onBindViewHolder does nothing, so the row shows only what the
 * layout itself contains.
 */
package com.calverex.smart.homepage.light.device.delegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.homepage.light.device.bean.HomeUIOtherEmpty;

public class NaLightOtherEmptyDelegate extends NaTipDelegate {

    public NaLightOtherEmptyDelegate(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public Class<? extends IHomeUIItem> getItemClass() {
        return HomeUIOtherEmpty.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_item_light_other_empty;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false so the RecyclerView attaches the row itself; the parent only
        // supplies layout-param resolution for the inflated root.
        View itemView = getLayoutInflater().inflate(getLayoutId(), parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
