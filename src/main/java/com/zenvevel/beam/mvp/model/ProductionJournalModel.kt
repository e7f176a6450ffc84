/*
 * Model for the production journal that defines no data calls of its own. It receives injected
 * Gson and Application fields and passes onDestroy straight to BaseModel, with one instance per
 * fragment scope.
 */
package com.zenvevel.beam.mvp.model

import android.app.Application
import com.zenvevel.beam.mvp.contract.ProductionJournalContract
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import javax.inject.Inject

@FragmentScope
class ProductionJournalModel @Inject constructor(repositoryManager: IRepositoryManager)
    : BaseModel(repositoryManager), ProductionJournalContract.Model {
    @Inject lateinit var mGson: Gson
    @Inject lateinit var mApplication: Application


    override fun onDestroy() {
        super.onDestroy()
    }

}
