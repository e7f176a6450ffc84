package com.zenvevel.common.util

import com.jess.arms.mvp.IView
import com.zenvevel.common.base.ServerException
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import java.io.IOException

/**
 * Hands a non-null result to onSuccess. An error goes to onFailure as text when it is given,
 * otherwise to the app's error handler.
 */
open class RequestObserver<T>(
    private val onSuccess: ((T & Any) -> Unit?)? = null,
    private val onFailure: ((String) -> Unit?)? = null,
    private val mRxErrorHandler: RxErrorHandler? = null
) : Observer<T> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T) {
        t?.let { onSuccess?.invoke(it) }
    }

    override fun onError(e: Throwable) {
        val failure = onFailure ?: return run { mRxErrorHandler?.handleError(e) }
        failure(
            when (e) {
                is ServerException -> e.message ?: "请求失败"
                is IOException -> "网络连接失败，请检查网络"
                else -> "请求失败"
            }
        )
    }

    override fun onComplete() {}
}

/** Shows the view's loading when the request starts. */
class OnSubscribeLoading(private val view: IView) : Consumer<Disposable> {
    override fun accept(t: Disposable) = view.showLoading()
}

/** Hides the view's loading when the request ends either way. */
class FinallyHideLoading(private val view: IView) : Action {
    override fun run() = view.hideLoading()
}
