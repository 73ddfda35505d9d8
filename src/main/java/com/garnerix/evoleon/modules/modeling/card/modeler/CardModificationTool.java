/*
 * Turns a tool name into one palette button of the card editor. The constructor maps the name to
 * an icon, a Ctrl or Ctrl+Shift shortcut and a French tooltip, and selectedInPalette maps the same
 * name to an action. Row tools choose the NamedValueRow command factories or the NamedValue ones
 * depending on whether the card item is multiple, while column tools always use the NamedValue
 * ones. Each action builds a factory around a SelectionTargetProvider on the controller and runs
 * it through controller.executeNewCommand between wait-cursor notices, inside a ThrowableThrower
 * handled by the default manager. Shortcuts reach the same dispatch through triggerOnKeyMatch, and
 * the active flag gates both shortcut and selectability and picks the plain or grayed icon.
 */
package com.garnerix.evoleon.modules.modeling.card.modeler;

import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.common.palette.PaletteItem;
import com.garnerix.evoleon.common.utilities.collection.named.NameAndTypeDialogFactory;
import com.garnerix.evoleon.common.utilities.collection.named.NameCellEditor;
import com.garnerix.evoleon.common.utilities.collection.named.NameHistory;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.modules.modeling.card.command.NamedValueAddCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.command.NamedValueDownCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.command.NamedValueFirstCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.command.NamedValueLastCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.command.NamedValueModifyNameAndTypeCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.command.NamedValueRemoveCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.command.NamedValueRowAddCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.command.NamedValueRowDownCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.command.NamedValueRowFirstCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.command.NamedValueRowLastCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.command.NamedValueRowRemoveCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.command.NamedValueRowUpCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.command.NamedValueUpCommandFactory;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.display.ComponentHelper;
import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.display.image.ImageHelper;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.execution.ApplicationWaitTaskManager;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.execution.WaitCursorManager;
import com.garnerix.utilities.mutation.DefaultMutableImplementation;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * One instance exists per tool name. Change notification comes from DefaultMutableImplementation,
 * which setActive uses so that observers can refresh the icon and selectable state.
 */
public class CardModificationTool extends DefaultMutableImplementation implements PaletteItem
{
    /**
     * These static names are the only keys that both the constructor and selectedInPalette compare
     * against. A name matching none of them gets no icon, no shortcut and an empty tooltip, and
     * selecting it only releases the palette selector.
     */
    public static String getAddRowToolName()
    {
        return "AddRow";
    }

    public static String getRemoveRowToolName()
    {
        return "RemoveRow";
    }

    public static String getMoveUpToolName()
    {
        return "MoveUp";
    }

    public static String getMoveDownToolName()
    {
        return "MoveDown";
    }

    public static String getMoveToTopToolName()
    {
        return "MoveToTop";
    }

    public static String getMoveToBottomToolName()
    {
        return "MoveToBottom";
    }

    /**
     * The column names only make sense for a multiple card, yet their actions run the same
     * NamedValue commands a single card uses for rows, so AddColumn and AddRow do the same thing
     * on a non-multiple card.
     */
    public static String getAddColumnToolName()
    {
        return "AddColumn";
    }

    public static String getRemoveColumnToolName()
    {
        return "RemoveColumn";
    }

    public static String getEditColumnToolName()
    {
        return "EditColumn";
    }

    public static String getMoveLeftToolName()
    {
        return "MoveLeft";
    }

    public static String getMoveRightToolName()
    {
        return "MoveRight";
    }

    public static String getMoveToLeftmostToolName()
    {
        return "MoveToLeftmost";
    }

    public static String getMoveToRightmostToolName()
    {
        return "MoveToRightmost";
    }

    /**
     * RefreshCard is the one tool whose action calls the controller directly instead of executing
     * a command factory.
     */
    public static String getRefreshCardToolName()
    {
        return "RefreshCard";
    }

    /**
     * Shared by every action: it supplies the card item, the current selection, the modeler table
     * and the command executor.
     */
    private CardModelController controller;
    /**
     * Fixed at construction and compared with equals in both the constructor and
     * selectedInPalette, so a null name fails with a NullPointerException in the constructor.
     */
    private String cardModificationToolName;

