// Stand-in for RxErrorHandler (me.jessyan.rxerrorhandler): a small working replacement with only the members this app calls.
package me.jessyan.rxerrorhandler.core;

import android.content.Context;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

/** Passes errors to the app's ResponseErrorListener. */
public final class RxErrorHandler {
    private final Context context;
    private final ResponseErrorListener listener;

    public RxErrorHandler(Context context, ResponseErrorListener listener) {
        this.context = context;
        this.listener = listener != null ? listener : ResponseErrorListener.EMPTY;
    }

    public void handleError(Throwable t) {
        listener.handleResponseError(context, t);
    }
}
