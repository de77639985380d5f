// Stand-in for android.arch.lifecycle:viewmodel 1.1.1, not served here: what support library 28 needs.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
  ViewModelStore getViewModelStore();
}
