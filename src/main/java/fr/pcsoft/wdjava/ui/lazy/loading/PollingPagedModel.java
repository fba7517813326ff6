/*
 * Drives AbstractPagedModel with a PeriodicRunner. createPoller replaces the runner, startPolling
 * sizes batchLimit and starts it, and stopPolling and dispose halt it. waitForPolling blocks the
 * caller while it processes UI events until the runner stops. selectPosition also tells the
 * control its value changed after reloading.
 */
package fr.pcsoft.wdjava.ui.lazy.loading;

import fr.pcsoft.wdjava.ui.champs.TableField;
import fr.pcsoft.wdjava.ui.utils.UIUtils;

/**
 * Classe gérant l'affichage de table lazy loader.
 *
 */
public class PollingPagedModel extends AbstractPagedModel {


    @Override
    protected void startPolling() {
        if (poller == null) {
            return;
        }

        if (poller.isRunning()) {
            poller.stop();
        }

        // The first batch covers at least 20 rows or the visible count: 12 visible rows give 20,
        // and 35 give 35.
        batchLimit = Math.max(20, getVisibleRowCount());
        poller.start();
    }

    public PollingPagedModel(TableField field) {
        super(field);
    }

    @Override
    protected void stopPolling() {
        if (poller != null && poller.isRunning()) {
            poller.stop();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        stopPolling();
        // Clearing the poller makes later startPolling and waitForPolling calls return at once.
        poller = null;
    }

    /**
     * Periodic task polling data
     */
    private PeriodicRunner poller = null;

    @Override
    public void waitForPolling() {
        if (poller == null) {
            return;
        }
        // Processing pending events lets posted runner passes execute while this loop waits. Any
        // exception ends the wait early.
        while (poller.isRunning()) {
            try {
                UIUtils.processPendingEvents();
            } catch (Exception ignored) {
                return;
            }
        }
    }

    @Override
    public void selectPosition(int position) {
        super.selectPosition(position);
        super.listControl.onValueChanged();
    }

    @Override
    protected void createPoller() {
        stopPolling();
        // The old runner is stopped before it is replaced, so two runners never post at the same
        // time.
        poller = new PeriodicRunner(this);
    }

}
