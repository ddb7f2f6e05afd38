/*
 * Holds one nullable VIN; the companion exposes one shared instance, and isPresent is true from a
 * non-null set until clear.
 */
package vin.entry

class VinHolder {
    private var vin: String? = null

    fun getVin(): String? = vin

    fun setVin(vin: String?) {
        this.vin = vin
    }

    fun clear() {
        vin = null
    }

    val isPresent: Boolean
        get() = vin != null

    companion object {
        private val instance = VinHolder()

        @JvmStatic
        val shared: VinHolder
            get() = instance
    }
}
