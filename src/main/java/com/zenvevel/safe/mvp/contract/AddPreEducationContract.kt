/*
 * Defines the MVP pair for uploading a pre-education record. The Model returns an observable with
 * an untyped body, and the View is told only that the upload succeeded.
 */
package com.zenvevel.safe.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.request.RUploadPreEducation
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface AddPreEducationContract {
    interface View : BaseView {
        fun uploadSuccessful()
    }

    interface Model : IModel {
        fun uploadSafeEducation(r: RUploadPreEducation): Observable<NetResponse<Any>>
    }
}
