/*
 * Holds one language's usage definitions and texts; a block with a null brand is shown for every
 * brand.
 */
package privacy

import com.sysalio.driversguidecore.model.data.Brand

data class TextBlock(
    val id: Int,
    val language: String,
    val usageDefinitions: List<UsageDefinition>,
    val usageText: List<Any>,
    val brand: Brand?,
)
