/*
 * Shows road progress as adapter rows measured against a five-tick scale. setRoadData uses only
 * the last entity's type_progress list. It finds the largest plan or finish value and rounds it up
 * with getMaxValue. It then labels five ticks at fifths of that maximum and hands both the maximum
 * and the rows to the adapter. onLazyLoad asks the presenter for the data, and the detail button
 * opens RoadImageDetailActivity.
 */
package com.zenvevel.progress.mvp.ui.fragment

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.view.entity.RoadProgressEntity
import com.zenvevel.progress.R
import com.zenvevel.progress.di.component.DaggerRoadImageComponent
import com.zenvevel.progress.di.module.RoadImageModule
import com.zenvevel.progress.mvp.contract.RoadImageContract
import com.zenvevel.progress.mvp.presenter.RoadImagePresenter
import com.zenvevel.progress.mvp.ui.activity.RoadImageDetailActivity
import com.zenvevel.progress.mvp.ui.adapter.RoadImageAdapter
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.progress_fragment_road_image.*
import javax.inject.Inject

class RoadImageFragment : IBaseFragment<RoadImagePresenter>(), RoadImageContract.View {

    companion object {
        fun newInstance(): RoadImageFragment {
            val fragment = RoadImageFragment()
            return fragment
        }
    }

    @Inject
    lateinit var roadImageAdapter: RoadImageAdapter

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerRoadImageComponent //如找不到該類,請編譯一下項目
            .builder()
            .appComponent(appComponent)
            .roadImageModule(RoadImageModule(this))
            .build()
            .inject(this)
    }

    override fun initView(): Int {
        return R.layout.progress_fragment_road_image
    }

    override fun initData(savedInstanceState: Bundle?) {
        myRecycler.adapter = roadImageAdapter
        myRecycler.layoutManager = LinearLayoutManager(activity)

        detailBtn.setOnClickListener {
            launchActivity(Intent(activity, RoadImageDetailActivity::class.java))
        }
    }

    /**
     * Only the last element of result is read, so an empty list throws an index-out-of-bounds
     * exception.
     */
    override fun setRoadData(result: List<RoadProgressEntity>) {
        var maxPlan = 0.0
        result[result.size-1].type_progress.forEach {
            // A null or unparsable plan or finish value counts as 0.0. The running maximum covers
            // both fields of every row.
            maxPlan = Math.max(it.road_plan?.toDoubleOrNull()?:0.0 , it.road_finish?.toDoubleOrNull()?:0.0 ).let {
                if (it > maxPlan) it else maxPlan
            }
        }
        // For example, a maxPlan of 347.5 rounds up to 400, giving tick labels 80, 160, 240, 320
        // and 400.
        val maxNumber = getMaxValue("$maxPlan")
        val busisize = 5f
        // toInt truncates, so a maximum of 7 gives the labels 1, 2, 4, 5 and 7.
        number_1.text = (maxNumber*1/busisize).toInt().toString()
        number_2.text = (maxNumber*2/busisize).toInt().toString()
        number_3.text = (maxNumber*3/busisize).toInt().toString()
        number_4.text = (maxNumber*4/busisize).toInt().toString()
        number_5.text = (maxNumber*5/busisize).toInt().toString()
        roadImageAdapter.setMaxValue(maxNumber)
        roadImageAdapter.setNewData(result[result.size-1].type_progress)
    }

    override fun onLazyLoad() {
        mPresenter?.queryRoadProgress()

    }

    // Rounds the value up to the next multiple of the power of ten matching its integer digit count
    private fun getMaxValue(str: String):Double{
        // The check works because the caller builds the string from a Double, and a Double of zero
        // prints as "0.0".
        if (str == "0.0") return 0.0
        // The digit count comes from the text before the dot. "347.5" has 3 digits, so the divisor
        // is 100 and the result is ceil(3.475) × 100 = 400. For 0.4, the part "0" gives a divisor
        // of 1 and a result of 1.0.
        val index = str.indexOf(".")
        val str_big = str.substring(0,index)
        var regex = "1"
        for (i in 0 until str_big.length-1){
            regex += "0"
        }
        return (Math.ceil(str.toDouble() / regex.toDouble()) * regex.toDouble())
    }
}
