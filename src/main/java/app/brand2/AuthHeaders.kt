package app.brand2

import app.account.AccessTokenStore
import app.brand.Region
import app.settings.SettingsStore
import app.ui.base.ManualUrls.Environment
import app.userdata.AccountRepository

class AuthHeaders {
    companion object {
        fun getAuthorizationHeader(environment: Environment, gcdmHub: Region) = "Basic ${encodeCredentials(environment, gcdmHub)}"

        private fun encodeCredentials(environment: Environment, gcdmHub: Region): String = SettingsStore.getBasicAuthCredentials(environment, gcdmHub)

        /**
         * True only when accounts are enabled, an access or refresh token is stored, and the
         * account response reports activated. A null customer gives false.
         */
        fun isCustomerAuthorized(customerStore: AccountRepository, accessTokenStore: AccessTokenStore) =
            AppModule.isAccountEnabled() &&
                (accessTokenStore.hasValidAccessToken() || accessTokenStore.needsRefresh()) && customerStore.customer?.accountResponse?.isActivated() == true
    }
}
