/*
 * Declares Retrofit suspend endpoints for binding, listing, looking up, unbinding, updating and
 * registering devices. Retrofit generates the implementation, and every call must run inside a
 * coroutine. Most responses come back as a raw String; only the paged list and the serial-number
 * lookup map to device data classes.
 */
package hik.common.sight.businesscommon.device.api

import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteUploadDevice
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteWarrantyDevice
import hik.common.sight.businesscommon.retrofit.ApiList

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.GET
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface DeviceService {

    @Headers("Content-Type:application/json")
    @POST("/sight/api/v1/devices/binding-user")
    suspend fun bindDevices(@Body devices: List<RemoteUploadDevice>): String

    /**
     * Page number and size go out as query parameters, and the page comes back wrapped in ApiList.
     */
    @GET("/sight/api/v1/devices")
    @Headers("Content-Type:application/json")
    suspend fun getDevices(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): ApiList<RemoteWarrantyDevice>

    @GET("/sight/api/v1/devices/find-by-sn")
    suspend fun findDeviceBySerialNumber(@Query("serialNumber") serialNumber: String): RemoteWarrantyDevice

    /**
     * Unbind and update send a free-form string map as the body, so the keys are not fixed by this
     * interface.
     */
    @Headers("Content-Type:application/json")
    @POST("/sight/api/v1/devices/unbinding-user")
    suspend fun unbindDevice(@Body params: HashMap<String, String>): String

    @POST("/sight/api/v1/devices/update")
    suspend fun updateDevice(@Body params: HashMap<String, String>): String

    /**
     * Takes a prebuilt RequestBody, so the caller sets its content type and encoding.
     */
    @POST("/sight/api/v1/devices/product-registration")
    suspend fun registerProduct(@Body body: RequestBody): String

    @GET("/sight/api/v1/product-registration-applications")
    suspend fun getProductRegistrationApplications(): String
}
