/*
 * Common parent of row content; its type selects the view holder.
 */
package app.imprint

abstract class ImprintEntryBase() {
    abstract val type: ImprintViewType
}
