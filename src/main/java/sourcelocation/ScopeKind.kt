/*
 * Tells whether a reported position's enclosing scope is a package or a classifier.
 */
package sourcelocation

enum class ScopeKind {
    PACKAGE,
    CLASSIFIER
}
