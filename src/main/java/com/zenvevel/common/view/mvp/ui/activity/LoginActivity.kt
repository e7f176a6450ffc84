/*
 * Collects a phone number and password, validates them locally and hands them to LoginPresenter,
 * which calls back loginSuccessful when login succeeds. Opening the screen clears the section and
 * project caches and closes the other open activities except LoginActivity, so login starts from a
 * clean stack. When the "remember" preference equals 1, the saved account and password are filled
 * in. A check box toggles password visibility, and the protocol link opens SysWebViewActivity with
 * the registration agreement. After login, NavigateUtil opens Constans.homePage and this screen
 * finishes.
 */
package com.zenvevel.common.view.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View

import com.zenvevel.common.R
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.Constans
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.ProjectUtil
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.StringUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.di.component.DaggerLoginComponent
import com.zenvevel.common.view.di.module.LoginModule
import com.zenvevel.common.view.mvp.contract.LoginContract
import com.zenvevel.common.view.mvp.presenter.LoginPresenter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.integration.AppManager
import com.jess.arms.utils.DataHelper

import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : IBaseActivity<LoginPresenter>(), LoginContract.View {

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerLoginComponent.builder().appComponent(appComponent).loginModule(LoginModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.activity_login

    override fun initData(savedInstanceState: Bundle?) {
        SectionUtil.clearCache()
        ProjectUtil.clearCache()
        AppManager.getAppManager().killAll(LoginActivity::class.java)
        // Only the value 1 counts as remembered; any other stored value leaves both fields empty.
        if (DataHelper.getIntergerSF(this, "remember") == 1) {
            DataHelper.getStringSF(baseContext, "account")?.run {
                tvAccount.setText(this)
            }
            DataHelper.getStringSF(baseContext, "password")?.run {
                tvPsw.setText(this)
            }
        }
        // Switching inputType keeps the typed text and only changes masking: the visible-password
        // variation shows the characters and the password variation hides them.
        passwordBox.setOnCheckedChangeListener { compoundButton, isCheck ->
            if (isCheck) {
                tvPsw.inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                tvPsw.inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        }
    }

    fun btnClick(v: View) {
        when (v.id) {
            R.id.btnLogin -> {
                // The checks run in order and stop at the first failure, so only one toast
                // appears: empty fields, then phone format, then password rules, then the
                // agreement box.
                if (tvAccount.text.isNullOrBlank() || tvPsw.text.isNullOrBlank()) {
                    ToastUtil.show(baseContext, R.string.please_input_full_info)
                    return
                }
                if (!StringUtil.isTel(tvAccount.text.toString())) {
                    ToastUtil.show(baseContext, R.string.please_input_correct_tel)
                    return
                }
                if (!StringUtil.isPassword(tvPsw.text.toString())) {
                    ToastUtil.show(baseContext, R.string.please_input_correct_psw)
                    return
                }
                if (!protocolBox.isChecked) {
                    ToastUtil.show(baseContext, R.string.please_select_protocol)
                    return
                }
                // The state of box is passed to the presenter unchanged as the third argument.
                mPresenter?.login(tvAccount.text.toString(), tvPsw.text.toString(), box.isChecked)
            }
            R.id.tvProtocol -> {
                startActivity(Intent(baseContext, SysWebViewActivity::class.java)
                        .putExtra("url", Constans.REGISTER_PROTOCOL)
                        .putExtra("title", getString(R.string.agreement_web_title)))
            }
        }
    }

    // finish removes the login screen from the back stack, so pressing Back on the home page does
    // not return here.
    override fun loginSuccessful() {
        NavigateUtil.navigation(this, Constans.homePage)
        finish()
    }
}
