/*
 * Runs PollingPagedModel.refreshWindow on the main handler, repeating every pollingDelay
 * milliseconds while the running flag is set. start runs the first pass right away on the calling
 * thread. stop clears the flag and removes any pending post. A pass that reaches the end of the
 * data calls stop through fetchBatches, so the check after refreshWindow ends the cycle.
 */
package fr.pcsoft.wdjava.ui.lazy.loading;

class PeriodicRunner implements Runnable {
    /**
     * Flag permettant de stopper l'exécution
     * périodique
     */
    protected boolean running;
    final PollingPagedModel outer;

    public void stop() {
        running = false;
        // Removing callbacks cancels a run already posted, not just future ones.
        fr.pcsoft.wdjava.thread.ThreadUtils.getMainHandler().removeCallbacks(this);
    }

    PeriodicRunner(final PollingPagedModel model) {
        outer = model;
        running = false;
    }

    /**
     * Checks if is running.
     *
     * @return True si l'exécution périodique est active
     */
    public final boolean isRunning() {
        return running;
    }

    public void start() {
        this.running = true;
        run();
    }

    @Override
    public void run() {
        outer.refreshWindow();
        if (this.running) {
            fr.pcsoft.wdjava.thread.ThreadUtils.getMainHandler().postDelayed(this,
                    outer.pollingDelay);
        }
    }

}
