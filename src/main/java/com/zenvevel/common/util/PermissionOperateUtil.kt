/*
 * Fetches the current account's operation permissions from the server and decides from them
 * whether an action is allowed on one module, or on which of several modules. requestPermission
 * builds an Rx chain from the CommonApi query, passes the result through PermissionUpstream1 to 3,
 * and delivers a list of OperatePermissionE to a RequestObserver. The two queryPermission
 * overloads call it with refresh false and no loading view. Entries are matched on
 * module_parent_eng against ModuleParentEng.key, and action_list strings against Action.key.
 * Results go to callbacks, and a denial can also show Action.tip as a toast.
 */
package com.zenvevel.common.util

import android.content.Context
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.CommonApi
import com.zenvevel.common.view.entity.OperatePermissionE
import com.zenvevel.common.view.request.ROperatePermission
import com.jess.arms.utils.DataHelper
import com.jess.arms.utils.RxLifecycleUtils
import io.reactivex.Observable

object PermissionOperateUtil {

    /**
     * 获取操作权限的接口，如果获取失败，这里会弹系统相关的错误提示
     * @param refresh true 刷新token
     * @param view 不为null是，显示加载中条
     */
    fun requestPermission(
            context: Context,
            refresh: Boolean,
            view: BaseView? = null,
            onGetPermission: ((List<OperatePermissionE>) -> Unit?)? = null,
            onError: ((String) -> Unit?)? = null
    ) {
        // Observable.just takes an argument that is already computed. So the service call and the
        // "accountId" read from DataHelper happen when requestPermission runs, before anything
        // subscribes.
        Observable.just(
                CommonRequestUtils.getRepositoryManager(context).obtainRetrofitService(CommonApi::class.java)
                        .queryAuthority(ROperatePermission(DataHelper.getIntergerSF(context, "accountId")))
        ).flatMap(PermissionUpstream1(context, refresh))
                .map(PermissionUpstream2)
                .map(PermissionUpstream3)
                .compose(RxUtils.io_main())
                .run {
                    // With a view, the loading bar shows on subscribe and is hidden in doFinally
                    // on success or failure, and the chain is bound to the view's lifecycle. With
                    // a null view the chain is used as it is.
                    view?.run {
                        doOnSubscribe(OnSubscribeLoading(this))
                                .doFinally(FinallyHideLoading(this))
                                .compose(RxLifecycleUtils.bindToLifecycle(this))
                    } ?: this
                }.subscribe(object : RequestObserver<List<OperatePermissionE>?>(
                onSuccess = onGetPermission,
                onFailure = onError,
                mRxErrorHandler = CommonRequestUtils.getRxErrorHandler(context)
        ) {})
    }

    /**
     * 判断权限
     * @param needJudge 是否需要判断，false时直接回调有权限
     * @param needTip 无权限时，是否需要提示
     * @param onActionGet 回调，true，有权限
     */
    fun queryPermission(
            context: Context,
            module_parent_eng: ModuleParentEng,
            action: Action,
            needJudge: Boolean = true,
            needTip: Boolean = true,
            onActionGet: ((Boolean) -> Unit)? = null
    ) {
        // Skipping the check answers true at once and sends no request.
        if (!needJudge) {//无需判断
            onActionGet?.invoke(true)
            return
        }
        requestPermission(
                context = context,
                refresh = false,
                view = null,
                onGetPermission = {
                    onActionGet?.let { onGet ->
                        var hasAction = false
                        // Only the first entry whose module matches decides. A non-empty
                        // action_invisible_detail_list grants any action. A non-empty action_list
                        // grants only when it holds action.key. An empty or null action_list
                        // grants only QUERY. A module with no entry is denied, and when
                        // onActionGet is null the fetched list is ignored.
                        for (operatePermission in it) {
                            if (module_parent_eng.key == operatePermission.module_parent_eng) {//找到对应模块
                                //如果配置了不可见菜单,在判断次级,或者操作权限
                                if (!operatePermission.action_invisible_detail_list.isNullOrEmpty()) {
                                    hasAction = true
                                    break
                                }
                                if (!operatePermission.action_list.isNullOrEmpty()) { //比如只有查看的权限
                                    for (s in operatePermission.action_list) {
                                        if (s == action.key) {
                                            hasAction = true
                                            break
                                        }
                                    }
                                } else {
                                    if (action == Action.QUERY) {
                                        hasAction = true
                                    }
                                }
                                break
                            }
                        }
                        if (hasAction) {//有操作权限
                            onGet.invoke(true)
                        } else {//没有操作权限
                            // The toast comes before the callback and appears only when needTip is
                            // true.
                            if (needTip) ToastUtil.show(context, action.tip)
                            onGet.invoke(false)
                        }
                    }
                },
                onError = {
                    onActionGet?.invoke(false)
                    if (needTip) ToastUtil.errorShow(context, it)
                },
        )
    }


