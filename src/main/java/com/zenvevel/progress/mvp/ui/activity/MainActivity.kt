/*
 * Shows a tabbed progress screen whose tabs depend on the user's permissions. Dagger injects four
 * fragments first. initData then asks the permission helper which of six module codes apply. For
 * each returned code it adds a title from the progress_title array and the matching fragment, then
 * binds the pager to the sliding tab layout. The three codes beyond the first three all share one
 * key-projects tab. The starting page comes from the "position" extra and is set outside the
 * permission callback.
 */
package com.zenvevel.progress.mvp.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.PermissionOperateUtil.ModuleParentEng
import com.zenvevel.common.widget.tabLayout.SlidingTabLayout
import com.zenvevel.progress.R
import com.zenvevel.progress.di.component.DaggerMainComponent
import com.zenvevel.progress.di.module.MainModule
import com.zenvevel.progress.mvp.contract.MainContract
import com.zenvevel.progress.mvp.presenter.MainPresenter
import com.zenvevel.progress.mvp.ui.fragment.BridgeImageFragment
import com.zenvevel.progress.mvp.ui.fragment.KeyProjectsFragment
import com.zenvevel.progress.mvp.ui.fragment.RoadImageFragment
import com.zenvevel.progress.mvp.ui.fragment.TunnelImageFragment
import com.jess.arms.di.component.AppComponent
import javax.inject.Inject

/**
 * 进度主页，按权限显示各进度页签
 */
class MainActivity : IBaseActivity<MainPresenter>(), MainContract.View {

    /**
     * These lateinit fields are filled by the component in setupActivityComponent, so initData
     * must not read them before injection.
     */
    @Inject
    lateinit var bridgeImageFragment: BridgeImageFragment

    @Inject
    lateinit var tunnelImageFragment: TunnelImageFragment

    @Inject
    lateinit var roadImageFragment: RoadImageFragment

    @Inject
    lateinit var keyProjectsFragment: KeyProjectsFragment //重点工程部分

    private lateinit var titleList: List<String>

    override fun setupActivityComponent(appComponent: AppComponent) {
        // MainModule receives this activity as the contract view; without inject(this) any access
        // to the fragment fields throws.
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .mainModule(MainModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.progress_activity_progress_control_main

    override fun initData(savedInstanceState: Bundle?) {

        val stringArray = resources.getStringArray(R.array.progress_title)
        // Indices 0 to 3 are read below, so the array needs at least four entries.
        titleList = stringArray.toMutableList()

        val fs = mutableListOf<Fragment>()
        val ts = mutableListOf<String>()

        // 重点工程页签只添加一次
        var hasAddFrag = false

        // The position of each code matters: engs[0] to engs[2] select the bridge, tunnel and road
        // tabs, and titleList uses the same indices.
        val engs = arrayOf(ModuleParentEng.BridgeProcess,
                ModuleParentEng.TunnelProcess,
                ModuleParentEng.RoadProgress,
                ModuleParentEng.MainBridge,
                ModuleParentEng.MainYard,
                ModuleParentEng.MainTunnel)

        PermissionOperateUtil.queryPermission(baseContext, engs,
                PermissionOperateUtil.Action.QUERY) {
            // With no permitted module there is nothing to show, so the screen closes.
            if (it.isNullOrEmpty()) {
                finish()
                return@queryPermission
            }
            // Tab order follows the returned list. For [MainYard, BridgeProcess, MainTunnel], the
            // tabs are key projects, then bridge; MainTunnel adds nothing because the flag is
            // already set.
            it.forEach { item ->
                when (item) {
                    engs[0] -> {
                        ts.add(titleList[0])
                        fs.add(bridgeImageFragment)
                    }
                    engs[1] -> {
                        ts.add(titleList[1])
                        fs.add(tunnelImageFragment)
                    }
                    engs[2] -> {
                        ts.add(titleList[2])
                        fs.add(roadImageFragment)
                    }
                    else -> {
                        if (!hasAddFrag) {
                            ts.add(titleList[3])
                            fs.add(keyProjectsFragment)
                            hasAddFrag = true
                        }
                    }
                }
            }

            val tabLayout = findViewById<SlidingTabLayout>(R.id.tabLayout)
            val myViewPager = findViewById<ViewPager>(R.id.myViewPager)
            // ts and fs grow together, so each title pairs with the fragment at the same index.
            tabLayout.attachViewPager(myViewPager, ts, fs, this)
        }

        val myViewPager = findViewById<ViewPager>(R.id.myViewPager)
        // Without the extra, the first page is selected.
        myViewPager.currentItem = intent.getIntExtra("position",0)
    }

    override fun useFragment(): Boolean = true
}
