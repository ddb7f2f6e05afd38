/*
 * Holds a manual's metadata as a mutable, serializable bean: code model, content and graphics
 * URLs, region, language, title, version, dates, PDF and image lists, and a localization match
 * level. Instances come either from the empty constructor plus setters or from Builder, which
 * collects some of the fields and passes them to the private constructor. correlationId is derived
 * from the content URL on every read. LocalizationMatch ranks match levels so callers can compare
 * them.
 */
package com.sysalio.driversguidecore.model.data

import android.net.Uri
import org.joda.time.DateTime
import java.io.Serializable

class ManualMetadata : Serializable {
    var codeModel: String? = null
    var contentUrl: String? = null
    var graphicsUrl: String? = null
    var localizationMatch: LocalizationMatch? = null
    var pdfs: List<PdfMetadata>? = null
    var cosy360Images: ArrayList<Cosy360ImageMetadata>? = null
    var region: String? = null
    var title: String? = null
    var version: String? = null
    var description: String? = null
    var date: DateTime? = null
    var updated: DateTime? = null

    var language: String? = null

    constructor()

    /**
     * Called only from Builder.build. version, description and updated are not parameters here, so
     * they stay null.
     */
    private constructor(
        codeModel: String?,
        contentUrl: String?,
        graphicsUrl: String?,
        language: String?,
        region: String?,
        title: String?,
        date: DateTime?,
        localizationMatch: LocalizationMatch?,
        pdfs: List<PdfMetadata>?,
        cosy360Images: ArrayList<Cosy360ImageMetadata>?
    ) {
        this.codeModel = codeModel
        this.contentUrl = contentUrl
        this.graphicsUrl = graphicsUrl
        this.language = language
        this.region = region
        this.title = title
        this.date = date
        this.localizationMatch = localizationMatch
        this.pdfs = pdfs
        this.cosy360Images = cosy360Images
    }

    /**
     * Parsed again on each read. A content URL whose query holds corrId=abc gives "abc". A null
     * URL, or one without corrId, gives null.
     */
    val correlationId: String?
        get() {
            if (contentUrl == null) {
                return null
            }
            val contentUrl = Uri.parse(contentUrl) ?: return null
            return contentUrl.getQueryParameter("corrId")
        }

    /**
     * Shows only the code model, both URLs, the localization match and the PDFs. The code model
     * and URLs are wrapped in single quotes.
     */
    override fun toString(): String {
        return "ManualMetadata{" +
                "mCodeModel='" + codeModel + '\''.toString() +
                ", mContentUrl='" + contentUrl + '\''.toString() +
                ", mGraphicsUrl='" + graphicsUrl + '\''.toString() +
                ", mLocalizationMatch=" + localizationMatch +
                ", mPdfs=" + pdfs +
                '}'.toString()
    }

    /**
     * Orders match kinds by level, from NONE at 0 up to LOCALE_EXACT at 4.
     */
    enum class LocalizationMatch private constructor(private val level: Int) {
        NONE(0),
        DEVICE_EN(1),
        ALTERNATE_LANGUAGE(2),
        DEVICE_LANGUAGE(3),
        LOCALE_EXACT(4);

        /**
         * Compares strictly. DEVICE_EN against DEVICE_LANGUAGE gives true because 1 < 3, while two
         * equal kinds give false.
         */
        fun isLessSpecificThan(other: LocalizationMatch): Boolean {
            return this.level < other.level
        }
    }

    /**
     * Each with call stores one value and returns the same builder, so calls can be chained. build
     * copies the current values into a new instance, so one builder can produce several.
     */
    class Builder {

        private var codeModel: String? = null

        private var contentUrl: String? = null

        private var graphicsUrl: String? = null

        private var language: String? = null

        private var region: String? = null

        private var date: DateTime? = null

        private var title: String? = null

        private var localizationMatch: LocalizationMatch? = null

        private var pdfs: MutableList<PdfMetadata>? = null

        private var cosy360Images: ArrayList<Cosy360ImageMetadata>? = null

        fun withCodeModel(codeModel: String?): Builder {
            this.codeModel = codeModel
            return this
        }

        fun withContentUrl(contentUrl: String?): Builder {
            this.contentUrl = contentUrl
            return this
        }

        fun withGraphicsUrl(graphicsUrl: String?): Builder {
            this.graphicsUrl = graphicsUrl
            return this
        }

        fun withRegion(region: String?): Builder {
            this.region = region
            return this
        }

        fun withTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun build(): ManualMetadata {
            return ManualMetadata(
                codeModel,
                contentUrl,
                graphicsUrl,
                language,
                region,
                title,
                date,
                localizationMatch,
                pdfs,
                cosy360Images
            )
        }
    }

    companion object
}
