/*
 * Maps a Brand and a Locale to Android string resource ids for app names, brand names, legal
 * entity names and imprint contact details, and resolves them to text through a Context. Each
 * lookup turns the locale into a Country with Country.fromLocale and picks an id from nested when
 * tables, falling back to a default id for unlisted countries. Public functions default the brand
 * to AppConfig.brand() and the locale to Locale.getDefault(), both read at call time. The Context
 * extensions and isVinOfAppBrand build on getAppName, getBrandName and getAppNameIds.
 */
@file:JvmName("BrandStringsKt")

package app.brand

import android.content.Context
import androidx.annotation.StringRes
import com.sysalio.driversguidecore.model.data.Brand
import config.AppConfig
import resources.R
import java.util.Locale

/**
 * JvmOverloads gives Java callers overloads that omit the trailing brand and locale, so those
 * overloads use the configured brand and the current default locale.
 */
@JvmOverloads
fun getAppName(
    context: Context,
    brand: Brand = AppConfig.brand(),
    locale: Locale = Locale.getDefault(),
): String = context.getString(getAppNameId(brand, locale))

@StringRes
private fun getAppNameId(
    brand: Brand,
    locale: Locale,
): Int {
    // Country matters here only for China, plus the United States and Canada for MINI; every other
    // country takes the plain label.
    val country = Country.fromLocale(locale)
    return when (brand) {
        // BMW and BMWM share the same label ids, so the two brands show the same launcher label.
        Brand.BMW, Brand.BMWM ->
            when (country) {
                Country.CHINA -> R.string.appLabel_CN
                else -> R.string.appLabel
            }

        Brand.BMWi ->
            when (country) {
                Country.CHINA -> R.string.appLabel_i_CN
                else -> R.string.appLabel_i
            }

        Brand.MINI ->
            when (country) {
                Country.UNITED_STATES -> R.string.appLabel_MINI_US
                Country.CANADA -> R.string.appLabel_MINI_EN_CA
                Country.CHINA -> R.string.appLabel_MINI_CN
                else -> R.string.appLabel_MINI
            }
    }
}

/**
 * Unlike getAppName, the result never depends on locale, only on the brand.
 */
@JvmOverloads
fun getBrandName(
    context: Context,
    brand: Brand = AppConfig.brand(),
): String {
    return context.getString(getBrandNameId(brand))
}

@StringRes
private fun getBrandNameId(
    brand: Brand,
): Int {
    return when (brand) {
        // All three BMW-family constants share one brand name id, so only MINI produces different
        // text.
        Brand.BMW, Brand.BMWM, Brand.BMWi ->
            R.string.brand_name_BMW
        Brand.MINI ->
            R.string.brand_name_MINI
    }
}

/**
 * Unlike the other id lookups, this one has no StringRes annotation or JvmOverloads, so Java
 * callers must pass both arguments.
 */
fun getLocalizedAppNameId(
    brand: Brand = AppConfig.brand(),
    locale: Locale = Locale.getDefault(),
): Int {
    // Computed up front even though the language checks below may return before it is used.
    val country = Country.fromLocale(locale)

    // When the flag is on, the locale's language beats its country: a Japanese-language locale
    // with a MINI brand returns appName_MINI_JP whatever country Country.fromLocale derives. When
    // the flag is off, only the country table below decides.
    if (AppConfig.isCjkEnabled()) {
        // Japanese and Korean language-based names take precedence
        when (brand) {
            Brand.MINI -> {
                if (locale.language == Locale.JAPANESE.language) return R.string.appName_MINI_JP
                if (locale.language == Locale.KOREAN.language) return R.string.appName_MINI_KR
            }
            Brand.BMW -> {
                if (locale.language == Locale.JAPANESE.language) return R.string.appName_JP
                if (locale.language == Locale.KOREAN.language) return R.string.appName_KR
            }
            Brand.BMWM -> {
                if (locale.language == Locale.JAPANESE.language) return R.string.appName_M_JP
                if (locale.language == Locale.KOREAN.language) return R.string.appName_M_KR
            }
            Brand.BMWi -> {
                if (locale.language == Locale.JAPANESE.language) return R.string.appName_i_JP
                if (locale.language == Locale.KOREAN.language) return R.string.appName_i_KR
            }
        }
    }

    // Each brand has its own table of seven countries plus a default; adding a Country needs a
    // branch in every table to avoid the default.
    return when (brand) {
        Brand.BMW ->
            when (country) {
                Country.UNITED_STATES -> R.string.appName_US
                Country.CANADA -> R.string.appName_EN_CA
                Country.CHINA -> R.string.appName_CN
                Country.UNITED_KINGDOM -> R.string.appName_UK
                Country.JAPAN -> R.string.appName_JP
                Country.KOREA -> R.string.appName_KR
                Country.TAIWAN -> R.string.appName_TW
                else -> R.string.appName
            }
        Brand.BMWM ->
            when (country) {
                Country.UNITED_STATES -> R.string.appName_M_US
                Country.CANADA -> R.string.appName_M_EN_CA
                Country.CHINA -> R.string.appName_M_CN
                Country.UNITED_KINGDOM -> R.string.appName_M_UK
                Country.JAPAN -> R.string.appName_M_JP
                Country.KOREA -> R.string.appName_M_KR
                Country.TAIWAN -> R.string.appName_M_TW
                else -> R.string.appName_M
            }
        Brand.BMWi ->
            when (country) {
                Country.UNITED_STATES -> R.string.appName_i_US
                Country.CANADA -> R.string.appName_i_EN_CA
                Country.CHINA -> R.string.appName_i_CN
                Country.UNITED_KINGDOM -> R.string.appName_i_UK
                Country.JAPAN -> R.string.appName_i_JP
                Country.KOREA -> R.string.appName_i_KR
                Country.TAIWAN -> R.string.appName_i_TW
                else -> R.string.appName_i
            }
        Brand.MINI ->
            when (country) {
                Country.UNITED_STATES -> R.string.appName_MINI_US
                Country.CANADA -> R.string.appName_MINI_EN_CA
                Country.CHINA -> R.string.appName_MINI_CN
                Country.UNITED_KINGDOM -> R.string.appName_MINI_UK
                Country.JAPAN -> R.string.appName_MINI_JP
                Country.KOREA -> R.string.appName_MINI_KR
                Country.TAIWAN -> R.string.appName_MINI_TW
                else -> R.string.appName_MINI
            }
    }
}

