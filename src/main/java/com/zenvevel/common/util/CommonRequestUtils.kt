package com.zenvevel.common.util

import android.content.Context
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.IView
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.utils.DataHelper
import com.jess.arms.utils.RxLifecycleUtils
import com.zenvevel.common.base.CommonApi
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.base.ServerException
import com.zenvevel.common.base.matchServerState
import com.zenvevel.common.view.entity.ApprovalRecord2
import com.zenvevel.common.view.entity.Node
import com.zenvevel.common.view.entity.RApprovalRecord
import com.zenvevel.common.view.request.RAllOrgan
import com.zenvevel.common.view.request.ROrgan
import com.zenvevel.common.view.request.RQueryMsg
import io.reactivex.Observable
import me.jessyan.rxerrorhandler.core.RxErrorHandler

/**
 * Requests that several screens share. With a view, a request ends with the view and, where
 * asked, shows its loading; errors go to onFail or else to the app's error handler.
 */
object CommonRequestUtils {

    /** Organisation types of QueryOrgan. */
    private const val ORGAN_TYPE_PROJECT = 1
    private const val ORGAN_TYPE_SECTION = 3

    fun getRepositoryManager(context: Context): IRepositoryManager =
        ArmsUtils.obtainAppComponentFromContext(context).repositoryManager()

    fun getRxErrorHandler(context: Context): RxErrorHandler =
        ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()

    private fun api(context: Context) = getRepositoryManager(context).obtainRetrofitService(CommonApi::class.java)

    /** The organisation node the account may see (SF "permission_node_id"; -1 = not set → 0, all). */
    private fun permissionNode(context: Context) = DataHelper.getIntergerSF(context, "permission_node_id").coerceAtLeast(0)

    private fun <T> call(
        context: Context, view: IView?, showLoading: Boolean, source: Observable<NetResponse<T>>,
        onFail: ((Throwable) -> Unit)? = null, onSuccess: (T) -> Unit
    ) {
        source.map {
            if (it.state != 0) throw ServerException(matchServerState(it), it.message)
            it.ext
        }.compose(RxUtils.io_main())
            .run { if (view != null && showLoading) doOnSubscribe(OnSubscribeLoading(view)).doFinally(FinallyHideLoading(view)) else this }
            .run { if (view != null) compose(RxLifecycleUtils.bindToLifecycle(view)) else this }
            .subscribe({ onSuccess(it) }, { onFail?.invoke(it) ?: getRxErrorHandler(context).handleError(it) })
    }

    /** The projects the account may see (QueryOrgan, type project). */
    fun getProject(context: Context, view: IView?, onSuccess: (List<Node>) -> Unit) =
        call(context, view, true, api(context).queryOrgan(ROrgan(permissionNode(context), ORGAN_TYPE_PROJECT))) {
            onSuccess(it.result)
        }

    /** The sections the account may see (QueryOrgan, type section); onFail when they cannot be had or there are none. */
    fun getSection(context: Context, view: IView?, showLoading: Boolean, onSuccess: (List<Node>) -> Unit, onFail: () -> Unit) =
        call(context, view, showLoading, api(context).queryOrgan(ROrgan(permissionNode(context), ORGAN_TYPE_SECTION)),
            { AppLog.e("查询标段失败: $it"); onFail() }) {
            if (it.result.isEmpty()) onFail() else onSuccess(it.result)
        }

    /** The top node of the account's organisation tree (QueryOrganTree). */
    fun getAllOrgan(context: Context, view: IView?, showLoading: Boolean, onSuccess: (Node) -> Unit) =
        call(context, view, showLoading, api(context).queryOrganTree(RAllOrgan(permissionNode(context)))) {
            it.result.firstOrNull()?.let { top -> onSuccess(top.node) }
        }

    /** The records of an approval, oldest first as the server gives them (QueryApproveReviseRecord). */
    fun getApprovalRecord(context: Context, view: IView?, reviseInfoId: Int, onSuccess: (List<ApprovalRecord2>) -> Unit) =
        call(context, view, false, api(context).queryApproveReviseRecord(RApprovalRecord(reviseInfoId))) {
            onSuccess(it.result)
        }

    /** Whether the account has unread messages and how many (QueryMessageMsg, status 1 = unread). */
    fun getNewMsg(context: Context, view: IView?, onResult: (hasNew: Boolean, count: Int) -> Unit) =
        call(context, view, false,
            api(context).queryMessageMsg(RQueryMsg(account_id_union = DataHelper.getIntergerSF(context, "accountId"), msg_status = 1, page_size = 1)),
            { AppLog.e("查询新消息失败: $it") }) {
            onResult(it.total_count > 0, it.total_count)
        }
}
