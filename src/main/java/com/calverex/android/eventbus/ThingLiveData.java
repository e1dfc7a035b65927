/*
 * MutableLiveData channel that, through observe and observeForever, delivers only values set after
 * an observer subscribes. A volatile version counter rises on every setValue or postValue. Each
 * observer is wrapped in an ObserverWrapper that remembers the version at creation and forwards
 * onChanged only once the counter has moved past it. A map from the caller's observer to its
 * wrapper lets removal calls and lifecycle cleanup find the wrapper, while sticky and
 * stickyForever skip wrapping and get plain LiveData replay. When no observers remain, the channel
 * removes itself from LiveDataManager.
 */
package com.calverex.android.eventbus;

import android.os.Looper;

import androidx.annotation.Keep;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;

/**
 * @hide
 */
@Keep
public class ThingLiveData<T> extends MutableLiveData<T> {
  public static final String TAG = "ThingLiveData";

  public static final int START_VERSION = -1;

  /**
   * Keyed by the caller's observer, so repeated observe calls reuse one wrapper and removeObserver
   * can map back to it.
   */
  private final Map<Observer<? super T>, ObserverWrapper> mObserverWrapperMap = new HashMap<>();

  /**
   * Starts at -1, so the first set or post makes it 0. It is incremented under the instance lock
   * because ++ on a volatile field is not atomic.
   */
  private volatile int mVersion = START_VERSION;

  private String channelName;

  public ThingLiveData(String name) {
    channelName = name;
  }

  private boolean isMainThread() {
    return Looper.getMainLooper().getThread() == Thread.currentThread();
  }

  public String getChannelName() {
    return channelName;
  }

  /**
   * 绑定 Observer ，页面退出自动清除关联
   *
   * @param owner    LifecycleOwner，具备生命周期的对象，比如：Activity or Fragment
   * @param observer 观察者
   */
  @Override
  public void observe(LifecycleOwner owner, Observer<? super T> observer) {
    // A destroyed owner never becomes active again, so nothing is registered for it.
    if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;

    ObserverWrapper observerWrapper = mObserverWrapperMap.get(observer);
    if (observerWrapper == null) {
      observerWrapper = new LifecycleAttachedObserver(owner, observer);
      mObserverWrapperMap.put(observer, observerWrapper);
      // Lets the wrapper drop its map entry once the owner reaches DESTROYED.
      owner.getLifecycle().addObserver((LifecycleEventObserver) observerWrapper);
    }
    super.observe(owner, observerWrapper);
  }

  @Override
  public void observeForever(Observer<? super T> observer) {

    ObserverWrapper observerWrapper = mObserverWrapperMap.get(observer);
    if (observerWrapper == null) {
      observerWrapper = new ForeverObserverWrapper(observer);
      mObserverWrapperMap.put(observer, observerWrapper);
    }
    super.observeForever(observerWrapper);
  }

  /**
   * 最后一个订阅者 取消订阅时，自动清理数据
   */
  @Override
  public void onInactive() {
    super.onInactive();
    // onInactive runs when the active count drops to zero; the channel is dropped only if no
    // observer, active or not, is still registered.
    if (!hasObservers()) {
      LiveDataManager.getInstance().remove(this);
    }
  }

  /**
   * it is only suitable to modify on any thread with thingLiveBus.
   * 注意：只能用于调用方法所在线程的后续数据传递，无法影响已经在消息队列中的待处理数据！！
   *
   * @param value new data
   */
  @Override
  public void postValue(T value) {
    synchronized (this) {
      // The version rises when the post is made, not when it is delivered. A wrapper created in
      // between therefore already counts the posted value as seen.
      mVersion++;
    }
    super.postValue(value);
  }

  @Override
  public void removeObserver(final Observer<? super T> observer) {
    ObserverWrapper observerWrapper = mObserverWrapperMap.remove(observer);

    // Observers that are not in the map are removed as given. This covers observers added through
    // the sticky methods and a wrapper that LiveData passes back itself.
    if (observerWrapper == null) {
      super.removeObserver(observer);
      return;
    }
    super.removeObserver(observerWrapper);
  }

  /**
   * 使用 owner 对象关联所有的订阅者，页面退出时自动取消订阅
   *
   * @param owner 定义订阅者生命周期范围的生命周期所有者
   */
  @Override
  public void removeObservers(final LifecycleOwner owner) {

    Iterator<Map.Entry<Observer<? super T>, ObserverWrapper>> iterator = mObserverWrapperMap.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<Observer<? super T>, ObserverWrapper> entry = iterator.next();
      // Only lifecycle wrappers bound to this exact owner match. Forever wrappers always answer
      // false and stay mapped.
      if (entry.getValue().isOwnedBy(owner)) {
        iterator.remove();
      }
    }
    super.removeObservers(owner);
  }

  /**
   * 发送消息，内部判断主线程 or 非主线程
   *
   * @param value new data
   */
  public void send(T value) {
    // setValue must run on the main thread, so calls from other threads go through postValue.
    if (isMainThread()) {
      setValue(value);
    } else {
      postValue(value);
    }
  }

  /**
   * it is only suitable to modify on UiThread.
   * 注意：只能用于主线程！！！
   */
  @Override
  public void setValue(T value) {
    synchronized (this) {
      mVersion++;
    }
    super.setValue(value);
  }


  /**
   * @param owner    LifecycleOwner，页面销毁时自动移除订阅者，不能用于 UI 组件外的消息通知
   * @param observer 观察者
   */
  public void sticky(LifecycleOwner owner, Observer<? super T> observer) {
    // The observer is not wrapped, so LiveData's own version check replays the current value to
    // it.
    super.observe(owner, observer);
  }

  public void stickyForever(Observer<? super T> observer) {
    super.observeForever(observer);
  }


  public class ForeverObserverWrapper extends ObserverWrapper {
    public ForeverObserverWrapper(Observer<? super T> observer) {
      super(observer);
    }
  }

  public class LifecycleAttachedObserver extends ObserverWrapper implements LifecycleEventObserver {
    public final LifecycleOwner owner;

    public LifecycleAttachedObserver(LifecycleOwner owner, Observer<? super T> observer) {
      super(observer);
      this.owner = owner;
    }

    @Override
    public boolean isOwnedBy(LifecycleOwner owner) {
      return this.owner == owner;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
      // Checks the owner's state rather than the event. Removing the observer also drops its map
      // entry; then the wrapper detaches itself from the lifecycle.
      if (Lifecycle.State.DESTROYED == owner.getLifecycle().getCurrentState()) {
        removeObserver(observer);
        owner.getLifecycle().removeObserver(this);
      }
    }
  }

  public abstract class ObserverWrapper implements Observer<T> {

    public final Observer<? super T> observer;

    public int lastVersion;

    public ObserverWrapper(Observer<? super T> observer) {
      this.observer = observer;
      // Capturing the current version marks every value already set as seen.
      this.lastVersion = mVersion;
    }

    @Override
    public void onChanged(T value) {
      // Example: an observer subscribing at version 3 skips the replayed value; the next set
      // raises the version to 4, and that value is delivered.
      if (lastVersion >= mVersion) {
        return;
      }

      lastVersion = mVersion;
      this.observer.onChanged(value);
    }

    public boolean isOwnedBy(LifecycleOwner owner) {
      return false;
    }
  }
}
