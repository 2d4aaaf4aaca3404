// Stand-in for the ad API's AdResponse and BidResponse types, which no registry serves.
package io.adjoe.programmatic.api.shared.ad.v1

import io.adjoe.programmatic.api.shared.placement.v1.Placement
import io.adjoe.programmatic.api.third_party.iab.openrtb.v2.AdjoeExt

data class AdResponse(val placement: Placement, val bid_response: BidResponse)

data class BidResponse(val adm: String, val ext: AdjoeExt? = null)
