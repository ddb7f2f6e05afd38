/*
 * Maps each manual environment to a display name and to the host used in manual URLs. Both whens
 * cover the whole enum, so adding a constant needs a branch in each.
 */
package app.ui.base

import app.ui.base.ManualUrls.Environment

fun Environment.displayName(): String {
    return when (this) {
        Environment.KEY_DEFAULT -> "Default"
        Environment.KEY_PROD_EMEA -> "Production EMEA"
        Environment.KEY_PROD_CN -> "Production CN"
        Environment.KEY_PROD_US -> "Production US"
        Environment.KEY_INT_PUBLIC_EMEA -> "Integration EMEA"
        Environment.KEY_INT_PUBLIC_CN -> "Integration CN"
        Environment.KEY_INT_PUBLIC_US -> "Integration US"
        Environment.KEY_INT_INTRANET -> "Integration (Intranet)"
        Environment.KEY_TEST -> "Test"
    }
}

/**
 * Some keys share a host: production EMEA, production US and default all map to one, and public
 * integration EMEA and US map to another.
 */
fun Environment.hostFor(): String {
    return when (this) {
        Environment.KEY_PROD_EMEA -> "manual.example"
        Environment.KEY_PROD_CN -> "manual-cn.example"
        Environment.KEY_PROD_US -> "manual.example"
        Environment.KEY_DEFAULT -> "manual.example"
        Environment.KEY_INT_PUBLIC_EMEA, Environment.KEY_INT_PUBLIC_US -> "manual-int.example"
        Environment.KEY_INT_PUBLIC_CN -> "manual-int-cn.example"
        Environment.KEY_INT_INTRANET -> "manual-int-intranet.example"
        Environment.KEY_TEST -> "manual-test.example"
    }
}
