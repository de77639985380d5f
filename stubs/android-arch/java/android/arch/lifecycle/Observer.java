// Stand-in for android.arch.lifecycle:livedata-core 1.1.1, not served here: what support library 28 needs.
package android.arch.lifecycle;

public interface Observer<T> {
  void onChanged(T t);
}
