/*
 * Callback with one no-argument method that signals completion.
 */
package com.fentalix.ads;

public interface ConfigCallback {

    void onFinished();
}
