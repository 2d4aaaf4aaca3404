// Stand-in for the ad API's Placement type, which no registry serves.
package io.adjoe.programmatic.api.shared.placement.v1

data class Placement(val id: String, val type: Type) {
    enum class Type { BANNER, INTERSTITIAL, REWARDED }
}
