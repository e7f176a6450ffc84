/*
 * Captures a handwritten signature and hands it back to the caller. The hint tvTip also marks that
 * nothing has been drawn yet: touches hide it, and submit refuses while it is still visible. On
 * submit, the SignatureView writes the drawing to a file and ApprovalUtil uploads it. The returned
 * name and url are then stored in preferences, and only after that is the local path returned with
 * RESULT_OK.
 */
package com.zenvevel.common.view.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.zenvevel.common.R
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.ApprovalUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.widget.SignatureView
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.activity_sign.*

class SignActivity : IBaseActivity<IPresenter>() {
    companion object{
        /**
         * Request code for callers that start this screen for a result; the result Intent carries
         * the saved file path under "signPath".
         */
        val SIGN_REQUESTCODE = 9012
    }
    override fun navigationBarColor(): Int {
        return R.color.white
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_sign
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.btnCancel -> signView.clear()
            R.id.btnSubmit -> {
                if (tvTip.visibility == View.VISIBLE) {
                    ToastUtil.show(baseContext, "请签名")
                    return
                }
                signView.save(true,50, object : SignatureView.Callback {
                    override fun SaveSuccess(path: String) {
                        // The result is set and the screen closed only inside this callback; if
                        // the upload never calls back, the screen stays open with no result.
                        ApprovalUtil.updateSign(baseContext, this@SignActivity, path) { signName, signUrl ->
                            DataHelper.setStringSF(baseContext, "sing_name", signName)
                            DataHelper.setStringSF(baseContext, "sign_url", signUrl)
                            val intent = Intent()
                            intent.putExtra("signPath",path)
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                    }

                    override fun onFail() {
                    }
                })
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (tvTip.visibility == View.VISIBLE) {
            tvTip.visibility = View.GONE
        }
        return super.onTouchEvent(event)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The signature view takes its own touches, so onTouchEvent above never sees them: the tip
        // is hidden here on the first stroke as well (false keeps the drawing going).
        signView.setOnTouchListener { _, _ -> tvTip.visibility = View.GONE; false }
    }
}
