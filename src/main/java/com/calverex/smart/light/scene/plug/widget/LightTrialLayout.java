/*
 * Wraps a content container with a trial bar and a state bubble bar, whose visibility is set by
 * updateStates. After inflation both bars, the state icon and the primary button start hidden.
 * updateStates shows the state bar in preference to the trial bar, and hides this whole view when
 * neither is wanted. It also picks the trial bar's bottom margin from whether the action text is
 * shown. Clicks on the primary button and the action text are forwarded to a single
 * OnTrialClickListener.
 */
package com.calverex.smart.light.scene.plug.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.light.scene.plug.R;

public class LightTrialLayout extends FrameLayout {

    /**
     * 试用区间布局
     */
    private LinearLayout trialBar;

    /**
     * 状态气泡栏
     */
    private LinearLayout stateBar;

    /**
     * 副按钮
     */
    private TextView actionText;

    /**
     * 状态图标
     */
    private ImageView stateIcon;

    /**
     * 容器
     */
    private FrameLayout containerLayout;

    /**
     * 监听
     */
    private OnTrialClickListener listener;

    public LightTrialLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    private void initViews(Context context) {
        // attachToRoot is true, so the inflated views become children of this FrameLayout and can
        // be looked up on this.
        LayoutInflater.from(context).inflate(R.layout.K, this, true);

        trialBar = this.findViewById(R.id.P0);
        ImageView primaryButton = this.findViewById(R.id.R);
        containerLayout = this.findViewById(R.id.G);
        stateBar = this.findViewById(R.id.Q0);
        stateIcon = this.findViewById(R.id.S);
        actionText = this.findViewById(R.id.d2);

        trialBar.setVisibility(GONE);
        stateBar.setVisibility(GONE);
        stateIcon.setVisibility(GONE);
        primaryButton.setVisibility(GONE);

        primaryButton.setOnClickListener(this::onPrimaryButtonClicked);
        actionText.setOnClickListener(this::onSecondaryButtonClicked);
    }

    private void onPrimaryButtonClicked(View view) {
        if (listener != null) {
            listener.onPrimaryClick();
        }
    }

    private void onSecondaryButtonClicked(View view) {
        if (listener != null) {
            listener.onSecondaryClick();
        }
    }

    /**
     * 更新根据不同的状态组件进行隐藏或显示
     * 
     * @param showActionBtn 是否显示副按钮
     * @param showStateBar 显示状态气泡栏
     * @param showTrialBar 是否显示试用栏
     */
    public void updateStates(boolean showActionBtn, boolean showStateBar, boolean showTrialBar) {
        // Any exception thrown during the update is printed and swallowed, leaving the views in
        // whatever state they had reached.
        try {
            L.e("---", "---> updateStates: " + showActionBtn + "; " + showStateBar + "; " + showTrialBar);

            if (actionText != null) {
                actionText.setVisibility(showActionBtn ? VISIBLE : GONE);
            }
            if (trialBar != null) {
                // LayoutParams resolves to FrameLayout.LayoutParams here. The margin is chosen
                // from showActionBtn, using dimension X when the action text is shown and w
                // otherwise, before the early return so it is applied even when the bars are
                // missing.
                LayoutParams layoutParams = (LayoutParams) trialBar.getLayoutParams();
                if (showActionBtn) {
                    layoutParams.bottomMargin = getResources()
                            .getDimensionPixelSize(com.calverex.smart.base.R.dimen.X);
                } else {
                    layoutParams.bottomMargin = getResources()
                            .getDimensionPixelSize(com.calverex.smart.base.R.dimen.w);
                }
                trialBar.setLayoutParams(layoutParams);
            }

            if (stateBar == null || trialBar == null) {
                return;
            }

            // 优先显示状态气泡栏
            if (showStateBar) {
                this.setVisibility(VISIBLE);
                stateBar.setVisibility(VISIBLE);
                stateIcon.setVisibility(VISIBLE);

                trialBar.setVisibility(GONE);
                return;
            }

            if (showTrialBar) {
                this.setVisibility(VISIBLE);
                stateBar.setVisibility(GONE);
                stateIcon.setVisibility(GONE);

                trialBar.setVisibility(VISIBLE);
            } else  {
                this.setVisibility(GONE);

                this.stateBar.setVisibility(GONE);
                this.stateIcon.setVisibility(GONE);

                trialBar.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers place their content here; updateStates never changes this container's own
     * visibility.
     */
    public FrameLayout getContainerLayout() {
        return this.containerLayout;
    }

    public void setOnTrialClickListener(OnTrialClickListener listener) {
        this.listener = listener;
    }

    /**
     * 监听
     */
    public interface OnTrialClickListener {
        /**
         * 主按钮点击回调
         */
        void onPrimaryClick();

        /**
         * 辅按钮点击回调
         */
        void onSecondaryClick();
    }
}
