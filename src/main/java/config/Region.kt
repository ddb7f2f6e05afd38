package config

/** The region flavor of the build: rest of world, North America or China. */
enum class Region {
    ROW,
    US,
    CN
}
