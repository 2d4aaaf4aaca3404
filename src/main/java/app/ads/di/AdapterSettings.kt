/*
 * An empty settings type; DependencyContainer holds the one shared instance.
 */
package app.ads.di

internal class AdapterSettings
