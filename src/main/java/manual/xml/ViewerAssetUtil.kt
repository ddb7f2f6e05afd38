package manual.xml

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

// Turns viewer URLs that carry an `asset` query parameter into content-host URLs.

fun resolveViewerAsset(viewerUrl: String): String? =
    findAssetName(viewerUrl)?.let { buildAssetUrl(it) }

fun buildAssetUrl(videoAsset: String): String = BaseUrlProvider.baseUrl() + videoAsset

/**
 * Null when the parse returns null or no parameter is named asset.
 */
fun findAssetName(viewerUrl: String): String? =
    viewerUrl.toHttpUrlOrNull()?.let { parsed ->
        var assetName: String? = null
        // the last `asset` parameter wins
        for (i in 0 until parsed.querySize) {
            if (parsed.queryParameterName(i) == "asset") assetName = parsed.queryParameterValue(i)
        }
        assetName
    }
