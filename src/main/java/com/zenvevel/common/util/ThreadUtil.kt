/*
 * Keeps one shared single-thread executor. Each create call shuts down the previous executor,
 * whose queued tasks still finish, and runs the runnable on a fresh one.
 */
package com.zenvevel.common.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ThreadUtil {
    companion object {
        private var singleThreadExecutor: ExecutorService? = null

        fun createSingleThreadPool(runnable: Runnable) {
            singleThreadExecutor?.shutdown()
            singleThreadExecutor = Executors.newSingleThreadExecutor()
            singleThreadExecutor?.execute(runnable)
        }

        fun shutDownSingleThreadPool() {
            singleThreadExecutor?.shutdown()
        }
    }
}
