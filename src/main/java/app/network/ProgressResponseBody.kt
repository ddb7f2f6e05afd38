/*
 * Wraps an OkHttp response body so that a listener sees download progress as the body is read.
 * Length and type pass straight through to the wrapped body. The raw source is wrapped once in a
 * counting source and buffered, and the caller reads from that buffer.
 */
package app.network

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

class ProgressResponseBody(private val mResponseBody: ResponseBody,
                           private val mProgressListener: ProgressListener) : ResponseBody() {

    private var bufferedSource: BufferedSource? = null

    override fun contentLength(): Long = mResponseBody.contentLength()

    override fun contentType(): MediaType? = mResponseBody.contentType()

    /**
     * Caches the buffered source, so repeated calls share one stream and one byte counter.
     * Wrapping again would restart the count and split data between buffers.
     */
    override fun source(): BufferedSource {
        bufferedSource?.let {
            return it
        }
        return wrapSource(mResponseBody.source()).buffer().also {
            bufferedSource = it
        }
    }

    private fun wrapSource(source: Source): Source {
        return CountingSource(source)
    }

    // Reports the running byte count to the listener after every read.
    private inner class CountingSource(delegate: Source) : ForwardingSource(delegate) {

        private var bytesRead = 0L

        override fun read(sink: Buffer, byteCount: Long): Long {
            val bytes = super.read(sink, byteCount)
            // A read returning -1 marks the end of the stream and adds nothing to the count. For
            // example, reads of 8192 and 2000 bytes followed by -1 report 8192, then 10192, then
            // 10192 with done true. contentLength may be -1 when unknown.
            val done = bytes == -1L
            bytesRead += if (done) 0L else bytes
            mProgressListener.onProgress(bytesRead, mResponseBody.contentLength(), done)
            return bytes
        }
    }

    fun interface ProgressListener {
        fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean)
    }
}
