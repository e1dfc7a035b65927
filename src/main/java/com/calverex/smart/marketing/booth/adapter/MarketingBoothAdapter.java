/*
 * Shows a list of booth entries through a delegation adapter with a single delegate, which is
 * given the context and click listener at construction. setItems copies the incoming entries into
 * one list owned by the adapter and passes that same list to the base class on every call.
 */
package com.calverex.smart.marketing.booth.adapter;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.calverex.smart.marketing.booth.api.bean.MarketingBoothItemRespBean;
import com.calverex.smart.marketing.booth.delegate.MarketingBoothDelegate;
import com.calverex.smart.marketing.booth.view.IMarketingBoothClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一的营销式样入口 适配器
 */
public class MarketingBoothAdapter extends ListDelegationAdapter<List<MarketingBoothItemRespBean>> {

    private List<MarketingBoothItemRespBean> items = new ArrayList<>();

    public MarketingBoothAdapter(Context context, IMarketingBoothClickListener listener) {
        this.delegatesManager.b(new MarketingBoothDelegate(context,listener));
    }


    @Override
    public void setItems(List<MarketingBoothItemRespBean> items) {
        // The copy is taken before clearing, so passing back the adapter's own list (as returned
        // by the base getter) keeps its entries instead of wiping them; a null argument leaves the
        // list empty.
        List<MarketingBoothItemRespBean> source = items != null ? new ArrayList<>(items) : null;
        this.items.clear();
        if (source != null) {
            this.items.addAll(source);
        }
        // The base class always receives the same list instance, never the caller's list.
        super.setItems(this.items);
    }
}
