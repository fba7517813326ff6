/*
 * Fills a table control from a data source in batches, driven by a poller that subclasses supply
 * through createPoller, startPolling and stopPolling. Each poll calls refreshWindow, which puts
 * the source just after the last listed row that can still be reached and then calls fetchBatches.
 * fetchBatches appends rows until the source ends or batchLimit is passed, then stops polling and
 * calls onBatchesFetched. selectPosition trims the list and restarts the poller through
 * refreshAll. The poller also reads pollingDelay, and startPolling sets batchLimit.
 */
package fr.pcsoft.wdjava.ui.lazy.loading;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDStringUtils;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.storage.StorageType;
import fr.pcsoft.wdjava.core.text.message.MessageFormatter;
import fr.pcsoft.wdjava.database.hf.HFFilter;
import fr.pcsoft.wdjava.database.hf.HFItem;
import fr.pcsoft.wdjava.ui.champs.TableField;

public abstract class AbstractPagedModel extends AbstractListView {
    /**
     * Message templates for getRowValue: entries 3 and 2 are reported only when the control is
     * empty, and entries 0 and 1 for every out-of-range index.
     */
    private static final String[] ERROR_MESSAGES = {decodeChars(xorToChars("")), decodeChars(xorToChars("")), decodeChars(xorToChars("")), decodeChars(xorToChars(""))};

    public AbstractPagedModel(TableField field) {
        super(field);
    }

    /**
     * Milliseconds between polls, and the time reference used to decide whether batchLimit should
     * grow.
     */
    protected int pollingDelay = 50;
    /**
     * Highest loop counter allowed per pass, so a pass adds up to batchLimit + 1 rows, and -1
     * removes the cap.
     */
    protected int batchLimit = 0;

    @Override
    protected void fetchBatches(boolean forceRefresh, boolean notifyChange) {
        fr.pcsoft.wdjava.core.context.WDContexte contexte = fr.pcsoft.wdjava.core.context.WDAppelContexte.getContexte();
        // The endProcess in finally keeps this begin/end pair balanced even if a read throws.
        contexte.beginProcess(1159, super.listControl);
        try {
            long tpsExecutionMs;
            int position;
            // A source already at its end skips the read loop but still stops polling below.
            boolean batchesFetched = dataSource.isAtEnd();
            if (!batchesFetched) {
                tpsExecutionMs = System.currentTimeMillis();
                int nbLoop = 0;
                while (true) {
                    // With batchLimit 20, rows are added while nbLoop is 0 to 20, which gives 21
                    // rows before the pass yields.
                    if ((nbLoop <= batchLimit) || (batchLimit == -1)) {
                        if (dataSource.isAtEnd()) {
                            batchesFetched = true;
                            break;
                        } else {
                            // The saved position is stored with the row appended at the end, so
                            // refreshWindow can look it up later through getRecordNumber.
                            position = savePosition();
                            addRow(super.listControl.getModelItemCount(), position);
                            ++nbLoop;
                            dataSource.readNext(dataContext, readFlag, true, 1L, 0L);
                        }
                    } else {
                        break;
                    }
                }
                // The batch grows only when a pass was fast. With pollingDelay 50, a pass under 25
                // ms doubles batchLimit from 20 to 40.
                tpsExecutionMs = System.currentTimeMillis() - tpsExecutionMs;
                // Chargement rapide : on augmente le nombre de lignes lues par passage
                if (tpsExecutionMs < pollingDelay / 2) {
                    batchLimit *= 2;
                }
            }
            // Stopping the poller here clears its running flag, so PeriodicRunner.run does not
            // post itself again after this pass.
            if (batchesFetched) {
                stopPolling();
                onBatchesFetched();
            }
        } finally {
            contexte.endProcess();
        }
    }

    protected void refreshWindow() {
        // Nothing is loaded until the model is ready.
        if (!isReady()) {
            return;
        }
        // With a filter present, the source is not rewound here, and moveFirst runs below only if
        // no listed row can be reached.
        boolean bNotifyListeners = false;
        final HFFilter informationPct = dataContext.getFilter();
        if (informationPct != null) {
            bNotifyListeners = true;
        }
        if (!bNotifyListeners) {
            dataSource.moveFirst(dataContext, readFlag, true, 16384L);
        }
        // The current row is saved before the scan below moves the navigator, and it is restored
        // at the end.
        int nSavePosition = getNavigator().getCurrentRow(dataContext, 0);
        int lastPctRowInDb = -1;
        // The scan goes from the bottom up for the last row whose record is still reachable, so
        // reading restarts right after it rather than from the top.
        for (int i = super.listControl.getModelItemCount() - 1; i >= 0; --i) {
            int recordNumber = getRecordNumber(i);
            if (recordNumber >= 0) {
                boolean isModifRow = getNavigator().goToRow(recordNumber, 2);
                if (isModifRow) {
                    lastPctRowInDb = i;
                    break;
                }
            }
        }
        if (lastPctRowInDb < 0) {
            if (bNotifyListeners) {
                dataSource.moveFirst(dataContext, readFlag, true, 16384L);
            }
        } else {
            // Reads one record past the last reachable row, so fetchBatches continues from the
            // first row not yet listed.
            dataSource.readNext(dataContext, readFlag, true, 1L, 0L);
        }
        fetchBatches(true, true);
        if (nSavePosition >= 0) {
            getNavigator().goToRow(nSavePosition, 0);
        }
    }

