/*
 * Resolves brand-specific and country-specific user-facing strings from Android resources. Most
 * public functions default the brand to BrandConfig.CURRENT_BRAND and the locale to
 * Locale.getDefault(), then ask a private picker for a resource id through nested `when` blocks
 * over Brand and Country. A picker result of 0 means the combination has no text, and its public
 * caller turns that into an empty string instead of calling getString. Some lookups instead build
 * a resource key at runtime and resolve it with getIdentifier. The one-argument wrappers only
 * apply the defaults, so callers that cannot pass default arguments get the same result.
 */
package app.brand2

import android.content.Context
import app.brand.Country
import app.brand.TitleCaseHelper
import app.brand.getAppName
import app.brand.getBrandName
import app.brand.getStringWithAppName
import app.brand.getStringWithBrandAndAppName
import app.ui.base.BrandConfig
import com.sysalio.driversguidecore.model.data.Brand
import com.sysalio.driversguidecore.model.parser.metadata.MetadataException
import com.mini.driversguide.usa.R
import java.util.Locale

/**
 * Lowercases the locale's country code and prefixes an underscore, so a US locale yields "_us" to
 * match resource key endings.
 */
private fun getLocaleCountrySuffix(locale: Locale): String {
    return "_${locale.country.lowercase()}"
}

/**
 * Looks for a country-specific resource first and falls back to the "_row" variant. For a US
 * locale the key is idKey + "_us"; if no such string exists, it tries idKey + "_row".
 */
fun getSupportedCarContent(context: Context,
                           brand: Brand = BrandConfig.CURRENT_BRAND,
                           locale: Locale = Locale.getDefault()): String {
    // brand.suffix is appended as it stands, so the resource names must already end with that
    // exact suffix.
    val idKey = "start_disclaimer_supported_car_content".plus(brand.suffix)
    val idKeyWithLocale = idKey.plus(getLocaleCountrySuffix(locale))
    val idKeyRow = idKey.plus("_row")
    var id = context.resources.getIdentifier(idKeyWithLocale, "string", context.packageName)
    // getIdentifier returns 0 for an unknown name, which is the signal to try the fallback key.
    if (id == 0) id = context.resources.getIdentifier(idKeyRow, "string", context.packageName)
    // Reports only the fallback key, because that is the last name tried before giving up.
    if (id == 0) throw Exception("Could not find string with key $idKeyRow")
    return context.getString(id)
}

fun supportedCarContent(context: Context): String {
    return getSupportedCarContent(context)
}

/**
 * Only a US locale has a caption for either brand group; every other country maps to 0.
 */
private fun getFtcLinkCaptionId(brand: Brand, locale: Locale): Int {
    val country = Country.fromLocale(locale)
    return when (brand) {
        Brand.BMW, Brand.BMWM, Brand.BMWi -> when (country) {
            Country.UNITED_STATES -> R.string.start_disclaimer_FTC_link_caption_bmw_us
            else -> 0
        }
        Brand.MINI -> when (country) {
            Country.UNITED_STATES -> R.string.start_disclaimer_FTC_link_caption_mini_us
            else -> 0
        }
    }
}

fun getFtcLinkCaption(context: Context,
                      brand: Brand = BrandConfig.CURRENT_BRAND,
                      locale: Locale = Locale.getDefault()): String {
    val id = getFtcLinkCaptionId(brand, locale)
    // The 0 sentinel becomes an empty string, so callers get "" rather than a resource lookup
    // failure outside the US.
    return if (id == 0) ""  else context.getString(id)
}

fun ftcLinkCaption(context: Context): String {
    return getFtcLinkCaption(context)
}

/**
 * Mirrors getFtcLinkCaptionId with the link resources, so caption and link are both present or
 * both absent for a given brand and country.
 */
private fun getFtcLinkId(brand: Brand, locale: Locale): Int {
    val country = Country.fromLocale(locale)
    return when (brand) {
        Brand.BMW, Brand.BMWM, Brand.BMWi -> when (country) {
            Country.UNITED_STATES -> R.string.start_disclaimer_FTC_link_bmw_us
            else -> 0
        }
        Brand.MINI -> when (country) {
            Country.UNITED_STATES -> R.string.start_disclaimer_FTC_link_mini_us
            else -> 0
        }
    }
}

