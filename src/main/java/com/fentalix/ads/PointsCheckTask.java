/*
 * Closes the helper's progress dialog, then asks the owning controller for its exchange status and
 * reports it to the callback. The result is 1 when the status is EPointCountNotEnough and 0 for
 * every other status.
 */
package com.fentalix.ads;

import com.fentalix.common.DialogHelper;

final class PointsCheckTask implements Runnable {

    private AdController owner;
    private final DialogHelper dialogTask;
    private final PointCallback callback;

    PointsCheckTask(AdController owner, DialogHelper dialogTask, PointCallback callback) {
        this.owner = owner;
        this.dialogTask = dialogTask;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.dialogTask.progressDialog.cancel();

        if (this.owner.checkExchangeStatus() == PointsStatus.EPointCountNotEnough) {
            this.callback.onResult(1);
        } else {
            this.callback.onResult(0);
        }
    }
}
