/*
 * Static entry points to named event channels, each a ThingLiveData obtained from LiveDataManager
 * by a string key. The interface form turns every method call on a generated proxy into a channel
 * lookup, with the key built from the interface's canonical name and the method name. The string
 * and class forms use the given key or the class name.
 */
package com.calverex.android.eventbus;

import androidx.annotation.Keep;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;


/**
 * livedata事件总线
 */
@Keep
public final class ThingLiveBus {
  /**
   * 通过Interface的方式来暴露事件总线
   *
   * @param eventClass interface class
   * @param <T>        interface type
   * @return interface
   */
  public static <T> T of(final Class<T> eventClass) {
    // Dynamic proxies can only implement interfaces, so a class argument is rejected here rather
    // than failing inside Proxy.newProxyInstance.
    if (!eventClass.isInterface()) {
      throw new RuntimeException("Thing EventClass must be interface");
    }
    return (T) Proxy.newProxyInstance(eventClass.getClassLoader(),
            new Class<?>[]{eventClass}, new InvocationHandler() {
              @Override
              public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Key example: method login on interface com.x.Events gives "com.x.Events_login".
                // Each interface method must return a generic type, or the ParameterizedType cast
                // throws ClassCastException.
                return ThingLiveBus.with(String.format("%s_%s", eventClass.getCanonicalName(), method.getName()),
                        ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0].getClass());
              }
            });
  }

  @Deprecated
  public static void remove(String channelName) {
    LiveDataManager.getInstance().remove(channelName);
  }

  @Deprecated
  public static ThingLiveData<Object> with(String unique) {
    return with(unique, Object.class);
  }

  @Deprecated
  public static void remove(Class observer) {
    // Uses getName as the key, the same key that with(Class) registers under.
    remove(observer.getName());
  }

  @Deprecated
  public static <T> ThingLiveData<T> with(String unique, Class<T> clazz) {
    return LiveDataManager.getInstance().with(unique,clazz);
  }

  @Deprecated
  public static <T> ThingLiveData<T> with(final Class<T> observerClass) {
    return with(observerClass.getName(), observerClass);
  }
}
