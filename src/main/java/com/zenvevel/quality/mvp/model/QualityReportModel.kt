/*
 * Feeds an activity-scoped quality report screen with per-section inspection statistics from two
 * QualityApi endpoints, both reached through the Retrofit service from the inherited repository
 * manager. The two calls differ only in request and entity types. The second takes RAllSectionInfo
 * and yields AllSectionInfoE, both from the safe packages rather than the quality ones.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.safe.entity.AllSectionInfoE
import com.zenvevel.quality.entity.SectionInfoE
import com.zenvevel.quality.mvp.contract.QualityReportContract
import com.zenvevel.safe.request.RAllSectionInfo
import com.zenvevel.quality.request.RSectionInfo
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class QualityReportModel
@Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    QualityReportContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun qualityInspectionStatSection(r: RSectionInfo): Observable<NetResponse<NetListExt<SectionInfoE>>> {
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).qualityInspectionStatSection(r)
    }

    // Shares no state with qualityInspectionStatSection, so the two may be subscribed together or
    // in either order; the caller must parse the entity type that matches the method it chose.
    override fun qualityInspectionStatSectionC(r: RAllSectionInfo): Observable<NetResponse<NetListExt<AllSectionInfoE>>> {
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).qualityInspectionStatSectionC(r)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
