/*
 * Shortcut contract between presenter and view. The presenter checks support and creates
 * shortcuts, either directly or through tryCreateShortcut with a context. The view shows the
 * confirm dialog and the success toast and receives the create success and failure callbacks.
 * BizModel declares no members.
 */
package com.tuya.smart.commonbiz.shortcut;

import android.content.Context;

import com.tuya.smart.arch.clean.BasePresenter;
import com.tuya.smart.arch.clean.BaseView;
import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;

public interface Contract {

    public interface BizModel {
    }

    public interface Presenter extends BasePresenter {
        boolean isShortcutSupported(IShortcutPlugin.Params params);

        void createShortcut(IShortcutPlugin.Params params);

        boolean tryCreateShortcut(Context context, IShortcutPlugin.Params params);
    }

    public interface View extends BaseView<Presenter> {
        void showConfirmDialog(IShortcutPlugin.Params params);

        void showSuccessToast(IShortcutPlugin.Params params);

        void onCreateFail();

        void onCreateSuccess();
    }
}