    private ImageHolder icon;
    /**
     * Derived once from icon in the constructor and returned by getIcon while the tool is
     * inactive.
     */
    private ImageHolder grayedIcon;
    /**
     * Starts true, and only setActive changes it afterwards.
     */
    private boolean active;
    private String tooltipText;
    /**
     * Stays null for an unrecognised name, which makes triggerOnKeyMatch ignore every key event.
     */
    private KeyStroke keyStroke;

    public CardModificationTool(CardModelController controller, String cardModificationToolName)
    {
        super();
        this.controller = controller;
        this.cardModificationToolName = cardModificationToolName;

        // These defaults survive when the name matches no branch below.
        this.icon = null;
        this.tooltipText = "";
        this.keyStroke = null;
        // Row tools use Ctrl alone, while column and refresh tools add Shift to the same keys. For
        // example, Ctrl+Insert adds a row and Ctrl+Shift+Insert adds a column.
        if (cardModificationToolName.equals(CardModificationTool.getAddRowToolName()))
        {
            this.icon = CardGUIDesign.getAddRowIcon();
            this.keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, KeyEvent.CTRL_DOWN_MASK);
            // The shortcut text is built from the keystroke just assigned, so a change to a
            // keystroke keeps its tooltip in step.
            this.tooltipText = "Ajouter une ligne (" + ComponentHelper.buildShortcutText(keyStroke) + ")";
        } else if (cardModificationToolName.equals(CardModificationTool.getRemoveRowToolName()))
        {
            this.icon = CardGUIDesign.getRemoveRowIcon();
            this.keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, KeyEvent.CTRL_DOWN_MASK);
            this.tooltipText = "Supprimer une ligne (" + ComponentHelper.buildShortcutText(keyStroke) + ")";
        } else if (cardModificationToolName.equals(CardModificationTool.getMoveToTopToolName()))
        {
            this.icon = CardGUIDesign.getMoveToTopIcon();
            this.keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, KeyEvent.CTRL_DOWN_MASK);
            this.tooltipText = "Déplacer la ligne en première position (" + ComponentHelper.buildShortcutText(keyStroke) + ")";
        } else if (cardModificationToolName.equals(CardModificationTool.getMoveUpToolName()))
        {
            this.icon = CardGUIDesign.getMoveUpIcon();
            this.keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.CTRL_DOWN_MASK);
            this.tooltipText = "Déplacer la ligne vers le haut (" + ComponentHelper.buildShortcutText(keyStroke) + ")";
        } else if (cardModificationToolName.equals(CardModificationTool.getMoveDownToolName()))
        {
            this.icon = CardGUIDesign.getMoveDownIcon();
            this.keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.CTRL_DOWN_MASK);
            this.tooltipText = "Déplacer la ligne vers le bas (" + ComponentHelper.buildShortcutText(keyStroke) + ")";
        } else if (cardModificationToolName.equals(CardModificationTool.getMoveToBottomToolName()))
        {
            this.icon = CardGUIDesign.getMoveToBottomIcon();
            this.keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, KeyEvent.CTRL_DOWN_MASK);
            this.tooltipText = "Déplacer la ligne en dernière position (" + ComponentHelper.buildShortcutText(keyStroke) + ")";
        } else if (cardModificationToolName.equals(CardModificationTool.getAddColumnToolName()))
        {
            this.icon = CardGUIDesign.getAddColumnIcon();
            // The modifiers are combined with bitwise OR, so the stroke matches only when both
            // Ctrl and Shift are held.
            this.keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK);
            this.tooltipText = "Ajouter une colonne (" + ComponentHelper.buildShortcutText(keyStroke) + ")";
        } else if (cardModificationToolName.equals(CardModificationTool.getRemoveColumnToolName()))
        {
            this.icon = CardGUIDesign.getRemoveColumnIcon();
            this.keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK);
            this.tooltipText = "Supprimer une colonne (" + ComponentHelper.buildShortcutText(keyStroke) + ")";
        } else if (cardModificationToolName.equals(CardModificationTool.getEditColumnToolName()))
        {
            this.icon = CardGUIDesign.getEditColumnIcon();
            this.keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK);
            this.tooltipText = "Renommer une colonne (" + ComponentHelper.buildShortcutText(keyStroke) + ")";
        } else if (cardModificationToolName.equals(CardModificationTool.getMoveToLeftmostToolName()))
        {
            this.icon = CardGUIDesign.getMoveToLeftmostIcon();
            this.keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK);
            this.tooltipText = "Déplacer la colonne en première position (" + ComponentHelper.buildShortcutText(keyStroke) + ")";
        } else if (cardModificationToolName.equals(CardModificationTool.getMoveLeftToolName()))
        {
            this.icon = CardGUIDesign.getMoveLeftIcon();
            // The column moves reuse the Up and Down keys with Shift added, mirroring the row
            // moves on Ctrl+Up and Ctrl+Down.
            this.keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK);
            this.tooltipText = "Déplacer la colonne vers le haut (" + ComponentHelper.buildShortcutText(keyStroke) + ")";
        } else if (cardModificationToolName.equals(CardModificationTool.getMoveRightToolName()))
        {
            this.icon = CardGUIDesign.getMoveRightIcon();
            this.keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK);
            this.tooltipText = "Déplacer la colonne vers le bas (" + ComponentHelper.buildShortcutText(keyStroke) + ")";
        } else if (cardModificationToolName.equals(CardModificationTool.getMoveToRightmostToolName()))
        {
            this.icon = CardGUIDesign.getMoveToRightmostIcon();
            this.keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK);
            this.tooltipText = "Déplacer la colonne en dernière position (" + ComponentHelper.buildShortcutText(keyStroke) + ")";
        } else if (cardModificationToolName.equals(CardModificationTool.getRefreshCardToolName()))
        {
            this.icon = CardGUIDesign.getRefreshCardIcon();
            // F5 is bound with Ctrl+Shift like the column tools, although refreshing touches
            // neither rows nor columns.
            this.keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK);
            this.tooltipText = "Rafraichir le contenu de la fiche (" + ComponentHelper.buildShortcutText(keyStroke) + ")";
        }

        // The image is first made grayscale and then passed through changeImageBrightness with the
        // arguments 0.5f and 128f. Both images are computed here and never change for the life of
        // the tool.
        this.grayedIcon = ImageHelper.changeImageBrightness(ImageHelper.makeGrayScaleImage(icon), 0.5f, 128f);
        // A new tool is usable at once, and the palette can disable it later through setActive.
        this.active = true;

    }

    /**
     * Permet le déclenchement de la commande après appui d'une touche du clavier
     */
    public void triggerOnKeyMatch(KeyEvent e)
    {
        // Null events, tools without a shortcut and inactive tools are ignored, so a grayed tool
        // cannot be fired from the keyboard either.
        if (e == null || keyStroke == null || !active) return;

        // si l'évènement correspond à la touche associée
        if (KeyStroke.getKeyStrokeForEvent(e).equals(keyStroke))
        {
            // The action is handed to SwingInvoker instead of running inline in the key handler,
            // and its doAction runs the same dispatch as a palette click.
            new SwingInvoker(1)
            {
                @Override
                public void doAction()
                {
                    selectedInPalette();
                }
            };
        }
    }

    /**
     * Each tool acts once when selected, so there is no state to undo on deselection.
     */
    @Override
    public void deselectedInPalette()
    {
        // NA
    }

    /**
     * Always false, so the palette never shows these tools as toggled on.
     */
    @Override
    public boolean getChecked()
    {
        return false;
    }

    /**
     * Chooses between the two images prepared in the constructor according to the current active
     * flag.
     */
    @Override
    public ImageHolder getIcon()
    {
        return active ? icon : grayedIcon;
    }

    /**
     * An inactive tool cannot be selected from the palette, which matches the key guard in
     * triggerOnKeyMatch.
     */
    @Override
    public boolean getSelectable()
    {
        return active;
    }

    @Override
    public String getToolTipText()
    {
        return tooltipText;
    }

    /**
     * Left empty because selection is never kept, as getPersistentSelection also reports.
     */
    @Override
    public void makeSelectionPersistent()
    {
        // NA
    }

    /**
     * False for every tool: after acting, selectedInPalette releases the selector itself.
     */
    @Override
    public boolean getPersistentSelection()
    {
        return false;
    }

    /**
     * Notifies observers even when the value does not change, so repeated calls each fire a
     * mutation.
     */
    public void setActive(boolean active)
    {
        this.active = active;
        fireMutationOccured();
    }

    /**
     * Dispatches on the same names as the constructor, and the final release with -1 runs after
     * any branch, including an unknown name. Row actions check the card mode, while column actions
     * go straight to the NamedValue commands.
     */
    @Override
    public void selectedInPalette()
    {
        if (cardModificationToolName.equals(CardModificationTool.getAddRowToolName()))
        {
            addRow();
        } else if (cardModificationToolName.equals(CardModificationTool.getRemoveRowToolName()))
        {
            removeRow();
        } else if (cardModificationToolName.equals(CardModificationTool.getMoveToTopToolName()))
        {
            makeRowFirstRow();
        } else if (cardModificationToolName.equals(CardModificationTool.getMoveUpToolName()))
        {
            moveRowUp();
        } else if (cardModificationToolName.equals(CardModificationTool.getMoveDownToolName()))
        {
            moveRowDown();
        } else if (cardModificationToolName.equals(CardModificationTool.getMoveToBottomToolName()))
        {
            makeRowLastRow();
        } else if (cardModificationToolName.equals(CardModificationTool.getAddColumnToolName()))
        {
            addColumn();
        } else if (cardModificationToolName.equals(CardModificationTool.getRemoveColumnToolName()))
        {
            removeColumn();
        } else if (cardModificationToolName.equals(CardModificationTool.getEditColumnToolName()))
        {
            editColumn();
        } else if (cardModificationToolName.equals(CardModificationTool.getMoveToLeftmostToolName()))
        {
            makeColumnFirstColumn();
        } else if (cardModificationToolName.equals(CardModificationTool.getMoveLeftToolName()))
        {
            moveColumnLeft();
        } else if (cardModificationToolName.equals(CardModificationTool.getMoveRightToolName()))
        {
            moveColumnRight();
        } else if (cardModificationToolName.equals(CardModificationTool.getMoveToRightmostToolName()))
        {
            makeColumnLastColumn();
        } else if (cardModificationToolName.equals(CardModificationTool.getRefreshCardToolName()))
        {
            // Refresh goes straight to the controller, with no wait cursor or ThrowableThrower
            // wrapper.
            controller.refreshCardProjectFile();
        }

        // relachement du selecteur d'outil de l'interface
        controller.activatePaletteSelection(-1);
    }

    /**
     * Reads the flag from the card item on every call, so a mode change takes effect at the next
     * action without rebuilding the tool.
     */
    protected boolean checkIsMultiple()
    {
        return controller.getCardItem().getIsMultiple();
    }

    // ////////////////////////////////////////////
    // //////// PARTIE FAMILLE ADD ////////////////
    // ////////////////////////////////////////////

    private void addRow()
    {
        // In a multiple card a row is a NamedValueRow. Otherwise each named value is shown as a
        // row, so this reaches addNamedValue just as addColumn does.
        if (checkIsMultiple()) addNamedValueRow();
        else addNamedValue();
    }

    private void removeRow()
    {
        // A multiple card removes the selected row through the row factory. A single card removes
        // the selected named value, exactly as removeColumn does.
        if (checkIsMultiple()) removeNamedValueRow();
        else removeNamedValue();
    }

    private void makeRowFirstRow()
    {
        // The same choice as addRow: row commands for a multiple card, NamedValue commands
        // otherwise.
        if (checkIsMultiple()) moveNamedValueRowFirst();
        else moveNamedValueFirst();
    }

    private void moveRowUp()
    {
        // On a single card this runs moveNamedValueUp, the same call MoveLeft makes, so both tools
        // behave the same there.
        if (checkIsMultiple()) moveNamedValueRowUp();
        else moveNamedValueUp();
    }

    private void moveRowDown()
    {
        if (checkIsMultiple()) moveNamedValueRowDown();
        else moveNamedValueDown();
    }

    private void makeRowLastRow()
    {
        // The same split as the other row moves, with the bottom position as the target.
        if (checkIsMultiple()) moveNamedValueRowLast();
        else moveNamedValueLast();
    }

    /**
     * There is no mode check: a column of a multiple card and a row of a single card are both a
     * NamedValue.
     */
    private void addColumn()
    {
        addNamedValue();
    }

    private void removeColumn()
    {
        // Removes whatever NamedValue the selection provider targets, whatever the card mode.
        removeNamedValue();
    }

    private void editColumn()
    {
        // si la sélection comprend un seul item contenant un champ,
        // on peut renommer le champ associé
        if (controller.getSelection() != null && controller.getSelection().getSelectableCount() == 1 & controller.getSelection().getSelectableByIndex(0) instanceof CardNamedValueItem)
        {

            // The cast is covered by the instanceof test just before it, which also requires
            // exactly one selected item.
            CardNamedValueItem item = (CardNamedValueItem) controller.getSelection().getSelectableByIndex(0);
            NamedValue namedValue = item.getNamedValue();
            // The dialog is seeded with the current name and type, the card content and the card
            // item's type provider. Its result says whether anything changed.
            NameAndTypeDialogFactory.ColumnInformation newColumnInfo = new NameAndTypeDialogFactory(namedValue.getName(), controller.getCard().getCardContent(), namedValue.getType(), controller.getCardItem().getNamedValueTypeProvider()).showDialog();

            // Si ni le nom ni le type de la colonne n'ont été changés, ou s'il n'y a pas de nom ou de type
            // => rien
            if (newColumnInfo.getColumnName() == null || newColumnInfo.getColumnType() == null || (newColumnInfo.getColumnName().equals(namedValue.getName()) && newColumnInfo.getColumnType().equals(namedValue.getType()))) return;
            // The name history is updated only once the dialog result passed the checks above. For
            // example, renaming "a" to "b" with the type kept proceeds, while keeping both the
            // name "a" and its type returns early.
            NameHistory.updateNameHistory(newColumnInfo.getColumnName());

            new ThrowableThrower()
            {
                // modification du nom de la colonne de l'item de namedValue
                @Override
                public void doThrowingTask() throws Exception
                {
                    ApplicationWaitTaskManager manager = new WaitCursorManager();
                    manager.notifyOfTaskStart();

                    // The index is read from the item captured before the dialog opened, and the
                    // command receives the new name and type together.
                    NamedValueModifyNameAndTypeCommandFactory factory = new NamedValueModifyNameAndTypeCommandFactory(new SelectionTargetProvider(controller), controller, newColumnInfo.getColumnName(),
                            newColumnInfo.getColumnType(), item.getNamedValueIndex());
                    // The wait cursor is started before the command runs and ended after it
                    // returns.
                    controller.executeNewCommand(factory);

                    manager.notifyOfTaskEnd();
                }
            }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
        }
    }

    private void makeColumnFirstColumn()
    {
        moveNamedValueFirst();
    }

    private void moveColumnLeft()
    {
        moveNamedValueUp();
    }

    private void moveColumnRight()
    {
        moveNamedValueDown();
    }

    private void makeColumnLastColumn()
    {
        moveNamedValueLast();
    }

    // ////////////////////////////////////////////
    // //////// PARTIE FAMILLE NAMEDVALUE ///////////
    // ////////////////////////////////////////////

    // ajout d'un NamedValue via la commande associée passée au namedValueItem
    private void addNamedValue()
    {
        // The pattern below is shared by every NamedValue and NamedValueRow action: a wait cursor,
        // one command factory on a SelectionTargetProvider, then executeNewCommand, with
        // exceptions handed to the default throwable manager.
        new ThrowableThrower()
        {
            @Override
            public void doThrowingTask() throws Exception
            {
                // This local copy shadows the field, so the name refers to the same controller in
                // the rest of the task.
                CardModelController controller = CardModificationTool.this.controller;

                ApplicationWaitTaskManager manager = new WaitCursorManager();
                manager.notifyOfTaskStart();

                controller.executeNewCommand(new NamedValueAddCommandFactory(new SelectionTargetProvider(controller), controller));
                // The wait cursor ends before name editing begins, since the editing step may open
                // a modal dialog.
                manager.notifyOfTaskEnd();

                // on entre en édition du nom : par la boîte de dialogue pour une fiche multiple,
                // sinon dans la cellule sélectionnée du tableau
                if (controller.getCardItem().getIsMultiple()) editColumn();
                else NameCellEditor.editSelectedName(controller.getModeler().getInnerTable());
            }
        }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
    }

    // suppression du namedValueItem via la commande associée passée au namedValueItem
    private void removeNamedValue()
    {
        // Used for both RemoveRow on a single card and RemoveColumn, with the target taken from
        // the current selection through SelectionTargetProvider.
        new ThrowableThrower()
        {
            @Override
            public void doThrowingTask() throws Exception
            {
                ApplicationWaitTaskManager manager = new WaitCursorManager();
                manager.notifyOfTaskStart();

                // The factory is built inside the task, so the selection is read at run time
                // rather than when the tool was created.
                NamedValueRemoveCommandFactory factory = new NamedValueRemoveCommandFactory(new SelectionTargetProvider(controller), controller);
                controller.executeNewCommand(factory);

                manager.notifyOfTaskEnd();
            }
        }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
    }

    // déplacement en première position du namedValueItem via la commande associée passée au namedValueItem
    private void moveNamedValueFirst()
    {
        // Serves MoveToTop on a single card and MoveToLeftmost, since both move a NamedValue to
        // the first position.
        new ThrowableThrower()
        {
            @Override
            public void doThrowingTask() throws Exception
            {
                ApplicationWaitTaskManager manager = new WaitCursorManager();
                manager.notifyOfTaskStart();

                // The command acts on the selection the provider resolves when it executes.
                NamedValueFirstCommandFactory factory = new NamedValueFirstCommandFactory(new SelectionTargetProvider(controller), controller);
                controller.executeNewCommand(factory);

                manager.notifyOfTaskEnd();
            }
        }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
    }

    // déplacement vers le haut du namedValueItem via la commande associée passée au namedValueItem
    private void moveNamedValueUp()
    {
        // Serves MoveUp on a single card and MoveLeft, so leftward column order and upward row
        // order are the same NamedValue order.
        new ThrowableThrower()
        {
            @Override
            public void doThrowingTask() throws Exception
            {
                ApplicationWaitTaskManager manager = new WaitCursorManager();
                manager.notifyOfTaskStart();

                // Runs through the same executeNewCommand path as every other factory in this
                // class.
                NamedValueUpCommandFactory factory = new NamedValueUpCommandFactory(new SelectionTargetProvider(controller), controller);
                controller.executeNewCommand(factory);

                manager.notifyOfTaskEnd();
            }
        }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
    }

    // déplacement vers le bas du namedValueItem via la commande associée passée au namedValueItem
    private void moveNamedValueDown()
    {
        // Serves MoveDown on a single card and MoveRight, the mirror of moveNamedValueUp.
        new ThrowableThrower()
        {
            @Override
            public void doThrowingTask() throws Exception
            {
                ApplicationWaitTaskManager manager = new WaitCursorManager();
                manager.notifyOfTaskStart();

                // Built and executed within the same task as the wait-cursor notices around it.
                NamedValueDownCommandFactory factory = new NamedValueDownCommandFactory(new SelectionTargetProvider(controller), controller);
                controller.executeNewCommand(factory);

                manager.notifyOfTaskEnd();
            }
        }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
    }

    // déplacement en dernière position du namedValueItem via la commande associée passée au namedValueItem
    private void moveNamedValueLast()
    {
        // Serves MoveToBottom on a single card and MoveToRightmost, moving the NamedValue to the
        // last position.
        new ThrowableThrower()
        {
            @Override
            public void doThrowingTask() throws Exception
            {
                ApplicationWaitTaskManager manager = new WaitCursorManager();
                manager.notifyOfTaskStart();

                // The target comes from the current selection through SelectionTargetProvider.
                NamedValueLastCommandFactory factory = new NamedValueLastCommandFactory(new SelectionTargetProvider(controller), controller);
                controller.executeNewCommand(factory);

                manager.notifyOfTaskEnd();
            }
        }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
    }

    // ////////////////////////////////////////////
    // //////// PARTIE FAMILLE NAMEDVALUEROW //////
    // ////////////////////////////////////////////

    // ajout d'un NamedValueRow via la commande associée passée au namedValueItem
    private void addNamedValueRow()
    {
        // Reached only from addRow on a multiple card. Unlike addNamedValue, no name editing
        // follows, because a row has no name of its own here.
        new ThrowableThrower()
        {
            @Override
            public void doThrowingTask() throws Exception
            {
                CardModelController controller = CardModificationTool.this.controller;

                ApplicationWaitTaskManager manager = new WaitCursorManager();
                manager.notifyOfTaskStart();

                // The wait cursor ends right after the command, since nothing else runs in this
                // task.
                controller.executeNewCommand(new NamedValueRowAddCommandFactory(new SelectionTargetProvider(controller), controller));
                manager.notifyOfTaskEnd();
            }
        }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
    }

    // suppression du namedValueItem via la commande associée passée au namedValueItem
    private void removeNamedValueRow()
    {
        // Reached from removeRow when the card is multiple, and it removes the selected row
        // through the row factory.
        new ThrowableThrower()
        {
            @Override
            public void doThrowingTask() throws Exception
            {
                ApplicationWaitTaskManager manager = new WaitCursorManager();
                manager.notifyOfTaskStart();

                // The factory gets the same provider and controller pair as the NamedValue
                // factories.
                NamedValueRowRemoveCommandFactory factory = new NamedValueRowRemoveCommandFactory(new SelectionTargetProvider(controller), controller);
                controller.executeNewCommand(factory);

                manager.notifyOfTaskEnd();
            }
        }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
    }

    // déplacement en première position du namedValueItem via la commande associée passée au namedValueItem
    private void moveNamedValueRowFirst()
    {
        // Reached from makeRowFirstRow when the card is multiple.
        new ThrowableThrower()
        {
            @Override
            public void doThrowingTask() throws Exception
            {
                ApplicationWaitTaskManager manager = new WaitCursorManager();
                manager.notifyOfTaskStart();

                // The row factory moves the selected row to the first position.
                NamedValueRowFirstCommandFactory factory = new NamedValueRowFirstCommandFactory(new SelectionTargetProvider(controller), controller);
                controller.executeNewCommand(factory);

                manager.notifyOfTaskEnd();
            }
        }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
    }

    // déplacement vers le haut du namedValueItem via la commande associée passée au namedValueItem
    private void moveNamedValueRowUp()
    {
        // Reached from moveRowUp when the card is multiple, and it uses the row-level up factory.
        new ThrowableThrower()
        {
            @Override
            public void doThrowingTask() throws Exception
            {
                ApplicationWaitTaskManager manager = new WaitCursorManager();
                manager.notifyOfTaskStart();

                // Runs like every other factory in this class, between the two wait-cursor
                // notices.
                NamedValueRowUpCommandFactory factory = new NamedValueRowUpCommandFactory(new SelectionTargetProvider(controller), controller);
                controller.executeNewCommand(factory);

                manager.notifyOfTaskEnd();
            }
        }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
    }

    // déplacement vers le bas du namedValueItem via la commande associée passée au namedValueItem
    private void moveNamedValueRowDown()
    {
        // Reached from moveRowDown when the card is multiple, and it uses the row-level down
        // factory.
        new ThrowableThrower()
        {
            @Override
            public void doThrowingTask() throws Exception
            {
                ApplicationWaitTaskManager manager = new WaitCursorManager();
                manager.notifyOfTaskStart();

                // The row to move is resolved from the selection when the command executes.
                NamedValueRowDownCommandFactory factory = new NamedValueRowDownCommandFactory(new SelectionTargetProvider(controller), controller);
                controller.executeNewCommand(factory);

                manager.notifyOfTaskEnd();
            }
        }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
    }

    // déplacement en dernière position du namedValueItem via la commande associée passée au namedValueItem
    private void moveNamedValueRowLast()
    {
        // Reached from makeRowLastRow when the card is multiple.
        new ThrowableThrower()
        {
            @Override
            public void doThrowingTask() throws Exception
            {
                ApplicationWaitTaskManager manager = new WaitCursorManager();
                manager.notifyOfTaskStart();

                // The row factory moves the selected row to the last position.
                NamedValueRowLastCommandFactory factory = new NamedValueRowLastCommandFactory(new SelectionTargetProvider(controller), controller);
                controller.executeNewCommand(factory);

                manager.notifyOfTaskEnd();
            }
        }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
    }
}
