/*
 * Builds and shows the app's dialogs, popups, pickers and loading or result layers through the
 * AnyLayer library. Each entry point configures one layer (content layout, dim background, cancel
 * rules, gravity, animator), attaches a data binder and click handlers, and shows it. Results
 * reach callers through plain lambdas or one of the four nested listener interfaces, mostly from
 * click handlers after any validation passes. Picker state such as the selected row lives in local
 * variables captured by the binder's closures, so each call starts fresh. Date, month and year
 * pickers hand off to their own builder classes instead of AnyLayer.
 */
package com.zenvevel.common.view.layer

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenvevel.common.R
import com.zenvevel.common.util.DeviceUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.view.mvp.ui.activity.SignActivity
import com.zenvevel.common.widget.DatePickerDialog
import com.zenvevel.common.widget.DatePickerMonthDialog
import com.zenvevel.common.widget.DatePickerYearDialog
import com.zenvevel.common.widget.loopview.LoopView
import com.zenvevel.common.widget.singlepickview.AdapterSinglePick
import com.zenvevel.common.widget.singlepickview.SinglePickE
import com.umeng.socialize.ShareAction

import java.util.Calendar

import per.goweii.anylayer.Align
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.Layer
import per.goweii.anylayer.LayerActivity

/**
 * Holds no state of its own; every entry point sits in the companion, so callers write
 * DialogUtil.showX(...) without an instance.
 */
class DialogUtil {

