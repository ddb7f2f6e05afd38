/*
 * Declares a Retrofit GET returning a vehicle's raw status string, queried by VIN.
 */
package app.network

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface VehicleStatusApi {
    @GET("status")
    fun getStatus(@Query("vin") vin: String?): Observable<String>
}
