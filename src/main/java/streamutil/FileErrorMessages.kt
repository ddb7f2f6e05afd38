/*
 * Formats a file error message from a source file, an optional destination and an optional
 * description.
 */
package streamutil

import java.io.File

fun describeFileError(source: File, destination: File?, description: String?): String {
    val message = StringBuilder(source.toString())
    // Source "a", destination "b" and description "denied" give "a -> b: denied"; a null part is
    // left out with its separator.
    if (destination != null) {
        message.append(" -> $destination")
    }
    if (description != null) {
        message.append(": $description")
    }
    return message.toString()
}
