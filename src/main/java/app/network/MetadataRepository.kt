/*
 * Fetches a vehicle's status XML, parses it into manual metadata and delivers the result on the
 * main thread.
 */
package app.network

import config.AppConfig
import app.xml.XmlParserFactory
import io.reactivex.Observable
import com.sysalio.driversguidecore.model.data.ManualMetadata
import com.sysalio.driversguidecore.model.parser.metadata.ManualMetadataHandler

class MetadataRepository(
    private val mSchedulerFactory: SchedulerFactory,
    private val mMetadataService: VehicleStatusApi,
    private val strict: Boolean) {

    /**
     * Builds a new handler on each call from the app brand, the strict flag and the given locale.
     */
    private fun parseMetadata(xml: String, deviceLocale: String): ManualMetadata {
        return ManualMetadataHandler(AppConfig.getBrand(), strict, deviceLocale, XmlParserFactory()).parse(xml)
    }

    fun getManualMetadata(vin: String?, deviceLocale: String): Observable<ManualMetadata> {
        // retry(2) resubscribes at most twice on a network error, so the request runs up to three
        // times. Parse errors come after retry and are not retried.
        return mMetadataService.getStatus(vin)
            .retry(2)
            .map { xml: String -> parseMetadata(xml, deviceLocale) }
            .observeOn(mSchedulerFactory.observeOnScheduler)
    }
}
