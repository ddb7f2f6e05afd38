/*
 * Accepts only integers greater than zero, so zero and negative values are rejected.
 */
package account

internal object PositiveIntPredicate : (Int) -> Boolean {

    override fun invoke(i: Int): Boolean {
        return i > 0
    }
}
