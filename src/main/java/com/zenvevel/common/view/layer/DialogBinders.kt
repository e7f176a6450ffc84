package com.zenvevel.common.view.layer

import android.content.Context
import android.content.Intent
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zenvevel.common.R
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.config.Constans
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.mvp.ui.activity.SysWebViewActivity
import com.zenvevel.common.widget.singlepickview.SinglePickE
import per.goweii.anylayer.Layer

/* The binders and listeners of DialogUtil's dialogs; they find their views by the ids of the dialog_* layouts. */

/** Puts text into the layer's TextView id. */
private fun Layer.text(id: Int, text: CharSequence) {
    getView<TextView>(id)?.text = text
}

class TipBinder(private val content: String) : Layer.DataBinder {
    override fun bindData(layer: Layer) = layer.text(R.id.tvContent, content)
}

class AskBinder(private val content: String) : Layer.DataBinder {
    override fun bindData(layer: Layer) = layer.text(R.id.tvContent, content)
}

/** btnEnsure confirms, btnCancel calls the cancel listener if there is one. */
class AskClickListener(
    private val confirmListener: DialogUtil.ConfirmListener,
    private val cancelListener: DialogUtil.ConfirmListener?
) : Layer.OnClickListener {
    override fun onClick(layer: Layer, v: View) {
        when (v.id) {
            R.id.btnEnsure -> confirmListener.onConfirm()
            R.id.btnCancel -> cancelListener?.onConfirm()
        }
    }
}

/** A forced update shows only btnForce; otherwise cancel and ensure. */
class VersionUpdateBinder(private val content: String, private val force: Boolean) : Layer.DataBinder {
    override fun bindData(layer: Layer) {
        layer.text(R.id.tvContent, content)
        layer.getView<View>(R.id.llButtons)?.visibility = if (force) View.GONE else View.VISIBLE
        layer.getView<View>(R.id.btnForce)?.visibility = if (force) View.VISIBLE else View.GONE
    }
}

/** btnEnsure and btnForce start the update. */
class VersionUpdateClickListener(private val onSure: () -> Unit) : Layer.OnClickListener {
    override fun onClick(layer: Layer, v: View) {
        if (v.id == R.id.btnEnsure || v.id == R.id.btnForce) onSure()
    }
}

class LoadingBinder(private val context: Context) : Layer.DataBinder {
    override fun bindData(layer: Layer) = layer.text(R.id.tvLoading, context.getString(R.string.is_loading_data))
}

class FailedBinder(private val tip: String) : Layer.DataBinder {
    override fun bindData(layer: Layer) = layer.text(R.id.tvTip, tip)
}

class SuccessBinder(private val tip: String) : Layer.DataBinder {
    override fun bindData(layer: Layer) = layer.text(R.id.tvTip, tip)
}

/** Tells the listener once the success dialog has gone. */
class SuccessDismissListener(private val dismissListener: DialogUtil.DismissListener?) : Layer.OnDismissListener {
    override fun onDismissing(layer: Layer) {}

    override fun onDismissed(layer: Layer) {
        dismissListener?.onDismissed()
    }
}

class EditReasonBinder(private val title: String) : Layer.DataBinder {
    override fun bindData(layer: Layer) = layer.text(R.id.tvTitle, title)
}

/** btnDetermine hands the typed reason on and closes the dialog; an empty reason only gets a tip. */
class EditReasonClickListener(private val context: Context, private val listener: DialogUtil.OnDetermineListener) :
    Layer.OnClickListener {
    override fun onClick(layer: Layer, v: View) {
        val reason = layer.getView<EditText>(R.id.etReason)?.text?.toString()?.trim().orEmpty()
        if (reason.isEmpty()) {
            ToastUtil.show(context, context.getString(R.string.please_input_approval_fail_reason))
            return
        }
        layer.dismiss()
        listener.onDetermine(reason)
    }
}

/** Focuses the reason field when the dialog shows and hides the keyboard when it goes. */
class EditReasonVisibleListener : Layer.OnVisibleChangeListener {
    override fun onShow(layer: Layer) {
        layer.getView<EditText>(R.id.etReason)?.requestFocus()
    }

    override fun onDismiss(layer: Layer) {
        layer.getView<EditText>(R.id.etReason)?.let { KeyBoardUtil.hideSoftInput(it.context, it) }
    }
}

/** Each platform button shares to its platform and closes the dialog. */
class ShareBinder(private val shareAction: ShareAction) : Layer.DataBinder {
    override fun bindData(layer: Layer) {
        mapOf(R.id.btnShareWechat to SHARE_MEDIA.WEIXIN, R.id.btnShareCircle to SHARE_MEDIA.WEIXIN_CIRCLE,
            R.id.btnShareQQ to SHARE_MEDIA.QQ).forEach { (id, platform) ->
            layer.getView<View>(id)?.setOnClickListener {
                shareAction.setPlatform(platform).share()
                layer.dismiss()
            }
        }
    }
}

/** The agreement text with its link; btnCancel closes the dialog and tells the caller of the refusal. */
class AgreementBinder(private val context: Context, private val onDisAgree: () -> Unit) : Layer.DataBinder {
    override fun bindData(layer: Layer) {
        layer.getView<TextView>(R.id.tvContent)?.apply {
            text = DialogUtil.getStr(context, context.getString(R.string.agreement_content))
            movementMethod = LinkMovementMethod.getInstance()
        }
        layer.getView<View>(R.id.btnCancel)?.setOnClickListener {
            layer.dismiss()
            onDisAgree()
        }
    }
}

class AgreementClickListener(private val onAgree: () -> Unit) : Layer.OnClickListener {
    override fun onClick(layer: Layer, v: View) = onAgree()
}

/** The link in the agreement text: opens the user agreement page. */
class StrClickableSpan(private val context: Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        context.startActivity(Intent(context, SysWebViewActivity::class.java)
            .putExtra("url", Constans.REGISTER_PROTOCOL)
            .putExtra("title", context.getString(R.string.agreement_web_title))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** A list whose rows each toggle their own check. */
class AdapterMultiChoose : BaseAdapter<SinglePickE>(R.layout.item_multi_choose) {
    override fun convert(helper: BaseViewHolder, item: SinglePickE) {
        helper.setText(R.id.tvName, item.name)
        val box = helper.getView<CheckBox>(R.id.checkBox)
        box.setOnCheckedChangeListener(null)
        box.isChecked = item.select
        box.setOnCheckedChangeListener { _, checked -> item.select = checked }
        helper.itemView.setOnClickListener { box.isChecked = !box.isChecked }
    }
}
