/*
 * Four severity levels, declared from ERROR down to DEBUG, which sets their ordinal order.
 */
package app.analytics

enum class LogLevel {
    ERROR, WARN, INFO, DEBUG
}
