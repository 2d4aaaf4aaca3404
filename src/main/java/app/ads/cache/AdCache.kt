/*
 * Keeps, for each instance, the last request that was cached and the paths of files written for
 * it, while cachedEntries is a single map shared by every instance and filled from persisted
 * preferences.
 */
package app.ads.cache

import app.ads.model.AdRequest
import app.ads.util.PrefManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal class AdCache(val storage: PrefManager) {
    val files: MutableList<String> = CopyOnWriteArrayList()
    private var request: AdRequest? = null

    fun cacheAd(request: AdRequest) {
        this.request = request
    }

    fun hasAd() = request != null

    fun cacheFile(path: String?) {
        path?.let { files.add(it) }
    }

    fun load() {
        // Adds or overwrites entries but never removes any.
        cachedEntries.putAll(storage.all())
    }

    companion object {
        val cachedEntries: MutableMap<String, Any> = ConcurrentHashMap()
    }
}
