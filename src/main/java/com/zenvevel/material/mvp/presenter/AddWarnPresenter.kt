package com.zenvevel.material.mvp.presenter

import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.util.RxUtils
import com.zenvevel.material.entity.QueryMaterialWarningE
import com.zenvevel.material.mvp.contract.AddWarnContract
import com.zenvevel.material.request.*
import io.reactivex.Observable
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

/** Lookups for the usage form, its warning level and saving it. */
@ActivityScope
class AddWarnPresenter @Inject constructor(model: AddWarnContract.Model, rootView: AddWarnContract.View) :
        BasePresenter<AddWarnContract.Model, AddWarnContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    private fun <T> list(o: Observable<NetResponse<NetListExt<T>>>, onList: (List<T>) -> Unit) {
        o.compose(RxUtils.load(mRootView, this)).map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<T>>(mErrorHandler) {
                    override fun onNext(t: List<T>) = onList(t)
                })
    }

    /** The sections of the project that holds [node]. */
    fun queryOrgan(node: Int) = list(mModel.queryOrgan(RQueryOrgan(node))) { mRootView.setOrganList(it) }

    /** The materials, suppliers and warning levels of a section. */
    fun querySection(sectionId: Int) {
        list(mModel.queryMaterialInformation(RQueryMaterialInformation(sectionId))) { mRootView.setMaterialList(it) }
        list(mModel.queryMaterialSupplyUnit(RQuerySupplyUnit(sectionId))) { mRootView.setSupplyUnitList(it) }
        list(mModel.queryMaterialWarning(RQueryMaterialWarning(sectionId))) { mRootView.setWarningList(it) }
    }

    /** Adds the statistic (id 0) or changes it. */
    fun submit(r: RUpdateMaterialStatistics) {
        val o = if (r.usage_statistics_id == 0) mModel.uploadMaterialManagementUsageStatistics(RUploadMaterialStatistics(
                r.usage_statistics_organ_id_union, r.usage_statistics_material_info_id_union, r.usage_statistics_supply_unit_id_union,
                r.usage_statistics_time, r.usage_statistics_quantity, r.usage_statistics_price, r.usage_statistics_amount,
                r.usage_statistics_waring_level, r.usage_statistics_remark))
        else mModel.updateMaterialManagementUsageStatistics(r)
        o.compose(RxUtils.load(mRootView, this)).subscribe(object : ErrorHandleSubscriber<Any?>(mErrorHandler) {
            override fun onNext(t: Any) = mRootView.submitSuc()
        })
    }

    companion object {
        /**
         * The warning level of using [quantity] of a stock of [stock]: the level of the highest
         * dosage threshold (percent of the stock) reached, "" below all of them or without stock.
         */
        fun warnLevel(quantity: Double, stock: Double, warnings: List<QueryMaterialWarningE>): String {
            if (stock <= 0 || warnings.isEmpty()) return ""
            val level = NumberUtil.getWarnLevel(quantity * 100 / stock, warnings.map { it.dosage_warning_percent }).second
            return if (level < 0) "" else warnings[level].dosage_warning_level
        }
    }
}
