/*
 * Lists the three states a match can be in: off, paused or matched.
 */
package app.analytics

enum class MatchState {
    Off,
    Paused,
    Matched
}
