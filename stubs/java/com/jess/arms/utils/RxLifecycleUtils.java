// Stand-in for MVPArms (com.jess.arms): a small working replacement with only the members this app calls.
package com.jess.arms.utils;

import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.jess.arms.mvp.IView;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Ends a stream (dispose upstream, complete downstream) when the view, if it is a LifecycleOwner, is destroyed. */
public final class RxLifecycleUtils {
    private RxLifecycleUtils() {
    }

    /**
     * Views that aren't LifecycleOwners pass through unchanged, where MVPArms throws
     * IllegalArgumentException; streams end only on destroy, not at the event matching the one at
     * subscription as in MVPArms.
     */
    public static <T> ObservableTransformer<T, T> bindToLifecycle(IView view) {
        if (!(view instanceof LifecycleOwner)) return upstream -> upstream;
        Lifecycle lifecycle = ((LifecycleOwner) view).getLifecycle();
        Observable<Object> destroyed = Observable.create(emitter -> {
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                emitter.onNext(Lifecycle.Event.ON_DESTROY);
                return;
            }
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) emitter.onNext(event);
            };
            lifecycle.addObserver(observer);
            emitter.setCancellable(() -> {
                if (Looper.myLooper() == Looper.getMainLooper()) lifecycle.removeObserver(observer);
                else AndroidSchedulers.mainThread().scheduleDirect(() -> lifecycle.removeObserver(observer));
            });
        });
        Observable<Object> signal = Observable.defer(() -> Looper.myLooper() == Looper.getMainLooper()
                ? destroyed : destroyed.subscribeOn(AndroidSchedulers.mainThread()));
        return upstream -> upstream.takeUntil(signal);
    }
}
