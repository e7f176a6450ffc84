/*
 * Hosts a main content fragment and a right-hand drawer fragment, and routes event-bus messages
 * between them. initData puts both fragments in place in a single transaction. It then locks the
 * drawer closed, so it opens only from code; a listener unlocks it while it is open and relocks it
 * once it closes. A posted String closes the drawers and is passed to the main fragment. A posted
 * Message either gives the right fragment its list or, with no obj and what 2, toggles the end
 * drawer.
 */
package com.zenvevel.bim.mvp.ui.activity

import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.View

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.zenvevel.bim.R
import com.zenvevel.bim.di.component.DaggerHomeComponent
import com.zenvevel.bim.di.module.HomeModule
import com.zenvevel.bim.mvp.contract.HomeContract
import com.zenvevel.bim.mvp.model.entity.ProjectUnitEntity
import com.zenvevel.bim.mvp.presenter.HomePresenter
import com.zenvevel.bim.mvp.ui.fragment.BimMainFragment
import com.zenvevel.bim.mvp.ui.fragment.BimRightFragment
import com.zenvevel.common.base.IBaseActivity
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.bim_activity_home.*

import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class HomeActivity : IBaseActivity<HomePresenter>(), HomeContract.View {
    override fun setupActivityComponent(appComponent: AppComponent) {
        // Builds the Dagger component from the app component and a HomeModule wrapping this view,
        // then injects into this activity.
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .homeModule(HomeModule(this))
                .build()
                .inject(this)
    }

    override fun useFragment(): Boolean {
        return true
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.bim_activity_home
    }

    override fun initData(savedInstanceState: Bundle?) {
        // manager and transaction are lateinit and first assigned here, so reading them before
        // initData runs throws UninitializedPropertyAccessException.
        manager = supportFragmentManager
        transaction = manager.beginTransaction()
        // Both replaces belong to one transaction, so the main frame and the end drawer are filled
        // by the same commit.
        transaction.replace(R.id.mainFrame, bimMainFragment, BIMCONTENTTAG)
        transaction.replace(R.id.endFrame, bimRightFragment, RIGHTTAG)
        transaction.commit()
        // While locked closed, a swipe cannot open the drawer; openDrawer in changeDrawer is what
        // opens it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        mDrawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerOpened(drawerView: View) {
                //除被遮罩布局外其他视图的点击
                drawerView.setClickable(true)
                // Unlocks the drawer only while it is open, so the user can swipe it shut.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }

            override fun onDrawerClosed(drawerView: View) {
                // Relocks on close, so a swipe cannot reopen the drawer.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }

            override fun onDrawerStateChanged(newState: Int) {}

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }
        })
    }

    lateinit var manager: FragmentManager
    lateinit var transaction: FragmentTransaction
    /**
     * Both fragments are created with the activity, so the subscriber methods always talk to the
     * instances that initData put on screen.
     */
    private val bimMainFragment = BimMainFragment.newInstance()
    private val bimRightFragment = BimRightFragment.newInstance()
    private val BIMCONTENTTAG: String = "BIMCONTENT"
    private val RIGHTTAG: String = "RIGHTTAG"

    override fun onBackPressed() {
        if (mDrawerLayout != null) {
            // Back first closes whichever drawer is open, start or end; killMyself is reached only
            // when both are closed.
            if (mDrawerLayout.isDrawerOpen(Gravity.START) || mDrawerLayout.isDrawerOpen(
                    Gravity.END
                )
            ) {
                mDrawerLayout.closeDrawers()
            } else {
                killMyself()
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    fun onProjSelect(s: String) {
        mDrawerLayout.closeDrawers()
        bimMainFragment.onProjectSelect(s)
    }

    @Subscriber(mode = ThreadMode.MAIN)
    fun changeDrawer(message: Message) {
        // A non-null obj is cast to a list of ProjectUnitEntity for the right fragment. With obj
        // null, only what == 2 toggles the end drawer, and every other what does nothing.
        if (message.obj != null) {
            bimRightFragment.setListData(message.obj as MutableList<ProjectUnitEntity>)
        } else {
            if (message.what == 2) {
                if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                    mDrawerLayout.closeDrawers()
                } else {
                    mDrawerLayout.openDrawer(Gravity.END)
                }
            }
        }
    }
}
