/*
 * Selects which brand values TextEntry.getText passes as format arguments.
 */
package app.imprint

enum class TextSourceKind {
    PRODUCT,
    LIABILITY_BRAND_TITLE,
    LEGAL_ENTITY,
    IMPRINT_CONTACT_INFO
}
