/*
 * Declares a sink for source positions tagged with a file path, the enclosing scope's name and
 * kind, and a name. NoOpReporter reports itself disabled and discards every call.
 */
package sourcelocation

interface PositionReporter {
    fun isEnabled(): Boolean

    fun report(
        filePath: String,
        position: SourcePosition,
        scopeFqName: String,
        scopeKind: ScopeKind,
        name: String
    )

    object NoOpReporter : PositionReporter {
        override fun isEnabled(): Boolean = false

        override fun report(
            filePath: String,
            position: SourcePosition,
            scopeFqName: String,
            scopeKind: ScopeKind,
            name: String
        ) {
        }
    }
}
