// Stand-in: a type of the panorama engine that the app/render interfaces name; the engine is not in
// this build (README, "Stand-ins").
package graphics

class Texture
