/*
 * A top bar for fragment screens that inflates its layout in the constructor and exposes setters
 * for a left avatar, a centre area and two right icons. The centre shows either a room name or a
 * title; each setter shows one view and hides the other. The avatar is a SimpleDraweeView that
 * loads from a URL and falls back to a default drawable when the URL is empty. The hidden* methods
 * use INVISIBLE, so a hidden view keeps its space in the layout. Listener setters ignore null, so
 * a listener already set stays in place.
 */
package com.calverex.security.base.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.security.base.R;

public class FragmentToolBar extends RelativeLayout {

    private SimpleDraweeView mLeftIv;
    private ImageView mRightIv;
    private View mRootView;
    private TextView mTitleTv;
    private TextView mRoomTv;
    /**
     * Used to resolve string resource ids in the centre-text setters.
     */
    private Context mContext;
    private ImageView mRightSecondIv;
    private ImageView mRightEmptyIv;

    public FragmentToolBar(Context context) {
        this(context,null);
    }

    /**
     * All child lookups happen here, so every setter relies on this constructor having run.
     */
    public FragmentToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        mRootView = LayoutInflater.from(context).inflate(R.layout.thing_security_top_view,this,true);
        mTitleTv = mRootView.findViewById(R.id.toolbar_title_tv);
        mRoomTv = mRootView.findViewById(R.id.toolbar_room_name_tv);
        mRightIv = mRootView.findViewById(R.id.toolbar_right_iv);
        mLeftIv = mRootView.findViewById(R.id.toolbar_avater_iv);
        mRightSecondIv = mRootView.findViewById(R.id.toolbar_right_second_iv);
        mRightEmptyIv = mRootView.findViewById(R.id.toolbar_right_empty_iv);
    }

    public ImageView getRightEmptyIv() {
        return mRightEmptyIv;
    }

    public ImageView getRightImageView(){
        return mRightIv;
    }

    public void hiddenLeftAvater(boolean hidden){
        if(hidden){
            // INVISIBLE rather than GONE keeps the avatar's space, so views placed relative to it
            // stay where they are.
            mLeftIv.setVisibility(INVISIBLE);
        }else{
            mLeftIv.setVisibility(VISIBLE);
        }
    }

    public void hiddenRightImage(boolean hidden){
        if(hidden){
            mRightIv.setVisibility(INVISIBLE);
        }else{
            mRightIv.setVisibility(VISIBLE);
        }
    }

    public void hiddenRightSecondImage(boolean hidden){
        if(hidden){
            mRightSecondIv.setVisibility(INVISIBLE);
        }else{
            mRightSecondIv.setVisibility(VISIBLE);
        }
    }

    public void setCenterRoomName(String roomName){
        // Room name and title share the centre; showing the room name hides the title.
        mRoomTv.setVisibility(VISIBLE);
        mTitleTv.setVisibility(GONE);

        mRoomTv.setText(roomName);
    }

    public void setCenterRoomName(int roomNameResId){
        mRoomTv.setVisibility(VISIBLE);
        mTitleTv.setVisibility(GONE);

        mRoomTv.setText(mContext.getResources().getString(roomNameResId));
    }

    public void setCenterTitle(String msg){
        // Showing the title hides the room name.
        mRoomTv.setVisibility(GONE);
        mTitleTv.setVisibility(VISIBLE);

        mTitleTv.setText(msg);
    }

    public void setCenterTitle(int msgResId){
        mRoomTv.setVisibility(GONE);
        mTitleTv.setVisibility(VISIBLE);

        mTitleTv.setText(mContext.getResources().getString(msgResId));
    }

    public void setLeftAvater(String url){
        // Null or empty URLs show the default user icon and return before parsing.
        if(TextUtils.isEmpty(url)){
            mLeftIv.setActualImageResource(R.drawable.personal_user_icon_default);
            return;
        }
        Uri uri = Uri.parse(url);
        mLeftIv.setImageURI(uri);
    }

    public void setLeftOnClickListener(OnClickListener onClickListener){
        // A null listener is skipped, so an existing listener cannot be cleared through this
        // method.
        if(onClickListener != null){
            mLeftIv.setOnClickListener(onClickListener);
        }
    }

    public void setRightImageColorFilter(int color, PorterDuff.Mode mode) {
        mRightIv.setColorFilter(color,mode);
    }

    public void setRightImageRes(int imageRes){
        mRightIv.setImageResource(imageRes);
    }

    public void setRightImageTintList(Context context, int imageRes){
        // imageRes is passed to getColor, so it must be a color resource id, not a drawable.
        ImageViewCompat.setImageTintList(mRightIv, ColorStateList.valueOf(ContextCompat.getColor(context,imageRes)));
    }

    public void setRightOnClickListener(OnClickListener onClickListener){
        if(onClickListener != null){
            mRightIv.setOnClickListener(onClickListener);
        }
    }

    @RequiresApi
    public void setRightSecondImageAlpha(float alpha){
        // Alpha runs from 0 (transparent) to 1 (opaque).
        mRightSecondIv.setAlpha(alpha);
    }

    public void setRightSecondImageRes(int imageRes){
        // Unlike setRightImageRes, this also makes the view visible.
        mRightSecondIv.setVisibility(VISIBLE);
        mRightSecondIv.setImageResource(imageRes);
    }

    public void setRightSecondOnClickListener(OnClickListener onClickListener){
        if(onClickListener != null){
            mRightSecondIv.setOnClickListener(onClickListener);
        }
    }

    public void setRoomOnClickListener(OnClickListener onClickListener){
        if(onClickListener != null){
            mRoomTv.setOnClickListener(onClickListener);
        }
    }

}
