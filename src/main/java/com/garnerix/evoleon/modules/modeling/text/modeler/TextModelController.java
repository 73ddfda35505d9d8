/*
 * Keeps a text project file's content in step with the TextModeler editor and routes each typed
 * edit through undoable commands. A document listener turns every insertion or removal into a
 * TextEditCommandFactory for executeNewCommand, and commandDone and commandUndone apply the same
 * edit, or its inverse, to the TextFileContent. Undo and redo detach the document listener while
 * the inherited machinery rewrites the document, so those rewrites are not recorded again. Key and
 * document listeners are attached through counters, so each register call needs a matching
 * unregister, and setTextProjectFile swaps the file while the listener is off.
 */
package com.garnerix.evoleon.modules.modeling.text.modeler;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.infoarea.InfoArea;
import com.garnerix.evoleon.common.modeler.DefaultModelControllerImplementation;
import com.garnerix.evoleon.common.palette.Palette;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.edition.search.text.TextSearchDialogFactory;
import com.garnerix.evoleon.modules.modeling.text.TextFileContent;
import com.garnerix.evoleon.modules.modeling.text.command.TextEditCommand;
import com.garnerix.evoleon.modules.modeling.text.command.TextEditCommandFactory;
import com.garnerix.evoleon.modules.modeling.text.command.TextModifyNameCommandFactory;
import com.garnerix.evoleon.modules.modeling.text.command.TextReplaceCommandFactory;
import com.garnerix.evoleon.modules.modeling.text.project.TextProjectFile;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.display.SwingTextChangeListener;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.selection.SelectionController;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.event.DocumentEvent;
import javax.swing.text.Caret;

//===========================================================================

//===========================================================================
public class TextModelController extends DefaultModelControllerImplementation
{
  // __________________________________________________________________________
  private TextProjectFile textFile;
  /**
   * Number of outstanding registerAsKeyListener calls; the listener is added on the step from 0 to
   * 1 and removed on the step from 1 to 0.
   */
  private int keyListenerActivationCounter;
  protected KeyListener keyListener;
  /**
   * The same reference count for the document listener, raised by TextModeler.setModelController
   * and bracketed by unregister and register in setTextProjectFile, undo and redo.
   */
  protected int textListenerActivationCounter;
  protected SwingTextChangeListener textChangeListener;
  private StringBuffer previousText;

  // __________________________________________________________________________
  public TextModelController(EvoleonController controller, TextModeler modeler, Palette palette, InfoArea infoArea)
  {
    super(controller, modeler, palette, infoArea);

    setModelerDoubleClickActivation(true);

    textFile = null;
    previousText = null;

    keyListenerActivationCounter = 0;
    keyListener = new KeyAdapter() {
      public void keyPressed(KeyEvent keyEvent)
      {
        // The modifiers must equal CTRL_MASK exactly, so Ctrl+Shift+Z or Ctrl+Alt+Z does not
        // trigger undo.
        if ((keyEvent.getModifiers() == KeyEvent.CTRL_MASK) && (keyEvent.getKeyCode() == KeyEvent.VK_Z)) {
          new SwingInvoker(1) {
            public void doAction()
            {
              performUndoAction();
            }
          };
        } else if ((keyEvent.getModifiers() == KeyEvent.CTRL_MASK) && (keyEvent.getKeyCode() == KeyEvent.VK_Y)) {
          new SwingInvoker(1) {
            public void doAction()
            {
              performRedoAction();
            }
          };
                } else if ((keyEvent.getModifiers() == KeyEvent.CTRL_MASK) && (keyEvent.getKeyCode() == KeyEvent.VK_D)) {
                  new SwingInvoker(1) {
                    public void doAction()
                    {
                      performDeselectOperation();
                    }
          };
        }
      }
    };

    textListenerActivationCounter = 0;
    textChangeListener = new SwingTextChangeListener() {

            // ------------------------------------------------------------------------
            public void valueChanged(DocumentEvent event)
            {
              // While the listener is registered, every document change reaches this point,
              // whether it comes from typing, pasting or a programmatic setText.
              treatTextChange(event);
            }
    };
  }

  // --------------------------------------------------------------------------
  protected boolean computePopupCanCopy()
  {
    Caret caret = getModeler().getCaret();
    // Copy is offered only for a non-empty selection: a mark of 3 and a dot of 7 select four
    // characters, while an equal mark and dot mean a bare caret.
    return (caret.getMark() != caret.getDot());
  }

