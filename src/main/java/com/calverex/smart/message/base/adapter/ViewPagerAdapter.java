package com.calverex.smart.message.base.adapter;

import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calverex.smart.message.base.activity.message.MessageFragment;
import com.calverex.smart.message.base.activity.message.SecurityMessageAlarmFragment;
import com.calverex.smart.message.base.bean.MessageContainerBean;
import com.calverex.smart.message.custom.IMessageViewPagerAdapter;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.uispecs.component.tab.ITabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter implements ITabPagerAdapter, IMessageViewPagerAdapter {

    /**
     * Starts empty so getCount is 0 before setData. setData stores the caller's list reference, so
     * callers must pass a non-null list.
     */
    private List<MessageContainerBean> messageList = new ArrayList<>();


    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Uri getPageIconUri(int position) {
        return Uri.parse("res:///" + messageList.get(position).getImgRes());
    }

    @Override
    public void setData(List<MessageContainerBean> messageList) {
        this.messageList = messageList;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence result = null;
        new StringBuilder().append("getPageTitle: ").append(position).append(" title: ").append(messageList.get(position).getTitle());
        return result;
    }

    @Nullable
    @Override
    public Spanned getPageSpannedTitle(int i) {
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        MessageContainerBean messageContainerBean = messageList.get(position);
        // The flag is read from PackConfig each time a page is created and is false when the key
        // is missing.
        boolean is_protect = PackConfig.getBoolean("is_protect_message_support", false);
        if (messageContainerBean.getFragmentTag() == 1 && is_protect) {
            Bundle args = new Bundle();
            // The arguments carry the tag, always 1 on this branch, and the title under the keys
            // type_msg and type_msg_title.
            args.putInt("type_msg", messageContainerBean.getFragmentTag());
            args.putCharSequence("type_msg_title", messageContainerBean.getTitle());
            Fragment fragment = new SecurityMessageAlarmFragment();
            fragment.setArguments(args);
            return fragment;
        } else {
            return MessageFragment.newInstance(messageContainerBean.getFragmentTag(), messageContainerBean.getTitle());
        }
    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public List<MessageContainerBean> getData() {
        return messageList;
    }
}
