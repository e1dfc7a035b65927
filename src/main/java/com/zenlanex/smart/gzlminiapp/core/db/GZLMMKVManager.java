/*
 * Routes every call to one key-value store named "miniapp_global_key", which is obtained from
 * GZLWrapper with the app context on first use and then cached. Each put and get method only
 * forwards its key and value, and the caller supplies each default except in getBoolean2.
 */
package com.zenlanex.smart.gzlminiapp.core.db;

import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper;

/**
 * MMKV 存储相关操作
 */
public class GZLMMKVManager {

	/**
	 * Read only through getWrapper, so the first call of any method here creates the store.
	 */
	private static IMMKVManagerWrapper mmkvWrapper;
	public static void putInt(String key,int value) {
		getWrapper().putInt(key,value);
	}
	public static int getInt2(String key,int value) {
		return getWrapper().getInt(key,value);
	}
	public static boolean contains2(String k) {
		return getWrapper().contains(k);
	}
	public static void putLong(String key,long value) {
		getWrapper().putLong(key,value);
	}
	public static long getLong2(String key,long value) {
		return getWrapper().getLong(key,value);

	}
	public static void putString(String key,String value) {
		getWrapper().set(key,value);
	}
	public static String getStringWithDefault(String key,String defaultValue) {
		return getWrapper().getString(key,defaultValue);
	}
	public static String getString2(String key){
		return getWrapper().getString(key);
	}
	/**
	 * Creates the store once and reuses the cached instance after that.
	 */
	private static IMMKVManagerWrapper getWrapper() {
		if (mmkvWrapper == null) {
			mmkvWrapper = GZLWrapper.instance.getMmkvManager(GZLMiniAppUtil.getContext(),"miniapp_global_key");
		}
		return mmkvWrapper;
	}

	public static void putBoolean(String key,boolean value) {
		getWrapper().putBoolean(key,value);
	}

	public static void clear2(){
		getWrapper().clear();
	}

	public static Boolean getBoolean2(String key) {
		// An absent key reads as false; the result comes back as a boxed Boolean.
		return getWrapper().getBoolean(key, false);
	}

	public static Boolean getBooleanWithDefault(String key, boolean defaultValue) {
		return getWrapper().getBoolean(key, defaultValue);
	}
}
