/*
 * Feeds a paging node's sub nodes to a RecyclerView as pages. getItemViewType returns the
 * position, so each page gets its own view type, and each page's view is built once, in
 * createSimpleViewHolder, from the sub node at that index. onBindViewHolder is empty, so content
 * is fixed when the holder is created. The item count follows node.getSubNodes().
 */
package com.tuya.android.mist.flex.node.paging;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.flex.node.DisplayNode;

import java.util.List;

public class PagingAdapter extends RecyclerView.a<PagingAdapter.SimpleViewHolder> {
    DisplayPagingNode node;
    public PagingAdapter(DisplayPagingNode node){
        this.node = node;
    }
    public SimpleViewHolder createSimpleViewHolder(ViewGroup parent, int viewType){
        // viewType equals the adapter position, so it indexes straight into the node's sub nodes.
        DisplayNode n = node.getSubNode(viewType);
        View view = n.getView(parent.getContext(),parent,null);
        SimpleViewHolder holder = new SimpleViewHolder(view, parent);
        return holder;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleViewHolder holder = createSimpleViewHolder(parent,viewType);
        return holder;
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {

    }


    @Override
    public int getItemCount() {
        // A null sub-node list gives zero pages instead of failing.
        int count = 0;
        List<DisplayNode> nodes = node.getSubNodes();
        if(nodes != null){
            count = nodes.size();
        }
        return count;
    }

    static class SimpleViewHolder extends RecyclerView.o {
        /**
         * Keeps the RecyclerView the page view was inflated into.
         */
        ViewGroup parent;
        public SimpleViewHolder(View itemView, ViewGroup parent) {
            super(itemView);
            this.parent = parent;
        }
    }
}
