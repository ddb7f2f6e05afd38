/*
 * Parses a manual-metadata XML response with SAX into one ManualMetadata, choosing among several
 * manual elements the one whose locale best fits the device. parse creates a reader and feeds this
 * handler to it. startDocument creates the result and resets the match to NONE, and startElement
 * sends vehicle, manuals, manual, image and package elements to their parsers. endElement moves
 * the collected package URLs, PDFs and images into the result when the chosen manual closes. The
 * flags inManual, hasVehicle and hasManual and the pending lists carry state between callbacks,
 * while missing required attributes, a non-OK status or a brand mismatch end parsing with a
 * MetadataException.
 */
package com.sysalio.driversguidecore.model.parser.metadata

import com.sysalio.driversguidecore.model.data.Brand
import com.sysalio.driversguidecore.model.data.Cosy360ImageMetadata
import com.sysalio.driversguidecore.model.data.ManualMetadata
import com.sysalio.driversguidecore.model.data.ManualMetadata.LocalizationMatch
import com.sysalio.driversguidecore.model.data.ManualMetadata.LocalizationMatch.*
import com.sysalio.driversguidecore.model.data.PdfMetadata
import com.sysalio.driversguidecore.model.parser.metadata.MetadataException.ErrorCode.*
import app.brand.ErrorCode as ErrorLocation
import app.brand.XmlReaderHelper
import logging.Logger
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.xml.sax.Attributes
import org.xml.sax.SAXException
import org.xml.sax.helpers.DefaultHandler
import app.xml.XmlParserFactory
import java.io.IOException
import java.util.Locale
import javax.xml.parsers.ParserConfigurationException

/**
 * mCurrentBrand is compared with the vehicle's brand attribute only when checkBrand is true;
 * deviceLocale is uppercased once so that locale comparisons ignore case.
 */
