/*
 * Robolectric tests for ManualMetadataHandler.parse on manuals XML. The tests cover the fields of
 * an OK response, status strings mapped to MetadataException codes, the choice of one manual by
 * device locale, the brand check and missing elements. doc builds a response around one vehicle
 * element, and manual writes its locale into the content URL so choose can read back which manual
 * was picked.
 */
package com.sysalio.driversguidecore.model.parser.metadata

import app.brand.ErrorCode
import app.xml.XmlParserFactory
import com.sysalio.driversguidecore.model.data.Brand
import com.sysalio.driversguidecore.model.data.ManualMetadata
import com.sysalio.driversguidecore.model.data.ManualMetadata.LocalizationMatch
import com.sysalio.driversguidecore.model.parser.metadata.MetadataException.ErrorCode.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ManualMetadataHandlerTest {

    /**
     * Defaults: device locale en-US, brand MINI, brand check on.
     */
    private fun parse(xml: String, deviceLocale: String = "en-US", brand: Brand = Brand.MINI, checkBrand: Boolean = true): ManualMetadata =
        ManualMetadataHandler(brand, checkBrand, deviceLocale, XmlParserFactory()).parse(xml)

    /**
     * fail already throws an AssertionError; the throw after it only gives the try branch the
     * Nothing type. Exceptions other than MetadataException propagate.
     */
    private fun failure(xml: String, brand: Brand = Brand.MINI): MetadataException =
        try {
            parse(xml, brand = brand)
            fail("no MetadataException")
            throw AssertionError()
        } catch (e: MetadataException) {
            e
        }

    private fun manual(locale: String) =
        """<manual locale="$locale" lastChange="2021-03-04T05:06:07Z"><package type="content" url="https://manual.example/$locale/content.zip"/></manual>"""

    private fun doc(status: String = "OK", vehicleBrand: String = "MINI", manuals: String = manual("en-US")) =
        """<manuals status="$status" tbid="TB1"><vehicle brand="$vehicleBrand" derivative="F56" integrationLevel="07" buildVersion="0319"/>$manuals</manuals>"""

    @Test
    fun okStatusGivesTheVehicleAndTheMatchingManualsPackages() {
        // tbid becomes title, derivative codeModel, brand description and integrationLevel region;
        // buildVersion "0319" gives March 2019, and lastChange gives the updated year 2021.
        val metadata = parse(doc(manuals = """<manual locale="en-US" lastChange="2021-03-04T05:06:07Z">
            <package type="content" url="https://manual.example/c.zip"/><package type="graphic" url="https://manual.example/g.zip"/>
            <package type="pdf" url="https://manual.example/om.pdf" documentType="OM" size="12" unit="MB"/></manual>"""))
        assertEquals("TB1", metadata.title)
        assertEquals("F56", metadata.codeModel)
        assertEquals("MINI", metadata.description)
        assertEquals("07", metadata.region)
        assertEquals(3, metadata.date!!.monthOfYear)
        assertEquals(2019, metadata.date!!.year)
        assertEquals("https://manual.example/c.zip", metadata.contentUrl)
        assertEquals("https://manual.example/g.zip", metadata.graphicsUrl)
        assertEquals("OM", metadata.pdfs!!.single().documentType)
        assertEquals(2021, metadata.updated!!.year)
    }

    @Test
    fun errorStatusesBecomeTheirErrorCodes() {
        // Unknown statuses such as "SOMETHING_NEW" fall back to vehicle not found, every error
        // carries the whole input XML, and a document with no status attribute gets its own code.
        mapOf(
            "VEHICLE_NOT_FOUND" to ERROR_VEHICLE_NOT_FOUND,
            "WRONG_VIN_FORMAT" to ERROR_WRONG_VIN_FORMAT,
            "MISSING_PARAMETER_VIN" to ERROR_MISSING_PARAMETER_VIN,
            "MANUAL_NOT_FOUND" to ERROR_MANUAL_NOT_FOUND,
            "SERVICE_NOT_AVAILABLE" to ERROR_SERVICE_NOT_AVAILABLE,
            "UNSUPPORTED_INTERFACE_VERSION" to ERROR_UNSUPPORTED_INTERFACE_VERSION,
            "SOMETHING_NEW" to ERROR_VEHICLE_NOT_FOUND
        ).forEach { (status, code) ->
            val e = failure(doc(status = status))
            assertEquals(status, code, e.error)
            assertEquals(ErrorCode.MetadataParserParseManuals, e.category)
            assertEquals(doc(status = status), e.xml)
        }
        assertEquals(ERROR_MISSING_STATUS_ATTRIBUTE_XML, failure("<manuals/>").error)
    }

    private fun choose(deviceLocale: String, vararg locales: String): Pair<LocalizationMatch?, String?> =
        parse(doc(manuals = locales.joinToString("") { manual(it) }), deviceLocale).let {
            it.localizationMatch to it.contentUrl?.substringAfter("example/")?.substringBefore("/")
        }

    @Test
    fun exactLocaleWinsOverLanguageAndEnglish() {
        // Precedence: exact locale, then device language, then an alternate language, then
        // English, else none.
        assertEquals(LocalizationMatch.LOCALE_EXACT to "de-AT", choose("de-AT", "en-US", "de-DE", "de-AT", "de-CH"))
    }

    @Test
    fun languageMatchWinsOverEnglishInAnyOrder() {
        // In both lists de-DE is the first de- entry, and it wins whether en-US comes before or
        // after it.
        assertEquals(LocalizationMatch.DEVICE_LANGUAGE to "de-DE", choose("de-CH", "en-US", "de-DE", "de-AT"))
        assertEquals(LocalizationMatch.DEVICE_LANGUAGE to "de-DE", choose("de-CH", "de-DE", "en-US"))
    }

    @Test
    fun ukrainianFallsBackToRussianButNotOverUkrainian() {
        // Russian is used only when no Ukrainian manual exists; uk-XX counts as a device language
        // match.
        assertEquals(LocalizationMatch.ALTERNATE_LANGUAGE to "ru-RU", choose("uk-UA", "en-GB", "ru-RU"))
        assertEquals(LocalizationMatch.DEVICE_LANGUAGE to "uk-XX", choose("uk-UA", "uk-XX", "ru-RU"))
    }

    @Test
    fun norwegianBokmalAndNynorskFallBackToNorwegian() {
        assertEquals(LocalizationMatch.ALTERNATE_LANGUAGE to "no-NO", choose("nb-NO", "en-GB", "no-NO"))
        assertEquals(LocalizationMatch.ALTERNATE_LANGUAGE to "no-NO", choose("nn-NO", "no-NO", "en-GB"))
    }

    @Test
    fun englishIsTheLastResortAndOtherwiseNothingIsChosen() {
        // en-GB wins as the first English entry; with no English and no match the content URL
        // stays null.
        assertEquals(LocalizationMatch.DEVICE_EN to "en-GB", choose("fr-FR", "de-DE", "en-GB", "en-US"))
        assertEquals(LocalizationMatch.NONE to null, choose("fr-FR", "de-DE"))
    }

    @Test
    fun brandMismatchIsReportedOnlyWhenChecked() {
        // The brand check ignores case, and description keeps the case from the XML; BMW fails
        // under MINI unless the brand is BMWi or checking is off, and an unknown brand leaves the
        // exception's brand null.
        assertEquals("mini", parse(doc(vehicleBrand = "mini")).description)
        val e = failure(doc(vehicleBrand = "BMW"))
        assertEquals(ERROR_BRAND_MISMATCH, e.error)
        assertEquals(Brand.BMW, e.brand)
        assertEquals("BMW", parse(doc(vehicleBrand = "BMW"), brand = Brand.BMWi).description)
        assertEquals("BMW", parse(doc(vehicleBrand = "BMW"), checkBrand = false).description)
        assertNull(failure(doc(vehicleBrand = "OTHER")).brand)
    }

    @Test
    fun missingVehicleOrManualFailsTheParse() {
        // No vehicle element is an XML error, no manual elements means no manual found, and a
        // manual without locale has its own code.
        assertEquals(ERROR_XML_EXCEPTION, failure("""<manuals status="OK">${manual("en-US")}</manuals>""").error)
        assertEquals(ERROR_NO_MANUAL_FOUND, failure(doc(manuals = "")).error)
        assertEquals(ERROR_MISSING_MANUAL_LOCALE_ATTRIBUTE_XML, failure(doc(manuals = "<manual/>")).error)
    }
}
