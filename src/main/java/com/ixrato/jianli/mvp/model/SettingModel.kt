/*
 * Implements the settings model by forwarding each call to the common API service taken from the
 * repository manager. The avatar update wraps its path in an RPic, logout posts a body with no
 * fields, and the monthly attendance query passes its request through unchanged. Its injected Gson
 * and Application are set only after construction.
 */
package com.ixrato.jianli.mvp.model

import android.app.Application
import com.zenvevel.common.base.CommonApi
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.AttendE
import com.zenvevel.common.view.entity.RAttend
import com.zenvevel.common.view.request.RPic
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.ixrato.jianli.mvp.contract.SettingContract
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class SettingModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    SettingContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun updatePic(picPath: String):Observable<NetResponse<Any>>{
        return mRepositoryManager.obtainRetrofitService(CommonApi::class.java).updatePic(RPic(picPath))
    }

    override fun logout(): Observable<NetResponse<Any>> {
        return mRepositoryManager.obtainRetrofitService(CommonApi::class.java)
            .logout(Any())
    }


    override fun queryAccountMonthAttend(r: RAttend): Observable<NetResponse<NetListExt<AttendE>>> =
        mRepositoryManager.obtainRetrofitService(CommonApi::class.java).queryAccountMonthAttend(r)

    public override fun onDestroy() {
        super.onDestroy()
    }
}
