// Stand-in: the engine's listener types that the app/render interfaces name; the engine is not in
// this build (README, "Stand-ins").
package app.render

interface EntityListener

interface RendererListener
