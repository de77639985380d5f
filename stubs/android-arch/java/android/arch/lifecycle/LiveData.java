// Stand-in for android.arch.lifecycle:livedata-core 1.1.1, not served here: what support library 28 needs.
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Main-thread only, like the original; postValue() hops to the main looper.
 */
public abstract class LiveData<T> {
  private static final int START_VERSION = -1;
  private static final Object NOT_SET = new Object();

  private final Object dataLock = new Object();
  private final Map<Observer<? super T>, Wrapper> observers = new LinkedHashMap<>();
  private int activeCount;
  private volatile Object data = NOT_SET;
  private volatile Object pendingData = NOT_SET;
  private int version = START_VERSION;
  private boolean dispatching;
  private boolean dispatchInvalidated;

  private final Runnable postValueRunnable = new Runnable() {
    @SuppressWarnings("unchecked")
    @Override public void run() {
      Object v;
      synchronized (dataLock) { v = pendingData; pendingData = NOT_SET; }
      setValue((T) v);
    }
  };

  public void observe(LifecycleOwner owner, Observer<? super T> observer) {
    assertMainThread("observe");
    if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
    Wrapper existing = observers.get(observer);
    if (existing != null && !existing.isAttachedTo(owner)) {
      throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
    }
    if (existing != null) return;
    BoundWrapper w = new BoundWrapper(owner, observer);
    observers.put(observer, w);
    owner.getLifecycle().addObserver(w);
  }

  public void observeForever(Observer<? super T> observer) {
    assertMainThread("observeForever");
    Wrapper existing = observers.get(observer);
    if (existing instanceof LiveData.BoundWrapper) {
      throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
    }
    if (existing != null) return;
    Wrapper w = new Wrapper(observer);
    observers.put(observer, w);
    w.activeStateChanged(true);
  }

  public void removeObserver(Observer<? super T> observer) {
    assertMainThread("removeObserver");
    Wrapper removed = observers.remove(observer);
    if (removed == null) return;
    removed.detach();
    removed.activeStateChanged(false);
  }

  public void removeObservers(LifecycleOwner owner) {
    assertMainThread("removeObservers");
    for (Map.Entry<Observer<? super T>, Wrapper> e : new ArrayList<>(observers.entrySet())) {
      if (e.getValue().isAttachedTo(owner)) removeObserver(e.getKey());
    }
  }

  protected void postValue(T value) {
    boolean post;
    synchronized (dataLock) { post = pendingData == NOT_SET; pendingData = value; }
    if (post) new Handler(Looper.getMainLooper()).post(postValueRunnable);
  }

  protected void setValue(T value) {
    assertMainThread("setValue");
    version++;
    data = value;
    dispatch(null);
  }

  @SuppressWarnings("unchecked")
  public T getValue() {
    Object d = data;
    return d == NOT_SET ? null : (T) d;
  }

  int getVersion() { return version; }
  protected void onActive() {}
  protected void onInactive() {}
  public boolean hasObservers() { return !observers.isEmpty(); }
  public boolean hasActiveObservers() { return activeCount > 0; }

  @SuppressWarnings("unchecked")
  private void considerNotify(Wrapper w) {
    if (!w.active) return;
    if (!w.shouldBeActive()) { w.activeStateChanged(false); return; }
    if (w.lastVersion >= version) return;
    w.lastVersion = version;
    w.observer.onChanged((T) data);
  }

  private void dispatch(Wrapper initiator) {
    if (dispatching) { dispatchInvalidated = true; return; }
    dispatching = true;
    do {
      dispatchInvalidated = false;
      if (initiator != null) {
        considerNotify(initiator);
        initiator = null;
      } else {
        // This pass walks a copy of the observers, so an observer added while it runs is not
        // reached by it, unlike the library, whose map iterator also visits entries added during
        // iteration.
        for (Wrapper w : new ArrayList<>(observers.values())) {
          considerNotify(w);
          if (dispatchInvalidated) break;
        }
      }
    } while (dispatchInvalidated);
    dispatching = false;
  }

  private static void assertMainThread(String method) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException("Cannot invoke " + method + " on a background thread");
    }
  }

  /** observeForever() wrapper: always active. */
  private class Wrapper {
    final Observer<? super T> observer;
    boolean active;
    int lastVersion = START_VERSION;

    Wrapper(Observer<? super T> observer) { this.observer = observer; }
    boolean shouldBeActive() { return true; }
    boolean isAttachedTo(LifecycleOwner owner) { return false; }
    void detach() {}

    void activeStateChanged(boolean newActive) {
      if (newActive == active) return;
      active = newActive;
      boolean wasInactive = activeCount == 0;
      activeCount += active ? 1 : -1;
      if (wasInactive && active) onActive();
      if (activeCount == 0 && !active) onInactive();
      if (active) dispatch(this);
    }
  }

  /** observe(owner, ...) wrapper: active while the owner is at least STARTED. */
  private class BoundWrapper extends Wrapper implements GenericLifecycleObserver {
    final LifecycleOwner owner;

    BoundWrapper(LifecycleOwner owner, Observer<? super T> observer) {
      super(observer);
      this.owner = owner;
    }
    @Override boolean shouldBeActive() {
      return owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
    @Override boolean isAttachedTo(LifecycleOwner o) { return owner == o; }
    @Override void detach() { owner.getLifecycle().removeObserver(this); }
    @Override public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
      if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
        removeObserver(observer);
        return;
      }
      activeStateChanged(shouldBeActive());
    }
  }
}
