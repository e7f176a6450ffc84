/*
 * Declares the download page's view and model roles, and neither adds any member of its own.
 */
package com.zenvevel.common.view.mvp.contract

import com.zenvevel.common.base.BaseView
import com.jess.arms.mvp.IModel

/**
 * 附件下载：下载本身由 FileDownUtil 完成，页面只显示进度并打开或分享文件。
 */
interface DownloadFileContract {

    interface View : BaseView

    interface Model : IModel
}
