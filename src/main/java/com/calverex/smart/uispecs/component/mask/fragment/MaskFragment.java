/*
 * An AlertDialog that shows a queue of overlay layouts one at a time, in the iteration order of
 * the masks LinkedHashMap. onCreate sets the content view, and initContainer shows the first mask.
 * Each click on the container, or on a view tagged click_and_dismiss_view, removes the head entry
 * through dismissMask; showNextMask then inflates the new head, or closes the dialog when the map
 * is empty. Each removal calls the entry's DismissListener, if any, and dismissCallback with the
 * mask's layout id. masks must be set before onCreate, and dismissCallback before the first
 * removal.
 */
package com.calverex.smart.uispecs.component.mask.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.mask.bean.MaskBean;
import com.calverex.smart.uispecs.component.mask.listener.DismissListener;
import com.calverex.smart.uispecs.component.mask.listener.MaskDismissCallback;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MaskFragment extends AlertDialog implements View.OnClickListener  {

    private ViewGroup container;

    private LinkedHashMap<MaskBean, DismissListener> masks;

    private MaskDismissCallback dismissCallback;

    /**
     * Copied from the mask on screen in showNextMask; it decides whether a tap on the container
     * removes that mask.
     */
    private boolean cancelable;

    protected MaskFragment() {
        super(null, 0);
    }

    /**
     * Walks the view tree depth first, including the root, and registers this dialog as click
     * listener on every view whose String tag equals click_and_dismiss_view.
     */
    private void bindDismissClicks(View view) {
        if (view.getTag() != null && TextUtils.equals((String) view.getTag(), "click_and_dismiss_view")) {
            view.setOnClickListener(this);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int index = 0; index < count; index++) {
                bindDismissClicks(viewGroup.getChildAt(index));
            }
        }
    }

    private void initContainer() {
        container = findViewById(R.id.mask_container);
        container.setOnClickListener(this);
        showNextMask();
    }

    private void showNextMask() {
        if (masks.size() <= 0) {
            this.dismiss();
        } else {
            container.removeAllViews();
            Set<Map.Entry<MaskBean, DismissListener>> rawMaskList = masks.entrySet();

            Iterator<Map.Entry<MaskBean, DismissListener>> iterator = rawMaskList.iterator();
            if (!iterator.hasNext()) {
                MaskFragment.this.dismiss();
                return;
            }
            MaskBean mask = iterator.next().getKey();
            // The mask's layout is inflated with a null parent, so addView gives it default layout
            // parameters.
            View content = LayoutInflater.from(getContext()).inflate(mask.getLayoutId(), null);
            if (content != null) {
                container.addView(content);
                bindDismissClicks(content);
            }
            this.cancelable = mask.isCancelable();
        }
    }

    private void dismissMask(boolean dismissDialog) {

        // A container tap removes the head mask only when it is cancelable; otherwise nothing is
        // removed, and showNextMask re-inflates the same mask.
        if (dismissDialog) {
            if (cancelable) {
                Set<Map.Entry<MaskBean, DismissListener>> rawMaskList = masks.entrySet();
                Iterator<Map.Entry<MaskBean, DismissListener>> iterator = rawMaskList.iterator();

                if (!iterator.hasNext()) {
                    this.dismiss();
                } else {
                    Map.Entry<MaskBean, DismissListener> mask = iterator.next();
                    if (mask.getValue() != null) {
                        mask.getValue().onDismiss();
                    }
                    dismissCallback.onMaskDismissed(mask.getKey().getLayoutId());
                    masks.remove(mask.getKey());
                }

                return;
            }
            return;
        }

        // Clicks on tagged views take this path and remove the head mask regardless of its
        // cancelable flag.
        Set<Map.Entry<MaskBean, DismissListener>> rawMaskList = masks.entrySet();
        Iterator<Map.Entry<MaskBean, DismissListener>> iterator = rawMaskList.iterator();

        if (!iterator.hasNext()) {
            MaskFragment.this.dismiss();
            return;
        }
        Map.Entry<MaskBean, DismissListener> mask = iterator.next();
        if (mask.getValue() != null) {
            mask.getValue().onDismiss();
        }
        dismissCallback.onMaskDismissed(mask.getKey().getLayoutId());
        masks.remove(mask.getKey());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mask_container) {
            dismissMask(true);
            showNextMask();
        } else {

            if (v.getTag() != null && TextUtils.equals((String) v.getTag(), "click_and_dismiss_view")) {
                dismissMask(false);
                showNextMask();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uispecs_mask_dialog);
        initContainer();
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Returning true consumes every key, including back, so masks can be closed only by the
        // clicks handled in onClick.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }
}
