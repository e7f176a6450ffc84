/*
 * Shared base for the daily log and monthly plan presenters: subclasses supply three requests and
 * four view hooks, ask runs every request the same way, and yards and bridges are cached so that
 * an index the view picks can be mapped back to its entity.
 */
package com.zenvevel.beam.mvp.presenter

import android.app.Application
import com.zenvevel.beam.entity.BeamAppEntity
import com.zenvevel.beam.entity.BeamAppEntityExtra
import com.zenvevel.beam.entity.BridgeEntityApp
import com.zenvevel.log.mvp.model.entity.BridgeEntityExtra
import com.zenvevel.beam.entity.BridgeIdEntity
import com.zenvevel.beam.entity.SectionPersonEntity
import com.zenvevel.beam.entity.YardEntity
import com.zenvevel.beam.request.PidReport
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.ToastUtil
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import com.jess.arms.utils.DataHelper
import io.reactivex.Observable
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

/**
 * What the daily log and the monthly plan forms share: the yards of the user's section (with
 * their units), the bridges and a bridge's beam numbers to pick from, and saving.
 */
abstract class BeamFormPresenter<M : IModel, V : IView>(model: M, rootView: V) : BasePresenter<M, V>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application

    /**
     * Holds one entry per extra across all yard apps, each paired with its own app's units; apps
     * with 2 and 0 extras give two entries, both carrying the first app's units.
     */
    private var yards = listOf<Pair<BeamAppEntityExtra, SectionPersonEntity>>()
    private var bridges = listOf<BridgeEntityExtra>()

    protected abstract fun yardApp(report: PidReport): Observable<NetResponse<NetListExt<BeamAppEntity>>>
    protected abstract fun bridgeApp(report: PidReport): Observable<NetResponse<NetListExt<BridgeEntityApp>>>
    protected abstract fun bridgeBeam(report: BridgeIdEntity): Observable<NetResponse<NetListExt<YardEntity>>>
    protected abstract fun showYards(names: List<String>)
    protected abstract fun showBridges(names: MutableList<String>)
    protected abstract fun showCodes(names: MutableList<String>)
    protected abstract fun saved()

    /**
     * Reads permission_node_id from DataHelper's stored preferences on each call.
     */
    private fun node() = PidReport(DataHelper.getIntergerSF(mApplication, "permission_node_id"))

    /**
     * done runs only on onNext, so a failed request leaves yards and bridges as they were and
     * reaches mErrorHandler instead.
     */
    private fun <T> ask(request: Observable<NetResponse<T>>, done: (T) -> Unit) {
        request.compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<T>(mErrorHandler) {
                override fun onNext(t: T) = done(t)
            })
    }

    /** 梁场列表：每个梁场带上所属项目的各单位 */
    fun getBeamData() = ask(yardApp(node())) { ext ->
        yards = ext.result.flatMap { app ->
            app.extra.orEmpty().map { it to SectionPersonEntity(app.pm_construction, app.pm_depart, app.pm_design, app.pm_supervisor) }
        }
        // Names go out in the same order as yards, so index i in the view maps back through
        // getBeam(i) and getSection(i).
        showYards(yards.map { it.first.project_unit_name })
    }

    /**
     * Returns null when i is out of range, which includes any call made before getBeamData has
     * answered.
     */
    fun getBeam(i: Int): BeamAppEntityExtra? = yards.getOrNull(i)?.first

    fun getSection(i: Int): SectionPersonEntity? = yards.getOrNull(i)?.second

    fun getBridgeData() = ask(bridgeApp(node())) { ext ->
        bridges = ext.result.flatMap { it.extra.orEmpty() }
        // An empty answer only shows a toast, and showBridges is not called.
        if (bridges.isEmpty()) ToastUtil.show(mApplication, "没有查询到桥梁")
        else showBridges(bridges.map { it.bridge_part_name }.toMutableList())
    }

    fun getBridge(i: Int): BridgeEntityExtra? = bridges.getOrNull(i)

    /**
     * Beam numbers are passed to the view but are not cached here, unlike yards and bridges.
     */
    fun getBridgeBeamCode(bridgeId: Int) = ask(bridgeBeam(BridgeIdEntity(bridgeId))) { ext ->
        if (ext.result.isEmpty()) ToastUtil.show(mApplication, "该桥梁没有梁片编号")
        else showCodes(ext.result.map { it.bridge_detail_number }.toMutableList())
    }

    /**
     * saved() runs only when the save request emits.
     */
    protected fun save(request: Observable<NetResponse<Any>>) = ask(request) { saved() }
}
