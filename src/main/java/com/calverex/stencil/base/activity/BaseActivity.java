package com.calverex.stencil.base.activity;

/**
 * The base of the app's screens: lifecycle, toolbar, loading dialog and toasts come from
 * {@link InternalActivity}; each screen names its page.
 */
public abstract class BaseActivity extends InternalActivity {
}
