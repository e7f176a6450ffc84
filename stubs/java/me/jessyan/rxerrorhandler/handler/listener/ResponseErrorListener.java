// Stand-in for RxErrorHandler (me.jessyan.rxerrorhandler): a small working replacement with only the members this app calls.
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

/** Told about every error an ErrorHandleSubscriber receives. */
public interface ResponseErrorListener {
    ResponseErrorListener EMPTY = (context, t) -> { };

    void handleResponseError(Context context, Throwable t);
}
