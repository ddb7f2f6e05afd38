package app.analytics

// Removes image data and VIN values from metadata before it is logged
fun sanitizeMetadata(metadata: String): String {
    val imagesTagRegex = Regex("<images>(.*)</images>")
    val vinTagRegex = Regex("vin=\"(.*?)\"")
    val vinNoValueTagRegex = Regex("vin=(.*?)\"")
    val vinPlaceholder = "[vin removed]"

    var result = metadata
    result = imagesTagRegex.replace(result, "")
    // Must run before the unquoted pattern, which would stop at the opening quote and leave the
    // value behind.
    result = vinTagRegex.replace(result, vinPlaceholder)
    result = vinNoValueTagRegex.replace(result, vinPlaceholder)
    return result
}
