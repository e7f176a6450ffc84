package com.zenvevel.common.config

object ModuleUtil {
    /** The app's modules by their upper-cased English names (module_eng); OTHER for the rest. */
    enum class ModuleConfig {
        ATTEND, BEAM, BIM, CONTACT, DATAANALYSIS, DEVICE, LOG, MATERIAL, METER, MSG, PERSON, PROGRESS, QUALITY, SAFE, SEND, OTHER
    }
}
