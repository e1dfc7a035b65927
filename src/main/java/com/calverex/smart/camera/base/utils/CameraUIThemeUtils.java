/*
 * Decides which camera theme is current through a layered lookup: a non-zero debug-tool mode wins,
 * then the top of a stack of pushed themes, then a static fallback that starts as white. Callers
 * push a theme to override the current one and pop it when done. The resource id for the current
 * theme follows from the same lookup.
 */
package com.calverex.smart.camera.base.utils;

import com.tuya.smart.camera.base.utils.Constants;

import com.tuya.smart.ipc.debugtool.api.IPCDebugToolService;

import java.util.Stack;

import unnamed.DialogLayoutRes;
import com.calverex.smart.api.service.MicroServiceManager;

/**
 * 用于主题切换
 */
public final class CameraUIThemeUtils {

    private final Stack<Integer> mThemeStack = new Stack<>();

    private static int mCurrentThemeId = Constants.WHITE_THEME_ID;

    private CameraUIThemeUtils() {
    }

    public static class SingletonHolder {
        private static final CameraUIThemeUtils INSTANCE = new CameraUIThemeUtils();

        private SingletonHolder() {
        }
    }

    public static CameraUIThemeUtils getInstance() {
        return CameraUIThemeUtils.SingletonHolder.INSTANCE;
    }

    public static int getCurrentThemeId() {
        IPCDebugToolService serviceIPCDebugTool = (IPCDebugToolService) MicroServiceManager.getInstance().findService(IPCDebugToolService.class.getName());
        if (serviceIPCDebugTool != null && serviceIPCDebugTool.getDebugMode() != 0) {
            return serviceIPCDebugTool.getDebugMode();
        }
        Stack<Integer> themeStack = getInstance().getThemeStack();
        if (!themeStack.isEmpty()) {
            return themeStack.peek();
        }
        return mCurrentThemeId;
    }

    /**
     * Ignored while any theme is pushed; the value is dropped, not kept for when the stack
     * empties.
     */
    public static void setCurrentThemeId(int currentThemeId) {
        if (getInstance().getThemeStack().isEmpty()) {
            mCurrentThemeId = currentThemeId;
        }
    }

    public static int getCurrentThemeResId() {
        // Only BLACK_THEME_ID maps to newCameraTheme; white and any other id, such as a debug mode
        // value, map to oldCameraTheme.
        return Constants.BLACK_THEME_ID == getCurrentThemeId() ?
                DialogLayoutRes.newCameraTheme : DialogLayoutRes.oldCameraTheme;
    }

    public Stack<Integer> getThemeStack() {
        return mThemeStack;
    }

    public void popTopTheme() {
        if (!mThemeStack.isEmpty()) {
            mThemeStack.pop();
        }
    }

    public void pushTheme(int curTheme) {
        mThemeStack.push(curTheme);
    }
}
