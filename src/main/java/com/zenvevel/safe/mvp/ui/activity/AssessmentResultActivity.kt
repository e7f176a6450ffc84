/*
 * Shows the assessment result table as a two-column grid inside a RefreshRecyclerView. initData
 * attaches the grid and AdapterAssessmentResult and registers this activity as the refresh
 * callback. Each refresh builds six blank AssessmentResultE entries locally and hands them to the
 * list.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerAssessmentResultComponent
import com.zenvevel.safe.di.module.AssessmentResultModule
import com.zenvevel.safe.entity.AssessmentResultE
import com.zenvevel.safe.mvp.contract.AssessmentResultContract
import com.zenvevel.safe.mvp.presenter.AssessmentResultPresenter
import com.zenvevel.safe.mvp.ui.adapter.AdapterAssessmentResult
import com.jess.arms.di.component.AppComponent

import kotlinx.android.synthetic.main.safe_activity_assessment_result.*

class AssessmentResultActivity : IBaseActivity<AssessmentResultPresenter>(), AssessmentResultContract.View, RefreshRecyclerView.OnRefreshCallBack {
    // Builds the Dagger component with this activity passed to the module as the view, then
    // injects it.
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerAssessmentResultComponent
                .builder()
                .appComponent(appComponent)
                .assessmentResultModule(AssessmentResultModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.safe_activity_assessment_result

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_assessment_result_table_1)
        // Sets a grid of two columns, and this activity receives the widget's refresh callbacks.
        listView.init(GridLayoutManager(this, 2), AdapterAssessmentResult(), this)
    }

    // Every refresh rebuilds the data through getListData.
    override fun onRefresh() {
        getListData()
    }

    private fun getListData() {
        val data = mutableListOf<AssessmentResultE>()
        // The range 0..5 is inclusive, giving six entries, which fill three rows of two in the
        // grid.
        for (i in 0..5) {
            data.add(AssessmentResultE())
        }
        listView.notifyData(data)
    }
}
