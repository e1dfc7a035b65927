package com.calverex.smart.device.list.api.data.minor

/**
 * Listens to the state changes of one type of minor data (registered by the data's Class).
 */
interface IMinorDataStateChangeListener<T>