  // --------------------------------------------------------------------------
  public void commandDone(Command command)
  {
    if (command instanceof TextEditCommand) {
      TextEditCommand textEditCommand = (TextEditCommand) command;

      // A done insert adds the text to the file content; a done removal of "xyz" at 4 becomes
      // removeRange(4, 3).
      updateTextFromModeler(
        textEditCommand.getOperation() == TextEditCommand.Operation.INSERT,
        textEditCommand.getPosition(),
        textEditCommand.getModification().length(),
        textEditCommand.getModification()
        );
    }
  }

  // --------------------------------------------------------------------------
  public void commandUndone(Command command)
  {
    if (command instanceof TextEditCommand) {
      TextEditCommand textEditCommand = (TextEditCommand) command;

      // The flag is inverted here: undoing a removal re-inserts the saved text, and undoing an
      // insert removes as many characters as were inserted.
      updateTextFromModeler(
        textEditCommand.getOperation() == TextEditCommand.Operation.REMOVE,
        textEditCommand.getPosition(),
        textEditCommand.getModification().length(),
        textEditCommand.getModification()
        );
    }
  }

  // --------------------------------------------------------------------------
  public void detectionUpdated(SelectionController selectionController)
  {

  }

  // --------------------------------------------------------------------------
  public void selectionUpdated(SelectionController selectionController)
  {

  }

  // --------------------------------------------------------------------------
  public void hasMutated(Mutable mutable, MutationDescriptor descriptor)
  {

  }

  // --------------------------------------------------------------------------
  public void initializeController()
  {

  }

  // --------------------------------------------------------------------------
  public void linkControllerToInterface()
  {

  }

  // --------------------------------------------------------------------------
  public void performCutOperation()
  {
    getModeler().cut();

    askForModelerFocus();
  }

  // --------------------------------------------------------------------------
  public void performCopyOperation()
  {
    getModeler().copy();

    askForModelerFocus();
  }

  // --------------------------------------------------------------------------
  public void performPasteOperation()
    throws Exception
  {
    try {
      getModeler().paste();
      askForModelerFocus();

    } catch (StackOverflowError soe) {
      // A StackOverflowError raised by the paste is reported in a dialog instead of propagating;
      // any other exception still leaves through the throws clause.
      EvoleonDialogHelper.showErrorDialog(
        "Op\u00e9ration impossible",
        "L'op\u00e9ration demand\u00e9e d\u00e9clenche une boucle infinie.",
        "Ce collage est impossible car il entra\u00eene une boucle infinie. Il se peut que l'objet coll\u00e9 contienne d\u00e9j\u00e0 l'objet dans lequel on le colle ce qui entra\u00eene une boucle sans fin, lors de son affichage. Vous ne pouvez donc pas coller cet objet. Vous pouvez n\u00e9anmoins r\u00e9essayer en vous assurant au pr\u00e9alable que l'objet \u00e0 coller ne contient pas l'objet cible.");
    }
  }

  // --------------------------------------------------------------------------
  public void performSelectAllOperation()
  {
    getModeler().selectAll();
  }

  // --------------------------------------------------------------------------
  public void performDeselectOperation()
  {
    // Collapses the selection to an empty range at offset 0, which also moves the caret to the
    // start.
    getModeler().select(0, 0);
  }

  // __________________________________________________________________________
  public void performUndoAction()
  {
    askForModelerFocus();

    // With the document listener detached, the document edits made by undoAction are not turned
    // into new TextEditCommands. A count of 1 drops to 0 here, which removes the listener, and the
    // register call afterwards puts it back.
    unregisterAsTextListener();
    super.performUndoAction();
    registerAsTextListener();
  }

  // __________________________________________________________________________
  public void performRedoAction()
  {
    askForModelerFocus();

    // The same detach-and-reattach bracket as undo, so redone edits are not recorded a second
    // time.
    unregisterAsTextListener();
    super.performRedoAction();
    registerAsTextListener();
  }

  // --------------------------------------------------------------------------
  public void askForModelerFocus()
  {
    getModeler().requestFocus();
  }

  // --------------------------------------------------------------------------
  public void performSearchOperation()
  {
    new TextSearchDialogFactory(
      "Rechercher dans le texte",
      "Faire une recherche dans le texte courant.",
      getModeler()
    );
  }

  // __________________________________________________________________________
  public TextModeler getModeler()
  {
    // The cast relies on the controller having been built with a TextModeler, as the constructor
    // signature requires.
    return (TextModeler) modeler;
  }

