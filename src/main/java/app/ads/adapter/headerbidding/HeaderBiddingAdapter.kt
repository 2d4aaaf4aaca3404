/*
 * A header-bidding adapter that inherits all loading and caching from DefaultAdAdapter unchanged;
 * it reads its preference store from DependencyContainer, so DependencyContainer.init must have
 * run before it is constructed.
 */
package app.ads.adapter.headerbidding

import app.ads.adapter.DefaultAdAdapter
import app.ads.cache.VastRepository
import app.ads.di.AdapterSettings
import app.ads.di.AdaptersDependenciesContainer
import app.ads.di.DependencyContainer
import app.ads.di.DeviceUtilsContainer
import app.ads.logging.AdjoeLogger
import java.util.concurrent.ExecutorService

internal class HeaderBiddingAdapter(
    adaptersDependenciesContainer: AdaptersDependenciesContainer,
    deviceUtilsContainer: DeviceUtilsContainer,
    adjoeThreads: ExecutorService,
    adapterSettings: AdapterSettings,
    vastRepository: VastRepository,
    adjoeLogger: AdjoeLogger,
) : DefaultAdAdapter(
    adaptersDependenciesContainer,
    deviceUtilsContainer,
    vastRepository,
    adjoeLogger,
    DependencyContainer.prefManager,
)
