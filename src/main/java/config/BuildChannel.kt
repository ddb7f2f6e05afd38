/*
 * Build channels AppConfig can hold; Release is its default.
 */
package config

enum class BuildChannel {
    Release,
    PreRelease
}
