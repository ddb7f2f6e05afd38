/*
 * Chooses the character set for codes based on the app's build channel.
 */
package app.brand

import config.AppConfig
import config.BuildChannel

object CodeAlphabet {
    // Release codes leave out I, O and Q
    @JvmStatic
    fun codeAlphabet(): String {
        // The when is exhaustive over both channels, so adding a channel requires a branch here.
        return when (AppConfig.buildChannel) {
            BuildChannel.PreRelease -> {
                "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890"
            }
            BuildChannel.Release -> {
                "ABCDEFGHJKLMNPRSTUVWXYZ1234567890"
            }
        }
    }
}
