package com.calverex.smart.android.mvp.view;

/** A view of the MVP screens, which its presenter drives. */
public interface IView {
}
