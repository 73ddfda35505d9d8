/*
 * Records one insertion or removal in the text modeler's document so that it can be undone and
 * redone. The constructor captures the position and the affected text. The first doAction leaves
 * the document untouched, and later doAction and undoAction calls replay or reverse the edit
 * through the private insert and remove helpers. The Operation constant decides which helper runs
 * in each direction.
 */
package com.garnerix.evoleon.modules.modeling.text.command;

import com.garnerix.evoleon.modules.modeling.text.modeler.TextModeler;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.execution.ThrowableHelper;

import javax.swing.text.BadLocationException;

//===========================================================================

//===========================================================================
public class TextEditCommand extends Command
{
  // __________________________________________________________________________
  private int position;
  /**
   * The inserted or removed characters; for a removal, its length is the number of characters
   * remove() deletes.
   */
  private String modifiedText;
  private Operation operation;
  private TextModeler modeler;
  /**
   * True until the first doAction, which is therefore skipped; every later doAction is a redo.
   */
  private boolean firstCall;

  // __________________________________________________________________________
  public static class Operation
  {
    /**
     * Type-safe constants compared by identity; the private constructor makes these two the only
     * instances.
     */
    public static final Operation INSERT = new Operation();
    public static final Operation REMOVE = new Operation();

    private Operation()
    {
    }
  }

  // __________________________________________________________________________
  public TextEditCommand(int position, String affectedText, Operation operationType, TextModeler modeler)
  {
    super();

    this.position = position;
    modifiedText = affectedText;
    operation = operationType;
    this.modeler = modeler;

    firstCall = true;
  }

  // __________________________________________________________________________
  public Operation getOperation()
  {
    return operation;
  }

  // __________________________________________________________________________
  public int getPosition()
  {
    return position;
  }

  // __________________________________________________________________________
  public String getModification()
  {
    return modifiedText;
  }

  // --------------------------------------------------------------------------
  // Le premier appel est ignoré : le document contient déjà la modification.
  // --------------------------------------------------------------------------
  public void doAction()
  {
    if (firstCall) {
      firstCall = false;
    } else {
      try {
        // A null operation matches neither branch, and the call then does nothing.
        if (operation == Operation.INSERT) {
          insert();
        } else if (operation == Operation.REMOVE) {
          remove();
        }
      } catch (BadLocationException e) {
        // A position outside the document, such as 10 in a 6-character document, surfaces as an
        // unchecked exception.
        ThrowableHelper.rethrowAsRuntimeException(e);
      }
    }
  }

  // --------------------------------------------------------------------------
  public boolean tryToMergeWith(Command command)
  {
    // Declines every merge, so each recorded edit is undone on its own.
    return false;
  }

  // --------------------------------------------------------------------------
  public void undoAction()
  {
          // Undo applies the inverse: undoing an insert of "ab" at 5 removes characters 5 and 6,
          // and undoing a removal puts the saved text back at the same offset. Unlike doAction,
          // undo is never skipped.
          try {
            if (operation == Operation.INSERT) {
              remove();
            } else if (operation == Operation.REMOVE) {
              insert();
            }
          } catch (BadLocationException e) {
            ThrowableHelper.rethrowAsRuntimeException(e);
    }
  }

  // __________________________________________________________________________
  private void insert()
    throws BadLocationException
  {
    modeler.getDocument().insertString(position, modifiedText, null);
  }

  // __________________________________________________________________________
  private void remove()
    throws BadLocationException
  {
    modeler.getDocument().remove(position, modifiedText.length());
  }
}
