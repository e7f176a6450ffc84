/*
 * Shows the details of one material intake record, which arrives in the launching Intent, and
 * fills text fields, an attached-file list and a picture strip from it. initData reads the record
 * before setDetailData uses it, so the activity should be started with the Intent built by
 * newsIntent. Tapping a file opens it if it is already stored locally; otherwise it starts a
 * download screen and remembers the row, so a later "change_file_status" event redraws that row.
 * The edit icon opens AddIntoActivity in edit mode, and a "back_material_into" event posts a
 * refresh and closes this screen.
 */
package com.zenvevel.material.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.FileUtil
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.view.mvp.ui.activity.DownloadFileActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.material.R
import com.zenvevel.material.di.component.DaggerDetailsIntoComponent
import com.zenvevel.material.di.module.DetailsIntoModule
import com.zenvevel.material.entity.MaterialIntoE
import com.zenvevel.material.mvp.contract.DetailsIntoContract
import com.zenvevel.material.mvp.presenter.DetailsIntoPresenter
import com.zenvevel.material.mvp.ui.adapter.AdapterFileList
import com.jess.arms.di.component.AppComponent

import javax.inject.Inject

import kotlinx.android.synthetic.main.material_activity_details_into.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class DetailsIntoActivity : IBaseActivity<DetailsIntoPresenter>(), DetailsIntoContract.View, RefreshRecyclerView.OnItemClickCallBack {

    @Inject
    lateinit var adapter: AdapterFileList
    // Position of the file being downloaded, refreshed when the download status changes
    private var posItem: Int = 0
    /**
     * Set only in initData; any use before that throws, because the property is lateinit.
     */
    private lateinit var materialIntoE: MaterialIntoE

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerDetailsIntoComponent.builder()
                .appComponent(appComponent)
                .detailsIntoModule(DetailsIntoModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.material_activity_details_into
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.material_into_details)
        ivSearch.setImageResource(R.mipmap.btn_sideslip_edit)
        // The key must match the one written by newsIntent. If the extra is missing, the null
        // result fails this non-null cast and throws.
        materialIntoE = intent.getParcelableExtra<Parcelable>("materialIntoE") as MaterialIntoE
        setDetailData()
    }

    private fun setDetailData() {
        tvOrgan.text = materialIntoE.organ.defaultValue()
        tvInCome.text = materialIntoE.approach_count_serial.defaultValue()
        tvMaterialName.text = materialIntoE.material_information_name.defaultValue()
        tvModel.text = materialIntoE.material_information_specification.defaultValue()
        tvUnit.text = materialIntoE.material_information_Unit.defaultValue()
        // Quantities are passed a precision of 4, and money amounts are passed 2 and then get the
        // currency string appended.
        tvMaterialAll.text = NumberUtil.setDecimalNoZero(materialIntoE.inventory_details_quantity, 4)
        tvIntoDate.text = materialIntoE.approach_count_time.defaultValue()
        tvPrice.text = NumberUtil.setDecimalNoZero(materialIntoE.approach_count_price, 2) + getString(R.string.yuan)
        tvIntoNum.text = NumberUtil.setDecimalNoZero(materialIntoE.approach_count_num, 4).defaultValue()
        tvTotal.text = NumberUtil.setDecimalNoZero(materialIntoE.approach_count_total, 2) + getString(R.string.yuan)
        tvSupplier.text = materialIntoE.supply_unit.defaultValue()
        // Only the value 1 means qualified; any other value, such as 0, shows the "not" text and
        // hides the whole row.
        if (materialIntoE.approach_count_qualified == 1) {
            tvQualified.text = getString(R.string.material_yes)
            layoutQualified.visibility = View.VISIBLE
        } else {
            tvQualified.text = getString(R.string.not)
            layoutQualified.visibility = View.GONE
        }
        tvRemark.text = materialIntoE.approach_count_remark.defaultValue()
        // The list is set up with refresh disabled and this activity as its click callback, so
        // taps reach onItemClick.
        fileList.init(LinearLayoutManager(this), adapter, refreshEnable = false, itemClickCallBack = this)
        // A null or empty file list hides both the heading and the list.
        if (!materialIntoE.file_list.isNullOrEmpty()) {
            adapter.setNewData(materialIntoE.file_list)
            tvAux.visibility = View.VISIBLE
            fileList.visibility = View.VISIBLE
        } else {
            tvAux.visibility = View.GONE
            fileList.visibility = View.GONE
        }
        // pic_list may be null, in which case no URLs are collected and the picture section is
        // hidden below.
        val urls = mutableListOf<String>()
        materialIntoE.pic_list?.run {
            forEach { urls.add(it.url) }
        }
        if (urls.isNotEmpty() && urls.size != 0) {
            pictureList.addItem(urls)
        } else {
            tvPic.visibility = View.GONE
            pictureList.visibility = View.GONE
        }

    }

    /**
     * Only the ivSearch icon is handled; it passes this record, "edit" and true to
     * AddIntoActivity.newsIntent.
     */
    fun btnClick(view: View) {
        when (view.id) {
            R.id.ivSearch -> {
                launchActivity(AddIntoActivity.newsIntent(this, materialIntoE, "edit", true))
            }
        }
    }

    override fun onItemClick(position: Int) {
        // The position indexes the adapter's current data, which was filled from file_list in
        // setDetailData.
        val file = adapter.data[position]
        // If the file exists locally but no path can be resolved, the tap does nothing.
        if (FileUtil.hasFile(this, file.url)) {
            val path = FileUtil.getFilePathByUrl(this, file.url)
            if (path != null) {
                FileUtil.openFile(this, path)
            }
        } else {
            // The position is saved before launching the download, because changeFileStatus
            // redraws only this row.
            posItem = position
            val intent = Intent(this, DownloadFileActivity::class.java)
            intent.putExtra("fileInfo", file as Parcelable)
            launchActivity(intent)
        }
    }

    @Subscriber(tag = "change_file_status")
    fun changeFileStatus(value: EventBusObject<Int>) {
        adapter.notifyItemChanged(posItem)
    }

    @Subscriber(tag = "back_material_into")
    private fun refreshData(any: Any) {
        EventBus.getDefault().post(1, "refresh_material_into")
        killMyself()
    }

    /**
     * Returning true opts this activity into the EventBus registration that both tagged
     * subscribers depend on.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    companion object {
        /**
         * The record is stored as a Parcelable under "materialIntoE", the key that initData reads
         * back.
         */
        fun newsIntent(activity: Activity, materialIntoE: MaterialIntoE): Intent {
            val intent = Intent(activity, DetailsIntoActivity::class.java)
            intent.putExtra("materialIntoE", materialIntoE as Parcelable)
            return intent
        }
    }
}
