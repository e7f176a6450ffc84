package com.zenvevel.common.util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * One delayed or repeating tick on the main thread; a new start or cancel() stops the previous one.
 */
class RxTimer {

    private var disposable: Disposable? = null

    /** Calls next once after milliseconds ms. */
    fun timer(milliseconds: Long, next: IRxNext) = start(Observable.timer(milliseconds, TimeUnit.MILLISECONDS), next)

    /** Calls next every milliseconds ms, with the tick count (0, 1, ...). */
    fun interval(milliseconds: Long, next: IRxNext) =
        start(Observable.interval(milliseconds, milliseconds, TimeUnit.MILLISECONDS), next)

    private fun start(source: Observable<Long>, next: IRxNext) {
        cancel()
        disposable = source.observeOn(AndroidSchedulers.mainThread()).subscribe { next.doNext(it) }
    }

    fun cancel() {
        disposable?.takeIf { !it.isDisposed }?.dispose()
        disposable = null
    }

    fun interface IRxNext {
        fun doNext(number: Long)
    }
}
