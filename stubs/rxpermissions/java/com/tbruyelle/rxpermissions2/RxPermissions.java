// Stand-in for RxPermissions 0.10 (com.tbruyelle.rxpermissions2), not served here: only what LuckGo calls.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

/**
 * Asks the platform for permissions. On subscription, emits true at once when all are already
 * granted; otherwise a headless fragment requests them and emits whether all were granted
 * when the result comes back.
 */
public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.defer(() -> {
            // A Fragment's request goes through its activity's fragment manager here; the library
            // uses the fragment's child fragment manager.
            FragmentActivity host = activity != null ? activity : fragment.getActivity();
            boolean granted = true;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(host, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                return Observable.just(true);
            }
            return headlessFragment(host).request(permissions);
        });
    }

    private static RxPermissionsFragment headlessFragment(FragmentActivity host) {
        FragmentManager manager = host.getSupportFragmentManager();
        RxPermissionsFragment headless = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (headless == null) {
            headless = new RxPermissionsFragment();
            manager.beginTransaction().add(headless, TAG).commitNowAllowingStateLoss();
        }
        return headless;
    }
}
