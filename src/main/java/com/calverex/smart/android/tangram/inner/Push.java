package com.calverex.smart.android.tangram.inner;

import android.util.Pair;

import com.calverex.smart.android.tangram.model.ChangeType;
import com.calverex.smart.android.tangram.model.ConfigPath;
import com.calverex.smart.android.tangram.model.ConfigValue;

import java.util.Map;

/**
 * Receives the keys of one config that a server answer changed, each with its new and old value.
 */
public interface Push {
    void push(ChangeType type, ConfigPath configPath, Map<String, Pair<ConfigValue, ConfigValue>> notifys);
}
