package app.extras

/** A copy of Extras. Can only be created from an existing Extras object. */
class ExtrasCopy(initialExtras : Extras) : Extras() {
  init {
    // Copies every entry of the given Extras into this object's own map.
    extras.putAll(initialExtras.extras)
  }

  /**
   * Adds or replaces the value stored under key; T ties the value's type to the key.
   */
  fun <T> putExtra(key : Key<T>, t : T) {
    extras.put(key, t)
  }
}
