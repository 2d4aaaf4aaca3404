/*
 * A zero-argument action that runs the bid's ad markup through the adapter's processor and then
 * reports success with the request id; if processing throws, the callback is not called.
 */
package app.ads.adapter

import app.ads.model.AdRequest
import io.adjoe.programmatic.domain.AdjoeResults

internal class ResultDispatchAction(
    private val adapter: DefaultAdAdapter,
    private val request: AdRequest,
    private val callback: (AdjoeResults<Any?>) -> Unit,
) : () -> Unit {
    override fun invoke() {
        adapter.adMarkupProcessor.process(request.adResponse.bid_response.adm)
        callback(AdjoeResults.Success(request.id))
    }
}
