/*
 * The contract every adapter meets: restore cached state, report whether an ad is cached, and load
 * a request with the result given to a callback.
 */
package app.ads.adapter.base

import app.ads.model.AdRequest
import io.adjoe.programmatic.domain.AdjoeResults

internal abstract class BaseAdapter<T> {
    abstract fun loadCache(params: AdapterParams?)

    abstract fun hasCache(): Boolean

    abstract fun loadAd(request: AdRequest, nonDismissablePath: String, callback: (AdjoeResults<Any?>) -> Unit)
}
