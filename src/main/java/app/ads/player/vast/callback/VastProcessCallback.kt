/*
 * Receives the single parse outcome that VastRepository reports.
 */
package app.ads.player.vast.callback

import app.ads.player.vast.model.VastModel
import io.adjoe.programmatic.domain.AdjoeResults

internal interface VastProcessCallback {
    fun onComplete(result: AdjoeResults<VastModel>)
}
