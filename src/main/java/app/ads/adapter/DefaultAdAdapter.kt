/*
 * Loads one ad response along a fixed path: any install-prompt template in the bid extension is
 * downloaded first, and then the markup goes either to the VAST parser or straight into this
 * adapter's cache. Each instance owns its own AdCache and an AdMarkupProcessor that writes into
 * that same cache, so whether an ad is ready is tracked per adapter instance.
 */
package app.ads.adapter

import android.content.Context
import android.webkit.URLUtil
import app.ads.adapter.base.AdapterParams
import app.ads.adapter.base.BaseAdapter
import app.ads.cache.AdCache
import app.ads.cache.VastRepository
import app.ads.di.AdaptersDependenciesContainer
import app.ads.di.DependencyContainer
import app.ads.di.DeviceUtilsContainer
import app.ads.logging.AdjoeLogger
import app.ads.model.AdRequest
import app.ads.player.AdMarkupProcessor
import app.ads.util.PrefManager
import io.adjoe.programmatic.domain.AdjoeResults

internal open class DefaultAdAdapter(
    adaptersDependenciesContainer: AdaptersDependenciesContainer,
    deviceUtilsContainer: DeviceUtilsContainer,
    private val vastRepository: VastRepository,
    val adjoeLogger: AdjoeLogger,
    prefManager: PrefManager,
) : BaseAdapter<AdRequest>() {
    val context: Context = adaptersDependenciesContainer.context
    val adCache = AdCache(prefManager)
    val adMarkupProcessor = AdMarkupProcessor(adCache)

    /**
     * Copies every persisted preference into the entry map that all AdCache instances share.
     */
    override fun loadCache(params: AdapterParams?) = adCache.load()

    override fun hasCache() = adCache.hasAd()

    override fun loadAd(request: AdRequest, nonDismissablePath: String, callback: (AdjoeResults<Any?>) -> Unit) {
        val response = request.adResponse
        // Runs before the markup is handled and blocks until the template file is saved, because
        // download reads the URL on the calling thread.
        response.bid_response.ext?.install_prompt?.let { prompt ->
            val fileName = URLUtil.guessFileName(prompt.template_url, null, null)
            val path = DependencyContainer.fileDownloader.download(prompt.template_url, fileName)
            InstallPromptCallback(prompt, this)(response.placement, path)
        }
        val adm = response.bid_response.adm
        // A case-sensitive substring test: "<VAST><Ad>" takes the parser branch, while "<p>ad</p>"
        // or a lowercase "<vast" takes the other one.
        if (adm.contains("<VAST")) {
            vastRepository.process(adm, VastResultHandler(request, this, callback, nonDismissablePath))
        } else {
            // The ad is cached before the result is dispatched, so hasCache() is already true when
            // the callback runs.
            adCache.cacheAd(request)
            ResultDispatchAction(this, request, callback)()
        }
    }
}
