/*
 * Marks the debug row so the list renders it with DebugInfoViewHolder.
 */
package app.imprint

class DebugInfoEntry: ImprintEntryBase() {
    override val type: ImprintViewType
        get() = ImprintViewType.DEBUG_TYPE
}
