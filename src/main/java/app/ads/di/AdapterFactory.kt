/*
 * Builds a VastRepository with a fresh VastParser; DependencyContainer must already be
 * initialized.
 */
package app.ads.di

import app.ads.cache.VastRepository
import app.ads.player.vast.parser.VastParser

internal class AdapterFactory {
    fun create() = VastRepository(VastParser(DependencyContainer.adaptersDependenciesContainer))
}
