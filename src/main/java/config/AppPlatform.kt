/*
 * Platforms AppConfig can hold; Mobile, its default, is the only value.
 */
package config

enum class AppPlatform {
    Mobile
}
