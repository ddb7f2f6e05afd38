/*
 * Names a private NamedResource after the given name plus a random UUID suffix, so instances get
 * different names; start and stop are empty hooks that subclasses may override.
 */
package app.manuals.links

import java.util.UUID
import resourcecache.NamedResource

open class UniqueNamedStore(name: String) {

    private val uuid: String = UUID.randomUUID().toString()
    private val store: NamedResource = NamedResource("$name-$uuid")

    open fun start() {

    }

    open fun stop() {

    }

}