/**
 * For any BMW-family brand the list always holds three ids in the order plain, i, M for the same
 * country, so the argument picks the list shape, not its content. MINI gets a single-element list.
 */
fun getAppNameIds(
    brand: Brand = AppConfig.brand(),
    locale: Locale = Locale.getDefault(),
): List<Int> =
    when (brand) {
        Brand.BMW,
        Brand.BMWM,
        Brand.BMWi,
        -> {
            val country = Country.fromLocale(locale)
            when (country) {
                Country.UNITED_STATES ->
                    listOf(R.string.appName_US, R.string.appName_i_US, R.string.appName_M_US)
                Country.CANADA ->
                    listOf(R.string.appName_EN_CA, R.string.appName_i_EN_CA, R.string.appName_M_EN_CA)
                Country.CHINA -> listOf(R.string.appName_CN, R.string.appName_i_CN, R.string.appName_M_CN)
                Country.UNITED_KINGDOM -> listOf(R.string.appName_UK, R.string.appName_i_UK, R.string.appName_M_UK)
                Country.JAPAN -> listOf(R.string.appName_JP, R.string.appName_i_JP, R.string.appName_M_JP)
                Country.KOREA -> listOf(R.string.appName_KR, R.string.appName_i_KR, R.string.appName_M_KR)
                Country.TAIWAN -> listOf(R.string.appName_TW, R.string.appName_i_TW, R.string.appName_M_TW)
                else -> listOf(R.string.appName, R.string.appName_i, R.string.appName_M)
            }
        }

        Brand.MINI -> {
            val country = Country.fromLocale(locale)
            when (country) {
                Country.UNITED_STATES -> listOf(R.string.appName_MINI_US)
                Country.CANADA -> listOf(R.string.appName_MINI_EN_CA)
                Country.CHINA -> listOf(R.string.appName_MINI_CN)
                Country.UNITED_KINGDOM -> listOf(R.string.appName_MINI_UK)
                Country.JAPAN -> listOf(R.string.appName_MINI_JP)
                Country.KOREA -> listOf(R.string.appName_MINI_KR)
                Country.TAIWAN -> listOf(R.string.appName_MINI_TW)
                else -> listOf(R.string.appName_MINI)
            }
        }
    }

/**
 * BMW/BMWM and BMWi map to identical ids; MINI differs only for the United States and Canada,
 * sharing the China and default entries.
 */
