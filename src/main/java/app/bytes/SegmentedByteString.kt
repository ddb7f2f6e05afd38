/*
 * Represents one byte string whose contents are spread over several byte arrays, located through a
 * directory instead of being copied into one array. The first segments.size directory entries are
 * cumulative end offsets, and the next segments.size entries give each segment's start position in
 * its own array. Random access, range comparison, hashing, digesting and writing walk this
 * directory segment by segment. Hex, base64, lowercasing and toString first flatten the bytes into
 * a plain ByteString through toByteArray. The content lives only in segments and directory, and
 * the superclass is given the empty array.
 */
package app.bytes

import app.bytes.internal.segmentIndex

import java.security.MessageDigest

/**
 * Example layout: segment A used from index 2 for 3 bytes, then segment B used from index 0 for 4
 * bytes, gives directory [3, 7, 2, 0] and a logical size of 7.
 */
internal class SegmentedByteString(@Transient internal val segments: Array<ByteArray>, @Transient internal val directory: IntArray) : ByteString(ByteString.EMPTY.data) {
    override fun base64(): String {
        return asByteString().base64()
    }

    /**
     * Feeds each segment's used slice to the MessageDigest in order, so the hash matches that of
     * the flattened bytes without building them. MessageDigest.getInstance throws for an unknown
     * algorithm name.
     */
    override fun digest(algorithm: String): ByteString {
        val digest = MessageDigest.getInstance(algorithm)
        val segmentCount = segments.size
        var pos = 0
        for (s in 0 until segmentCount) {
            val segmentPos = directory[segmentCount + s]
            // Here pos is the previous cumulative end offset, so subtracting it turns the
            // cumulative end into this segment's length.
            val segmentSize = directory[s] - pos
            digest.update(segments[s], segmentPos, segmentSize)
            pos += segmentSize
        }
        val hash = digest.digest()

        return ByteString(hash)
    }

    private fun asByteString(): ByteString {
        return ByteString(toByteArray())
    }

    override fun hex(): String {
        return asByteString().hex()
    }

    override fun rangeEquals(offset: Int, other: ByteString,
                             otherOffset: Int, byteCount: Int): Boolean {
        // Rejects a range that starts before zero or runs past the end of this string.
        if (offset < 0 || offset > size - byteCount) {
            return false
        }

        // Go segment-by-segment until offset + byteCount bytes have been compared.
        var pos = offset
        var otherPos = otherOffset
        val limit = offset + byteCount
        var s = segmentIndex(this, offset)
        while (pos < limit) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val segmentSize = directory[s] - segmentOffset
            val segmentPos = directory[segments.size + s]

            // Compares up to the end of the current segment or up to limit, whichever comes first.
            // With directory [3, 7, 2, 0], offset 2 and byteCount 3, the first pass compares 1
            // byte of A from index 4, and the second pass compares 2 bytes of B from index 0.
            val sharedIndex = minOf(limit, segmentOffset + segmentSize) - pos
            if (!other.rangeEquals(otherPos, segments[s],
                    segmentPos + (pos - segmentOffset), sharedIndex)) {
                return false
            }
            otherPos += sharedIndex
            pos += sharedIndex
            s++
        }