fun getFtcLinkText(context: Context,
                   brand: Brand = BrandConfig.CURRENT_BRAND,
                   locale: Locale = Locale.getDefault()): String {
    val id = getFtcLinkId(brand, locale)
    // Same 0-to-empty mapping as getFtcLinkCaption.
    return if (id == 0) "" else context.getString(id)
}

/**
 * Chooses the disclaimer template by country, then by brand inside the US branch, and formats it
 * with brand and app names.
 */
fun getStartDisclaimerContent(
    context: Context,
    brand: Brand = BrandConfig.CURRENT_BRAND,
    locale: Locale = Locale.getDefault()
): String {
    val country = Country.fromLocale(locale)
    return when (country) {
        Country.UNITED_STATES -> {
            when (brand) {
                Brand.BMW, Brand.BMWM, Brand.BMWi -> {
                    // A key resolved by getIdentifier is 0 when missing, and getString(0) throws
                    // Resources.NotFoundException rather than returning an empty string.
                    context.getString(context.resources.getIdentifier(
                        "start_disclaimer_content_bmw_us", "string", context.packageName),
                        getBrandName(context, brand), getAppName(context, brand, locale), getLiabilityBrandTitle(context, brand)
                    )
                }
                // This US template receives only the brand and app names, so its string must not
                // reference a third placeholder.
                Brand.MINI -> {
                    context.getString(context.resources.getIdentifier(
                        "start_disclaimer_content_mini_us", "string", context.packageName),
                        getBrandName(context, brand), getAppName(context, brand, locale)
                    )
                }
            }
        }
        else -> {
            // All non-US countries share one template, whatever the brand, and always pass the
            // liability title as the third argument.
            context.getString(context.resources.getIdentifier(
                    "start_disclaimer_content_row", "string", context.packageName),
                getBrandName(context, brand), getAppName(context, brand, locale), getLiabilityBrandTitle(context, brand)
            )
        }
    }
}

fun startDisclaimerContent(context: Context): String {
    return getStartDisclaimerContent(context)
}

/**
 * The brand matters only for Canada; the US, China and every other country each get one imprint
 * string regardless of brand.
 */
fun getImprintContentId(brand: Brand = BrandConfig.CURRENT_BRAND, locale: Locale = Locale.getDefault()): Int {
    val country = Country.fromLocale(locale)
    return when (country) {
        Country.UNITED_STATES -> R.string.main_info_disclaimer_imprint_content_us
        Country.CANADA -> when (brand) {
            Brand.MINI -> R.string.main_info_disclaimer_imprint_content_mini_ca
            else -> R.string.main_info_disclaimer_imprint_content_ca
        }
        Country.CHINA -> R.string.main_info_disclaimer_imprint_content_cn
        else -> R.string.main_info_disclaimer_imprint_content_row
    }
}

/**
 * Covers the US, China and Germany, with a general fallback for any other country. Returning 0
 * means there is no videos URL for that brand and country.
 */
private fun getAdditionalVideosUrlId(brand: Brand, locale: Locale): Int {
    val country = Country.fromLocale(locale)
    return when (brand) {
        Brand.BMW, Brand.BMWM -> when (country) {
            Country.UNITED_STATES -> R.string.additional_videos_url_android_bmw_us
            Country.CHINA -> R.string.additional_videos_url_android_bmw_cn
            Country.GERMANY -> R.string.additional_videos_url_android_bmw_de
            else -> R.string.additional_videos_url_android_bmw
        }
        // This brand has no URL for any country, so getAdditionalVideosUrl always returns "" for
        // it.
        Brand.BMWi -> 0
        Brand.MINI -> when (country) {
            Country.UNITED_STATES -> R.string.additional_videos_url_android_mini_us
            // In China this brand gets 0, which becomes an empty URL, while the other brand group
            // has a China-specific URL.
            Country.CHINA -> 0
            Country.GERMANY -> R.string.additional_videos_url_android_mini_de
            else -> R.string.additional_videos_url_android_mini
        }
    }
}

fun getAdditionalVideosUrl(context: Context, brand: Brand = BrandConfig.CURRENT_BRAND, locale: Locale = Locale.getDefault()): String {
    val id = getAdditionalVideosUrlId(brand, locale)
    // Callers should treat "" as "no videos link" for the combinations where the picker returns 0.
    return if (id == 0) ""  else context.getString(id)
}

