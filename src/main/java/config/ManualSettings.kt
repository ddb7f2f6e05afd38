package config

/** The bundled assets a manual's HTML pages need. */
object ManualSettings {

    /**
     * The asset zip of the article viewer: resources/bam.css, bam-tablet.css, bam.js, swipe.js,
     * jquery-1.9.1.min.js and the icons, unpacked into each manual's html folder.
     */
    @JvmStatic
    fun getAssetName(): String = "html_resources.zip"

    @JvmStatic
    fun resourcesAsset(): String = getAssetName()
}
