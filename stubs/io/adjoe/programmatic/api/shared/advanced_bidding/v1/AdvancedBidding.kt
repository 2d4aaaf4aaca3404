// Stand-in for the ad API's AdvancedBidding type, which no registry serves: the networks AdapterManager maps.
package io.adjoe.programmatic.api.shared.advanced_bidding.v1

enum class AdvancedBidding { IRON_SOURCE, CHARTBOOST, FYBER, APPLOVIN, MOBILEFUSE, TABOOLA, GOOGLE_ADMANAGER }
