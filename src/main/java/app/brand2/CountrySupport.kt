/*
 * Country extensions for two lookups. One decides support from a fixed list of eleven countries.
 * The other maps each country to a support email for the given brand. Five countries return a
 * separate address when the brand is MINI. A final group of countries returns an empty string.
 * China has an address but is not in the supported list.
 */
package app.brand2

import app.brand.Country
import com.sysalio.driversguidecore.model.data.Brand

/**
 * Public entry point that only delegates to the private list check.
 */
fun Country.isSupportedCountry(): Boolean = this.isInSupportedList()

/**
 * Supported means equal to one of these eleven constants; every other country, including CHINA and
 * REST_OF_WORLD, is unsupported.
 */
private fun Country.isInSupportedList(): Boolean = this == Country.UNITED_STATES
    || this == Country.GERMANY
    || this == Country.UNITED_KINGDOM
    || this == Country.JAPAN
    || this == Country.ITALY
    || this == Country.FRANCE
    || this == Country.SPAIN
    || this == Country.KOREA
    || this == Country.AUSTRALIA
    || this == Country.RUSSIA
    || this == Country.SOUTH_AFRICA

/**
 * The when has no else branch, so a new Country value will not compile until it gets a branch
 * here. Only Brand.MINI is compared, and any other brand takes the non-MINI address.
 */
fun Country.getSupportEmail(brand: Brand): String = when (this) {
    Country.UNITED_STATES -> "customerrelations@us.support.example"
    Country.CHINA -> "servicecenter@cn.support.example"
    Country.GERMANY -> "Kundenbetreuung@de.support.example"
    Country.UNITED_KINGDOM -> "customer.information@uk.support.example"
    // One of the five brand-dependent branches, along with Spain, Russia, South Africa and the
    // Netherlands.
    Country.JAPAN -> if (brand == Brand.MINI) "support@jp.compact.support.example" else "support@jp.support.example"
    Country.ITALY -> "info@it.support.example"
    Country.FRANCE -> "service-client@fr.support.example"
    Country.SPAIN -> if (brand == Brand.MINI) "rclientes@es.compact.support.example" else "rclientes@es.support.example"
    Country.KOREA -> "info@kr.support.example"
    Country.AUSTRALIA -> "info@au.support.example"
    Country.RUSSIA -> if (brand == Brand.MINI) "info@ru.compact.support.example" else "info@ru.support.example"
    Country.SOUTH_AFRICA -> if (brand == Brand.MINI) "customer-service@za.compact.support.example" else "customer.service@za.support.example"
    Country.BELGIUM -> "contact@be.support.example"
    Country.BRUNEI -> "info@bn.support.example"
    Country.CANADA -> "customer.service@ca.support.example"
    Country.DENMARK -> "kundesupport@dk.support.example"
    Country.FINLAND -> "palaute@fi.support.example"
    Country.HONG_KONG -> "crm@hk.support.example"
    Country.INDONESIA -> "contact.us@id.support.example"
    Country.LUXEMBOURG -> "contact@lu.support.example"
    Country.NETHERLANDS -> if (brand == Brand.MINI) "klantenservice@nl.compact.support.example" else "klantenservice@nl.support.example"
    Country.PHILIPPINES -> "information@ph.support.example"
    Country.SINGAPORE -> "callcentre@sg.support.example"
    Country.SRI_LANKA -> "aftersales@lk.support.example"
    Country.SWEDEN -> "kundsupport@se.support.example"
    Country.SWITZERLAND -> "info.internet@ch.support.example"
    Country.TAIWAN -> "ccm@tw.support.example"
    Country.TURKEY -> "crm@tr.support.example"
    // Every country in this group, REST_OF_WORLD included, gets an empty string rather than an
    // address.
    Country.AUSTRIA,
    Country.BRAZIL,
    Country.BULGARIA,
    Country.CROATIA,
    Country.CYPRUS,
    Country.CZECH_REPUBLIC,
    Country.ESTONIA,
    Country.GREECE,
    Country.HUNGARY,
    Country.IRELAND,
    Country.LATVIA,
    Country.LITHUANIA,
    Country.MACAO,
    Country.MAYLASIA,
    Country.MALTA,
    Country.MEXICO,
    Country.MONACO,
    Country.NEW_ZEALAND,
    Country.NORWAY,
    Country.POLAND,
    Country.PORTUGAL,
    Country.ROMANIA,
    Country.SLOVAKIA,
    Country.SLOVENIA,
    Country.UKRAINE,
    Country.REST_OF_WORLD -> ""
}
