/*
 * Saves markup as an .html file whose name is a UUID derived from its bytes, so identical markup
 * overwrites the same file, and then records the path in the cache.
 */
package app.ads.player

import app.ads.cache.AdCache
import app.ads.di.DependencyContainer
import java.util.UUID

internal class AdMarkupProcessor(private val adCache: AdCache) {
    fun process(adm: String) {
        val bytes = adm.toByteArray()
        adCache.cacheFile(DependencyContainer.fileDownloader.save(bytes, "${UUID.nameUUIDFromBytes(bytes)}.html"))
    }
}
