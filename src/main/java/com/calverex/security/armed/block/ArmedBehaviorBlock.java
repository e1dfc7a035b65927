/*
 * Logic block whose run ignores its bundle and always calls setCustomBehavior(true, 10);
 * priority() returns the same 10, and the constructor passes null for both base arguments.
 */
package com.calverex.security.armed.block;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.homepage.api.BaseLogicBlock;

/**
 * 安全家自定义行为实现
 */
class ArmedBehaviorBlock extends BaseLogicBlock {

    protected ArmedBehaviorBlock() {
        super(null, null);
    }

    @Override
    public int priority() {
        return 10;
    }

    @Override
    public void run(@Nullable Bundle bundle) {
        setCustomBehavior(true, 10);
    }
}
