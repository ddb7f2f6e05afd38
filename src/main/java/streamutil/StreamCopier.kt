/*
 * Copies an input stream to an output stream through one reusable buffer and returns the total
 * bytes written.
 */
package streamutil

import java.io.InputStream
import java.io.OutputStream

fun InputStream.copyStream(out: OutputStream, bufferSize: Int): Long {
    val buffer = ByteArray(bufferSize)
    var totalBytes = 0L
    var bytesRead = read(buffer)
    // The loop stops only when read returns -1, and neither stream is flushed or closed here.
    while (bytesRead >= 0) {
        out.write(buffer, 0, bytesRead)
        totalBytes += bytesRead
        bytesRead = read(buffer)
    }
    return totalBytes
}
