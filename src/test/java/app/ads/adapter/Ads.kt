/*
 * Test helpers that reach the app under test, build requests and run a load synchronously.
 */
package app.ads.adapter

import app.ads.adapter.base.BaseAdapter
import app.ads.model.AdRequest
import com.ZENBEVEX.parentballs.App
import io.adjoe.programmatic.api.shared.ad.v1.AdResponse
import io.adjoe.programmatic.api.shared.ad.v1.BidResponse
import io.adjoe.programmatic.api.shared.placement.v1.Placement
import io.adjoe.programmatic.api.third_party.iab.openrtb.v2.AdjoeExt
import io.adjoe.programmatic.domain.AdjoeResults
import org.robolectric.RuntimeEnvironment
import java.io.File

internal val app get() = RuntimeEnvironment.getApplication() as App

internal val mediaDir get() = File(app.filesDir, "adjoe/media")

/**
 * The request id and the placement id are both placementId and the type is BANNER, which is why
 * cache keys in the tests read "<id>_BANNER_...".
 */
internal fun request(placementId: String, adm: String, ext: AdjoeExt? = null) =
    AdRequest(placementId, AdResponse(Placement(placementId, Placement.Type.BANNER), BidResponse(adm, ext)))

/** Loads [request] as a caller does and returns what its callback got. */
internal fun BaseAdapter<*>.load(request: AdRequest): AdjoeResults<Any?> {
    var result: AdjoeResults<Any?>? = null
    loadAd(request, "nonDismissable") { result = it }
    // The !! throws if loadAd returned before calling back, so these tests depend on loading
    // reporting synchronously.
    return result!!
}

/** A file outside the media folder, as a `file:` URL. */
internal fun sourceUrl(name: String, text: String) = File(app.cacheDir, name).apply { writeText(text) }.toURI().toString()