  // __________________________________________________________________________
  public void setTextProjectFile(TextProjectFile textFile)
  {
    // Setting the same file again does nothing, so the editor's text and caret are not reset.
    if (this.textFile != textFile) {
      // The listener is detached first so that the modeler's setText below is not taken for user
      // typing and turned into commands.
      unregisterAsTextListener();

      if (this.textFile != null) {
        // The old content stops notifying this controller before the new content subscribes, so
        // only the file on display reports mutations.
        this.textFile.getTextFileContent().removeMutationListener(this);
      }

      this.textFile = textFile;

      try {
        this.textFile.loadIfNeeded();

        TextFileContent textFileContent = getTextFileContent();
        textFileContent.addMutationListener(this);
        getModeler().setText(textFileContent.getText());
        getModeler().setCaretPosition(0);

      } catch (Exception e) {
        ThrowableHelper.rethrowAsRuntimeException(e);
      }

      registerAsTextListener();
    }
  }

  // __________________________________________________________________________
  private void updateTextFromModeler(boolean insertion, int position, int affectedLength, String affectedText)
  {
    // An insertion uses the text itself; a removal needs only position and affectedLength, and the
    // text argument goes unused in that branch.
    if (insertion) {
      getTextFileContent().insertAt(position, affectedText);
    } else {
      getTextFileContent().removeRange(position, affectedLength);
    }
  }

  // --------------------------------------------------------------------------
  public TextFileContent getTextFileContent()
  {
    // Null until a file is set; treatTextChange tests for this case before reading the content.
    if (textFile == null) {
      return null;
    } else {
      return textFile.getTextFileContent();
    }
  }

  // --------------------------------------------------------------------------
  public CommandFactory getTextReplaceCommandFactory(String newText)
    throws CommandException
  {
    return new TextReplaceCommandFactory(this, newText);
  }

  // --------------------------------------------------------------------------
  public CommandFactory getTextModifyNameCommandFactory(String newName)
    throws CommandException
  {
    return new TextModifyNameCommandFactory(textFile, newName);
  }

  // __________________________________________________________________________
  private void treatTextChange(DocumentEvent event)
  {
    // An event is recorded only when a file is shown and its stored text differs from the
    // editor's, so a change that leaves both texts equal creates no command.
    if ((getTextFileContent() != null) && (!getTextFileContent().getText().equals(getModeler().getText()))) {
      try {
        int offset = event.getOffset();
        int length = event.getLength();

        String string = null;
        TextEditCommand.Operation operation = null;

        if (event.getType() == DocumentEvent.EventType.INSERT) {
          string = event.getDocument().getText(offset, length);
          operation = TextEditCommand.Operation.INSERT;
        }
        if (event.getType() == DocumentEvent.EventType.REMOVE) {
          // A removed range is no longer in the document when the event arrives, so its characters
          // are read from the file content, which still holds the text from before the edit:
          // removing 3 characters at 10 reads getRange(10, 3).
          string = getTextFileContent().getRange(offset, length);
          operation = TextEditCommand.Operation.REMOVE;
        }

        if ((operation != null) && (string != null)) {
          // The command built from this factory skips its first doAction, because the document
          // already holds the change. The file content is not touched here; commandDone is where
          // an executed TextEditCommand reaches it.
          executeNewCommand(new TextEditCommandFactory(offset, string, operation, getModeler()));
        }

      } catch (Exception e) {
        ThrowableHelper.rethrowAsRuntimeException(e);
      }
    }
  }

  // --------------------------------------------------------------------------
  public void unregisterAsKeyListener()
  {
    // The listener is removed only when the count is about to drop from 1 to 0, so nested register
    // and unregister pairs keep it attached until the outermost pair ends.
    if (keyListenerActivationCounter == 1) {
      getModeler().removeKeyListener(keyListener);
    }

    keyListenerActivationCounter--;
  }

  // --------------------------------------------------------------------------
  public void registerAsKeyListener()
  {
    // The listener is added only on the step from 0 to 1, so repeated registration never attaches
    // it twice.
    if (keyListenerActivationCounter == 0) {
      getModeler().addKeyListener(keyListener);
    }

    keyListenerActivationCounter++;
  }

  // --------------------------------------------------------------------------
  public void unregisterAsTextListener()
  {
    // Mirrors the key listener counting for the document listener; undo, redo and
    // setTextProjectFile each call this before their matching register.
    if (textListenerActivationCounter == 1) {
      getModeler().getDocument().removeDocumentListener(textChangeListener);
    }

    textListenerActivationCounter--;
  }

  // --------------------------------------------------------------------------
  public void registerAsTextListener()
  {
    if (textListenerActivationCounter == 0) {
      getModeler().getDocument().addDocumentListener(textChangeListener);
    }

    textListenerActivationCounter++;
  }
}