@StringRes
private fun getLegalEntityId(
    brand: Brand,
    locale: Locale,
): Int {
    val country = Country.fromLocale(locale)
    return when (brand) {
        Brand.BMW,
        Brand.BMWM,
        ->
            when (country) {
                Country.CHINA -> R.string.appLegalEntityName_CN
                Country.UNITED_STATES -> R.string.appLegalEntityName_US
                Country.CANADA -> R.string.appLegalEntityName_CA
                else -> R.string.appLegalEntityName
            }

        Brand.BMWi ->
            when (country) {
                Country.CHINA -> R.string.appLegalEntityName_CN
                Country.UNITED_STATES -> R.string.appLegalEntityName_US
                Country.CANADA -> R.string.appLegalEntityName_CA
                else -> R.string.appLegalEntityName
            }

        Brand.MINI ->
            when (country) {
                Country.CHINA -> R.string.appLegalEntityName_CN
                Country.UNITED_STATES -> R.string.appLegalEntityName_MINI_US
                Country.CANADA -> R.string.appLegalEntityName_MINI_CA
                else -> R.string.appLegalEntityName
            }
    }
}

/**
 * Without JvmOverloads, Java callers must supply brand and locale explicitly.
 */
fun getLegalEntityName(
    context: Context,
    brand: Brand = AppConfig.brand(),
    locale: Locale = Locale.getDefault(),
): String = context.getString(getLegalEntityId(brand, locale))

/**
 * Brand plays no part; only Germany, Italy, Russia and South Africa have their own number.
 */
fun getImprintTelephone(
    context: Context,
    locale: Locale = Locale.getDefault(),
): String {
    val country = Country.fromLocale(locale)
    return when (country) {
        Country.GERMANY -> context.getString(R.string.imprint_telephone_de)
        Country.ITALY -> context.getString(R.string.imprint_telephone_it)
        Country.RUSSIA -> context.getString(R.string.imprint_telephone_ru)
        Country.SOUTH_AFRICA -> context.getString(R.string.imprint_telephone_za)
        else -> context.getString(R.string.imprint_telephone_default)
    }
}

/**
 * Uses the same four countries as getImprintTelephone, so hours and telephone stay paired per
 * country.
 */
fun getImprintHours(
    context: Context,
    locale: Locale = Locale.getDefault(),
): String {
    val country = Country.fromLocale(locale)
    return when (country) {
        Country.GERMANY -> context.getString(R.string.imprint_hours_de)
        Country.ITALY -> context.getString(R.string.imprint_hours_it)
        Country.RUSSIA -> context.getString(R.string.imprint_hours_ru)
        Country.SOUTH_AFRICA -> context.getString(R.string.imprint_hours_za)
        else -> context.getString(R.string.imprint_hours_default)
    }
}

/**
 * Parameter order is locale then brand, the reverse of the other functions here, so positional
 * callers must take care.
 */
fun getImprintEmail(
    context: Context,
    locale: Locale = Locale.getDefault(),
    brand: Brand = AppConfig.brand(),
): String {
    val country = Country.fromLocale(locale)
    return when (country) {
        Country.GERMANY -> context.getString(R.string.imprint_email_de)
        Country.ITALY -> context.getString(R.string.imprint_email_it)
        // Brand matters only for Russia and South Africa, where MINI gets its own address and
        // every other brand shares one.
        Country.RUSSIA ->
            when (brand) {
                Brand.MINI -> context.getString(R.string.imprint_email_mini_ru)
                else -> context.getString(R.string.imprint_email_bmw_ru)
            }
        Country.SOUTH_AFRICA ->
            when (brand) {
                Brand.MINI -> context.getString(R.string.imprint_email_mini_za)
                else -> context.getString(R.string.imprint_email_bmw_za)
            }
        else -> context.getString(R.string.imprint_email_default)
    }
}

/**
 * The resource must take one format argument; Android formats it with String.format, so a missing
 * placeholder argument throws, while an extra argument is ignored.
 */
fun Context.getStringWithAppName(stringId: Int): String = getString(stringId, getAppName(this))

/**
 * Arguments are positional: the brand name fills the first placeholder and the app name the
 * second.
 */
fun Context.getStringWithBrandAndAppName(stringId: Int): String =
    getString(stringId, getBrandName(this), getAppName(this))

/**
 * Returns true only when vin exactly and case-sensitively equals one of the app names, in the
 * default locale, from both the BMW and MINI lists. Together these cover every brand's name for
 * that country. The strings are rebuilt on each call.
 */
fun isVinOfAppBrand(context: Context, vin: String): Boolean {
    val supportedAppBrand =
        getAppNameIds(Brand.BMW).map { context.getString(it) } +
            getAppNameIds(Brand.MINI).map { context.getString(it) }
    return supportedAppBrand.any { vin == it }
}

/**
 * The postal address and the website that the rest-of-world imprint body shows beside the email.
 */
fun Context.getImprintAddress(): String = getString(R.string.imprint_address_default)

/**
 * Like getImprintAddress, this takes no locale or brand, so every country gets the same value.
 */
fun Context.getImprintWebsite(): String = getString(R.string.imprint_website_default)
