package com.calverex.smart.message.base.model.line

import com.calverex.smart.android.mvp.model.IModel

/** The model behind the LINE notify screens; its presenter reaches it as an IModel. */
interface ILinePushedDeviceModel : IModel
