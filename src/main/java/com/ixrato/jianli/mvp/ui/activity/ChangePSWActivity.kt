/*
 * Validates the change-password form when the right-hand title button is pressed and, after a
 * confirm dialog, hands the old and new passwords to the presenter. The presenter comes from the
 * component built in setupActivityComponent.
 */
package com.ixrato.jianli.mvp.ui.activity

import android.os.Bundle
import android.text.TextUtils
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.view.layer.DialogUtil
import com.jess.arms.di.component.AppComponent
import com.ixrato.jianli.R
import com.ixrato.jianli.di.component.DaggerChangePSWComponent
import com.ixrato.jianli.di.module.ChangePSWModule
import com.ixrato.jianli.mvp.contract.ChangePSWContract
import com.ixrato.jianli.mvp.presenter.ChangePSWPresenter
import kotlinx.android.synthetic.main.log_activity_change_psw.*

/**
 * 修改密码
 */
class ChangePSWActivity : IBaseActivity<ChangePSWPresenter>(), ChangePSWContract.View{
    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.change_password)
        tvRight.setOnClickListener {
//          点击提交
            val oldPsw = tvOld.text.toString()
            val now1 = tvNow1.text.toString()
            val now2 = tvNow2.text.toString()

            // All three fields must have at least 6 characters before any other check runs;
            // shorter input only shows the length message.
            if (oldPsw.length >= 6 && now1.length >= 6 && now2.length >= 6) {
                if (!TextUtils.isEmpty(oldPsw) && !TextUtils.isEmpty(now1) && !TextUtils.isEmpty(now2)) {
                    // Reuse of the old password is reported before any mismatch between the two
                    // new entries.
                    if (oldPsw == now1) {
                        showMessage("新密码和旧密码不能一样")
                        return@setOnClickListener
                    }
                    if (now1 != now2) {
                        showMessage("两次密码输入不一致")
                        return@setOnClickListener
                    }

//                   调用接口
                    DialogUtil.showDialog(this, "确认修改密码？", object : DialogUtil.ConfirmListener{
                        override fun onConfirm() {
                            // Only the old password and the first new entry are sent; the second
                            // entry serves only for the match check.
                            mPresenter?.updatePsw(tvOld.text.toString(), tvNow1.text.toString())
                        }
                    })
                } else {
                    showMessage("请输入完整信息")
                    return@setOnClickListener
                }
            } else {
                showMessage("输入长度不能小于6个字符")
            }


        }
    }

    // Injects this activity through the generated component, with a ChangePSWModule built around
    // this view.
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerChangePSWComponent
            .builder()
            .appComponent(appComponent)
            .changePSWModule(ChangePSWModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.log_activity_change_psw
    }
}
