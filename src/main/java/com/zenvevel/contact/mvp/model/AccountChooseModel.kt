/*
 * Fulfils AccountChooseContract.Model with one instance per activity scope. It declares no request
 * methods of its own, and Dagger fills its Gson and Application fields after construction.
 */
package com.zenvevel.contact.mvp.model

import android.app.Application

import com.zenvevel.contact.mvp.contract.AccountChooseContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@ActivityScope
class AccountChooseModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), AccountChooseContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

}
