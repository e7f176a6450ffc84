package com.zenvevel.common.base

import io.reactivex.functions.Function

/**
 * The envelope of every GZJL answer: state 0 is success, and ext carries the payload.
 */
data class NetResponse<T>(
    var state: Int,
    var message: String,
    var ext: T
)

/**
 * Server states the app tells apart. NO_SERVER: the call went through but gave no data.
 */
enum class ServerStatus {
    SUCCESS,
    NEXT_STEP,
    LOGIN_EXPIRED,
    NO_SERVER,
    ERROR
}

class ServerException(val serverStatus: ServerStatus, msg: String) : RuntimeException(msg)

fun matchServerState(r: NetResponse<*>): ServerStatus = when (r.state) {
    0 -> ServerStatus.SUCCESS
    20 -> ServerStatus.NEXT_STEP
    405 -> ServerStatus.LOGIN_EXPIRED
    else -> ServerStatus.ERROR
}

/**
 * Takes the first row of a list answer; an empty list is a NO_SERVER failure.
 */
class NetAnyFunc<T> : Function<NetListExt<T>, T> {
    override fun apply(t: NetListExt<T>): T =
        t.result.firstOrNull() ?: throw ServerException(ServerStatus.NO_SERVER, "查询数据失败")
}

/**
 * Takes the rows of a list answer.
 */
class NetListExtFunc<T> : Function<NetListExt<T>, List<T>> {
    override fun apply(t: NetListExt<T>): List<T> = t.result
}
