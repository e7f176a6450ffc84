package com.zenvevel.common.util

import android.content.Context
import com.jess.arms.utils.DataHelper
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.base.ServerException
import com.zenvevel.common.base.matchServerState
import com.zenvevel.common.view.entity.OperatePermissionE
import com.zenvevel.common.view.entity.OperatePermissionExt
import com.zenvevel.common.view.entity.OperatePermissionResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.ConcurrentHashMap

/* The steps of the permission request (PermissionOperateUtil.requestPermission). */

/**
 * Answers from the permissions kept for one day for this login (its token), unless refresh is
 * asked for or none are kept; then runs the request and keeps a successful answer.
 */
class PermissionUpstream1(private val context: Context, private val refresh: Boolean) :
    Function<Observable<OperatePermissionResponse>, ObservableSource<OperatePermissionResponse>> {

    override fun apply(request: Observable<OperatePermissionResponse>): ObservableSource<OperatePermissionResponse> {
        val account = DataHelper.getStringSF(context, "UserId").orEmpty()
        val kept = cache[account]
        if (!refresh && kept != null && System.currentTimeMillis() - kept.first < DAY) return Observable.just(kept.second)
        return request.doOnNext { if (it.state == 0) cache[account] = System.currentTimeMillis() to it }
    }

    companion object {
        private const val DAY = 24 * 60 * 60 * 1000L
        private val cache = ConcurrentHashMap<String, Pair<Long, OperatePermissionResponse>>()
    }
}

/** A state other than 0 becomes a ServerException with the server's message. */
object PermissionUpstream2 : Function<OperatePermissionResponse, OperatePermissionExt> {
    override fun apply(t: OperatePermissionResponse): OperatePermissionExt {
        if (t.state != 0) throw ServerException(matchServerState(NetResponse(t.state, t.message, t.ext)), t.message)
        return t.ext
    }
}

/** The permission rows of the answer. */
object PermissionUpstream3 : Function<OperatePermissionExt, List<OperatePermissionE>> {
    override fun apply(t: OperatePermissionExt): List<OperatePermissionE> = t.result
}
