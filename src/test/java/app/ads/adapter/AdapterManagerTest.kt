/*
 * Tests AdapterManager through the running app's instance: loading an adapter restores persisted
 * entries into the shared cache, readiness follows each adapter's own cache, and each bidding
 * network maps to a fixed adapter, with IronSource getting a fresh one on every call.
 */
package app.ads.adapter

import app.ads.cache.AdCache
import app.ads.di.DependencyContainer
import io.adjoe.programmatic.api.shared.advanced_bidding.v1.AdvancedBidding
import io.adjoe.programmatic.sdk.adapter.AdjoeAdaptersType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdapterManagerTest {
    private val manager = app.adapterManager

    @Test
    fun loadAdapterRestoresPersistedEntries() {
        // Saved before loadAdapter so that the restore has something to copy into
        // AdCache.cachedEntries.
        DependencyContainer.prefManager.save("rewarded_key", "kept")
        manager.loadAdapter(AdjoeAdaptersType.REWARDED)
        assertEquals("kept", AdCache.cachedEntries["rewarded_key"])
    }

    @Test
    fun isAdapterReadyOnceThatAdapterCachedAnAd() {
        assertFalse(manager.isAdapterReady(AdjoeAdaptersType.INTERSTITIAL))
        // APPLOVIN maps to the INTERSTITIAL adapter, so this load makes only that adapter ready;
        // BANNER has its own AdCache and stays not ready.
        manager.getBiddingAdapter(AdvancedBidding.APPLOVIN).load(request("ready", "<p>ad</p>"))
        assertTrue(manager.isAdapterReady(AdjoeAdaptersType.INTERSTITIAL))
        assertFalse(manager.isAdapterReady(AdjoeAdaptersType.BANNER))
    }

    @Test
    fun getBiddingAdapterPicksTheAdapterOfEachNetwork() {
        val expected = mapOf(
            AdvancedBidding.CHARTBOOST to AdjoeAdaptersType.DEFAULT,
            AdvancedBidding.FYBER to AdjoeAdaptersType.DEFAULT,
            AdvancedBidding.APPLOVIN to AdjoeAdaptersType.INTERSTITIAL,
            AdvancedBidding.MOBILEFUSE to AdjoeAdaptersType.BANNER,
            AdvancedBidding.TABOOLA to AdjoeAdaptersType.HEADER_BIDDING,
            AdvancedBidding.GOOGLE_ADMANAGER to AdjoeAdaptersType.REWARDED,
        )
        // assertSame shows that each network gets the mapped adapter instance itself, not a copy.
        expected.forEach { (bidding, type) -> assertSame(manager.getAdapter(type), manager.getBiddingAdapter(bidding)) }
        val ironSource = manager.getBiddingAdapter(AdvancedBidding.IRON_SOURCE)
        assertTrue(ironSource is IronSourceAdapter)
        // Two calls give two distinct IronSourceAdapter objects.
        assertNotSame(ironSource, manager.getBiddingAdapter(AdvancedBidding.IRON_SOURCE))
    }
}
