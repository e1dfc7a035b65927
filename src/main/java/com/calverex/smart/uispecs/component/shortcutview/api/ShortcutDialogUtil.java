package com.calverex.smart.uispecs.component.shortcutview.api;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import java.util.List;

/**
 * The shortcut dialog: its first page, with that page's title; a single-choice page lists its items,
 * and the confirm hands the listener the index chosen (-1 for none), the cancel null.
 */
public class ShortcutDialogUtil {

    public static Dialog showDialog(Context context, List<ContentViewPagerBean> pages, BooleanConfirmAndCancelListener listener) {
        if (context == null || pages == null || pages.isEmpty()) {
            return null;
        }
        ContentViewPagerBean page = pages.get(0);
        final int[] checked = {-1};
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(page.getTitle());
        if (page.getContentTypeViewBean() instanceof ContentTypeSingleChooseBean) {
            String[] items = ((ContentTypeSingleChooseBean) page.getContentTypeViewBean()).getItems();
            builder.setSingleChoiceItems(items, -1, (d, which) -> checked[0] = which);
        }
        builder.setPositiveButton(android.R.string.ok, (d, which) -> listener.onConfirm(checked[0]));
        builder.setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancel(null));
        return builder.show();
    }
}