/**
 * The locale parameter is accepted but not used, so the name depends on the brand alone.
 */
private fun getCarAppNameId(brand: Brand, locale: Locale): Int {
    return when (brand) {
        Brand.BMW, Brand.BMWM, Brand.BMWi -> R.string.appName_vehicleControl_bmw
        Brand.MINI -> R.string.appName_vehicleControl_mini
    }
}

fun getCarAppName(context: Context, brand: Brand = BrandConfig.CURRENT_BRAND, locale: Locale = Locale.getDefault()): String {
    val id = getCarAppNameId(brand, locale)
    return context.getString(id)
}

/**
 * The first two constants share one title, while the other two each have their own.
 */
private fun getLiabilityBrandTitleId(brand: Brand): Int {
    return when (brand) {
        Brand.BMW -> R.string.liability_brand_title_bmw
        Brand.BMWM -> R.string.liability_brand_title_bmw
        Brand.BMWi -> R.string.liability_brand_title_bmw_i
        Brand.MINI -> R.string.liability_brand_title_mini
    }
}

fun getLiabilityBrandTitle(context: Context, brand: Brand = BrandConfig.CURRENT_BRAND): String {
    val id = getLiabilityBrandTitleId(brand)
    return context.getString(id)
}

private fun getBrandVariantId(brand: Brand): Int {
    return when (brand) {
        Brand.BMW, Brand.BMWM, Brand.BMWi -> R.string.brand_variant_bmw
        Brand.MINI -> R.string.brand_variant_mini
    }
}

/**
 * Feeds the variant name into the account-id label and account-deletion title below as their
 * single format argument.
 */
fun getBrandVariantName(context: Context, brand: Brand): String {
    return context.getString(getBrandVariantId(brand))
}

fun getBrandAccountIdLabel(context: Context, brand: Brand = BrandConfig.CURRENT_BRAND): String {
    return context.getString(R.string.brand_account_id_label, getBrandVariantName(context, brand))
}

fun getAccountDeletionCellTitle(context: Context, brand: Brand = BrandConfig.CURRENT_BRAND): String {
    return context.getString(R.string.accountDeletion_deleteCellTitle, getBrandVariantName(context, brand))
}

/**
 * Country matters only for the single-constant brand, where the US gets its own address and every
 * other country gets the shared one.
 */
private fun getCustomerServiceEmailId(brand: Brand, locale: Locale): Int {
    return when (brand) {
        Brand.BMW, Brand.BMWM -> R.string.customer_service_email_bmw
        Brand.BMWi -> R.string.customer_service_email_bmw_i
        Brand.MINI -> when (Country.fromLocale(locale)) {
            Country.UNITED_STATES -> R.string.customer_service_email_mini_us
            else -> R.string.customer_service_email_mini
        }
    }
}

fun getCustomerServiceEmail(context: Context, brand: Brand = BrandConfig.CURRENT_BRAND, locale: Locale = Locale.getDefault()): String {
        return context.getString(getCustomerServiceEmailId(brand, locale))
}

/**
 * Unlike the other lookups, this does not read resources. It converts locale.country through
 * Country.fromCountryCode and lets Country supply the address.
 */
fun getSupportEmailForLocale(brand: Brand = BrandConfig.CURRENT_BRAND, locale: Locale = Locale.getDefault()): String {
    return Country.fromCountryCode(locale.country).getSupportEmail(brand)
}

/**
 * Normalises the receiver with a different TitleCaseHelper method depending on the brand group.
 */
fun String.formatTextForBrand(brand: Brand = BrandConfig.CURRENT_BRAND): String {
    return when (brand) {
        Brand.BMW, Brand.BMWM, Brand.BMWi -> TitleCaseHelper.normalizeOriginName(this)
        Brand.MINI -> TitleCaseHelper.normalizeBrandName(this)
    }
}

fun getWrongBrandMessage(context: Context, brand: Brand): String {
    return context.getString(R.string.popup_wrong_brand_main_content, getBrandName(context, brand), getAppName(context, brand))
}

/**
 * Maps each MetadataException error code to a popup message, and several codes share one message.
 */
