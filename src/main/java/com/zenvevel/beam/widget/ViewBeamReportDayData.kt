/*
 * A single row of a daily beam report form. It inflates a layout with bridge, beam number, beam
 * type, length and concrete strength fields plus five date fields. It opens the date and type
 * pickers itself, and hands bridge and beam-number selection to a BeamOnItemChildClickListener
 * along with the row's position. The host must call setParentLayout and init before the plus/minus
 * icon is tapped, because that handler adds or removes sibling rows in that parent. setBridgeData,
 * setBrideCodeData and setAllData fill the row, and getResult reads it back only when every field
 * has text.
 */
package com.zenvevel.beam.widget

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvevel.beam.R
import com.zenvevel.beam.request.BeamLogReportExtra
import com.zenvevel.common.config.Constans
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.listener.BeamOnItemChildClickListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ViewBeamReportDayData @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * The container this row belongs to. It is lateinit, so tapping the icon before
     * setParentLayout throws UninitializedPropertyAccessException.
     */
    private lateinit var mParentLayout: LinearLayout
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)


    init {
        initView(context)
    }

    fun setParentLayout(mParentLayout: LinearLayout){
        this.mParentLayout = mParentLayout
    }

    private var callback: BeamOnItemChildClickListener? = null
    /**
     * Index passed back through the callback so the host can tell which row was tapped.
     */
    private var position: Int = 0

    fun init(callback: BeamOnItemChildClickListener?, position: Int) {
        this.callback = callback
        this.position = position
    }


    private var imgType = 1 //1 ：+ 2：-

    /**
     * Only the icon is swapped here: type 1 shows the plus image and any other value the minus
     * image. The click handler in initView reads imgType at click time, so changing it also
     * changes what a tap does.
     */
    fun setImgType(imgType: Int) {
        this.imgType = imgType
        if (findViewById<ImageView>(R.id.deleteImg) != null) {
            if (imgType == 1) {
                findViewById<ImageView>(R.id.deleteImg).setImageBitmap(BitmapFactory.decodeResource(context.resources, R.mipmap.icon_add_plus))
            } else {
                findViewById<ImageView>(R.id.deleteImg).setImageBitmap(BitmapFactory.decodeResource(context.resources, R.mipmap.icon_add_minus))

            }
        }
    }

    /**
     * Stays 0 until setBridgeData or setAllData runs, and is sent to onBridgeCodeClick and
     * getResult as is.
     */
    private var bridgeId: Int = 0
    fun setBridgeData(bridgeName: String, bridgeId: Int) {
        this.bridgeId = bridgeId
        findViewById<TextView>(R.id.bridgeTv).text = bridgeName
    }

    fun setBrideCodeData(code: String){
        findViewById<TextView>(R.id.beamNoTv).text = code
    }

    /**
     * tvId selects which date TextView receives the pick. The text is built unpadded with the
     * zero-based month shifted by one, so 5 March 2024 (month 2) becomes "2024-3-5".
     */
    private fun showDateDialog(tvId: Int) {
        val calendar = Calendar.getInstance()
        val dateDialog = DatePickerDialog(context, DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            findViewById<TextView>(tvId).text = "$year-${month + 1}-$dayOfMonth"
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        // Dates before Constans.startTime cannot be picked, and the max date of now blocks future
        // dates.
        dateDialog.datePicker.minDate = Constans.startTime
        dateDialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
        dateDialog.show()
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.beam_view_beam_report_day_data, this)

        findViewById<ImageView>(R.id.deleteImg).setOnClickListener {
            // A plus row appends a new row that shares this parent and callback. Its position is
            // the parent's child count read before addView, so with three rows the new one gets 3.
            // It is set to type 2, so its own icon removes it. The top margin is 15 pixels.
            if (imgType == 1) {
                val view = ViewBeamReportDayData(context)
                view.setParentLayout(mParentLayout)
                view.init(callback,mParentLayout.childCount)
                val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(0, 15, 0, 0)
                view.setImgType(2)
                view.layoutParams = layoutParams
                mParentLayout.addView(view)
            } else {
                mParentLayout.removeView(this)
            }
        }
        // Default strength shown in a fresh row. setAllData overwrites it.
        findViewById<EditText>(R.id.concreteStrengthEt).setText("C50")
        findViewById<TextView>(R.id.bridgeTv).setOnClickListener(this)
        findViewById<TextView>(R.id.beamNoTv).setOnClickListener(this)
        findViewById<TextView>(R.id.beamTypeTv).setOnClickListener(this)
        findViewById<TextView>(R.id.bzTv).setOnClickListener(this)
        findViewById<TextView>(R.id.lmTv).setOnClickListener(this)
        findViewById<TextView>(R.id.jzTv).setOnClickListener(this)
        findViewById<TextView>(R.id.zlTv).setOnClickListener(this)
        findViewById<TextView>(R.id.yjTv).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bzTv,
            R.id.lmTv,
            R.id.jzTv,
            R.id.zlTv,
            R.id.yjTv -> {
                showDateDialog(v.id)
            }
            R.id.bridgeTv-> {
                // The beam number TextView is passed along, so the listener can act on this row's
                // number field.
                callback?.onBridgeClick(position, findViewById(R.id.beamNoTv))
            }
            R.id.beamNoTv -> {
                val bridgeTv = findViewById<TextView>(R.id.bridgeTv)
                // A beam number can only be chosen once a bridge name is shown. Otherwise a toast
                // is shown and the callback is skipped.
                if (bridgeTv.text.isBlank()) {
                    ToastUtil.show(context, "请先选择桥梁")
                    return
                }
                callback?.onBridgeCodeClick(position,bridgeId)
            }
            R.id.beamTypeTv -> {
                val scaffoldTypes = context.resources.getStringArray(R.array.beam_type).toList()
                DialogUtil.showSinglePickDialog(context, context.getString(R.string.please_select), scaffoldTypes, object : DialogUtil.OnItemSelectedListener {
                    // The listener's position parameter shadows the row's field. Only the selected
                    // text is used.
                    override fun onItemSelected(selStr: String, position: Int) {
                        findViewById<TextView>(R.id.beamTypeTv).text = selStr
                    }
                })
            }
        }
    }


    /**
     * Returns null if any of the ten fields is blank. The constructor arguments are positional and
     * do not follow screen order (bz first, beam type last), so reordering them changes which
     * value lands in which field.
     */
    fun getResult(): BeamLogReportExtra? {
        val bridge = findViewById<TextView>(R.id.bridgeTv)
        if (bridge.text.isNotBlank()&& findViewById<TextView>(R.id.beamNoTv).text.isNotBlank()&&
            findViewById<TextView>(R.id.beamTypeTv).text.isNotBlank() &&
            findViewById<EditText>(R.id.beamLengthEt).text.isNotBlank() &&
            findViewById<EditText>(R.id.concreteStrengthEt).text.isNotBlank() &&
            findViewById<TextView>(R.id.bzTv).text.isNotBlank() &&
            findViewById<TextView>(R.id.lmTv).text.isNotBlank() &&
            findViewById<TextView>(R.id.jzTv).text.isNotBlank() &&
            findViewById<TextView>(R.id.zlTv).text.isNotBlank() &&
            findViewById<TextView>(R.id.yjTv).text.isNotBlank()) {
            return BeamLogReportExtra(findViewById<TextView>(R.id.bzTv).text.toString(),bridgeId,

                findViewById<TextView>(R.id.beamNoTv).text.toString(),findViewById<EditText>(R.id.concreteStrengthEt).text.toString(),
                findViewById<TextView>(R.id.zlTv).text.toString(),findViewById<TextView>(R.id.lmTv).text.toString(),
                findViewById<TextView>(R.id.yjTv).text.toString(),findViewById<TextView>(R.id.jzTv).text.toString(),
                findViewById<EditText>(R.id.beamLengthEt).text.toString(),findViewById<TextView>(R.id.beamTypeTv).text.toString()
            )
        }

        return null
    }

    /**
     * Restores a saved row. It writes the same views that getResult reads, and applies bridgeId
     * without touching callback or position.
     */
    fun setAllData(bridgeId:Int,bridgeNam: String, code: String,type:String, len: String, qd: String, bz: String, lm: String, jz: String, zl: String, yj: String) {
        this.bridgeId = bridgeId
        findViewById<TextView>(R.id.bridgeTv).text = bridgeNam
        findViewById<TextView>(R.id.beamNoTv).text = code
        findViewById<TextView>(R.id.beamTypeTv).text = type
        findViewById<EditText>(R.id.beamLengthEt).setText(len)
        findViewById<EditText>(R.id.concreteStrengthEt).setText(qd)
        findViewById<TextView>(R.id.bzTv).text = bz
        findViewById<TextView>(R.id.lmTv).text = lm
        findViewById<TextView>(R.id.jzTv).text = jz
        findViewById<TextView>(R.id.zlTv).text = zl
        findViewById<TextView>(R.id.yjTv).text = yj
    }
}
