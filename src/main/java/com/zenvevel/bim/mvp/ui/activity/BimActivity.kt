/*
 * Hosts a Unity 3D player inside an Android screen and relays commands between it and the app.
 * Startup runs in order: initData reads the unit passed in the intent. Unity then reports that it
 * has loaded, and getData asks the presenter for groups and projects. addUnitProject then either
 * asks for bridge or tunnel parts or sends the load command directly. The callbacks and picker
 * dialogs keep the selected ids and the shared eyeSee flag in step with the commands sent through
 * UnityPlayer.UnitySendMessage. Incoming Unity messages go through _ExecuteCommand, and lifecycle,
 * key and touch events are forwarded to the player.
 */
package com.zenvevel.bim.mvp.ui.activity

import android.content.ComponentCallbacks2
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.os.Bundle
import android.os.Process.killProcess
import android.os.Process.myPid
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvevel.bim.R
import com.zenvevel.bim.di.component.DaggerBimComponent
import com.zenvevel.bim.di.module.BimModule
import com.zenvevel.bim.mvp.contract.BimContract
import com.zenvevel.bim.mvp.model.entity.BridgeEntity
import com.zenvevel.bim.mvp.model.entity.GroupAndProjectEntity
import com.zenvevel.bim.mvp.model.entity.GroupAndProjectEntityExtra
import com.zenvevel.bim.mvp.model.entity.ProjectUnitEntity
import com.zenvevel.bim.mvp.model.entity.TunnelEntity
import com.zenvevel.bim.mvp.presenter.BimPresenter
import com.zenvevel.bim.mvp.ui.fragment.BimDialogFragment
import com.zenvevel.bim.mvp.ui.fragment.BimGirderDialogFragment
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.PileUtil
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.RoundImageView
import com.google.gson.Gson
import com.jess.arms.di.component.AppComponent
import com.jess.arms.integration.AppManager
import com.jess.arms.utils.DataHelper
import com.unity3d.player.UnityPlayer

class BimActivity : IBaseActivity<BimPresenter>(), BimContract.View {

    /**
     * Assigned in onCreate and used by initData and every lifecycle and input override, so no
     * other code may read it before onCreate runs; an earlier read of a lateinit field throws.
     */
    protected lateinit var mUnityPlayer: UnityPlayer
    private var bimDialogFragment: BimDialogFragment? = null
    private var bimGirderDialogFragment: BimGirderDialogFragment? = null
    /**
     * Stays 0 until setTwoBridge or a bridge pick sets it, so any earlier command or dialog that
     * uses it gets 0.
     */
    private var bridgeId: Int = 0
    private var tunnelId: Int = 0
    /**
     * Unit kind from the intent entity: 1 tunnel, 2 bridge, 3 the third kind, matching the
     * comments in getData.
     */
    private var type: Int = 0
    private var id: Int = 0

    private var projectUnitEntity: ProjectUnitEntity? = null
    /**
     * Shared toggle that the eye button flips and the project and part callbacks may flip back.
     * Its starting value depends on type, set in initData.
     */
    private var eyeSee = true
    private var bridgeEntity: List<BridgeEntity>? = null
    private var tunnelEntity: List<TunnelEntity>? = null

    private val bridgeStrList = mutableListOf<String>()
    private val tunnelStrList = mutableListOf<String>()


