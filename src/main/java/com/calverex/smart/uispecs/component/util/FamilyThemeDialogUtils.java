/*
 * Declares the callback interfaces that the FamilyThemeDialogUtils adapter classes forward dialog
 * events to; ComponentFactory has no members.
 */
package com.calverex.smart.uispecs.component.util;

public class FamilyThemeDialogUtils {

    public static class ComponentFactory {
    }

    public interface ConfirmListener {
        void onConfirmClick();
    }

    public interface SaveListener {
        void onCancel();

        boolean onConfirm(String str);
    }

    public interface SingleChooseListener {
        void onCancelClick();

        void onOptionSelected(int index);
    }
}
