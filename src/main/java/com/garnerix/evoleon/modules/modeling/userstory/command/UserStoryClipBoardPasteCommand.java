/*
 * Pastes the scenario and document references of a clipboard user story into the controller's
 * current user story as one undoable command. doAction adds every scenario reference of source,
 * then every document reference. undoAction removes the same references in the same order.
 * getDoSelection builds a selection that covers the pasted references, and getUndoSelection hands
 * back the selection captured when the command was built.
 */
package com.garnerix.evoleon.modules.modeling.userstory.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.userstory.UserStory;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class UserStoryClipBoardPasteCommand extends SelectableCommand {

    private SelectableList previousSelection;
    private UserStoryModelController controller;
    private UserStory source;

    public UserStoryClipBoardPasteCommand(UserStoryModelController controller, UserStory source) {
        this.controller = controller;
        this.source = source;

        // The selection is copied into a new list in the constructor, before doAction runs, so
        // undo can return to what was selected before the paste.
        this.previousSelection = new SelectableList();
        previousSelection.addList(this.controller.getSelection());
    }

    @Override
    public void doAction() {
        UserStory userStory = controller.getUserStory();
        // Counts and indexes are read from source on every pass, so do, undo and getDoSelection
        // walk the same references only while source stays unchanged between calls.
        for (int i=0; i<(source.getScenarioReferenceCount()); i++){
            userStory.addScenarioReference(source.getScenarioReferenceByIndex(i));
        }
        for (int i=0; i<(source.getDocumentReferenceCount()); i++){
            userStory.addDocumentReference(source.getDocumentReferenceByIndex(i));
        }
    }

    @Override
    public SelectableList getDoSelection() {
        SelectableList list = new SelectableList();
        // One controller-built sub-list is appended per reference. For example, two scenario
        // references and one document reference give a selection made of three sub-lists.
        for (int i=0; i<(source.getScenarioReferenceCount()); i++){
            list.addList(controller.buildSelectableListForScenarioReference(source.getScenarioReferenceByIndex(i)));
        }
        for (int i=0; i<(source.getDocumentReferenceCount()); i++){
            list.addList(controller.buildSelectableListForDocumentReference(source.getDocumentReferenceByIndex(i)));
        }
        return list;
    }

    @Override
    public void undoAction() {
        UserStory userStory = controller.getUserStory();
        for (int i=0; i<(source.getScenarioReferenceCount()); i++){
            userStory.removeScenarioReference(source.getScenarioReferenceByIndex(i));
        }
        for (int i=0; i<(source.getDocumentReferenceCount()); i++){
            userStory.removeDocumentReference(source.getDocumentReferenceByIndex(i));
        }
    }

    @Override
    public SelectableList getUndoSelection() {
        return previousSelection;
    }

    @Override
    public boolean tryToMergeWith(Command command) {
        // Each paste stays its own undo step and is never merged with a neighbouring command.
        return false;
    }
}
