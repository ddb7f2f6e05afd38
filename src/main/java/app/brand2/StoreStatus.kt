/*
 * Classifies the build into three fixed store states, each carrying a label and an ID string.
 * resolve returns Disabled for test builds, Store for any production environment and NonStore for
 * pre-production. With this flavor's flags (production, North America, not a test build), resolve
 * yields ProdNA and therefore Store.
 */
package app.brand2

import app.brand2.AppEnvironment.Companion.Environment

sealed class StoreStatus(val label: String, val guid: String) {

    object Store : StoreStatus("Store", "YOUR_STORE_APP_ID")
    object NonStore : StoreStatus("Non-Store", "YOUR_NON_STORE_APP_ID")
    object Disabled : StoreStatus("Disabled", "")

    companion object {
        fun resolve(): StoreStatus {
            // The test-build check runs first, so a test build is Disabled even in a production
            // environment.
            if (AppEnvironment.isTestBuild()) return Disabled
            return when (AppEnvironment.resolveEnvironment()) {
                Environment.ProdNA,
                Environment.ProdEMEA,
                Environment.ProdCN -> Store

                else -> NonStore
            }
        }
    }
}
