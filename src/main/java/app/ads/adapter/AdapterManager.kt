/*
 * Maps ad adapter types and advanced-bidding networks to adapter instances, and forwards cache
 * loading and readiness checks to them. Every adapter except the IronSource one is built lazily
 * from DependencyContainer on first use and then reused, so which adapters exist depends on which
 * types callers have asked for. loadAdapter resolves the adapter through getAdapter, passes it the
 * adapter map's entry and swallows any exception, while isAdapterReady lets exceptions reach the
 * caller. getBiddingAdapter resolves a bidding network to one of the same shared instances.
 */
package app.ads.adapter

import app.ads.adapter.banner.BannerAdapter
import app.ads.adapter.base.AdapterParams
import app.ads.adapter.base.BaseAdapter
import app.ads.adapter.headerbidding.HeaderBiddingAdapter
import app.ads.adapter.interstitial.InterstitialAdapter
import app.ads.adapter.rewarded.RewardedAdapter
import app.ads.cache.VastRepository
import app.ads.di.AdapterFactory
import app.ads.di.DependencyContainer
import app.ads.logging.model.LogLevel
import app.ads.player.vast.parser.VastParser
import app.ads.util.Logger
import io.adjoe.programmatic.api.shared.advanced_bidding.v1.AdvancedBidding
import io.adjoe.programmatic.sdk.adapter.AdjoeAdaptersType

internal class AdapterManager {

    /**
     * Declared read-only but backed by a mutable map holding only DEFAULT mapped to null, so a
     * lookup returns null for every type, whether the key is present or not.
     */
    private val adapters: Map<AdjoeAdaptersType, AdapterParams?> by lazy {
        mutableMapOf<AdjoeAdaptersType, AdapterParams?>(
            Pair(AdjoeAdaptersType.DEFAULT, null)
        )
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first accesses build one instance; only
     * the default adapter gets a VastRepository, with its own VastParser.
     */
    private val defaultAdapter: DefaultAdAdapter by lazy {
        DefaultAdAdapter(
            DependencyContainer.adaptersDependenciesContainer,
            DependencyContainer.deviceUtilsContainer,
            VastRepository(VastParser(DependencyContainer.adaptersDependenciesContainer)),
            DependencyContainer.adjoeLogger,
            DependencyContainer.prefManager,
        )
    }
    /**
     * Each of these adapters calls AdapterFactory().create() separately, so no two share the
     * created object.
     */
    private val rewardedAdapter: RewardedAdapter by lazy {
        RewardedAdapter(
            DependencyContainer.adaptersDependenciesContainer,
            DependencyContainer.deviceUtilsContainer,
            DependencyContainer.adjoeThreads,
            DependencyContainer.adapterSettings,
            AdapterFactory().create(),
            DependencyContainer.adjoeLogger,
            DependencyContainer.rewardService,
        )
    }
    private val interstitialAdapter: InterstitialAdapter by lazy {
        InterstitialAdapter(
            DependencyContainer.adaptersDependenciesContainer,
            DependencyContainer.deviceUtilsContainer,
            DependencyContainer.adjoeThreads,
            DependencyContainer.adapterSettings,
            AdapterFactory().create(),
            DependencyContainer.adjoeLogger,
        )
    }
    private val headerBiddingAdapter: HeaderBiddingAdapter by lazy {
        HeaderBiddingAdapter(
            DependencyContainer.adaptersDependenciesContainer,
            DependencyContainer.deviceUtilsContainer,
            DependencyContainer.adjoeThreads,
            DependencyContainer.adapterSettings,
            AdapterFactory().create(),
            DependencyContainer.adjoeLogger,
        )
    }
    private val bannerAdapter: BannerAdapter by lazy {
        BannerAdapter(
            DependencyContainer.adaptersDependenciesContainer,
            DependencyContainer.deviceUtilsContainer,
            DependencyContainer.adjoeThreads,
            DependencyContainer.adapterSettings,
            AdapterFactory().create(),
            DependencyContainer.adjoeLogger,
        )
    }

    /**
     * Provides the map that stores the adapters that are able to load ads
     *
     * @return Map of First.Level Adaptes as key and optional as value
     */
    fun getAdapterMap(): Map<AdjoeAdaptersType, AdapterParams?> = adapters

    /**
     * Execute cache load
     *
     * @param adapterType type of the adapter to load cache
     */
    fun loadAdapter(adapterType: AdjoeAdaptersType) {
        try {
            // The map entry for this type is passed as the load parameters; with the map as built,
            // that entry is null.
            getAdapter(adapterType).loadCache(getAdapterMap()[adapterType])
        } catch (e: Exception) {
            // Any Exception from building the adapter or loading its cache is logged locally and
            // reported at WARNING level only when remote logging is on, so the caller never sees
            // it.
            Logger.warning("tryOptional WARNING", e)
            if (DependencyContainer.isRemoteLoggingEnabled) {
                DependencyContainer.adjoeLogger.log("TRY_OPTIONAL", e, LogLevel.WARNING)
            }
        }
    }

    /**
     * Checks whether the adapter has a cache
     *
     * @param adapterType enum of First level adapter.
     * @return bolean for if cache Exists.
     */
    fun isAdapterReady(adapterType: AdjoeAdaptersType): Boolean {
        // Not guarded like loadAdapter: the first call builds the adapter lazily, and any
        // exception from that or from hasCache propagates to the caller.
        return getAdapter(adapterType).hasCache()
    }

    /**
     * find this ad's specific adapter
     *
     * @return ad's specific adapter
     */
    fun getBiddingAdapter(bidding: AdvancedBidding): BaseAdapter<*> = when (bidding) {
        // Only this branch creates a new adapter on every call; CHARTBOOST and FYBER share the
        // default adapter, and the rest reuse the lazily built instances.
        AdvancedBidding.IRON_SOURCE -> IronSourceAdapter()
        AdvancedBidding.CHARTBOOST -> defaultAdapter
        AdvancedBidding.FYBER -> defaultAdapter
        AdvancedBidding.APPLOVIN -> interstitialAdapter
        AdvancedBidding.MOBILEFUSE -> bannerAdapter
        AdvancedBidding.TABOOLA -> headerBiddingAdapter
        AdvancedBidding.GOOGLE_ADMANAGER -> rewardedAdapter
    }

    /**
     * There is no else branch, so each new AdjoeAdaptersType value needs its own branch here; each
     * type maps to exactly one shared lazy instance.
     */
    fun getAdapter(adapterType: AdjoeAdaptersType): BaseAdapter<*> = when (adapterType) {
        AdjoeAdaptersType.INTERSTITIAL -> interstitialAdapter
        AdjoeAdaptersType.BANNER -> bannerAdapter
        AdjoeAdaptersType.REWARDED -> rewardedAdapter
        AdjoeAdaptersType.DEFAULT -> defaultAdapter
        AdjoeAdaptersType.HEADER_BIDDING -> headerBiddingAdapter
    }
}
