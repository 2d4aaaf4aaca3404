/*
 * A default adapter built entirely from DependencyContainer, so it can only be constructed after
 * DependencyContainer.init has run.
 */
package app.ads.adapter

import app.ads.di.AdapterFactory
import app.ads.di.DependencyContainer

internal class IronSourceAdapter : DefaultAdAdapter(
    DependencyContainer.adaptersDependenciesContainer,
    DependencyContainer.deviceUtilsContainer,
    AdapterFactory().create(),
    DependencyContainer.adjoeLogger,
    DependencyContainer.prefManager,
)
