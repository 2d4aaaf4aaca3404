/*
 * Holds the Context that adapters read; DependencyContainer.init creates it.
 */
package app.ads.di

import android.content.Context

internal class AdaptersDependenciesContainer(val context: Context)