    /**
     * 判断权限
     * @param needJudge 是否需要判断，false时直接回调传入的模块
     * @param needTip 无权限时，是否需要提示
     * @param onActionGet 回调有权限的模块，没有权限时为null
     */
    fun queryPermission(
            context: Context,
            module_parent_engs: Array<ModuleParentEng>,
            action: Action,
            needJudge: Boolean = true,
            needTip: Boolean = true,
            onActionGet: ((Array<ModuleParentEng>?) -> Unit)? = null,
    ) {
        if (!needJudge) {//无需判断
            onActionGet?.invoke(module_parent_engs)
            return
        }
        requestPermission(
                context = context,
                refresh = false,
                view = null,
                onGetPermission = {
                    onActionGet?.let { onGet ->
                        val module = arrayListOf<ModuleParentEng>()
                        val module_enable = arrayListOf<ModuleParentEng>()
                        // NOT_JUDGE modules are never checked. If none remain, the input array is
                        // returned unchanged; otherwise the NOT_JUDGE modules are left out of the
                        // result.
                        module_parent_engs.forEach { engs ->
                            if (engs != ModuleParentEng.NOT_JUDGE)
                                module.add(engs)
                        }
                        if (module.isNullOrEmpty()) {
                            onGet.invoke(module_parent_engs)
                        } else {
                            for (module_parent_eng in module) {
                                // 是否已找到该模块的权限配置
                                var handled = false
                                // Every entry for this module is scanned. An entry with no
                                // invisible details and a non-empty action_list adds the module
                                // when it holds action.key, and scanning then goes on to later
                                // entries. Any other matching entry marks the module handled and
                                // stops without adding it.
                                for (permission in it) {
                                    if (module_parent_eng.key != permission.module_parent_eng) continue
                                    if (permission.action_invisible_detail_list.isNullOrEmpty()
                                            && !permission.action_list.isNullOrEmpty()) {
                                        for (ac in permission.action_list) {
                                            if (ac == action.key) {
                                                module_enable.add(module_parent_eng)
                                                handled = true
                                                break
                                            }
                                        }
                                        continue
                                    }
                                    handled = true
                                    break
                                }
                                // A module that no entry handled is still enabled for QUERY. This
                                // covers a module with no entry at all and one whose action_list
                                // lacked the key. For QUERY, a module with no entry is enabled,
                                // while one whose entry has an empty action_list is not.
                                if (!handled && action == Action.QUERY)//QUERY增加以历史数据的方式进行控制
                                    module_enable.add(module_parent_eng)
                            }
                            when {
                                module_enable.isEmpty() -> {//没有操作权限
                                    if (needTip)
                                        ToastUtil.show(context, action.tip)
                                    // null means no module is permitted. This path shows the tip
                                    // only when needTip is true, but a failed request in onError
                                    // always shows the error toast.
                                    onGet.invoke(null)
                                }

                                else -> {//有操作权限
                                    // The array holds only the enabled modules, in the order they
                                    // were given.
                                    onGet.invoke(module_enable.toTypedArray())
                                }
                            }
                        }
                    }
                },
                onError = {
                    onActionGet?.invoke(null)
                    ToastUtil.errorShow(context, it)
                }
        )
    }

