/*
 * The adapter kinds that AdapterManager uses as keys for its adapters.
 */
package io.adjoe.programmatic.sdk.adapter

enum class AdjoeAdaptersType { DEFAULT, INTERSTITIAL, BANNER, REWARDED, HEADER_BIDDING }
