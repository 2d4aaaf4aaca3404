/*
 * An empty holder type; DependencyContainer keeps one shared instance.
 */
package app.ads.di

internal class DeviceUtilsContainer
