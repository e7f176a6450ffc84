/*
 * Activity-scoped Dagger model that implements the password change. It wraps its two strings in an
 * UpdatePasswordReport and posts it through the common API service obtained from the repository
 * manager. Gson and Application arrive by field injection after construction, so they cannot be
 * read from the constructor.
 */
package com.ixrato.jianli.mvp.model

import android.app.Application
import com.zenvevel.common.base.CommonApi
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.UpdatePasswordReport
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.ixrato.jianli.mvp.contract.ChangePSWContract
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class ChangePSWModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), ChangePSWContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    public override fun onDestroy() {
        super.onDestroy()
    }

    override fun updatePassword(account_password:String, password:String):Observable<NetResponse<Any>>{
        return mRepositoryManager.obtainRetrofitService(CommonApi::class.java).updatePassword(UpdatePasswordReport(account_password, password))
    }
}
