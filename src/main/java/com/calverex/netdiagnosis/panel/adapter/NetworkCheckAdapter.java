/*
 * Binds a list of network-check items to RecyclerView rows, showing each check's name, a state
 * icon, a progress icon that can be animated, and an optional tip. setData replaces the backing
 * list with the caller's entries, sets one flag that switches every row between progress mode and
 * result mode, and then redraws all rows. onBindViewHolder resolves visibility in stages where
 * later blocks override earlier ones, so the order of its blocks decides what each row finally
 * shows.
 */
package com.calverex.netdiagnosis.panel.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.netdiagnosis.R;
import com.calverex.netdiagnosis.panel.bean.NetworkCheckBean;

import java.util.ArrayList;
import java.util.List;

public class NetworkCheckAdapter extends RecyclerView.Adapter<NetworkCheckAdapter.ViewHolder> {
    /**
     * Holds the adapter's own entries; setData clears and refills it instead of keeping the
     * caller's list, so later changes to that list only show after another setData call.
     */
    List<NetworkCheckBean> list = new ArrayList<>();
    private Context mContext;
    /**
     * When true, rows show result names and tips instead of check names; it is changed only
     * through setData.
     */
    private boolean showResult = false;

    public NetworkCheckAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_network_check, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NetworkCheckBean bean = list.get(position);
        holder.mCheckTv.setText(bean.getCheckName());

        // A resource id of 0 means no icon; setting 0 clears an image left over from a recycled
        // row.
        if (bean.getResId() != 0) {
            holder.mStateIv.setImageResource(bean.getResId());
            holder.mStateIv.setVisibility(View.VISIBLE);
        } else {
            holder.mStateIv.setImageResource(0);
            holder.mStateIv.setVisibility(View.GONE);
        }
        if (bean.getResBackId() != 0) {
            holder.mCheckingStateIv.setImageResource(bean.getResBackId());
        } else {
            holder.mCheckingStateIv.setImageResource(0);
        }

        // Chooses between the finished label and the progress icon, but the isShowLeft block below
        // decides the icons' final visibility.
        if (bean.isFinishedCheck()) {
            holder.mFInishCheckTv.setVisibility(View.VISIBLE);
            holder.mCheckingStateIv.setVisibility(View.GONE);
        } else {
            holder.mFInishCheckTv.setVisibility(View.GONE);
            holder.mCheckingStateIv.setVisibility(View.VISIBLE);
        }

        // In result mode the finished label is always hidden, and a null tip hides the tip view,
        // e.g. tip "Check router" is shown while null leaves an empty, gone view.
        if (showResult) {
            holder.mCheckTv.setText(bean.getResultCheckName());


            holder.mFInishCheckTv.setVisibility(View.GONE);

            if (bean.getCheckTips() != null) {
                holder.mTipsTv.setText(bean.getCheckTips());
                holder.mTipsTv.setVisibility(View.VISIBLE);
            } else {
                holder.mTipsTv.setText("");
                holder.mTipsTv.setVisibility(View.GONE);
            }
        } else {
            // Tip text is reset so a recycled row does not keep a tip from result mode.
            holder.mTipsTv.setText("");
            holder.mTipsTv.setVisibility(View.GONE);
            holder.mCheckTv.setText(bean.getCheckName());
        }


        // Only the net_checking drawable is animated; any other icon has its animation cleared so
        // a recycled row stops animating.
        if (bean.getResBackId() == R.drawable.net_checking) {
            addAnimation(holder.mCheckingStateIv);
        } else {
            holder.mCheckingStateIv.clearAnimation();
        }


        // Has the final say on icon visibility, overriding both the resId and isFinishedCheck
        // choices above; e.g. resId 0 with isShowLeft true leaves the state icon visible but
        // empty.
        if (bean.isShowLeft()) {
            holder.mStateIv.setVisibility(View.VISIBLE);
            holder.mCheckingStateIv.setVisibility(View.GONE);
        } else {
            holder.mStateIv.setVisibility(View.GONE);
            holder.mCheckingStateIv.setVisibility(View.VISIBLE);
        }

    }


    private void addAnimation(ImageView checkingStateIv) {
        // Loaded anew on each bind and given a linear interpolator so the animation advances at a
        // constant rate.
        Animation circleAnim = AnimationUtils.loadAnimation(mContext, R.anim.a);
        LinearInterpolator lin = new LinearInterpolator();
        circleAnim.setInterpolator(lin);
        if (circleAnim != null) {
            checkingStateIv.startAnimation(circleAnim);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void showLeft(boolean isShow) {

    }

    /**
     * Caches the five child views of one row, looked up once per inflated row so each bind avoids
     * repeated findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mCheckTv;
        private TextView mTipsTv;
        private ImageView mStateIv;
        private ImageView mCheckingStateIv;
        private TextView mFInishCheckTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mCheckTv = itemView.findViewById(R.id.tv_check_state);
            mTipsTv = itemView.findViewById(R.id.tv_check_tips);
            mStateIv = itemView.findViewById(R.id.iv_check_state);
            mCheckingStateIv = itemView.findViewById(R.id.iv_checking_state);
            mFInishCheckTv = itemView.findViewById(R.id.tv_finish_check);
        }
    }

    public void setData(List<NetworkCheckBean> networkCheckBeanList, boolean result) {
        this.list.clear();
        if (networkCheckBeanList != null) {
            list.addAll(networkCheckBeanList);
        }
        showResult = result;
        // Full redraw, since both the items and the display mode may have changed.
        notifyDataSetChanged();
    }

}
