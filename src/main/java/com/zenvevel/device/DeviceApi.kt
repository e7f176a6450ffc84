/*
 * Declares the Retrofit calls for equipment maintenance, equipment summaries and equipment
 * devices. Every call POSTs its request object as the body to the same GZJL path, and the op query
 * value picks the server operation. Query calls return a NetListExt of entities, while upload and
 * update calls return an untyped Any payload; every result comes wrapped in NetResponse inside an
 * Observable.
 */
package com.zenvevel.device

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.entity.DeviceMaintainE
import com.zenvevel.device.entity.SummaryE
import com.zenvevel.device.request.RDevice
import com.zenvevel.device.request.RDeviceAdd
import com.zenvevel.device.request.RDeviceMaintain
import com.zenvevel.device.request.RDeviceMaintainAdd
import com.zenvevel.device.request.RDeviceSummary
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface DeviceApi {

    @POST("GZJL?op=QueryEquipmentMaintain")
    fun queryEquipmentMaintain(@Body r: RDeviceMaintain): Observable<NetResponse<NetListExt<DeviceMaintainE>>>
    @POST("GZJL?op=UploadEquipmentMaintain")
    fun uploadEquipmentMaintain(@Body r: RDeviceMaintainAdd): Observable<NetResponse<Any>>

    @POST("GZJL?op=QueryEquipmentDeviceSummary")
    fun queryEquipmentDeviceSummary(@Body r: RDeviceSummary): Observable<NetResponse<NetListExt<SummaryE>>>

    @POST("GZJL?op=QueryEquipmentDevice")
    fun queryEquipmentDevice(@Body r: RDevice): Observable<NetResponse<NetListExt<DeviceE>>>

    @POST("GZJL?op=UploadEquipmentDevice")
    fun uploadEquipmentDevice(@Body r: RDeviceAdd): Observable<NetResponse<Any>>

    /**
     * Takes the same RDeviceAdd body as uploadEquipmentDevice; only the op value differs.
     */
    @POST("GZJL?op=UpdateEquipmentDevice")
    fun updateEquipmentDevice(@Body r: RDeviceAdd): Observable<NetResponse<Any>>

}
