/*
 * An empty service type; DependencyContainer keeps one shared instance.
 */
package app.ads.di

internal class RewardService
