/*
 * Immutable, Serializable line and column pair that is equal to another only when both coordinates
 * match.
 */
package sourcelocation

import java.io.Serializable

class SourcePosition(private val line: Int, private val column: Int) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SourcePosition) return false

        if (line != other.line) return false
        if (column != other.column) return false

        return true
    }

    override fun hashCode(): Int {
        // Int.hashCode() is the value itself, so (2, 3) hashes to 31 * 2 + 3 = 65.
        var result = line.hashCode()
        result = 31 * result + column.hashCode()
        return result
    }

    override fun toString(): String {
        return "Position(line=$line, column=$column)"
    }

    companion object {
        /**
         * unknown() always returns this one instance, but since equality is by value, any
         * SourcePosition(-1, -1) also equals it.
         */
        private val NONE = SourcePosition(-1, -1)

        @JvmStatic
        fun unknown(): SourcePosition = NONE
    }
}
