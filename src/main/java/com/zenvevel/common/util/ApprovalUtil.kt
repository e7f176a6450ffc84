package com.zenvevel.common.util

import android.content.Context
import com.jess.arms.mvp.IView
import com.jess.arms.utils.RxLifecycleUtils
import com.zenvevel.common.base.CommonApi
import com.zenvevel.common.base.ServerException
import com.zenvevel.common.base.ServerStatus
import com.zenvevel.common.base.matchServerState
import com.zenvevel.common.view.Request

/** The account's hand-written signature. */
object ApprovalUtil {

    /**
     * Uploads the signature picture at path (UploadFile), stores it on the account (UpdateSign) and
     * hands on the stored sign name and url. The view shows loading meanwhile; errors go to the
     * app's error handler.
     */
    fun updateSign(context: Context, view: IView, path: String, onSuccess: (signName: String, signUrl: String) -> Unit) {
        val upload = RxUtils.getFileName(context, path) ?: return
        upload.flatMap { (name, url) ->
            CommonRequestUtils.getRepositoryManager(context).obtainRetrofitService(CommonApi::class.java)
                .updateSign(Request.SignR(name, url))
                .map {
                    if (it.state != 0) throw ServerException(matchServerState(it), it.message)
                    val sign = it.ext.result.firstOrNull() ?: throw ServerException(ServerStatus.NO_SERVER, "签名保存失败")
                    Pair(sign.account_sign.defaultValue(name), sign.account_sign_url.defaultValue(url))
                }
        }.compose(RxUtils.io_main())
            .doOnSubscribe(OnSubscribeLoading(view))
            .doFinally(FinallyHideLoading(view))
            .compose(RxLifecycleUtils.bindToLifecycle(view))
            .subscribe({ onSuccess(it.first, it.second) }, { CommonRequestUtils.getRxErrorHandler(context).handleError(it) })
    }
}
