/*
 * A previous/play/next panel that inflates its layout, binds the three buttons through
 * RXClickUtils and turns each click into a ClickListener call chosen by view id. The interactive
 * flag, set by setPlayEnabled, gates all dispatch. setSupportQuick hides play and next while
 * leaving previous, and setPreviousIcon swaps the previous button's drawable.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;

/**
 * 支持快播的控制面板
 */
public class QuickPlayView2 extends LinearLayout implements RXClickUtils.IRxCallback {
    private ImageView playButton;
    private ImageView previousButton;
    private ImageView nextButton;

    private boolean interactive = true;

    private ClickListener clickListener;
    public QuickPlayView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent and added below, so the root gets default
        // LinearLayout params instead of its XML layout_ attributes.
        contentView = inflater.inflate(R.layout.x, null);

        playButton = contentView.findViewById(R.id.c1);
        previousButton = contentView.findViewById(R.id.M);
        nextButton = contentView.findViewById(R.id.G1);

        RXClickUtils.bindRxClick(playButton, this);
        RXClickUtils.bindRxClick(previousButton, this);
        RXClickUtils.bindRxClick(nextButton, this);

        addView(contentView);
    }

    View contentView;

    public void setPlayEnabled(boolean enable){
        this.interactive = enable;
        // setEnabled on this group does not reach its children, so the interactive flag is what
        // actually blocks clicks; alpha 0.5 only dims the panel.
        setEnabled(enable);
        setAlpha(enable ? 1f : 0.5f);
    }

    public void setPreviousIcon(boolean isQuickPlay){
        if(isQuickPlay){
            previousButton.setImageResource(R.drawable.t);
        }else {
            previousButton.setImageResource(R.drawable.u);
        }
    }

    @Override
    public void rxOnClick(View view) {
        if(!interactive){
            return;
        }
        if(clickListener != null){

            // Ids other than the three bound buttons match no branch and do nothing.
            if(view.getId() == R.id.c1){
                clickListener.onPlayClick();
            }else if(view.getId() == R.id.M){
                clickListener.onPreviousClick();
            }else if(view.getId() == R.id.G1){
                clickListener.onNextClick();
            }
        }
    }

    public void setListener(ClickListener listener){
        this.clickListener = listener;
    }

    public void setSupportQuick(boolean enable){
        // Only play and next are toggled; previous stays visible either way.
        playButton.setVisibility(enable ? VISIBLE : GONE);
        nextButton.setVisibility(enable ? VISIBLE : GONE);
    }

    public interface ClickListener {
        void onPreviousClick();
        void onPlayClick();
        void onNextClick();
    }
}
