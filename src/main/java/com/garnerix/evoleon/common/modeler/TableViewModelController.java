package com.garnerix.evoleon.common.modeler;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.infoarea.InfoArea;
import com.garnerix.evoleon.common.palette.Palette;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;

import java.awt.event.KeyEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

/**
 * Class used by TableViewModeler (table like modelers). This class should be
 * derived.
 */
public abstract class TableViewModelController extends
        DefaultModelControllerImplementation {

    /**
     * Count the number of times a listener has been required. This allows
     * multiple calls to register and unregister.
     */
    private int selectionListenerActivationCounter = 0;

    /**
     * Forwards row selection changes to treatModelerSelectionChanged, so subclasses get a single
     * hook for selection.
     */
    private ListSelectionListener modelerSelectionListener = new ListSelectionListener() {
        @Override
        public void valueChanged(ListSelectionEvent aE) {
            treatModelerSelectionChanged(aE);
        }
    };

    /**
     * Only margin and column selection changes are passed on. Added, removed and moved columns are
     * ignored on purpose here.
     */
    private TableColumnModelListener modelerColumnSelectionListener = new TableColumnModelListener() {

        @Override
        public void columnAdded(TableColumnModelEvent aE) {
        }

        @Override
        public void columnRemoved(TableColumnModelEvent aE) {
        }

        @Override
        public void columnMoved(TableColumnModelEvent aE) {
        }

        @Override
        public void columnMarginChanged(ChangeEvent aE) {
            treatModelerMarginChanged(aE);
        }

        @Override
        public void columnSelectionChanged(ListSelectionEvent aE) {
            // Column selection uses the same hook as row selection, so the hook may be called from
            // either source.
            treatModelerSelectionChanged(aE);
        }
    };

    public TableViewModelController(EvoleonController aController,
            TableViewModeler aModeler, Palette aPalette,
            InfoArea aInfoAreaController) {
        super(aController, aModeler, aPalette, aInfoAreaController);
    }

    public TableViewModeler getModeler() {
        return (TableViewModeler) modeler;
    }

    /**
     * This does not repaint. The repaint happens in commandDone and commandUndone.
     */
    @Override
    public void executeNewCommand(CommandFactory aCF) throws CommandException {
        super.executeNewCommand(aCF);
    }

    /**
     * When a command has been executed the modeler is repainted.
     * 
     * @param aC
     */
    @Override
    public void commandDone(Command aC) {
        getModeler().repaint();
    }

    @Override
    public void commandUndone(Command aC) {
        getModeler().repaint();
    }

    /**
     * When the controller is activated the table selection is cleared and the
     * modeler is repainted.
     */
    @Override
    public void activateController() {
        super.activateController();
        // Unlike the tree controller, a table starts with an empty selection each time it is
        // activated.
        getModeler().getInnerTable().clearSelection();
        getModeler().repaint();
    }
    
    @Override
    public void deactivateController(){
        super.deactivateController();
        getModeler().repaint();
    }

    @Override
    public void askForModelerFocus() {
        getModeler().requestFocus();
    }

    /**
     * This method is called when the table selection changes. Does nothing by
     * default.
     */
    protected void treatModelerSelectionChanged(ListSelectionEvent aE) {
    }

    /**
     * Redefined to update the display while we hold the key on the modeler. 
     */
    @Override
    protected void treatKeyPressed(KeyEvent aKE) throws Exception {
        super.treatKeyPressed(aKE);
        getModeler().repaint();
    }

    @Override
    public void performUndoAction() {
        super.performUndoAction();
    }

    /**
     * Hook for column margin (width) changes. It does nothing by default.
     */
    protected void treatModelerMarginChanged(ChangeEvent aE) 
    {	
    }

	/**
	 * cancel the listening to the selection.
	 * 
	 */
    public void unregisterAsSelectionListener() {
        // Listeners are removed only when the last registration is withdrawn. Calls must be
        // balanced with registerAsSelectionListener, otherwise the counter drifts.
        if (selectionListenerActivationCounter == 1) {
            getModeler().getSelectionModel().removeListSelectionListener(
                    modelerSelectionListener);
            getModeler().getColumnModel().removeColumnModelListener(
                    modelerColumnSelectionListener);
        }
        selectionListenerActivationCounter--;
    }

    /**
     * starts listening to the selection.
     */
    public void registerAsSelectionListener() {
        // Listeners are added only on the first registration, so nested registrations never
        // deliver duplicate events.
        if (selectionListenerActivationCounter == 0) {
            getModeler().getSelectionModel().addListSelectionListener(
                    modelerSelectionListener);
            getModeler().getColumnModel().addColumnModelListener(
                    modelerColumnSelectionListener);
        }
        selectionListenerActivationCounter++;
    }
}