    /**
     * Appended to on each addUnitProject call and searched by display name when the user switches
     * project.
     */
    private val projectList = mutableListOf<GroupAndProjectEntityExtra>()
    private val proStrList = mutableListOf<String>()

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerBimComponent
                .builder()
                .appComponent(appComponent)
                .bimModule(BimModule(this))
                .build()
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFormat(PixelFormat.RGBX_8888)
        AppManager.getAppManager().addActivity(this)
        // Created before super.onCreate so that the lateinit field is already set if the base
        // class reaches initData during that call.
        mUnityPlayer = UnityPlayer(this)
        super.onCreate(savedInstanceState)
    }


    override fun initView(savedInstanceState: Bundle?) = R.layout.bim_activity

    override fun initData(savedInstanceState: Bundle?) {
        val u3dLayout = findViewById<RelativeLayout>(R.id.u3dLayout)
        // The player view is added to the layout here, so it must exist before this line.
        u3dLayout.addView(mUnityPlayer)
        mUnityPlayer.requestFocus()

        // The "data" extra must be present; the non-null assertions below throw if it is missing.
        projectUnitEntity = intent.getParcelableExtra("data")
        type = projectUnitEntity!!.project_unit_type
        id = projectUnitEntity!!.project_unit_id

        // Tunnels start with false and the other kinds with true. This is why the tunnel branches
        // test eyeSee while the bridge branches test !eyeSee.
        eyeSee = type != 1
    }

    /**
     * Runs only after Unity reports message "6", so the presenter query starts once the 3D scene
     * is ready. Views are shown or hidden per type before the query.
     */
    private fun getData() {
        findViewById<TextView>(R.id.TitleTv).text = projectUnitEntity?.project_unit_name
        when (type) {
            1 -> {//隧道
                findViewById<ImageView>(R.id.eyeImg).visibility = View.GONE
                findViewById<RoundImageView>(R.id.tunnelEyeImg).visibility = View.VISIBLE
            }
            2 -> {//桥梁
                findViewById<ImageView>(R.id.eyeImg).visibility = View.VISIBLE
                findViewById<RoundImageView>(R.id.tunnelEyeImg).visibility = View.GONE
            }
            3 -> {//智慧挂篮
                findViewById<LinearLayout>(R.id.TitleLl2).visibility = View.GONE
                findViewById<ImageView>(R.id.eyeImg).visibility = View.GONE
            }
        }
        mPresenter?.queryGroupAndProject(type)
    }

    //桥梁回调
    override fun setTwoBridge(bridgeEntity: List<BridgeEntity>) {
        // Expects a non-empty list: the first part becomes the default title and bridgeId before
        // the scene command is sent.
        this.bridgeEntity = bridgeEntity
        val strList = mutableListOf<String>()
        bridgeEntity.forEach {
            strList.add(it.bridge_part_name)
        }
        bridgeStrList.clear()
        bridgeStrList.addAll(strList)
        findViewById<TextView>(R.id.TitleTv2).text = strList[0]
        bridgeId = bridgeEntity[0].bridge_id
        UnityPlayer.UnitySendMessage("RootManager", "ExecuteCommand", "2000#@${id}")


        // With a bridge unit eyeSee starts true, so this branch only runs after the user has
        // toggled the eye. It resets the icon and flips the flag back.
        if (!eyeSee) {//定位到别的工程后自动定位到构件
            notifyEyeImg()
            eyeSee = !eyeSee
        }
        findViewById<RelativeLayout>(R.id.myRl).visibility = View.GONE
    }

    //隧道回调
    override fun setTwoTunnel(tunnelEntity: List<TunnelEntity>) {
        // Display names combine the part name with tunnel_io through PileUtil. The tunnel picker
        // later compares against these same strings, so both places must format them the same way.
        val strList = mutableListOf<String>()
        tunnelEntity.forEach {
            strList.add(PileUtil.getTunnelName(it.tunnel_part_name, it.tunnel_io))
        }
        this.tunnelEntity = tunnelEntity
        tunnelStrList.clear()
        tunnelStrList.addAll(strList)
        findViewById<TextView>(R.id.TitleTv2).text = PileUtil.getTunnelName(tunnelEntity[0].tunnel_part_name,
                tunnelEntity[0].tunnel_io)
        tunnelId = tunnelEntity[0].tunnel_id
        UnityPlayer.UnitySendMessage("RootManager", "ExecuteCommand", "3000#@${id}#@${tunnelId}")

        // Mirrors the bridge case with the test reversed, because tunnel units start with eyeSee
        // false.
        if (eyeSee) {// 定位到别的工程后自动定位到构件
            notifyEyeImg()
            eyeSee = !eyeSee
        }
        findViewById<RelativeLayout>(R.id.myRl).visibility = View.GONE
    }

    //单位工程
    override fun addUnitProject(result: List<GroupAndProjectEntity>) {
        val strlist = mutableListOf<String>()
        result.forEach { t ->
            t.extra.forEach { u ->
                if (u.is_bim == "1") {
                    strlist.add(u.project_unit_name)
                    projectList.add(u)
                }
            }
        }
        proStrList.clear()
        proStrList.addAll(strlist)
        // Bridges and tunnels need their part list before Unity gets a command, via setTwoBridge
        // or setTwoTunnel. The third kind sends its command straight away.
        if (type == 1 || type == 2) {
            mPresenter?.queryTwo(id, type)
        } else if (type == 3) {
            UnityPlayer.UnitySendMessage("RootManager", "ExecuteCommand", "4000#@${id}")

            if (!eyeSee) {//定位到别的工程后自动定位到构件
                notifyEyeImg()
                eyeSee = !eyeSee
            }
        }
    }

    fun _ExecuteCommand(message: String) {
        // Splits on "#@" and drops trailing empty pieces. For example, "9#@1#@42" gives
        // ["9","1","42"], which opens the quality inspection detail with id 42.
        val strs = message.split("#@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        Log.i("myUnity", message)
        when (strs[0]) {
            "0" -> {//登录接口
                UnityPlayer.UnitySendMessage("RootManager", "ExecuteCommand", "10#@https://build.example/GZJL")
            }
            "1" -> {//平台ID
                UnityPlayer.UnitySendMessage("RootManager", "ExecuteCommand", "3#@${
                    Gson().toJson(UnityInitEntity(
                            DataHelper.getStringSF(this, "UserId"), 4)
                    )}")
            }
            "6" -> {//3D加载完成
                // View work is posted with runOnUiThread so it runs on the main thread, whichever
                // thread delivers the message.
                runOnUiThread { getData() }
            }
            "7" -> {// 具体构件, strs[1] 为类型, 2桥梁
                // A second field of "2" re-sends the current bridgeId. In every case the myRl
                // panel is shown afterwards.
                if (strs.size >= 2 && strs[1] == "2") {
                    UnityPlayer.UnitySendMessage("RootManager", "ExecuteCommand", "2002#@$bridgeId")
                    runOnUiThread {
                        if (!eyeSee) {//定位到别的工程后自动定位到构件
                            notifyEyeImg()
                            eyeSee = !eyeSee
                        }
                    }
                }
                runOnUiThread { findViewById<RelativeLayout>(R.id.myRl).visibility = View.VISIBLE }
            }
            "9" -> {
                // Needs exactly three fields. The second picks safety ("0") or quality ("1"), and
                // the third must parse as an Int or toInt throws NumberFormatException.
                if (strs.size == 3) {
                    when (strs[1]) {
                        "0" -> {
                            val postcard = NavigateUtil.newIntent("/safe/SafeInspectionDetailActivity").putExtra("id", strs[2].toInt())
                            postcard?.navigation(this)
                        }
                        "1" -> {
                            val postcard = NavigateUtil.newIntent("/quality/QualityInspectionDetailActivity").putExtra("id", strs[2].toInt())
                            postcard?.navigation(this)
                        }
                    }
                }
            }
            "10102" -> {//3D页面退出
                killMyself()
            }
        }
    }

    /**
     * Gson serialises this to JSON with the keys userid and platform; message "1" sends it with
     * platform 4.
     */
    data class UnityInitEntity(val userid: String, val platform: Int) //平台ID

    fun btnClick(view: View) {
        when (view.id) {
            R.id.backImg -> {
                killMyself()
            }
            R.id.TitleLl -> {//切换工程
                // The picker lists proStrList, so it shows whatever the last addUnitProject
                // produced.
                DialogUtil.showSinglePickDialog(this, "", proStrList) { result, _ ->
                    findViewById<TextView>(R.id.TitleTv).text = result
                    // Matching is by display name, so the last entry with that name wins. If
                    // nothing matches, id and the stage id keep their previous values.
                    for (entity in projectList) {
                        if (entity.project_unit_name == result) {
                            id = entity.project_unit_id
                            projectUnitEntity?.project_unit_stage_id = entity.project_unit_stage_id
                        }
                    }


                    // For the third kind, Unity is told directly and the flag is reset. For the
                    // others, queryTwo reloads the parts, and setTwoBridge or setTwoTunnel then
                    // sends the command.
                    if (type == 3) {
                        UnityPlayer.UnitySendMessage("RootManager", "ExecuteCommand", "4000#@${id}")

                        if (!eyeSee) {//定位到别的工程后自动定位到构件
                            notifyEyeImg()
                            eyeSee = !eyeSee
                        }
                        findViewById<RelativeLayout>(R.id.myRl).visibility = View.GONE
                    } else {
                        mPresenter?.queryTwo(id, type = type)
                    }
                }
            }
            R.id.TitleLl2 -> {//具体工段弹窗
                if (type == 1) {//隧道

                    // tunnelEntity is asserted non-null, so this picker only works after
                    // setTwoTunnel has run.
                    DialogUtil.showSinglePickDialog(this, "", tunnelStrList) { result, _ ->
                        for (entity in tunnelEntity!!) {
                            if (PileUtil.getTunnelName(entity.tunnel_part_name, entity.tunnel_io) == result) {
                                if (eyeSee) {//定位到别的工程后自动定位到构件
                                    notifyEyeImg()
                                    eyeSee = !eyeSee
                                }
                                tunnelId = entity.tunnel_id
                                findViewById<TextView>(R.id.TitleTv2).text = PileUtil.getTunnelName(entity.tunnel_part_name, entity.tunnel_io)
                                UnityPlayer.UnitySendMessage("RootManager", "ExecuteCommand", "3000#@${id}#@${tunnelId}")
                                findViewById<RelativeLayout>(R.id.myRl).visibility = View.GONE

                            }
                        }
                    }
                } else {//桥梁
                    // The title is set before matching, so it changes even when no bridge name
                    // matches; bridgeId then keeps its old value.
                    DialogUtil.showSinglePickDialog(this, "", bridgeStrList) { result, _ ->
                        findViewById<TextView>(R.id.TitleTv2).text = result
                        for (entity in bridgeEntity!!) {
                            if (entity.bridge_part_name == result) {
                                bridgeId = entity.bridge_id
                                UnityPlayer.UnitySendMessage("RootManager", "ExecuteCommand", "2002#@${bridgeId}")
                            }
                        }
                    }
                }
            }
            // notifyEye reads eyeSee before it is flipped. Starting from true, it sends "2001#@0"
            // and shows the eye-off icon, then eyeSee becomes false, so the next click sends
            // "2001#@1".
            R.id.eyeImg, R.id.tunnelEyeImg -> {
                notifyEye()
                eyeSee = !eyeSee
            }
            R.id.countImg -> {//数字
                when (type) {
                    1//隧道
                    -> {
                        bimDialogFragment = BimDialogFragment.newInstance()
                        // The tunnel and bridge dialogs differ only in which id they receive:
                        // tunnelId for type 1 and bridgeId for type 2.
                        bimDialogFragment!!.setId(tunnelId)
                        bimDialogFragment!!.setType(type)
                        bimDialogFragment!!.show(supportFragmentManager, "bimDialogFragment")
                    }
                    2//桥梁
                    -> {
                        bimDialogFragment = BimDialogFragment.newInstance()
                        bimDialogFragment!!.setType(type)
                        bimDialogFragment!!.setId(bridgeId)
                        bimDialogFragment!!.show(supportFragmentManager, "bimDialogFragment")
                    }
                    3//智慧挂篮
                    -> {
                        bimGirderDialogFragment = BimGirderDialogFragment.newInstance()
                        // Needs projectUnitEntity to be non-null; the stage id may have been
                        // replaced by a project switch in the picker.
                        bimGirderDialogFragment!!.setId(id, projectUnitEntity!!.project_unit_stage_id)
                        bimGirderDialogFragment!!.show(supportFragmentManager, "bimGirderDialogFragment")
                    }
                }
            }
            R.id.locationImg -> {//复位
                UnityPlayer.UnitySendMessage("RootManager", "ExecuteCommand", "8")
            }
        }
    }

    /**
     * Changes only the icon, using the same image choice as notifyEye, and sends nothing to Unity.
     */
    private fun notifyEyeImg() {
        if (type == 1) findViewById<RoundImageView>(R.id.tunnelEyeImg).setImageResource(if (eyeSee) R.mipmap.btn_bim_tunnel_left else R.mipmap.btn_bim_tunnel_view_pre)
        else findViewById<ImageView>(R.id.eyeImg).setImageResource(if (eyeSee) R.mipmap.bim_view_eyeoff else R.mipmap.bim_view_eyeon)
    }

    /**
     * Picks the command prefix by type, 3001 for tunnels and 2001 otherwise. It appends 1 when
     * eyeSee is false and 0 when it is true.
     */
    private fun notifyEye() {
        var wId = ""
        if (type == 1) {
            findViewById<RoundImageView>(R.id.tunnelEyeImg).setImageResource(if (eyeSee) R.mipmap.btn_bim_tunnel_left else R.mipmap.btn_bim_tunnel_view_pre)
            wId = "3001"
        } else {
            findViewById<ImageView>(R.id.eyeImg).setImageResource(if (eyeSee) R.mipmap.bim_view_eyeoff else R.mipmap.bim_view_eyeon)
            wId = "2001"
        }
        UnityPlayer.UnitySendMessage("RootManager", "ExecuteCommand", "${wId}#@${if (!eyeSee) 1 else 0}")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the new one. initData has
        // already read "data", so the selected unit is not re-read here.
        setIntent(intent)
    }

    // Quit Unity
    override fun onDestroy() {
        super.onDestroy()
        // An exception from quit is swallowed, so killProcess still runs and ends the whole app
        // process, not just this screen.
        try {
            mUnityPlayer.quit()
        } catch (ignored: Exception) {

        }
        killProcess(myPid())
    }

    // Pause Unity
    override fun onPause() {
        super.onPause()
        mUnityPlayer.pause()
    }

    // Resume Unity
    override fun onResume() {
        super.onResume()
        mUnityPlayer.resume()
    }

    // Low Memory Unity
    override fun onLowMemory() {
        super.onLowMemory()
        mUnityPlayer.lowMemory()
    }

    // Trim Memory Unity
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Only the RUNNING_CRITICAL level is passed to the player; other trim levels are ignored.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory()
        }
    }

    // This ensures the layout will be correct.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mUnityPlayer.configurationChanged(newConfig)
    }

    // Notify Unity of the focus change.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        mUnityPlayer.windowFocusChanged(hasFocus)
    }

    // Pass ACTION_MULTIPLE key events to Unity
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // ACTION_MULTIPLE events would otherwise be routed to onKeyMultiple, which is not
        // overridden, so they are sent to the player here.
        return if (event.action == KeyEvent.ACTION_MULTIPLE) mUnityPlayer.injectEvent(event)
        else super.dispatchKeyEvent(event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Every key, including Back, goes to the player and super is never called. Leaving the
        // screen therefore relies on backImg or Unity message "10102".
        return mUnityPlayer.injectEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return mUnityPlayer.injectEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return mUnityPlayer.injectEvent(event)
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        return mUnityPlayer.injectEvent(event)
    }

    override fun useFragment(): Boolean {
        return true
    }
}
