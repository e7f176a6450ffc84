package com.zenvevel.person.mvp.contract

/** The labourer list uses the same view and model as the labour tab. */
interface PersonWorkerContract {
    interface View : LabourContract.View

    interface Model : LabourContract.Model
}