    companion object {
        /*
         *  审批弹窗
         */
        fun showApprovalDialog(context: Context,
                               onSignClick: (view: ImageView) -> Unit,
                               callback: (approvalComment: String) -> Unit) {

            // Inside apply each call configures the same DialogLayer, so the order of the setup
            // calls does not matter as long as show() comes last.
            AnyLayer.dialog(context).apply {
                contentView(R.layout.dialog_approval)
                backgroundColorRes(R.color.color_dialog_background)
                // Outside taps are ignored but the back key still cancels, so a half-typed comment
                // is not lost by a stray touch.
                cancelableOnTouchOutside(false)
                cancelableOnClickKeyBack(true)
                gravity(Gravity.BOTTOM)
                contentAnimator(getUnifyAnimator())
                onClickToDismiss(R.id.btnCancel)
                // btnSign and btnSure use plain onClick rather than onClickToDismiss, because
                // btnSure must stay open when validation fails and dismisses by hand only on
                // success.
                onClick({ layer, view ->
                    when (view.id) {
                        R.id.btnSign -> {
                            // Hands the caller the signature ImageView before the signing screen
                            // starts; the confirm branch later requires that view to hold a
                            // drawable, so code outside this method has to set the image from the
                            // returned result.
                            onSignClick(layer.getView(R.id.signImg))
                            // When the context does not resolve to an activity the safe call skips
                            // the launch, and the signature image stays empty.
                            DeviceUtil.getActivity(context)?.let { activity ->
                                activity.startActivityForResult(Intent(activity, SignActivity::class.java),
                                        SignActivity.SIGN_REQUESTCODE)//开启手写签名
                            }
                        }
                        R.id.btnSure -> {
                            val comment = layer.getView<EditText>(R.id.tvRemark).text.toString()
                            val drawable = layer.getView<ImageView>(R.id.signImg).drawable
                            // The comment is checked before the signature, so with both missing
                            // only the remark toast appears; a comment made only of spaces counts
                            // as blank.
                            if (comment.isBlank()) {
                                ToastUtil.show(context, "请输入备注")
                                return@onClick
                            }
                            if (drawable == null) {
                                ToastUtil.show(context, "请签名")
                                return@onClick
                            }
                            // Dismisses before calling back, so the callback runs with the dialog
                            // already closing and receives only the comment text, not the
                            // signature.
                            layer.dismiss()
                            callback(comment)
                        }
                    }
                }, R.id.btnSign, R.id.btnSure)
                show()
            }

        }

        /*
         *  提示弹窗
         */
        fun showDialog(context: Context, content: String) {
            // Neither outside taps nor the back key close this tip; btnCancel is the only id
            // registered to dismiss it.
            AnyLayer.dialog(context).apply {
                contentView(R.layout.dialog_tip_layout)
                backgroundColorRes(R.color.color_dialog_background)
                cancelableOnTouchOutside(false)
                cancelableOnClickKeyBack(false)
                gravity(Gravity.CENTER)
                contentAnimator(getUnifyAnimator())
                onClickToDismiss(R.id.btnCancel)
                bindData(TipBinder(content))
                show()
            }
        }

        /*
         *  气泡弹窗
         */
        fun showPopupDialog(targetView: View,
                            contentViewId: Int,
                            dataBinder: Layer.DataBinder,
                            onClickListener: Layer.OnClickListener? = null,
                            direction: Align.Direction = Align.Direction.VERTICAL,
                            horizontal: Align.Horizontal = Align.Horizontal.CENTER,
                            vertical: Align.Vertical = Align.Vertical.BELOW,
                            isInside: Boolean = true) {

            // Anchors the popup to targetView. With the defaults it is aligned vertically, centred
            // horizontally and placed below the target, and isInside true keeps it within the
            // target's bounds.
            AnyLayer.popup(targetView)
                    .direction(direction)//设置方向，可设置水平方向或垂直方向
                    .horizontal(horizontal)//设置水平对齐方式，可设置：左边、右边、左边居中、右边居中、居中对齐
                    .vertical(vertical)//设置垂直对齐方式，可设置：上边、下边、上边居中、下边居中、居中对齐
                    .inside(isInside)//true 在目标View内部显示 false 在目标View外部显示
                    .contentView(contentViewId)
                    .cancelableOnTouchOutside(true)//点击外部消失
                    .cancelableOnClickKeyBack(true)//按返回消失
                    .contentAnimator(getUnifyAnimator())//显示和隐藏动画
                    .onClickToDismiss(onClickListener)//View的id数组 点击后弹窗即消失
                    .bindData(dataBinder)//bindData赋值 layer为弹窗contentView为自己传进来的id 根据id就可以找view赋值
                    .show()

        }

        /*
         *  询问弹窗
         */
        fun showDialog(context: Context, content: String, confirmListener: ConfirmListener, cancelListener: ConfirmListener? = null) {
            // The back key and outside taps are disabled, so the user must answer with btnCancel
            // or btnEnsure, both of which close the dialog and route through AskClickListener.
            AnyLayer.dialog(context).apply {
                contentView(R.layout.dialog_ask_layout)
                backgroundColorRes(R.color.color_dialog_background)
                cancelableOnTouchOutside(false)
                cancelableOnClickKeyBack(false)
                gravity(Gravity.CENTER)
                contentAnimator(getUnifyAnimator())
                onClickToDismiss(AskClickListener(confirmListener, cancelListener), R.id.btnCancel, R.id.btnEnsure)
                bindData(AskBinder(content))
                show()
            }
        }

        /*
         * 自定义询问弹窗-确定取消文字赋值
         */
        fun showStrDialog(context: Context, content: String, confirmListener: ConfirmListener,
                          cancelListener: ConfirmListener? = null,
                          strEnsure: Int = R.string.ensure, strCancel: Int = R.string.cancel) {
            // Uses the same layout as the plain ask dialog, but the binder below also sets the two
            // button labels from string resource ids, which default to ensure and cancel.
            AnyLayer.dialog(context).apply {
                contentView(R.layout.dialog_ask_layout)
                backgroundColorRes(R.color.color_dialog_background)
                cancelableOnTouchOutside(false)
                cancelableOnClickKeyBack(false)
                gravity(Gravity.CENTER)
                contentAnimator(getUnifyAnimator())
                // One handler serves both buttons and branches on view.id; a tap on cancel with no
                // cancelListener just closes the dialog.
                onClickToDismiss(
                        { _, view ->
                            if (view.id == R.id.btnEnsure) {
                                confirmListener.onConfirm()
                            }
                            if (view.id == R.id.btnCancel) {
                                cancelListener?.onConfirm()
                            }
                        }, R.id.btnCancel, R.id.btnEnsure)
                bindData(object : Layer.DataBinder {
                    override fun bindData(layer: Layer?) {
                        // Button text is set from resource ids via setText(Int), so strEnsure and
                        // strCancel must be string resources, not raw text.
                        layer!!.getView<TextView>(R.id.tvContent).text = content
                        layer.getView<TextView>(R.id.btnEnsure).setText(strEnsure)
                        layer.getView<TextView>(R.id.btnCancel).setText(strCancel)
                    }
                })
                show()
            }
        }

        /*
        *  版本更新
        */
        fun showVersionUpdate(context: Context, content: String, force: Boolean, onSure: () -> Unit) {
            // All three button ids dismiss the dialog; the force flag goes to the binder, which
            // decides how the buttons appear.
            AnyLayer.dialog(context)
                    .contentView(R.layout.dialog_version_update_layout)
                    .backgroundColorRes(R.color.color_dialog_background)
                    .cancelableOnTouchOutside(false)
                    .cancelableOnClickKeyBack(false)
                    .gravity(Gravity.CENTER)
                    .contentAnimator(getUnifyAnimator())
                    .onClickToDismiss(VersionUpdateClickListener(onSure), R.id.btnCancel, R.id.btnEnsure, R.id.btnForce)
                    .bindData(VersionUpdateBinder(content, force))
                    .show()
        }

        /*
         *  Loading 弹窗
         */
        fun showLoading(context: Context): Layer {
            // No background colour or animator is set, unlike the other dialogs. The back key
            // cancels the loading layer, outside taps do not.
            val loadingLayer = AnyLayer.dialog(context)
                    .contentView(R.layout.dialog_loading_layout)
                    .cancelableOnTouchOutside(false)
                    .cancelableOnClickKeyBack(true)
                    .gravity(Gravity.CENTER)
                    .bindData(LoadingBinder(context))
            loadingLayer.show()
            // Returns the layer so the caller can dismiss it when the work finishes.
            return loadingLayer
        }

        /*
         *  动画失败
         */
        fun showFailed(context: Context, tip: Int? = null) {
            // Resolves the resource id to text first; a null id stays null and falls through to
            // the no-text branch of the String overload.
            showFailed(context, tip?.let { context.resources.getString(it) })
        }

        fun showFailed(context: Context, tip: String? = null) {

            // Unlike the success layer, this one can be closed by an outside tap or the back key.
            val failedLayer = AnyLayer.dialog(context)
                    .contentView(R.layout.dialog_failed_layout)
                    .backgroundColorRes(R.color.color_dialog_background)
                    .cancelableOnTouchOutside(true)
                    .cancelableOnClickKeyBack(true)
                    .gravity(Gravity.CENTER)

            // The if only matters for its side effect: bindData registers the binder on the same
            // layer, so a null or blank tip leaves the layout's own text untouched.
            if (tip.isNullOrBlank())
                failedLayer
            else
                failedLayer.bindData(FailedBinder(tip!!))
            failedLayer.show()
        }

        /*
         *  动画成功
         */
        fun showSuccess(context: Context, dismissListener: DismissListener? = null, tip: Int? = null): Layer {
            // Converts the optional resource id to text, with null passed through, and returns the
            // String overload's layer.
            return showSuccess(context, dismissListener, tip?.let { context.resources.getString(it) })
        }

        fun showSuccess(context: Context, dismissListener: DismissListener? = null, tip: String? = null): Layer {
            // The wrapped dismissListener may be null; SuccessDismissListener receives it either
            // way.
            val main = AnyLayer.dialog(context)
                    .contentView(R.layout.dialog_success_layout)
                    .backgroundColorRes(R.color.color_dialog_background)
                    .cancelableOnTouchOutside(false)
                    .cancelableOnClickKeyBack(false)
                    .gravity(Gravity.CENTER)
                    .onDismissListener(SuccessDismissListener(dismissListener))
            // As in showFailed, the binder is added only for non-blank text and the if's value is
            // discarded.
            if (tip.isNullOrBlank())
                main
            else
                main.bindData(SuccessBinder(tip!!))
            // The layer is returned without being shown, so the caller has to call show() on it.
            return main
        }

        /*
         *  单选列表弹窗（函数回调）
         */
        fun showSinglePickDialog(context: Context, title: String, list: List<String>, callback: (selStr: String, position: Int) -> Unit) {
            // Wraps the lambda in an OnItemSelectedListener so both overloads share one
            // implementation.
            showSinglePickDialog(context, title, list, object : OnItemSelectedListener {
                override fun onItemSelected(selStr: String, position: Int) = callback(selStr, position)
            })
        }
        /*
         *  单选列表弹窗
         */
        fun showSinglePickDialog(context: Context, title: String, list: List<String>, listener: OnItemSelectedListener) {
            val data = arrayListOf<SinglePickE>()
            // An empty list shows the no-data toast and returns without opening any dialog.
            if (list.isEmpty()) {
                ToastUtil.show(context, context.getString(R.string.default_no_data))
                return
            }
            list.forEach {
                data.add(SinglePickE(it))
            }
            val pick = AdapterSinglePick()
            // Index of the selected row, with -1 meaning nothing picked yet; the click closure
            // below reads and updates it.
            var prePosition = -1
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_single_pick, null, false)
            val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The sheet takes half the screen height, for example 960 px on a 1920 px screen.
            params.height = (DeviceUtil.getScreenHeight(context) * 0.5f).toInt()
            view.layoutParams = params
            AnyLayer.dialog(context)
                    .contentView(view)
                    .gravity(Gravity.BOTTOM)
                    .backgroundColorRes(R.color.color_dialog_background)
                    .cancelableOnTouchOutside(true)
                    .cancelableOnClickKeyBack(true)
                    .contentAnimator(getUnifyAnimatorBottom())
                    .bindData(object : Layer.DataBinder {
                        override fun bindData(layer: Layer?) {
                            layer!!.getView<TextView>(R.id.tvSelectTitle).apply {
                                // A blank title falls back to the please_select string.
                                if (title.isNullOrBlank())
                                    text = context.getString(R.string.please_select)
                                else
                                    text = title
                            }

                            val listView = layer.getView<RecyclerView>(R.id.listView)
                            // A tap both selects and confirms. The old row is cleared and the new
                            // one marked, and only those two rows are redrawn; then the listener
                            // fires and the layer closes. For example, tapping row 2 after row 0
                            // clears row 0, marks row 2 and reports (name of row 2, 2).
                            pick.setOnItemClickListener { adapter, view, position ->
                                if (prePosition != position) {
                                    if (prePosition != -1) {
                                        (pick.data[prePosition] as SinglePickE).select = false
                                        pick.notifyItemChanged(prePosition)
                                    }
                                    (pick.data[position] as SinglePickE).select = true
                                    pick.notifyItemChanged(position)
                                    prePosition = position
                                }
                                if (prePosition == -1) {
                                    ToastUtil.show(context, context.getString(R.string.please_select_one))
                                } else {
                                    listener.onItemSelected((pick.data[prePosition] as SinglePickE).name, prePosition)
                                    layer.dismiss()
                                }
                            }
                            // The layout manager and adapter are attached before setNewData, so
                            // the data lands in a list that is already wired to the RecyclerView.
                            listView.layoutManager = LinearLayoutManager(context)
                            listView.adapter = pick
                            pick.setNewData(data)
                        }
                    }).onClickToDismiss(R.id.btnCancel).show()
        }

