/*
 * Tests start-up: the container is bound to the app, only the DEFAULT adapter is mapped, and
 * calling onCreate again restores persisted preferences.
 */
package com.ZENBEVEX.parentballs

import app.ads.adapter.app
import app.ads.cache.AdCache
import app.ads.di.DependencyContainer
import io.adjoe.programmatic.sdk.adapter.AdjoeAdaptersType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun startSetsUpTheContainerAndLoadsEveryMappedAdapter() {
        assertEquals("com.ZENBEVEX.parentballs", app.packageName)
        // init stored the application itself as the adapters' context.
        assertSame(app, DependencyContainer.adaptersDependenciesContainer.context)
        assertEquals(setOf(AdjoeAdaptersType.DEFAULT), app.adapterManager.getAdapterMap().keys)

        // What an earlier run persisted is restored when the app starts again.
        DependencyContainer.prefManager.save("start_key", 7)
        app.onCreate()
        // PrefManager stored the Int 7 as text, so it comes back as "7".
        assertEquals("7", AdCache.cachedEntries["start_key"])
    }
}
