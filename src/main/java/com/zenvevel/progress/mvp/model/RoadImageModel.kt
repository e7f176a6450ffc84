/*
 * Fetches road progress for the signed-in user within one fragment's scope. Dagger injects the
 * Gson and Application fields after construction. queryRoadProgress reads the stored user id and
 * permission node id through the Application, then sends both to ProcessControlApi. It must
 * therefore not run before injection, or reading the lateinit field throws.
 */
package com.zenvevel.progress.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrganNodeE
import com.zenvevel.common.view.entity.RoadProgressEntity
import com.zenvevel.progress.mvp.contract.RoadImageContract
import com.zenvevel.progress.mvp.model.api.ProcessControlApi
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class RoadImageModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), RoadImageContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Both values are read from preferences again on each call, so the request uses whatever is
     * currently stored. The node id is wrapped in an OrganNodeE to form the request body, and the
     * Observable is returned unsubscribed, leaving threading to the caller.
     */
    override fun queryRoadProgress(): Observable<NetResponse<NetListExt<RoadProgressEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(ProcessControlApi::class.java)
        val user_id = DataHelper.getStringSF(mApplication, "UserId")
        val node_id = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        return api.queryRoadProgress(user_id, OrganNodeE(node_id))
    }
}
