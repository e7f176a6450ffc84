/*
 * Shows one daily quality inspection record with its map location, attachments, rectification and
 * review replies, and one context-dependent action button. initData reads the record id from the
 * intent and asks the presenter for data, and the presenter's updateData callback keeps the first
 * record in dailyE and renders it through setDetailData. Rendering decides from the record's
 * result and status, and from the stored "accountId", whether tvRight is shown and what it says.
 * Rendering also sets proceScoreId, which btnClick later reads when routing taps. Event bus
 * messages can reload the record or close the screen, and the map view receives the activity's
 * lifecycle calls.
 */
package com.zenvevel.quality.mvp.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.StatementUtil
import com.zenvevel.quality.utils.MapShowUtil
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerQualityInspectionDetailComponent
import com.zenvevel.quality.di.module.QualityInspectionDetailModule
import com.zenvevel.quality.entity.DailyQualityInspectionE
import com.zenvevel.quality.entity.DailyQualityInspectionListE
import com.zenvevel.quality.mvp.contract.QualityInspectionDetailContract
import com.zenvevel.quality.mvp.presenter.QualityInspectionDetailPresenter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

import kotlinx.android.synthetic.main.quality_activity_quality_inspection_detail.*
import org.simple.eventbus.Subscriber

class QualityInspectionDetailActivity : IBaseActivity<QualityInspectionDetailPresenter>(), QualityInspectionDetailContract.View{
    /**
     * Three separate video adapters, one per attachment section: adapterVideo1 for the inspection
     * itself, adapterVideo2 for the rectification reply and adapterVideo3 for the review reply, so
     * the sections never share a data list.
     */
    @Inject
    lateinit var adapterVideo1: AdapterVideo
    @Inject
    lateinit var adapterVideo2: AdapterVideo
    @Inject
    lateinit var adapterVideo3: AdapterVideo
    /**
     * Set from the map view in initData; addMarker dereferences it with !!, so it must not run
     * before initData.
     */
    private var aMap: AMap? = null
    /**
     * The record last delivered by updateData; it stays null until the first non-empty response
     * arrives, and btnClick reads it.
     */
    private var dailyE: DailyQualityInspectionE? = null
    /**
     * Taken from the intent extra "id" (0 when absent) and reused when the "changeBtnScore" event
     * asks for a reload.
     */
    private var dailyInspectionId: Int = 0
    /**
     * Scoring mode read by btnClick: 1 opens the assessment detail and 2 opens the scoring screen;
     * it stays 2 until getToDoScore sees an activity flag of 1.
     */
    private var proceScoreId = 2

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerQualityInspectionDetailComponent.builder()
                .appComponent(appComponent)
                .qualityInspectionDetailModule(QualityInspectionDetailModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.quality_activity_quality_inspection_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.quality_daily_check_detail)
        // Hidden by default; only setDetailData makes it visible again, for statuses 3, 5 or 7 and
        // a matching account.
        tvRight.visibility = View.GONE
        // The map view's onCreate must run before myMapView.map is read on the next line.
        myMapView.onCreate(savedInstanceState)       //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        aMap = myMapView.map
        MapShowUtil.showMap(aMap!!)
        // Scrolling is disabled so the map stays centred on the marker that addMarker places.
        aMap?.uiSettings?.isScrollGesturesEnabled = false
        dailyInspectionId = intent.getIntExtra("id", 0)
        mPresenter?.getData(dailyInspectionId)
    }

    @SuppressLint("SetTextI18n")
    private fun setDetailData(dailyInspectionE: DailyQualityInspectionE) {
        tvSection.text = dailyInspectionE.organ
        tvProName.text = dailyInspectionE.inspection_project_name
        // Pile text is prefix plus pile joined with no separator, e.g. prefix "K" and pile
        // "12+300" give "K12+300".
        tvMileagePile.text = dailyInspectionE.inspection_project_pile_prefix + dailyInspectionE.inspection_project_pile
        tvInspectionTheme.text = dailyInspectionE.daily_inspection_title
        tvDangerType.text = StatementUtil.getDangerInspectionStr(dailyInspectionE.trouble_type)
        tvFqr.text = dailyInspectionE.account_name
        tvStartTime.text = dailyInspectionE.daily_inspection_submit_time
        tvXjr.text = dailyInspectionE.account_name_check
        tvPatrolTime.text = dailyInspectionE.daily_inspection_date
        tvInspectionContent.text = dailyInspectionE.daily_inspection_content
        tvInspectionLocation.text = dailyInspectionE.daily_inspection_position
        // The y string becomes latitude and the x string becomes longitude. If either is empty, no
        // marker is added, and a non-numeric string makes toBigDecimal throw
        // NumberFormatException.
        if (dailyInspectionE.daily_inspection_position_x.isNotEmpty() && dailyInspectionE.daily_inspection_position_y.isNotEmpty()) {
            addMarker(dailyInspectionE.daily_inspection_position_y.toBigDecimal().toDouble(), dailyInspectionE.daily_inspection_position_x.toBigDecimal().toDouble())
        }
        tvInspectionRemarks.text = dailyInspectionE.daily_inspection_remark
        // Only a danger-area value of 1 shows "yes"; any other value shows "no".
        tvRisk.text = getString(if (dailyInspectionE.daily_inspection_danger_area == 1) R.string.yes else R.string.no)
        showFj(dailyInspectionE)
        tvInspectionResult.text = showInspectionResult(dailyInspectionE.daily_inspection_result)
        // Results 1 and 2 show the copied accounts in their own layout; result 3 shows them later
        // inside the rectification card instead.
        if (dailyInspectionE.daily_inspection_result != 3) {
            if (dailyInspectionE.list.isEmpty()) {  //抄送人
                layoutCsMan.visibility = View.GONE
            } else {
                layoutCsMan.visibility = View.VISIBLE
                tvCsMan.text = showCsManName(dailyInspectionE.list)
                // A non-empty list whose names join to blank text, such as one entry with an empty
                // name giving "", still hides the layout.
                if (tvCsMan.text.toString().trim().isBlank()) {
                    layoutCsMan.visibility = View.GONE
                } else {
                    layoutCsMan.visibility = View.VISIBLE
                }
            }
            getToCheckScore(dailyInspectionE)
            getToDoScore(dailyInspectionE)
        }
        // Everything below applies only to result 3, rectification required.
        if (dailyInspectionE.daily_inspection_result != 3) {
            return
        }
        //整改内容
        cvRectificationContent.visibility = View.VISIBLE
        tvRectifier.text = dailyInspectionE.account_name_rec
        tvRectificationTime.text = dailyInspectionE.rec_time
        tvRectificationRequire.text = dailyInspectionE.rec_require
        tvReviewer.text = dailyInspectionE.account_name_return
        tvCsrRectification.text = showCsManName(dailyInspectionE.list)
        tvCompletedTime.text = dailyInspectionE.daily_inspection_limit

        // Status 3 waits for the rectification reply, so the reply button appears only when
        // rec_union equals the stored "accountId".
        if (dailyInspectionE.daily_inspection_status == 3) {
            tvRight.text = getString(R.string.quality_rectification_reply)
            if (dailyInspectionE.rec_union == DataHelper.getIntergerSF(this, "accountId")) {
                tvRight.visibility = View.VISIBLE
            } else {
                tvRight.visibility = View.GONE
            }
        }
        //整改回复：已回复(5)，复检通过(6)，复检不通过(7)
        if (dailyInspectionE.daily_inspection_status == 5 || dailyInspectionE.daily_inspection_status == 6 || dailyInspectionE.daily_inspection_status == 7) {
            tvRectificationCase.visibility=View.VISIBLE
            cvRectificationReply.visibility = View.VISIBLE
            // The avatar URL is server followed by the picture path, with img_personal_mine as the
            // placeholder.
            GlideUtil.display(this, dailyInspectionE.server + dailyInspectionE.account_rec_pic, ivHeadRectification, R.mipmap.img_personal_mine)
            tvRectificationReplyName.text = dailyInspectionE.account_name_rec
            tvRectificationReplyTime.text = dailyInspectionE.rec_reply_time
            tvRectificationReplyContent.text = dailyInspectionE.rec_reply
            showRectificationReplyFj(dailyInspectionE)
            // Status 5 waits for the review, so the review button is shown only to return_union;
            // returning early keeps the review card hidden.
            if (dailyInspectionE.daily_inspection_status == 5) {
                tvRight.text = getString(R.string.quality_review_reply)
                if (dailyInspectionE.return_union == DataHelper.getIntergerSF(this, "accountId")) {
                    tvRight.visibility = View.VISIBLE
                } else {
                    tvRight.visibility = View.GONE
                }
                return
            } else {
                //复检回复
                cvReviewReply.visibility = View.VISIBLE
                GlideUtil.display(this, dailyInspectionE.server + dailyInspectionE.account_return_pic, ivHeadReview, R.mipmap.img_personal_mine)
                tvReviewReplyName.text = dailyInspectionE.account_name_return
                tvReviewReplyTime.text = dailyInspectionE.return_time
                tvReviewReplyContent.text = dailyInspectionE.return_reply
                showReviewReplyFj(dailyInspectionE)
                // Hidden for both 6 and 7 first; only the status 7 branch below can show it again.
                tvRight.visibility = View.GONE
                if (dailyInspectionE.daily_inspection_status == 6) {  //复检通过
                    // For result 3 records the scoring button is only set up here, once the review
                    // has passed.
                    getToCheckScore(dailyInspectionE)
                    getToDoScore(dailyInspectionE)
                    tvReviewReplyResult.text = getString(R.string.pass)
                    tvReviewReplyResult.setTextColor(ContextCompat.getColor(this, R.color.color_green))
                }
                if (dailyInspectionE.daily_inspection_status == 7) { //复检不通过
                    // Only the initiating account can start a follow-up inspection, and only while
                    // daily_inspection_child is 0 or less. Any other account keeps the button
                    // hidden from the line above.
                    if (dailyInspectionE.account_id_union == DataHelper.getIntergerSF(this, "accountId")) {
                        if (dailyInspectionE.daily_inspection_child > 0) {
                            tvRight.visibility = View.GONE
                        } else {
                            tvRight.text = getString(R.string.quality_initiate_check)
                            tvRight.visibility = View.VISIBLE
                        }
                    }

                    tvReviewReplyResult.text = getString(R.string.fail)
                    tvReviewReplyResult.setTextColor(ContextCompat.getColor(this, R.color.color_pink))
                }
            }
        }
    }

    /**
     * Routes taps by view id. The three status checks are independent ifs, but one status value
     * matches at most one of them; any status other than 3, 5 or 7 does nothing.
     */
    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> {
                if (dailyE!!.daily_inspection_status == 3)  //回复
                    launchActivity(QualityReplyRectificationActivity.newsIntent(this, dailyE!!))
                if (dailyE!!.daily_inspection_status == 5)
                    launchActivity(QualityReplyRecheckActivity.newsIntent(this, dailyE!!))
                if (dailyE!!.daily_inspection_status == 7) { //发起复查--发起隐患排查
                    val intent = Intent(this, AddQualityDailyInspectionActivity::class.java)
                    // The current record's id is passed as the "id" extra so the new inspection
                    // can refer back to it.
                    intent.putExtra("id", dailyE!!.daily_inspection_id)
                    launchActivity(intent)
                }
            }
            R.id.btnScores -> {
                // Taps before the first load are ignored.
                if (dailyE == null) return
                if (proceScoreId == 1) { //事故日报评分
                    val intent = Intent(this, QualityAssessmentDetailActivity::class.java)
                    intent.putExtra("id", dailyE!!.report_id_union)
                    launchActivity(intent)
                } else {
                    // The year comes from the first four characters of the inspection date, so a
                    // "YYYY-MM-DD" string gives YYYY as an Int; a shorter or non-numeric prefix
                    // throws.
                    launchActivity(QualityScoresAssessmentActivity
                            .newsIntent(this,
                                    dailyE!!.organ_id,
                                    dailyE!!.daily_inspection_id,
                                    dailyE!!.daily_inspection_date!!.substring(0, 4).toInt()))
                }
            }
        }
    }

    //事故日报评分(1)  中间评分(2)
    private fun getToDoScore(dataE: DailyQualityInspectionE) {
        // An activity flag of 1 selects mode 1 with the "look assessment detail" label; any other
        // value selects mode 2 with the scoring label.
        if (dataE.daily_inspection_activity==1) {//事故日报评分
            proceScoreId = 1
            btnScores.text = getString(R.string.quality_look_assessment_detail)
        } else {
            proceScoreId = 2
            btnScores.text = getString(R.string.quality_scores_assessment)
        }
    }

    /**
     * Only ever makes btnScores visible and never hides it. It is shown if the stored "accountId"
     * is among the copied accounts, or if the permission query for UPLOAD on the quality
     * inspection report module reports true.
     */
    @SuppressLint("CheckResult")
    private fun getToCheckScore(dataE: DailyQualityInspectionE) {
        //抄送人显示评分按钮
        for (e in dataE.list) {
            if (e.account_id_copy == (DataHelper.getIntergerSF(this, "accountId"))) {
                btnScores.visibility = View.VISIBLE
            }
        }
        //计划评分
        PermissionOperateUtil.queryPermission(this,
                PermissionOperateUtil.ModuleParentEng.QualityInspectionReport,
                PermissionOperateUtil.Action.UPLOAD,
                needTip = false
        ) {
            if (it) {
                btnScores.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Joins the copied names with commas and drops the trailing comma, e.g. names A and B give
     * "A,B"; an empty list gives "".
     */
    private fun showCsManName(data: MutableList<DailyQualityInspectionListE>): String {
        val builder = StringBuilder()
        for (e in data) {
            builder.append(e.account_name_copy).append(",")
        }
        if (builder.isNotEmpty()) {
            builder.deleteCharAt(builder.length - 1)
        }
        return builder.toString()
    }

    /**
     * Besides returning the label, sets the result text colour: 1 is pass in green, 2 is warning
     * in pink, and any other value, including 3, is rectify in color_2.
     */
    private fun showInspectionResult(resultId: Int): String {
        when (resultId) {
            1 -> {
                tvInspectionResult.setTextColor(ContextCompat.getColor(this, R.color.color_green))
                return getString(R.string.pass)
            }
            2 -> {
                tvInspectionResult.setTextColor(ContextCompat.getColor(this, R.color.color_pink))
                return getString(R.string.quality_speak_warning)
            }
            else -> {
                tvInspectionResult.setTextColor(ContextCompat.getColor(this, R.color.color_2))
                return getString(R.string.quality_check_rectify)
            }
        }
    }

    /**
     * Splits the comma-separated picture and video paths and prefixes each with server, e.g.
     * server "S" and "a.jpg,b.jpg" give "Sa.jpg" and "Sb.jpg". An empty string yields nothing, and
     * a trailing comma yields an entry that is just server.
     */
    private fun showFj(dailyInspectionE: DailyQualityInspectionE) {
        val server = dailyInspectionE.server
        val picStr = dailyInspectionE.daily_inspection_pic
        val pic = ArrayList<String>()
        if (picStr.isNotEmpty()) {
            if (picStr.contains(",")) {
                picStr.split(",").forEach { pic.add(server + it) }
            } else {
                pic.add(server + picStr)
            }
        }
        val picList = ArrayList<String>()
        for (img in pic) {
            picList.add(img)
        }
        if (picList.isEmpty() || picList.size == 0) {
            layoutPicture.visibility = View.GONE
        } else {
            layoutPicture.visibility = View.VISIBLE
            pictureList.setNewData(picList)
        }
        val videoStr = dailyInspectionE.daily_inspection_video
        val video = ArrayList<String>()
        if (videoStr.isNotEmpty()) {
            if (videoStr.contains(",")) {
                videoStr.split(",").forEach { video.add(server + it) }
            } else {
                video.add(server + videoStr)
            }
        }
        val videoUrls = ArrayList<String>()
        for (v in video) {
            videoUrls.add(v)
        }
        // Inspection videos go through adapterVideo1, which is then attached to the videoList
        // view.
        if (!videoUrls.isEmpty() && videoUrls.size != 0) {
            layoutVideo.visibility = View.VISIBLE
            adapterVideo1.notifyData(videoUrls)
            videoList.setData(adapterVideo1)
        } else {
            layoutVideo.visibility = View.GONE
        }
        // The whole attachment block is hidden only when both lists are empty; it is never made
        // visible here.
        if (picList.isEmpty() && videoUrls.isEmpty())
            layoutFj.visibility = View.GONE
    }

    /**
     * Same parsing as showFj, but for the review reply's return_pic and return_video, using
     * adapterVideo3 and with no overall container to hide.
     */
    private fun showReviewReplyFj(dailyInspectionE: DailyQualityInspectionE) {
        val server = dailyInspectionE.server
        val picStr = dailyInspectionE.return_pic
        val pic = ArrayList<String>()
        if (picStr.isNotEmpty()) {
            if (picStr.contains(",")) {
                picStr.split(",").forEach { pic.add(server + it) }
            } else {
                pic.add(server + picStr)
            }
        }
        val picList = ArrayList<String>()
        for (img in pic) {
            picList.add(img)
        }
        if (picList.isEmpty() || picList.size == 0) {
            layoutPictureReview.visibility = View.GONE
        } else {
            layoutPictureReview.visibility = View.VISIBLE
            pictureListReview.setNewData(picList)
        }
        val videoStr = dailyInspectionE.return_video
        val video = ArrayList<String>()
        if (videoStr.isNotEmpty()) {
            if (videoStr.contains(",")) {
                videoStr.split(",").forEach { video.add(server + it) }
            } else {
                video.add(server + videoStr)
            }
        }
        val videoList = ArrayList<String>()
        for (v in video) {
            videoList.add(v)
        }
        if (!videoList.isEmpty() && videoList.size != 0) {
            layoutVideoReview.visibility = View.VISIBLE
            adapterVideo3.notifyData(videoList)
            videoListReview.setData(adapterVideo3)
        } else {
            layoutVideoReview.visibility = View.GONE
        }
    }

    /**
     * Same parsing as showFj, but for the rectification reply's rec_pic and rec_video, using
     * adapterVideo2.
     */
    private fun showRectificationReplyFj(dailyInspectionE: DailyQualityInspectionE) {
        val server = dailyInspectionE.server
        val picStr = dailyInspectionE.rec_pic
        val pic = ArrayList<String>()
        if (picStr.isNotEmpty()) {
            if (picStr.contains(",")) {
                picStr.split(",").forEach { pic.add(server + it) }
            } else {
                pic.add(server + picStr)
            }
        }
        val picList = ArrayList<String>()
        for (img in pic) {
            picList.add(img)
        }
        if (picList.isEmpty() || picList.size == 0) {
            layoutPictureRectification.visibility = View.GONE
        } else {
            layoutPictureRectification.visibility = View.VISIBLE
            pictureListRectification.setNewData(picList)
        }
        val videoStr = dailyInspectionE.rec_video
        val video = ArrayList<String>()
        if (videoStr.isNotEmpty()) {
            if (videoStr.contains(",")) {
                videoStr.split(",").forEach { video.add(server + it) }
            } else {
                video.add(server + videoStr)
            }
        }
        val videoList = ArrayList<String>()
        for (v in video) {
            videoList.add(v)
        }
        if (!videoList.isEmpty() && videoList.size != 0) {
            layoutVideoRectification.visibility = View.VISIBLE
            adapterVideo2.notifyData(videoList)
            videoListRectification.setData(adapterVideo2)
        } else {
            layoutVideoRectification.visibility = View.GONE
        }
    }

    //地图上添加一个marker
    private fun addMarker(lat: Double, lng: Double) {
        val gps = LatLng(lat, lng)
        val options = MarkerOptions()
                .position(gps)
                .draggable(false)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.resources, R.mipmap.daily_map_pin)))
        // Clearing first leaves exactly one marker even when a reload renders the record again.
        aMap!!.clear()
        aMap!!.addMarker(options)
        // Centres on the marker at zoom level 15 with an animation.
        val update = CameraUpdateFactory.newLatLngZoom(gps, 15f)
        aMap!!.animateCamera(update)

    }

    override fun updateData(data: MutableList<DailyQualityInspectionE>) {
        // An empty response changes nothing, so the screen keeps whatever was rendered before.
        if (data.isEmpty()) return
        // All three video adapters are emptied before rendering, so each render starts from empty
        // adapter lists; only the first record is used.
        adapterVideo1.data.clear()
        adapterVideo2.data.clear()
        adapterVideo3.data.clear()
        dailyE = data[0]
        setDetailData(data[0])
    }

    /**
     * Reloads the same record when a "changeBtnScore" event arrives; the payload is ignored.
     */
    @Subscriber(tag = "changeBtnScore")
    private fun updateChangeBtnScore(type: Any) {
        mPresenter?.getData(dailyInspectionId)
    }

    /**
     * Closes this screen when a "toChoseDetail" event arrives.
     */
    @Subscriber(tag = "toChoseDetail")
    private fun updateChoseDetail(type: Any) {
        killMyself()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // The map view follows the activity's resume, pause and state saving.
        myMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        myMapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        myMapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // The map is destroyed before super.onDestroy, in the opposite order to the other
        // lifecycle calls.
        myMapView.onDestroy()
        super.onDestroy()
    }
}
