/*
 * Base for message rows that have an edit mode. The constructor finds the checkbox and the content
 * container that every subclass layout must provide. bindEditState slides the container and
 * animates the checkbox to match the bean's edit flag, then restores the checked state from the
 * bean.
 */
package com.calverex.smart.message.base.adapter.message;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.weiget.anim.AnimUtils;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public abstract class MessageBaseViewHolder extends RecyclerView.ViewHolder {

    protected CheckBoxWithAnim checkBox;

    protected ViewGroup editContainer;

    public MessageBaseViewHolder(View itemView) {
        super(itemView);
        checkBox = (CheckBoxWithAnim) itemView.findViewById(R.id.e);
        // The checkbox does not take taps itself; its state is set only from the bean in
        // bindEditState.
        checkBox.setClickable(false);
        editContainer = (ViewGroup) itemView.findViewById(R.id.g);
    }

    /**
     * 绑定编辑状态
     */
    public void bindEditState(final MessageStatusBean data,
                              int position, boolean isListScrolling,
                              final MessageListAdapter.OnItemClickListener listener) {
        // In edit mode the container moves by -36dp, converted to pixels for the screen density;
        // isListScrolling is passed on to both animation helpers.
        AnimUtils.animateTranslation(editContainer,data.isEdit(), -AnimUtils.dp2px(itemView.getContext(), 36), isListScrolling);
        // checkbox 隐藏显示动画
        AnimUtils.animateCheckBox(checkBox, data.isEdit(), isListScrolling);
        //设置checkbox 初始
        if (data.isChecked()) {
            checkBox.setChecked(true, false);
        } else {
            checkBox.setChecked(false, false);
        }
    }
}
