package manual.xml

import zd.v_2

// Turns viewer URLs that carry an `asset` query parameter into content-host URLs.

fun resolveViewerAsset(viewerUrl: String): String? =
    findAssetName(viewerUrl)?.let { buildAssetUrl(it) }

fun buildAssetUrl(videoAsset: String): String = BaseUrlProvider.baseUrl() + videoAsset

/**
 * Null when the parse returns null or no parameter is named asset.
 */
fun findAssetName(viewerUrl: String): String? =
    v_2.l.f(viewerUrl)?.let { parsed ->
        var assetName: String? = null
        // the last `asset` parameter wins
        for (i in 0 until parsed.r()) {
            if (parsed.p(i) == "asset") assetName = parsed.q(i)
        }
        assetName
    }
