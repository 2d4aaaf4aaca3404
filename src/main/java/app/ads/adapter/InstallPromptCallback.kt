/*
 * Wraps an install prompt's template URL, the given path and the prompt's params into an
 * InstallPromptTemplate. It stores that template both in the in-memory AdCache entries and in the
 * adapter's persistent storage.
 */
package app.ads.adapter

import app.ads.cache.AdCache
import app.ads.model.InstallPromptTemplate
import app.ads.util.Logger
import io.adjoe.programmatic.api.shared.placement.v1.Placement
import io.adjoe.programmatic.api.third_party.iab.openrtb.v2.AdjoeExt

internal class InstallPromptCallback(
    private val prompt: AdjoeExt.InstallPrompt,
    private val adapter: DefaultAdAdapter
) : (Placement, String) -> Unit {
    override fun invoke(placement: Placement, path: String) {
        // Null params become an empty string, so the template never carries null params.
        val promptTemplate = InstallPromptTemplate(prompt.template_url, path, prompt.params ?: "")
        Logger.info("DefaultAdAdapter#onComplete: path: $path")

        // Cache key: <placementId>_<placementType>_<tag>
        val key = arrayOf(
            placement.id, placement.type.toString(), "io.adjoe.INSTALL_PROMPT"
        ).joinToString("_")
        // Example: placement id 42 with a type printing as REWARDED gives the key
        // 42_REWARDED_io.adjoe.INSTALL_PROMPT. The same key is written to both stores.
        AdCache.cachedEntries[key] = promptTemplate
        adapter.adCache.storage.save(key, promptTemplate)
    }
}
