/*
 * Base BaseAdapter for lists whose rows come from a List. Each row view is obtained through
 * ViewHolder for one layout id and then filled by the subclass's convert method. Every bound row
 * also gets a click listener that forwards the item at its position to one optional listener.
 */
package com.tuya.smart.deviceconfig.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean;

import java.util.List;

import unnamed.ViewHolder;

/**
 * Base adapter for list items bound through a view holder.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> items;
	protected int layoutId;

	public CommonAdapter(Context context, List<T> items, int layoutId) {
		this.context = context;
		this.items = items;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		// items must not be null; its size is the row count.
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, layoutId, convertView, parent);
		convert(holder, items.get(position));
		// A new listener is set on every bind; it reads onItemClickListener and items at click
		// time, so a listener set after binding still takes effect.
		holder.getItemView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AppMethodBeat.i(56561);
				ViewTrackerAgent.onClick(view);
				if (onItemClickListener != null) {
					// The listener takes CategoryLevelThirdBean, the type of the rows it is set on.
					onItemClickListener.onItemClick((CategoryLevelThirdBean) items.get(position));
				}
				AppMethodBeat.o(56561);
			}
		});
		return holder.getItemView();
	}

	public abstract void convert(ViewHolder holder, T item);

	private OnItemClickListener onItemClickListener;

	public interface OnItemClickListener{
		void onItemClick(CategoryLevelThirdBean item);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}
}