    //模块级别
    enum class ModuleParentEng(val key: String) {
        /**
         * key is the text compared with OperatePermissionE.module_parent_eng. Only the array
         * overload of queryPermission skips NOT_JUDGE; the single-module overload compares its key
         * like any other.
         */
        NOT_JUDGE("not_judge"),
        BIM_GIS("BIM_GIS"),
        WorkerAppAttend("WorkerAppAttend"),
        WorkerLeave("WorkerLeave"),
        MessageMsg("MessageMsg"),
        WorkerCredentials("WorkerCredentials"),
        SafeDynamicManagement("SafeDynamicManagement"),
        SafeProductionManagement("SafeProductionManagement"),
        SafeOrganization("SafeOrganization"),
        SafeEducation("SafeEducation"),
        SafeDailyInspection("SafeDailyInspection"),
        SafeRectify("SafeRectify"),
        SafeRectifyNotice("SafeRectifyNotice"),
        SafeRectifyReply("SafeRectifyReply"),
        SafeEducationAndInspection("SafeEducationAndInspection"),//安全教育和巡检
        SafeExamine("SafeExamine"),//安全督查
        SafeInspectionReport("SafeInspectionReport"),
        SafeCommunicate("SafeCommunicate"),
        SafeHideTrouble("SafeHideTrouble"),//安全隐患
        SafePreTraining("SafePreTraining"),//安全交底
        SafeSmartCapture("SafeSmartCapture"),//安全抓拍
        YsyVideo("YsyVideo"),//视频监控
        QualityDailyInspection("QualityDailyInspection"),
        QualityRectify("QualityRectify"),
        QualityInspectionReport("QualityInspectionReport"),
        QualityRectifyReply("QualityRectifyReply"),
        QualityProcessInspection("QualityProcessInspection"),
        WisdomBeamBeamField("WisdomBeamBeamField"),
        WisdomBeamDailyProgress("WisdomBeamDailyProgress"),
        WisdomBeamDailyProgressInfo("WisdomBeamDailyProgressInfo"),
        WisdomBeamMonthlyPlan("WisdomBeamMonthlyPlan"),
        WisdomBeamMonthlyPlanInfo("WisdomBeamMonthlyPlanInfo"),
        DeviceManagement("DeviceManagement"),
        DeviceSummary("DeviceSummary"),
        EquipmentDevice("EquipmentDevice"),
        SpecialDevice("SpecialDevice"),
        EquipmentMaintain("EquipmentMaintain"),
        MaterialManagementDosageWarning("MaterialManagementDosageWarning"),
        MaterialManagementInventoryCheck("MaterialManagementInventoryCheck"),
        MaterialManagementMaterialInformation("MaterialManagementMaterialInformation"),
        MaterialManagementSupplyUnit("MaterialManagementSupplyUnit"),
        MaterialManagementUsageStatistics("MaterialManagementUsageStatistics"),
        ProjectInfoProjectDoc("ProjectInfoProjectDoc"),
        ArticleNews("ArticleNews"),
        ProgressBridgeBuild("ProgressBridgeBuild"),
        ProgressRateRateDailyProgressDetail("ProgressRateRateDailyProgressDetail"),
        ProgressRateRateDailyProgress("ProgressRateRateDailyProgress"),
        ProgressRateRateMonthPlanDetail("ProgressRateRateMonthPlanDetail"),
        ProgressRateRateMonthPlan("ProgressRateRateMonthPlan"),
        RateBridgeProgress("RateBridgeProgress"),
        ProgressRateSummary("ProgressRateSummary"),
        SafeTrouble("SafeTrouble"),
        QualityTrouble("QualityTrouble"),
        StaffMobilize("StaffMobilize"),
        PerformanceBasic("PerformanceBasic"),
        TunnelMonthLog("TunnelMonthLog"),
        BridgeMonth("BridgeMonth"),
        RoadMonthLog("RoadMonthLog"),
        TunnelWeekPlan("TunnelWeekPlan"),
        BridgeWeekPlan("BridgeWeekPlan"),
        RoadWeekPlan("RoadWeekPlan"),
        TunnelLog("TunnelLog"),
        BridgeLog("BridgeLog"),
        RoadLog("RoadLog"),
        TunnelProcess("TunnelProcess"),
        BridgeProcess("BridgeProcess"),
        RoadProgress("RoadProgress"),
        ReceiveFileReceiveFile("ReceiveFileReceiveFile"),//收文登记
        ReceiveFileReceiveReply("ReceiveFileReceiveReply"),//收文批复
        ProjectSchedule("ProjectSchedule"),//项目进度
        ChangeManageChangeStat("ChangeManageChangeStat"),//变更
        PersonManage("PersonManage"),
        Account("Account"),
        StaffWorker("StaffWorker"),
        MaterialAbstract("MaterialAbstract"),//物资
        MaterialSummary("MaterialSummary"),//物资
        FristMaterial("FristMaterial"),//首件
        PriceTrend("PriceTrend"),//指标
        ProcedureInspect("ProcedureInspect"),//工序验收
        qrcode("qrcode"),
        WisdomBeamAbstract("WisdomBeamAbstract"),
        YardLogMonth("YardLogMonth"),
        YardLog("YardLog"),
        MainYard("MainYard"),
        MainBridge("MainBridge"),
        MainTunnel("MainTunnel"),
        MessageMsgConfig("MessageMsgConfig"),
        ContractAbstract("ContractAbstract"),
        ;
    }

    /**
     * tip is the toast text shown on denial, and key is matched against the strings in
     * action_list. QUERY is also granted when a module's entry has no action_list (single check),
     * or when no entry handles the module (array check).
     */
    enum class Action(val tip: String, val key: String) {
        CHECK("您没有操作权限", "check"),
        DELETE("您没有删除权限", "delete"),
        FINE("您没有操作权限", "fine"),
        REQUEST("您没有操作权限", "request"),
        UPDATE("您没有修改权限", "update"),
        UPLOAD("您没有新增权限", "upload"),
        QUERY("您没有查看权限", "query")
    }
}