        /*
         *  顶部单选列表弹窗
         */
        fun showSinglePickDialogTop(context: Context, title: String, list: List<String>, listener: OnItemSelectedListener) {
            val data = arrayListOf<SinglePickE>()
            if (list.isEmpty()) {
                ToastUtil.show(context, context.getString(R.string.default_no_data))
                return
            }
            list.forEach {
                data.add(SinglePickE(it))
            }
            val pick = AdapterSinglePick()
            var prePosition = -1
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_single_pick, null, false)
            val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The top variant is taller, 60% of the screen, for example 1152 px on a 1920 px
            // screen.
            params.height = (DeviceUtil.getScreenHeight(context) * 0.6f).toInt()
            view.layoutParams = params
            // This overload hands the layer over in onLayerCreated, so every setup call has to
            // happen inside that callback.
            AnyLayer.dialog(object : LayerActivity.OnLayerCreatedCallback {
                override fun onLayerCreated(dialogLayer: DialogLayer) {
                    dialogLayer
                            .contentView(view)
                            .gravity(Gravity.TOP)
                            .backgroundColorRes(R.color.color_dialog_background)
                            .cancelableOnTouchOutside(true)
                            .cancelableOnClickKeyBack(true)
                            .contentAnimator(getUnifyAnimator())
                            .bindData(object : Layer.DataBinder {
                                override fun bindData(layer: Layer?) {
                                    // Unlike the bottom variant, a blank title is shown as is,
                                    // with no fallback text.
                                    layer!!.getView<TextView>(R.id.tvSelectTitle).text = title

                                    // Confirmation is separate here: btnDetermine reports the
                                    // marked row, or toasts please_select_one while prePosition is
                                    // still -1.
                                    layer.getView<TextView>(R.id.btnDetermine).setOnClickListener {
                                        if (prePosition == -1) {
                                            ToastUtil.show(context, context.getString(R.string.please_select_one))
                                        } else {
                                            listener.onItemSelected((pick.data[prePosition] as SinglePickE).name, prePosition)
                                            layer.dismiss()
                                        }
                                    }

                                    val listView = layer.getView<RecyclerView>(R.id.listView)
                                    // Row taps only move the selection mark, clearing the previous
                                    // row and marking the new one; nothing is reported until
                                    // btnDetermine is pressed.
                                    pick.setOnItemClickListener { adapter, view, position ->
                                        if (prePosition != position) {
                                            if (prePosition != -1) {
                                                (pick.data[prePosition] as SinglePickE).select = false
                                                pick.notifyItemChanged(prePosition)
                                            }
                                            (pick.data[position] as SinglePickE).select = true
                                            pick.notifyItemChanged(position)
                                            prePosition = position
                                        }
                                    }
                                    listView.layoutManager = LinearLayoutManager(context)
                                    listView.adapter = pick
                                    pick.setNewData(data)
                                }
                            })
                            .onClickToDismiss(R.id.btnCancel).show()
                }
            })
        }

        /*
         *  修改 审批 原因弹窗
         */
        fun showEditReasonDialog(context: Context, title: String = context.getString(R.string.please_input_approval_fail_reason),
                                 listener: OnDetermineListener) {
            // The title defaults to the approval-failure prompt. btnDetermine goes through
            // onClick, not onClickToDismiss, so EditReasonClickListener decides whether to close,
            // while btnCancel always closes.
            AnyLayer.dialog(context)
                    .contentView(R.layout.dialog_edit_reason)
                    .gravity(Gravity.BOTTOM)
                    .backgroundColorRes(R.color.color_dialog_background)
                    .cancelableOnTouchOutside(true)
                    .cancelableOnClickKeyBack(true)
                    .contentAnimator(getUnifyAnimatorBottom())
                    .onVisibleChangeListener(EditReasonVisibleListener())
                    .bindData(EditReasonBinder(title))
                    .onClick(EditReasonClickListener(context, listener), R.id.btnDetermine)
                    .onClickToDismiss(R.id.btnCancel)
                    .show()
        }


        /*
         *  日期弹窗
         */
        fun showDatePickerDialog(context: Context, listener: DatePickerDialog.OnDateSelectedListener,
                                 split: String? = "-",
                                 preDate: IntArray? = null,
                                 maxDate: IntArray? = null,
                                 minDate: IntArray? = null,
                                 startYear: Int = 2018, endYear: Int = 2030, needTime: Boolean = true) {
            // Passes every argument straight to the DatePickerDialog builder. By default years run
            // from 2018 to 2030, parts are joined with "-" and time fields are included.
            DatePickerDialog.Builder(context)
                    .setOnDateSelectedListener(listener)
                    .setPreSelectedDate(preDate)
                    .setMaxDate(maxDate)
                    .setMinDate(minDate)
                    .setStartYear(startYear)
                    .setEndYear(endYear)
                    .setSplit(split)
                    .isNeedTime(needTime)
                    .create().show()
        }

        /** 月份弹窗，回调写成末尾的 lambda（dateInts, dateStrs, date）时用 */
        fun showMonthDialog(context: Context, listener: (IntArray, Array<String>, String) -> Unit) =
            showMonthDialog(context, DatePickerMonthDialog.OnMonthSelectedListener(listener))

        /*
        *  月份弹窗
        */
        fun showMonthDialog(context: Context, listener: DatePickerMonthDialog.OnMonthSelectedListener,
                            split: String = "-",
                            preDate: IntArray? = null,
                            maxDate: IntArray? = null,
                            minDate: IntArray? = null,
                            startYear: Int = 2018, endYear: Int = 2100) {
            // The month picker's year range defaults to 2018 through 2100 with "-" as the
            // separator.
            DatePickerMonthDialog.Builder(context)
                    .setOnMonthSelectedListener(listener)
                    .setPreSelectedDate(preDate)
                    .setMaxDate(maxDate)
                    .setMinDate(minDate)
                    .setStartYear(startYear)
                    .setEndYear(endYear)
                    .setSplit(split)
                    .create().show()
        }

        /*
        *  年份弹窗
        */
        fun showYearDialog(context: Context, listener: DatePickerYearDialog.OnYearSelectedListener,
                           preDate: IntArray? = null,
                           maxDate: IntArray? = intArrayOf(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH)+1),
                           minDate: IntArray? = null,
                           startYear: Int = 2018, endYear: Int = Calendar.getInstance().get(Calendar.YEAR)
        ) {
            // endYear defaults to the current year, so by default no later year can be picked.
            DatePickerYearDialog.Builder(context)
                    .setOnYearSelectedListener(listener)
                    .setPreSelectedDate(preDate)
                    .setMaxDate(maxDate)
                    .setMinDate(minDate)
                    .setStartYear(startYear)
                    .setEndYear(endYear)
                    .create().show()
        }

        /*
      *  自定义弹窗
      */
        fun showCustomDialog(context: Context,
                             layoutId: Int,
                             dataBinder: Layer.DataBinder,
                             backgroundColorRes: Int = R.color.color_dialog_background,
                             cancelableOnTouchOutside: Boolean = false,
                             cancelableOnClickKeyBack: Boolean = false,
                             gravity: Int = Gravity.CENTER,
                             contentAnimator: Layer.AnimatorCreator = getUnifyAnimator(),
                             dismissIds: Int = R.id.btnCancel) {

            // Every option defaults to the standard centred dialog: dim background, no outside or
            // back-key cancel, fade animator, and btnCancel as the only dismiss id.
            AnyLayer.dialog(context).apply {
                contentView(layoutId)
                backgroundColorRes(backgroundColorRes)
                cancelableOnTouchOutside(cancelableOnTouchOutside)
                cancelableOnClickKeyBack(cancelableOnClickKeyBack)
                gravity(gravity)
                contentAnimator(contentAnimator)
                onClickToDismiss(dismissIds)
                bindData(dataBinder)
                show()
            }
        }

        /*
         *  统一的显示和隐藏动画
         */
        fun getUnifyAnimator(): Layer.AnimatorCreator {
            // Each call returns a new creator that fades the content in from alpha 0 to 1 and out
            // from 1 to 0.
            return object : Layer.AnimatorCreator {
                override fun createInAnimator(target: View): Animator =
                        ObjectAnimator.ofFloat(target, "alpha", 0f, 1f)

                override fun createOutAnimator(target: View): Animator =
                        ObjectAnimator.ofFloat(target, "alpha", 1f, 0f)
            }
        }

        /*
         *  底部弹出的显示和隐藏动画
         */
        fun getUnifyAnimatorBottom(): Layer.AnimatorCreator {
            return object : Layer.AnimatorCreator {
                /**
                 * Slides the content up from its own height below its resting spot; a 600 px sheet
                 * starts 600 px down and ends at 0, and the out animator reverses that.
                 */
                override fun createInAnimator(target: View): Animator =
                        ObjectAnimator.ofFloat(target, "translationY", target.height.toFloat(), 0f)

                override fun createOutAnimator(target: View): Animator =
                        ObjectAnimator.ofFloat(target, "translationY", 0f, target.height.toFloat())
            }
        }

        /**
         * Without the JvmName the property getter would also compile to getUnifyAnimatorBottom()
         * and clash with the function above; under this name Java callers see
         * unifyAnimatorBottom().
         */
        @get:JvmName("unifyAnimatorBottom")
        val unifyAnimatorBottom: Layer.AnimatorCreator get() = getUnifyAnimatorBottom()

        fun showShareDialog(context: Context, shareAction: ShareAction) {
            // The ShareAction goes to ShareBinder, and cancelTv, not btnCancel, is the dismiss id
            // in this layout.
            AnyLayer.dialog(context)
                    .contentView(R.layout.dialog_share)
                    .gravity(Gravity.BOTTOM)
                    .backgroundColorRes(R.color.color_dialog_background)
                    .cancelableOnTouchOutside(true)
                    .cancelableOnClickKeyBack(true)
                    .contentAnimator(getUnifyAnimatorBottom())
                    .bindData(ShareBinder(shareAction))
                    .onClickToDismiss(R.id.cancelTv)
                    .show()
        }

        fun showAgreementDialog(context: Context, onAgree: () -> Unit, onDisAgree: () -> Unit) {
            // The back key and outside taps are disabled and btnEnsure is the only dismiss id
            // here, so agreeing goes through AgreementClickListener; the disagree callback is
            // handed to the binder instead.
            AnyLayer.dialog(context).apply {
                contentView(R.layout.dialog_agreement)
                backgroundColorRes(R.color.color_dialog_background)
                cancelableOnTouchOutside(false)
                cancelableOnClickKeyBack(false)
                gravity(Gravity.CENTER)
                contentAnimator(getUnifyAnimator())
                bindData(AgreementBinder(context, onDisAgree))
                onClickToDismiss(AgreementClickListener(onAgree), R.id.btnEnsure)
                show()
            }
        }

        /*
         *  从第 8 个字符到末尾设置 span
         */
        internal fun getStr(context: Context, str: String): SpannableString {
            // Marks everything from index 8 to the end with StrClickableSpan; a 12-character
            // string gets the span on indices 8 to 11. The string needs at least eight characters,
            // because the start must not pass the end.
            val spannableString = SpannableString(str)
            // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at index 8 joins the span, while text
            // appended at the end does not.
            spannableString.setSpan(StrClickableSpan(context), 8, str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            return spannableString
        }


        /*
        *  扩展弹窗 循环滚动 单选
        *
        *  onNext 回调为选中内容text与选中索引index
        */
        fun showSingleLoopDialog(context: Context, title: String = "", list: List<String>, onNext: (String, Int) -> Unit) {
            val arrayList = arrayListOf<SinglePickE>()
            // An empty list toasts no-data and returns, before any layer is built.
            if (list.isEmpty()) {
                ToastUtil.show(context, context.getString(R.string.default_no_data))
                return
            }
            list.forEach {
                arrayList.add(SinglePickE(it))
            }

            // A dim amount of 0.5 is used here instead of the background colour resource the other
            // sheets set.
            AnyLayer.dialog(context)
                    .contentView(R.layout.dialog_single_picker)
                    .gravity(Gravity.BOTTOM)
                    .backgroundDimAmount(0.5f)//遮罩透明度
                    .cancelableOnTouchOutside(true)
                    .cancelableOnClickKeyBack(true)
                    .contentAnimator(getUnifyAnimatorBottom())
                    .bindData(object : Layer.DataBinder {
                        override fun bindData(layer: Layer?) {

                            val loopView = layer!!.getView<LoopView>(R.id.loopView)
                            // The wheel gets the raw strings, starts on the first entry and does
                            // not wrap around.
                            loopView.setArrayList(list)
                            loopView.setCurrentItem(0)
                            loopView.setNotLoop()

                            layer.getView<TextView>(R.id.tvTitle).text = title

                            layer.getView<LinearLayout>(R.id.btnDetermine).setOnClickListener {
                                // Reports the value and index the wheel rests on at the moment of
                                // the tap, then closes.
                                onNext(loopView.currentItemValue, loopView.currentItem)
                                layer.dismiss()
                            }
                        }
                    })
                    .onClickToDismiss(R.id.btnCancel)
                    .show()
        }

        //列表类
        fun showMultiChoose(context: Context, title: String, list: List<String>, callback: (String, List<Int>) -> Unit) {
            val arrayList = arrayListOf<SinglePickE>()
            if (list.isEmpty()) {
                ToastUtil.show(context, context.getString(R.string.default_no_data))
                return
            }
            list.forEach {
                arrayList.add(SinglePickE(it))
            }
            // The adapter gets the same SinglePickE objects as arrayList through setNewData, so
            // the select flags read on Done are the ones the list shows.
            val choose = AdapterMultiChoose()
            AnyLayer.dialog(context)
                    .contentView(R.layout.person_layer_select_role)
                    .gravity(Gravity.BOTTOM)
                    .backgroundColorRes(R.color.color_dialog_background)
                    .cancelableOnTouchOutside(true)
                    .cancelableOnClickKeyBack(true)
                    .contentAnimator(getUnifyAnimatorBottom())
                    .bindData(object : Layer.DataBinder {
                        override fun bindData(layer: Layer?) {
                            layer!!.getView<TextView>(R.id.tvSelectTitle).apply {
                                text = title
                            }
                            layer.getView<TextView>(R.id.tvDone).setOnClickListener {
                                val sb = StringBuilder()
                                val selectList = arrayListOf<Int>()
                                // Selected items are collected in list order. Picking A and C from
                                // [A, B, C] builds "A,C," and the index list [0, 2].
                                arrayList.forEachIndexed { index, singlePickE ->
                                    if (singlePickE.select) {
                                        selectList.add(index)
                                        sb.append(singlePickE.name)
                                        sb.append(",")
                                    }
                                }
                                // Drops the trailing comma, so "A,C," becomes "A,C"; with nothing
                                // selected the builder stays empty.
                                if (sb.isNotEmpty() && sb.length > 1) {
                                    sb.deleteCharAt(sb.length - 1)
                                }
                                // Done always closes and calls back, even with nothing selected,
                                // in which case the callback gets "" and an empty list.
                                layer.dismiss()
                                callback(sb.toString(), selectList)
                            }
                            val listView = layer.getView<RecyclerView>(R.id.listView)
                            listView.layoutManager = LinearLayoutManager(context)
                            listView.adapter = choose
                            choose.setNewData(arrayList)
                        }
                    }).onClickToDismiss(R.id.tvCancel).show()

        }

        /**
         * 2 列 轮询
         */
        fun showTwoLoopDialog(context: Context, list: List<Pair<String, List<String>>>,
                              weight1: Float = 1f, weight2: Float = 1f,
                              onNext: (value1: String, value2: String, index1: Int, index2: Int) -> Unit) {
            AnyLayer.dialog(context)
                    .contentView(R.layout.dialog_two_picker)
                    .gravity(Gravity.BOTTOM)
                    .backgroundDimAmount(0.5f)//遮罩透明度
                    .cancelableOnTouchOutside(true)
                    .cancelableOnClickKeyBack(true)
                    .contentAnimator(getUnifyAnimatorBottom())
                    .bindData(object : Layer.DataBinder {
                        override fun bindData(layer: Layer?) {
                            val loopView1 = layer!!.getView<LoopView>(R.id.loopView1)
                            val loopView2 = layer.getView<LoopView>(R.id.loopView2)

                            // Weights are written only when they differ from 1f; the casts assume
                            // both wheels sit directly in a LinearLayout.
                            if (weight1 != 1f) {
                                (loopView1.layoutParams as LinearLayout.LayoutParams).weight = weight1
                            }
                            if (weight2 != 1f) {
                                (loopView2.layoutParams as LinearLayout.LayoutParams).weight = weight2
                            }


                            loopView1.setCurrentItem(0)
                            loopView1.setNotLoop()
                            loopView2.setCurrentItem(0)
                            loopView2.setNotLoop()

                            // The first column lists each pair's first value passed through
                            // defaultValue with the "— —" placeholder, and the second column
                            // starts with the first pair's options.
                            loopView1.setArrayList(list.map {
                                defaultValue(it.first, "— —")
                            })
                            loopView2.setArrayList(list[0].second)
                            // Scrolling the first wheel to index i reloads the second wheel with
                            // list[i].second and resets it to its first entry. With [("A", [a1,
                            // a2]), ("B", [b1])], moving to B leaves only b1.
                            loopView1.setListener {
                                loopView2.setArrayList(list[it].second)
                                loopView2.setCurrentItem(0)
                            }

                            layer.getView<LinearLayout>(R.id.btnDetermine).setOnClickListener {
                                // Reports both shown values and both indices; index1 points into
                                // list and index2 into that pair's option list.
                                onNext(loopView1.currentItemValue, loopView2.currentItemValue, loopView1.currentItem, loopView2.currentItem)
                                layer.dismiss()
                            }
                        }
                    })
                    .onClickToDismiss(R.id.btnCancel)
                    .show()
        }

    }

    /**
     * Passed by callers of showSuccess and wrapped in SuccessDismissListener.
     */
    interface DismissListener {
        fun onDismissed()
    }

    /**
     * Used for both the confirm and the cancel callback; in showStrDialog the cancel button also
     * calls onConfirm on cancelListener.
     */
    interface ConfirmListener {
        fun onConfirm()
    }

    /**
     * Receives the chosen text and its index in the list passed to the single-pick dialogs.
     */
    interface OnItemSelectedListener {
        fun onItemSelected(selStr: String, position: Int)
    }

    /**
     * Handed to EditReasonClickListener together with the context in showEditReasonDialog.
     */
    interface OnDetermineListener {
        fun onDetermine(content: String)
    }
}