        return true
    }

    override fun rangeEquals(offset: Int, other: ByteArray,
                             otherOffset: Int, byteCount: Int): Boolean {
        // Both ranges are bounds-checked here, so arrayRangeEquals only receives in-range indices
        // for each array.
        if (offset < 0 || offset > size - byteCount
                || otherOffset < 0 || otherOffset > other.size - byteCount) {
            return false
        }

        var pos = offset
        var otherPos = otherOffset
        val limit = offset + byteCount
        var s = segmentIndex(this, offset)
        while (pos < limit) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val segmentSize = directory[s] - segmentOffset
            val segmentPos = directory[segments.size + s]

            val sharedIndex = minOf(limit, segmentOffset + segmentSize) - pos
            if (!ByteArrays.arrayRangeEquals(segments[s], segmentPos + (pos - segmentOffset),
                    other, otherPos, sharedIndex)) {
                return false
            }
            otherPos += sharedIndex
            pos += sharedIndex
            s++
        }

        return true
    }

    override fun hashCode(): Int {
        var result = cachedHashCode
        // Zero marks the hash as not yet computed, so content whose hash is zero is recomputed on
        // every call.
        if (result != 0) return result

        result = 1
        var s = 0
        val segmentsSize = segments.size
        var segmentOffset = 0
        while (s < segmentsSize) {
            val segment = segments[s]
            val segmentPos = directory[segmentsSize + s]
            val nextSegmentOffset = directory[s]
            // Visits indices segmentPos through segmentPos plus the segment length minus one. The
            // length is nextSegmentOffset minus segmentOffset.
            for (i in segmentPos..(nextSegmentOffset - segmentOffset + segmentPos - 1)) {
                result = 31 * result + segment[i]
            }
            segmentOffset = nextSegmentOffset
            s++
        }

        cachedHashCode = result
        return result
    }

    override fun computeSize(): Int {
        // The last cumulative end offset is the total length. For directory [3, 7, 2, 0] this is
        // 7.
        return directory[segments.size - 1]
    }

    fun toByteArray(): ByteArray {
        val result = ByteArray(size)
        val segmentsSize = segments.size
        var pos = 0
        var segmentOffset = 0
        // In this loop segmentOffset counts segments, not bytes. Each pass copies one segment's
        // used slice into result at pos.
        while (segmentOffset < segmentsSize) {
            val segmentPos = directory[segmentsSize + segmentOffset]
            val nextSegmentOffset = directory[segmentOffset]
            val segmentSize = nextSegmentOffset - pos
            segments[segmentOffset].copyInto(result, pos, segmentPos, segmentPos + segmentSize)
            pos += segmentSize
            segmentOffset++
            pos = nextSegmentOffset
        }
        return result
    }

    override fun internalArray(): ByteArray {
        return toByteArray()
    }

    override fun getByte(pos: Int): Byte {
        // Checks pos against the total size before any segment lookup. If segmentIndex gives 1 for
        // pos 5 with directory [3, 7, 2, 0], the byte read is B[5 - 3 + 0], that is B[2].
        ByteArrays.checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1)
        val segment = segmentIndex(this, pos)
        val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
        val segmentPos = directory[segments.size + segment]
        return segments[segment][pos - segmentOffset + segmentPos]
    }

    /**
     * Appends one Segment per piece of the range to the buffer's circular list. Each Segment wraps
     * the existing array with shared set to true and owner set to false, so no bytes are copied.
     */
    override fun write(buffer: Buffer, offset: Int, byteCount: Int) {
        var pos = offset
        val limit = offset + byteCount
        var s = segmentIndex(this, offset)
        while (pos < limit) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val segmentSize = directory[s] - segmentOffset
            val segmentPos = directory[segments.size + s]

            val sharedSize = minOf(limit, segmentOffset + segmentSize) - pos
            val segmentPos2 = segmentPos + (pos - segmentOffset)
            val segment = Segment(
                    segments[s], segmentPos2, segmentPos2 + sharedSize, true, false)
            // A non-empty buffer gets the segment pushed after its tail (head.prev). An empty
            // buffer gets a one-element ring that points to itself and becomes head.
            buffer.head?.let {
                it.prev!!.push(segment)
            } ?: run {
                segment.prev = segment
                segment.next = segment
                buffer.head = segment
            }

            pos += sharedSize
            s++
        }
        // The buffer size is increased once by byteCount, after all pieces are linked.
        buffer.size = buffer.size + byteCount
    }

    override fun toAsciiLowercase(): ByteString {
        return asByteString().toAsciiLowercase()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // Compares content only, so two strings with the same bytes are equal however those bytes
        // are segmented.
        return (other is ByteString
                && other.size == size
                && rangeEquals(0, other, 0, size))
    }

    override fun toString(): String {
        return asByteString().toString()
    }
}