fun getMetadataExceptionMessage(context: Context, metadataException: MetadataException): String {
    return when (metadataException.error) {
        MetadataException.ErrorCode.ERROR_BRAND_MISMATCH -> {
            val brand = metadataException.brand
            // A brand mismatch with no brand attached falls back to the same unsupported-car text
            // used for the not-found codes.
            if (brand != null) getWrongBrandMessage(context, brand) else context.getStringWithAppName(R.string.popup_unsupported_car_main_content)
        }
        MetadataException.ErrorCode.ERROR_VEHICLE_NOT_FOUND, MetadataException.ErrorCode.ERROR_MANUAL_NOT_FOUND, MetadataException.ErrorCode.ERROR_NO_MANUAL_FOUND -> context.getStringWithAppName(R.string.popup_unsupported_car_main_content)
        MetadataException.ErrorCode.ERROR_WRONG_VIN_FORMAT -> context.getString(R.string.popup_vinformat)
        MetadataException.ErrorCode.ERROR_INTERNET_CONNECTION -> context.getString(R.string.popup_connectionproblem_main_content)
        // Download failures, every missing-XML-attribute code and XML parsing errors all show the
        // same download-failure text.
        MetadataException.ErrorCode.ERROR_DOWNLOAD, MetadataException.ErrorCode.ERROR_MISSING_STATUS_ATTRIBUTE_XML, MetadataException.ErrorCode.ERROR_MISSING_VEHICLE_BRAND_ATTRIBUTE_XML, MetadataException.ErrorCode.ERROR_MISSING_VEHICLE_DERIVATIVE_ATTRIBUTE_XML, MetadataException.ErrorCode.ERROR_MISSING_MANUAL_LOCALE_ATTRIBUTE_XML, MetadataException.ErrorCode.ERROR_MISSING_MANUAL_LAST_UPDATE_ATTRIBUTE_XML, MetadataException.ErrorCode.ERROR_MISSING_PACKAGE_TYPE_ATTRIBUTE_XML, MetadataException.ErrorCode.ERROR_MISSING_PACKAGE_URL_ATTRIBUTE_XML, MetadataException.ErrorCode.ERROR_MISSING_PDF_DOCTYPE_ATTRIBUTE_XML, MetadataException.ErrorCode.ERROR_MISSING_PDF_SIZE_ATTRIBUTE_XML, MetadataException.ErrorCode.ERROR_MISSING_PDF_UNIT_ATTRIBUTE_XML, MetadataException.ErrorCode.ERROR_XML_EXCEPTION -> context.getString(R.string.popup_car_specific_download_fail)
        MetadataException.ErrorCode.ERROR_BACKEND_FAILURE -> context.getStringWithBrandAndAppName(R.string.server_error_description)
        // These codes get the generic unknown-problem text explicitly. The `else` branch gives
        // that same text to any code not listed.
        MetadataException.ErrorCode.ERROR_MISSING_PARAMETER_VIN, MetadataException.ErrorCode.ERROR_SERVICE_NOT_AVAILABLE, MetadataException.ErrorCode.ERROR_UNSUPPORTED_INTERFACE_VERSION, MetadataException.ErrorCode.ERROR_UNKNOWN -> context.getString(R.string.popup_unknown_problem_main_content)
        else -> context.getString(R.string.popup_unknown_problem_main_content)
    }
}

/**
 * `replace` removes every occurrence of each fragment anywhere in the name, not only at the end,
 * and the fragments are removed in the order shown.
 */
fun getBasePackageName(): String {
    val packageName = "com.mini.driversguide.usa"

    // Strip the build-type suffixes from the package name
    return packageName
        .replace(".settings", "")
        .replace(".debug", "")
        .replace(".review", "")
        .replace(".dev", "")
}

/**
 * Uppercases only for the single-constant brand and leaves text untouched for the others.
 */
fun toBrandCase(string: String, brand: Brand = BrandConfig.CURRENT_BRAND): String {
    return when (brand) {
        Brand.BMW, Brand.BMWM, Brand.BMWi -> {
            string
        }
        Brand.MINI -> {
            // Uppercasing follows the default locale's rules, so the same input can differ between
            // locales; in Turkish, for example, "i" becomes "İ".
            string.uppercase(Locale.getDefault())
        }
    }
}