    @Override
    public int updateView(boolean fromStart, boolean bAutoCreateRecordIfNeeded) {
        super.listControl.invalidateDrawCache();
        // A negative position means nothing to select, and the control is redrawn in its list
        // state instead.
        int nSelectedPos = findSelectedPosition(fromStart);
        if (nSelectedPos < 0) {
            super.listControl.listeAffiche(1);
        } else {
            selectPosition(nSelectedPos);
        }
        return nSelectedPos;
    }

    @Override
    public void selectPosition(int position) {
        // Without a source and context there is nothing to reload, so the call does nothing.
        if (dataSource != null && dataContext != null) {
            super.listControl.invalidateDrawCache();
            stopPolling();
            resetLoading();
            if (position >= 0) {
                // Passes the row count minus the position. With 100 rows and position 30, the
                // value is 70.
                removeRows(super.listControl.getModelItemCount() - position, false);
                // Recreates and restarts the poller, which refills the list from the current
                // source position.
                refreshAll();
                if ((position >= 0) && (position < super.listControl.getItemCount())) {
                    // The control is given position + 1, so position 0 is passed as 1.
                    super.listControl.getPosition(position + 1);
                }
            }
        }
    }

    @Override
    public boolean checkItem(String value) throws WDException {
        if (!super.checkItem(value)) {
            // A failed check removes every listed row.
            removeRows(super.listControl.getModelItemCount(), true);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void resetState() {
        stopPolling();
        // Stops loading and clears the loaded count so a later load starts from zero.
        loadedRowCount = 0;
    }

    @Override
    public boolean checkKey(String value) {
        if (!super.checkKey(value)) {
            removeRows(super.listControl.getModelItemCount(), true);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public StorageType getStorageType() {
        // Rows are kept in memory, not in a backing store.
        return StorageType.MEMORY;
    }

    @Override
    protected void onCleanup() {

    }

    @Override
    public void onRangeChanged(int first, int last) {
        // Do nothing
    }

    protected abstract void stopPolling();

    /**
     * Must create a fresh poller. refreshAll calls it right before startPolling.
     */
    protected abstract void createPoller();

    protected abstract void startPolling();

    protected void onBatchesFetched() {
        // Pas d'action par défaut.
    }

    /**
     * Rewrites the array in place, XORing each char with one of five keys chosen by its position
     * modulo 5, and returns an interned String.
     */
    private static String decodeChars(char[] chars) {
        char cBase;
        int nPos = 0;
        int nCount = chars.length;

        while (nCount > nPos) {
            cBase = chars[nPos];
            switch (nPos % 5) {
                case 0:
                    cBase ^= 105;
                    break;
                case 1:
                    cBase ^= 104;
                    break;
                case 2:
                    cBase ^= 20;
                    break;
                case 3:
                    cBase ^= 91;
                    break;
                default:
                    cBase ^= 110;
            }
            chars[nPos] = cBase;
            ++nPos;
        }

        return new String(chars).intern();
    }

    /**
     * Only a one-character string is changed. Longer or empty strings come back as their plain
     * chars.
     */
    private static char[] xorToChars(String value) {
        char[] cDup = value.toCharArray();
        if (cDup.length == 1) {
            cDup[0] = (char) (cDup[0] ^ 110);
        }
        return cDup;
    }

    @Override
    public int locateRow(HFItem item, String value, int from, int mode) {
        return 0;
    }

    @Override
    public void onRowUpdate(int row, boolean refresh, boolean select) {

    }

    @Override
    public boolean acceptDrop(WDObjet value) {
        return false;
    }

    @Override
    public Object getRowValue(int index) {
        int nTotalRows = super.listControl.getModelItemCount();

        // An out-of-range index is reported and null is returned, while an index in range returns
        // the control's item.
        if ((index < 0) || (index >= nTotalRows)) {
            // An empty control gets an extra report first, so two errors are raised in that case.
            if (super.listControl.getModelItemCount() == 0) {
                fr.pcsoft.wdjava.core.erreur.WDErreurManager
                        .reportError(MessageFormatter.format(AbstractPagedModel.ERROR_MESSAGES[3]) + '\n'
                                + MessageFormatter.format(AbstractPagedModel.ERROR_MESSAGES[2], super.listControl.getName(),
                                String.valueOf(WDStringUtils.toDisplayIndex(index))));
            }
            fr.pcsoft.wdjava.core.erreur.WDErreurManager
                    .reportError(MessageFormatter.format(AbstractPagedModel.ERROR_MESSAGES[0], super.listControl.getName()) + '\n'
                            + MessageFormatter.format(AbstractPagedModel.ERROR_MESSAGES[1],
                            "" + WDStringUtils.toDisplayIndex(index), super.listControl.getName(),
                            "", String.valueOf(nTotalRows)));
        } else {
            return super.listControl.getItemAt(index);
        }
        return null;
    }

    @Override
    public void applyCommand(String command) {
        if (command.equalsIgnoreCase("")) {
            selectPosition(getStartPosition());
        } else if (command.equalsIgnoreCase("")) {
            updateView(true, true);
        } else {
            super.applyCommand(command);
        }
    }

    protected static final boolean DEBUG = false;

    @Override
    public void refreshAll() {
        // Any running poller is stopped and replaced before the new one starts.
        createPoller();
        startPolling();
    }

    @Override
    public boolean isActive() {
        // Always reports active.
        return true;
    }

    @Override
    public void onVisible() {

    }

}
