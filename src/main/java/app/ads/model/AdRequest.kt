/*
 * Carries one placement's ad response; the video fields start null and are filled in while a VAST
 * ad loads.
 */
package app.ads.model

import app.ads.player.vast.model.VastModel
import io.adjoe.programmatic.api.shared.ad.v1.AdResponse

internal class AdRequest(val id: String, val adResponse: AdResponse) {
    var vastModel: VastModel? = null
    var videoPath: String? = null
    var videoUrl: String? = null
}
