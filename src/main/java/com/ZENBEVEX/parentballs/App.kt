/*
 * Initializes DependencyContainer at start-up and then loads every mapped adapter; init comes
 * first because adapters read its lateinit services.
 */
package com.ZENBEVEX.parentballs

import android.app.Application
import app.ads.adapter.AdapterManager
import app.ads.di.DependencyContainer

class App : Application() {
    internal val adapterManager = AdapterManager()

    override fun onCreate() {
        super.onCreate()
        DependencyContainer.init(this)
        adapterManager.getAdapterMap().keys.forEach(adapterManager::loadAdapter)
    }
}