class ManualMetadataHandler(
    private val mCurrentBrand: Brand,
    private val checkBrand: Boolean,
    deviceLocale: String,
    private val xmlParser: XmlParserFactory
) : DefaultHandler() {

    /**
     * Created in startDocument, so reading it before SAX starts a document throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mManualMetadata: ManualMetadata

    /**
     * Best locale rank found so far: NONE after startDocument, copied into the result in
     * endDocument.
     */
    private var localeMatch: LocalizationMatch? = null
    private var hasVehicle: Boolean = false
    private var hasManual: Boolean = false

    private var lastChange: DateTime? = null

    /**
     * True from the start to the end of the manual element that last improved the rank; package
     * elements are collected only then.
     */
    private var inManual: Boolean = false
    private var contentUrl: String? = null
    private var graphicUrl: String? = null
    private val locale: String = deviceLocale.toUpperCase(Locale.ENGLISH)
    private val deviceLanguage = XmlReaderHelper.primaryLanguage(locale)

    /**
     * Filled while the chosen manual is open and copied into the result when it ends.
     */
    private val pdfs = ArrayList<PdfMetadata>()
    private val smartImages = ArrayList<Cosy360ImageMetadata>()

    // Returns true when this manual element matches the device locale better than the previous best match
    @Throws(MetadataException::class)
    private fun matchLocale(attributes: Attributes): Boolean {
        // Once a match is exact, later manuals are ignored, so the first exact manual wins.
        if (localeMatch == LOCALE_EXACT) { // best match, no need to check anymore
            return false
        }

        val locale = attributes.getValue("locale") ?: throw MetadataException(
            ERROR_MISSING_MANUAL_LOCALE_ATTRIBUTE_XML,
            "Locale attribute not found within manual element"
        )
        val previous = localeMatch
        val manualLocale = locale.toUpperCase(Locale.ENGLISH)
        val manualLanguage = XmlReaderHelper.primaryLanguage(manualLocale)
        // True when the best rank so far is below DEVICE_LANGUAGE by isLessSpecificThan; the
        // fallback rules below depend on it, so they never replace a real language match.
        val foundLanguage = localeMatch?.isLessSpecificThan(DEVICE_LANGUAGE) == true
        // Branches are tried top to bottom. For example, device "en_us" becomes "EN_US", and a
        // manual locale "en_US" uppercases to the same string, giving LOCALE_EXACT; a manual whose
        // primary language equals the device's gives DEVICE_LANGUAGE.
        localeMatch = when {
            this.locale == manualLocale -> LOCALE_EXACT // exact match like "EN_US"
            deviceLanguage == manualLanguage || (isLegacyLanguageCode(manualLanguage) && foundLanguage) -> DEVICE_LANGUAGE // general language match like "EN"
            deviceLanguage == "UK" && manualLanguage == "RU" && foundLanguage -> ALTERNATE_LANGUAGE // Ukrainian can fall back to a Russian manual
            isNorwegianAlias(manualLanguage) && foundLanguage -> ALTERNATE_LANGUAGE // Hack: 'NB' and 'NN' can fallback to 'NO' manual language
            manualLanguage == "EN" && localeMatch?.isLessSpecificThan(DEVICE_EN) == true -> DEVICE_EN // English is always an option
            else -> localeMatch
        }
        // True only when the rank changed, which makes this manual the chosen one; an equal rank
        // keeps the earlier manual, so the first of equally good manuals wins.
        return previous != localeMatch
    }

    private fun isNorwegianAlias(manualLanguage: String): Boolean {
        return (deviceLanguage == "NB" || deviceLanguage == "NN") && manualLanguage == "NO"
    }

    /**
     * Pairs the manual's language with an older code the device may report: device IN for manual
     * ID, device IW for manual HE.
     */
    private fun isLegacyLanguageCode(manualLanguage: String) =
        (manualLanguage == "ID" && deviceLanguage == "IN") || (manualLanguage == "HE" && deviceLanguage == "IW")

    private fun isBmwBrand(): Boolean {
        return mCurrentBrand == Brand.BMW || mCurrentBrand == Brand.BMWi || mCurrentBrand == Brand.BMWM
    }

    /**
     * Returns null unless both url and angle are present, and the caller then drops the entry.
     */
    private fun parseSmartImage(attributes: Attributes): Cosy360ImageMetadata? {
        val metadata = Cosy360ImageMetadata()
        val url = attributes.getValue("url")
        val angle = attributes.getValue("angle")
        return if (url != null && angle != null) {
            metadata.url = url
            metadata.angle = angle
            metadata
        } else {
            null
        }
    }

    /**
     * A missing or unknown type attribute is logged and the element is skipped; it does not fail
     * the parse.
     */
    private fun parseImage(attributes: Attributes) {
        val value = attributes.getValue(TYPE_ATTRIBUTE)
        val imageType = value?.let { ImageType.fromLabel(it) }
        if (imageType == null) {
            Logger.e("Invalid Image Type!")
            return
        }

        when (imageType) {
            ImageType.MAIN -> {
                val url = attributes.getValue("url")
                if (url != null) {
                    mManualMetadata.version = url
                }
            }
            ImageType.PANORAMA -> {
                val url = attributes.getValue("url")
                if (url != null) {
                    mManualMetadata.language = url
                }
            }
            ImageType.SMART -> {
                val image = parseSmartImage(attributes)
                if (image != null) {
                    smartImages.add(image)
                }
            }
        }
    }

    @Throws(MetadataException::class)
    private fun parseManual(attributes: Attributes) {
        // Set for every manual element, matching or not, so endDocument fails only when none
        // exists at all.
        hasManual = true

        if (matchLocale(attributes)) {
            inManual = true
        }

        // Read for every manual; endElement moves it into the result only when the chosen manual
        // closes, so the stored value is that manual's.
        val lastChangeText = attributes.getValue("lastChange")
        lastChange = when {
            // Joda parses the string as ISO 8601; text it cannot parse throws
            // IllegalArgumentException.
            lastChangeText != null -> DateTime(lastChangeText)
            else -> throw MetadataException(
                ERROR_MISSING_MANUAL_LAST_UPDATE_ATTRIBUTE_XML,
                "lastChange is null!"
            )
        }
    }

    @Throws(MetadataException::class)
    private fun parseManuals(attributes: Attributes) {
        // getIndex returns -1 when the attribute is absent, which leads to the missing-status
        // error below.
        val statusIdx = attributes.getIndex("status")
        var tbid = attributes.getValue("tbid")
        when {
            statusIdx >= 0 -> {
                if (tbid == null) {
                    // A missing tbid is stored as an empty title.
                    tbid = ""
                }
                mManualMetadata.title = tbid
                val statusValue = attributes.getValue(statusIdx)
                // Unrecognised status strings map to VEHICLE_NOT_FOUND, so any value other than OK
                // stops the parse with the matching error code and a category in place of a
                // message.
                when (ManualStatus.fromServerValue(statusValue)) {
                    ManualStatus.OK -> return
                    ManualStatus.VEHICLE_NOT_FOUND -> throw MetadataException(
                        ERROR_VEHICLE_NOT_FOUND,
                        ErrorLocation.MetadataParserParseManuals
                    )
                    ManualStatus.WRONG_VIN_FORMAT -> throw MetadataException(
                        ERROR_WRONG_VIN_FORMAT,
                        ErrorLocation.MetadataParserParseManuals
                    )
                    ManualStatus.MISSING_PARAMETER_VIN -> throw MetadataException(
                        ERROR_MISSING_PARAMETER_VIN,
                        ErrorLocation.MetadataParserParseManuals
                    )
                    ManualStatus.MANUAL_NOT_FOUND -> throw MetadataException(
                        ERROR_MANUAL_NOT_FOUND,
                        ErrorLocation.MetadataParserParseManuals
                    )
                    ManualStatus.SERVICE_NOT_AVAILABLE -> throw MetadataException(
                        ERROR_SERVICE_NOT_AVAILABLE,
                        ErrorLocation.MetadataParserParseManuals
                    )
                    ManualStatus.UNSUPPORTED_INTERFACE_VERSION -> throw MetadataException(
                        ERROR_UNSUPPORTED_INTERFACE_VERSION,
                        ErrorLocation.MetadataParserParseManuals
                    )
                }
            }
            else -> throw MetadataException(
                ERROR_MISSING_STATUS_ATTRIBUTE_XML,
                "No status attribute found in manuals root element"
            )
        }
    }

    @Throws(MetadataException::class)
    private fun parsePackage(attributes: Attributes) {
        // Both type and url are required on every package element, even for types not handled
        // below.
        val packageType = attributes.getValue("type")
            ?: throw MetadataException(
                ERROR_MISSING_PACKAGE_TYPE_ATTRIBUTE_XML,
                "package element missing type attribute"
            )
        val url = attributes.getValue("url")
            ?: throw MetadataException(
                ERROR_MISSING_PACKAGE_URL_ATTRIBUTE_XML,
                "package element missing url attribute"
            )
        // Other type values are accepted and ignored. A later content or graphic package in the
        // same manual replaces the earlier URL, while every pdf package is appended.
        when (packageType) {
            "pdf" -> {
                val pdfMetadata = parsePdfPackage(attributes, url)
                pdfs.add(pdfMetadata)
            }
            "content" -> contentUrl = url
            "graphic" -> graphicUrl = url
        }
    }

    /**
     * Builds a PdfMetadata from the url plus the documentType, size and unit attributes, each
     * required and each kept as a string.
     */
    @Throws(MetadataException::class)
    private fun parsePdfPackage(attributes: Attributes, url: String): PdfMetadata {
        val pdfMetadata = PdfMetadata()
        pdfMetadata.url = url
        pdfMetadata.documentType = attributes.getValue("documentType") ?: throw MetadataException(
            ERROR_XML_EXCEPTION,
            "package element missing documentType attribute"
        )
        pdfMetadata.size = attributes.getValue("size") ?: throw MetadataException(
            ERROR_XML_EXCEPTION,
            "package element missing size attribute"
        )
        pdfMetadata.unit = attributes.getValue("unit") ?: throw MetadataException(
            ERROR_XML_EXCEPTION,
            "package element missing unit attribute"
        )
        return pdfMetadata
    }

    @Throws(MetadataException::class)
    private fun parseVehicle(attributes: Attributes) {
        hasVehicle = true

        val brandCode = attributes.getValue("brand")
        val derivative = attributes.getValue("derivative")
        val integrationLevel = attributes.getValue("integrationLevel")
        val buildVersion = attributes.getValue("buildVersion")

        if (brandCode == null) {
            throw MetadataException(
                ERROR_MISSING_VEHICLE_BRAND_ATTRIBUTE_XML,
                "No brand attribute found in vehicle element"
            )
        }
        if (derivative == null) {
            throw MetadataException(
                ERROR_MISSING_VEHICLE_DERIVATIVE_ATTRIBUTE_XML,
                "No derivative (codeModel) attribute found in vehicle element"
            )
        }
        // integrationLevel is optional and becomes an empty region; brand, derivative and
        // buildVersion are required.
        val region = integrationLevel ?: ""
        if (buildVersion == null) {
            throw MetadataException(
                ERROR_XML_EXCEPTION,
                "No buildVersion attribute found in vehicle element"
            )
        }
        // buildVersion is a two-digit month followed by a two-digit year: "0321" gives 1 March
        // 2021 at midnight in the default zone, and a malformed value makes Joda throw
        // IllegalArgumentException.
        val date = DateTimeFormat.forPattern("MMyy").parseDateTime(buildVersion)

        mManualMetadata.codeModel = derivative
        mManualMetadata.description = brandCode
        mManualMetadata.region = region
        mManualMetadata.date = date

        // With checkBrand false any brand is accepted.
        if (!checkBrand) {
            return
        }

        checkBrandMismatch(brandCode)
    }

    /**
     * Accepts the manual when its uppercased code equals the current brand's code, when the
     * current brand is MINI and both codes contain "MINI", or when the current brand is in the BMW
     * family and both codes contain "BMW"; for example, manual code "bmw" passes for a BMW-family
     * brand whose code contains "BMW".
     */
    private fun checkBrandMismatch(brandCode: String) {
        val brandCodeUpper = brandCode.toUpperCase(Locale.ENGLISH)
        if (mCurrentBrand.code == brandCodeUpper) { // simple exact match
            return
        }
        val manualBrand = Brand.fromCode(brandCodeUpper)
        val exactBmwCheck = mCurrentBrand.code.contains("BMW") && brandCodeUpper.contains(
            "BMW"
        )
        val exactMiniCheck = mCurrentBrand.code.contains("MINI") && brandCodeUpper.contains(
            "MINI"
        )

        if (mCurrentBrand == Brand.MINI && exactMiniCheck) {
            return // both brand codes contain "MINI"
        }

        if (isBmwBrand() && exactBmwCheck) {
            return // both brand codes contain "BMW"
        }

        // Any other case throws a mismatch; for a known MINI or BMW-family code the exception
        // carries that brand, and for any other code it carries none.
        if (manualBrand == Brand.MINI) {
            throw MetadataException(ERROR_BRAND_MISMATCH, "Wrong brand MINI").apply {
                brand = manualBrand
            }
        } else if (manualBrand == Brand.BMWi) {
            throw MetadataException(ERROR_BRAND_MISMATCH, "Wrong brand BMWi").apply {
                brand = manualBrand
            }
        } else if (manualBrand == Brand.BMW) {
            throw MetadataException(ERROR_BRAND_MISMATCH, "Wrong brand BMW").apply {
                brand = manualBrand
            }
        } else if (manualBrand == Brand.BMWM) {
            throw MetadataException(ERROR_BRAND_MISMATCH, "Wrong brand BMWM").apply {
                brand = manualBrand
            }
        } else {
            throw MetadataException(ERROR_BRAND_MISMATCH, "Wrong brand, not supported")
        }
    }

    /**
     * Runs after every element has been seen, so the presence checks cover the whole document; if
     * no manual improved the rank, the stored match stays NONE.
     */
    override fun endDocument() {
        super.endDocument()
        if (!hasVehicle) {
            throw MetadataException(ERROR_XML_EXCEPTION, "Vehicle element was not found")
        }
        if (!hasManual) {
            throw MetadataException(ERROR_NO_MANUAL_FOUND, "No manual element found")
        }
        mManualMetadata.localizationMatch = localeMatch
    }

    override fun endElement(uri: String, localName: String, qName: String) {
        super.endElement(uri, localName, qName)
        when (qName) {
            "manual" -> if (inManual) {
                inManual = false
                mManualMetadata.contentUrl = contentUrl
                mManualMetadata.graphicsUrl = graphicUrl
                // The lists are copied so that clearing pdfs below does not empty the stored list.
                mManualMetadata.pdfs = ArrayList(pdfs)
                mManualMetadata.cosy360Images = ArrayList(smartImages)
                mManualMetadata.updated = lastChange
                // Resetting lets a later, better-matching manual start from empty values.
                lastChange = null
                contentUrl = null
                graphicUrl = null
                pdfs.clear()
            }
        }
    }

    /**
     * Returns the filled result after a complete parse; each failure caught below leaves as a
     * MetadataException that carries the input xml.
     */
    fun parse(xml: String): ManualMetadata {
        try {
            val reader = xmlParser.createXmlReader()
            XmlReaderHelper.parseString(reader, this, xml)
        } catch (re: MetadataException) {
            re.xml = xml
            throw re
        } catch (ex: IOException) {
            Logger.logException(ex, "unexpected parser exception")
            throw MetadataException(
                ERROR_XML_EXCEPTION,
                "Error parsing manual metadata xml",
                ex,
                xml
            )
        } catch (ex: SAXException) {
            Logger.logException(ex, "unexpected parser exception")
            throw MetadataException(
                ERROR_XML_EXCEPTION,
                "Error parsing manual metadata xml",
                ex,
                xml
            )
        } catch (ex: ParserConfigurationException) {
            Logger.logException(ex, "unexpected parser exception")
            throw MetadataException(
                ERROR_XML_EXCEPTION,
                "Error parsing manual metadata xml",
                ex,
                xml
            )
        }
        return mManualMetadata
    }

    /**
     * SAX calls this before any element; it creates a fresh result and resets the rank so
     * matchLocale starts from the lowest value.
     */
    override fun startDocument() {
        super.startDocument()
        mManualMetadata = ManualMetadata()
        localeMatch = NONE
    }

    override fun startElement(
        uri: String,
        localName: String,
        qName: String,
        attributes: Attributes
    ) {
        super.startElement(uri, localName, qName, attributes)
        // Elements are chosen by qualified name and unknown ones are ignored; package elements
        // count only inside the chosen manual.
        when (qName) {
            "vehicle" -> parseVehicle(attributes)
            "package" -> if (inManual) {
                parsePackage(attributes)
            }
            "manual" -> parseManual(attributes)
            "image" -> parseImage(attributes)
            "manuals" -> parseManuals(attributes)
        }
    }

    companion object {
        private const val TYPE_ATTRIBUTE = "type"
    }

    /**
     * Maps the image type attribute to a kind; fromLabel compares labels case-sensitively and
     * returns null for any other value.
     */
    private enum class ImageType constructor(val label: String) {
        MAIN("main"), PANORAMA("panorama"), SMART("smartview");

        companion object {
            fun fromLabel(label: String): ImageType? {
                return when (label) {
                    MAIN.label -> MAIN
                    PANORAMA.label -> PANORAMA
                    SMART.label -> SMART
                    else -> null
                }
            }
        }
    }
}
