/*
 * Reruns AdConfigLoader.init(); init posts it every 500 ms while a fetch runs.
 */
package com.fentalix.ads;

final class ConfigRetryTask implements Runnable {

    private AdConfigLoader adConfigLoader;

    ConfigRetryTask(AdConfigLoader loader) {
        this.adConfigLoader = loader;
    }

    @Override
    public final void run() {
        adConfigLoader.init();
    }

}
