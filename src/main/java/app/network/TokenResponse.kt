/*
 * Holds a token response parsed by Gson. Each SerializedName maps a snake_case JSON key onto its
 * camelCase property, and expires_in is read as a Long.
 */
package app.network

import com.google.gson.annotations.SerializedName

data class TokenResponse(
        @SerializedName("access_token")
        val accessToken: String,
        @SerializedName("token_type")
        val tokenType: String,
        @SerializedName("expires_in")
        val expiresIn: Long,
        @SerializedName("refresh_token")
        val refreshToken: String,
        @SerializedName("scope")
        val scope: String,
        @SerializedName("legacy_login_id")
        val legacyLoginId: String
        )
