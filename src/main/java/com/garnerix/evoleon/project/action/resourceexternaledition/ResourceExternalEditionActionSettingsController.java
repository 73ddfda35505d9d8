/*
 * Backs the settings dialog of a resource external edition action. It copies the action's name and
 * resource list into the panel, lets the user add, remove and reorder resources, and writes them
 * back to the action when the user applies or validates. Edits go to a private copy of the list,
 * and after each change updateResourceModel rebuilds the JList model with one display wrapper per
 * entry. Entries the project resolver cannot resolve are flagged, so the renderer paints them red.
 * A modified flag, mirrored by the apply button's enabled state, decides whether apply writes
 * anything and whether cancel asks for confirmation. Button enablement follows the list selection
 * through updateResourceButtonsState.
 */
package com.garnerix.evoleon.project.action.resourceexternaledition;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.resource.ProjectResourceResolver;
import com.garnerix.evoleon.project.resource.ProjectResourceSelectionDialogFactory;
import com.garnerix.utilities.display.ArrayListModel;
import com.garnerix.utilities.display.SwingTextChangeListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ResourceExternalEditionActionSettingsController {

    private EvoleonProjectController projectController;

    private ResourceExternalEditionAction resourceExternalEditionAction;

    private EvoleonProject theProject;
    
    /**
     * Built from the project in the constructor; updateResourceModel asks it about each entry to
     * decide which ones are shown as errors.
     */
    private ProjectResourceResolver resolver;

    /**
     * Working copy of the action's resource strings; every add, remove or move changes this list,
     * and the action only sees it through treatApply.
     */
    private ArrayList resourceList;

    private ResourceExternalEditionActionSettingsPanel panel;

    private JButton applyButton;

    private JButton validateButton;

    private JButton cancelButton;

    private JDialog dialog;

    /**
     * Display wrappers in the same order as resourceList, rebuilt from scratch on each
     * updateResourceModel call.
     */
    private ArrayList resourceModelList;

    /**
     * True once the name or the list has changed since the last apply; setModified keeps the apply
     * button's enabled state equal to it.
     */
    private boolean modified;

    public ResourceExternalEditionActionSettingsController(
            ResourceExternalEditionActionSettingsPanel panel, JDialog dialog,
            JButton validateButton, JButton cancelButton, JButton applyButton,
            EvoleonProject theProject, EvoleonProjectController projectController,
            ResourceExternalEditionAction resourceExternalEditionAction) {

        this.resourceExternalEditionAction = resourceExternalEditionAction;

        this.panel = panel;

        this.dialog = dialog;

        this.validateButton = validateButton;
        
        this.cancelButton = cancelButton;

        this.applyButton = applyButton;
        
        this.theProject = theProject;
        
        // Must exist before defineInterfaceValues runs, because its model rebuild resolves every
        // entry through this resolver.
        this.resolver = new ProjectResourceResolver(this.theProject);

        this.projectController = projectController;

        defineInterfaceValues(resourceExternalEditionAction.getName(),
                resourceExternalEditionAction.getResourcesList());
        
        updateResourceModel();

        defineResourceListRenderer();
        
        performLocalization();
        
        // Listeners are attached only after the name field has been filled, so the initial setText
        // is not taken as a user edit; setModified(false) then disables the apply button.
        registerListeners();
        
        setModified(false);

    }

    private void defineInterfaceValues(String actionName,
            ArrayList resourcesList) {

        panel.getActionNameField().setText(actionName);

        if (resourcesList != null) {
            // A shallow clone, so removing or reordering entries here leaves the action's own list
            // as it was until apply; a null list starts the dialog with an empty list.
            this.resourceList = (ArrayList) resourcesList.clone();
        } else {
            this.resourceList = new ArrayList();
        }

        updateResourceModel();

        // Sets the button states for the row the model rebuild selected, which is the first row of
        // a non-empty list.
        treatResourceListSelectionChanged();
    }

    private void performLocalization() {
    }
    
    private void registerListeners() {

        // Each change reported for the name field's document marks the dialog modified; the text
        // is never compared with the original name, so retyping the same name still counts.
        SwingTextChangeListener actionNameListener = new SwingTextChangeListener(){
            public void valueChanged(DocumentEvent documentEvent) {
                setModified(true);
            }
        };
        
        panel.getActionNameField().getDocument().addDocumentListener(actionNameListener);
        
        applyButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent actionEvent) {
               treatApply();
           }
        });

        validateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                treatValidate();
            }

        });

        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                treatCancel();
            }
        });
        
        panel.getAddResourceButton().addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent actionEvent) {
               treatAddButton();
           }
        });
        
        panel.getRemoveResourceButton().addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent actionEvent) {
               treatRemoveButton();
           }
        });
        
        panel.getRaiseResourceButton().addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent actionEvent) {
               treatRaiseButton();
           }
        });
        
        panel.getLowerResourceButton().addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent actionEvent) {
               treatLowerButton();
           }
        });
        
        panel.getResourcesList().addListSelectionListener(new ListSelectionListener() {
           public void valueChanged(ListSelectionEvent listSelectionEvent) {
               // Intermediate events while the selection is being dragged are ignored, and the
               // buttons are refreshed once it settles; programmatic setSelectedIndex calls from
               // updateResourceModel also arrive here.
               if (!listSelectionEvent.getValueIsAdjusting()) treatResourceListSelectionChanged();
           }
        });
        
    }

    private void defineResourceListRenderer() {

        panel.getResourcesList().setCellRenderer(new DefaultListCellRenderer() {
           public Component getListCellRendererComponent(JList jList, Object value, int index, boolean isSelected, boolean cellHasFocus) {
               
               // The super call resets the foreground to the normal or selected color on every
               // call, so only error rows need recoloring and a reused component does not stay
               // red.
               Component component = super.getListCellRendererComponent(jList, value, index, isSelected, cellHasFocus);
               
               // Entries that are not resource displays are shown as errors
               boolean error = true;
               if (value instanceof ResourceDisplay){
                   error = ((ResourceDisplay) value).error;
               }
               
               if (error) {
                   component.setForeground(Color.red);
               }
               
               return component;
           }
        });
        
    }

    //------------------------------------------
    // Dialog management
    //------------------------------------------

    public void showDialog() {
        dialog.setVisible(true);
    }

    private void setModified(boolean newModified) {

        applyButton.setEnabled(newModified);

        this.modified = newModified;
    }

    private boolean getModified() {
        return this.modified;
    }

    private void treatCancel() {
        
        // An unchanged dialog closes at once. With pending edits it closes only on a yes answer,
        // and those edits are lost because nothing was written to the action.
        if (getModified()) {
            
            int choice = EvoleonDialogHelper.showConfirmDialog("Annulation de l'édition",
                "Vous avez demandé à annuler l'édition",
                "Vous vous apprêtez à annuler l'édition de l'action \"" + getActionName()
                    + "\", or celle-ci est modifiée, "
                    + "êtes-vous sûr de vouloir continuer ?"
            );
            
            if (choice == JOptionPane.YES_OPTION) {
                dialog.dispose();
            }
            
        } else {
                
            dialog.dispose();
            
        }
        
    }
    
    private void treatApply() {
        
        // Nothing is written while unmodified. The controller's own list object is passed to the
        // action, then the flag and the apply button are cleared.
        if (getModified()) {
            
            resourceExternalEditionAction.setName(getActionName());
            resourceExternalEditionAction.setResourcesList(getResourceList());
            
            setModified(false);
            
        }
        
    }

    private void treatValidate() {
        
        // Closes the dialog, then writes any pending changes through treatApply; when nothing
        // changed, only the close happens.
        dialog.dispose();
        
        treatApply();
    }

    private void treatRaiseButton(){
        
        int index = panel.getResourcesList().getSelectedIndex();
        // No selection (-1) or the first row does nothing. With rows A, B, C and C selected (index
        // 2), C is removed and reinserted at 1, giving A, C, B, and the selection follows it to
        // index 1.
        if (index > 0) {
            
            Object removed = getResourceList().remove(index);
            getResourceList().add(index - 1, removed);
            
            // The rebuild reselects the old index; the next line moves the selection onto the
            // entry that just moved.
            updateResourceModel();
            
            panel.getResourcesList().setSelectedIndex(index - 1);
            updateResourceButtonsState();
            
            setModified(true);
        }
        
    }
    
    private void treatLowerButton(){
        
        int index = panel.getResourcesList().getSelectedIndex();
        // With three rows, index 1 moves to 2, while index 2 fails the 2 < 2 test and the list is
        // left unchanged.
        if (index < getResourceList().size() -1) {
            
            Object removed = getResourceList().remove(index);
            getResourceList().add(index + 1, removed);
            
            updateResourceModel();
            
            panel.getResourcesList().setSelectedIndex(index + 1);
            updateResourceButtonsState();
            
            setModified(true);
        }
        
    }
    
    private void treatAddButton() {
        
        ProjectResourceSelectionDialogFactory factory = new ProjectResourceSelectionDialogFactory(
            null,
            this.theProject,
            true,
            this.projectController.getProjectEditionContextCollection().getActiveProjectEditionContext()
        );
        
        // The selection dialog is built without a parent component and with the project's active
        // edition context; its returned choice and its values together decide what gets added.
        int choice = factory.showDialog();
        
        String[] results = factory.getValues();
        // Only a confirmed choice with at least one value changes the list. Values are appended
        // after the existing entries in the order returned, and duplicates are not checked.
        if (choice == JOptionPane.OK_OPTION &&
                results != null && results.length > 0)
        {
            for (int index = 0; index < results.length; index++) {
                getResourceList().add(results[index]);
            }
            updateResourceModel();
            updateResourceButtonsState();
            
            setModified(true);
        }
    }
    
    private void treatRemoveButton() {
        
        // Relies on the remove button being disabled when nothing is selected. Removing the last
        // of three rows leaves the JList index at 2, which the rebuild finds out of range, so
        // index 1 gets selected.
        getResourceList().remove(panel.getResourcesList().getSelectedIndex());
        updateResourceModel();
        updateResourceButtonsState();
        
        setModified(true);
        
    }
    
    private void treatResourceListSelectionChanged() {
        updateResourceButtonsState();
    }

    private void updateResourceButtonsState() {
        
        Object selectedValue = panel.getResourcesList().getSelectedValue();
        int index = panel.getResourcesList().getSelectedIndex();
        
        // With four rows, index 0 disables raise, index 3 disables lower, and indexes 1 and 2
        // enable both. Remove is enabled for any selection, and all three buttons are off without
        // one.
        if (selectedValue != null) {
            if (index < 1) {
                panel.getRaiseResourceButton().setEnabled(false);
                panel.getLowerResourceButton().setEnabled(true);
            } else {
                if (index >= panel.getResourcesList().getModel().getSize() -1) {
                    panel.getRaiseResourceButton().setEnabled(true);
                    panel.getLowerResourceButton().setEnabled(false);
                } else {
                    panel.getRaiseResourceButton().setEnabled(true);
                    panel.getLowerResourceButton().setEnabled(true);
                }
            }
            panel.getRemoveResourceButton().setEnabled(true);
        } else {
            panel.getRemoveResourceButton().setEnabled(false);
            panel.getRaiseResourceButton().setEnabled(false);
            panel.getLowerResourceButton().setEnabled(false);
        }
        
    }
    
    private void treatWaitExecutionCheckBoxChanged() {
        setModified(true);
    }
    
    // -----------------------------------------
    // Data access
    // -----------------------------------------

    public ArrayList getResourceList() {
        // Returns the working list itself, so callers change the dialog's state directly.
        return resourceList;
    }
    
    /**
     * Pairs a resource string with whether the resolver failed on it; toString returns the string,
     * so the default renderer shows it as plain text.
     */
    private class ResourceDisplay {

        public String resource;

        public boolean error;

        public ResourceDisplay(String resource, boolean isError){
            this.resource = resource;
            this.error = isError;
        }

        public String toString() {
            return this.resource;
        }

    }

    private void updateResourceModel() {

        resourceModelList = new ArrayList();

        // The selection is read before setModel clears it. No selection counts as index 0, so a
        // freshly loaded non-empty list selects its first row.
        int selectedIndex = panel.getResourcesList().getSelectedIndex();
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        
        if (getResourceList() != null) {
            for (int index = 0; index < getResourceList().size(); index++) {
                // Entries must be Strings, since the cast fails on anything else.
                String resource = (String) getResourceList().get(index);
                // An entry is an error when the resolver returns null for its symbolic identifier.
                boolean error = (this.resolver.resolveSymbolicIdentifier(resource) == null);

                resourceModelList.add(new ResourceDisplay(resource, error));
            }
        }

        panel.getResourcesList().setModel(new ArrayListModel(resourceModelList));
        
        // An index past the end falls back to the last row. An empty list gives -1, which leaves
        // nothing selected after setModel has cleared the selection.
        if (selectedIndex < getResourceList().size()) {
            panel.getResourcesList().setSelectedIndex(selectedIndex);
        } else {
            panel.getResourcesList().setSelectedIndex(getResourceList().size() - 1);
        }
    }
    
    public String getActionName() {
        // Reads the field's current text, so it includes edits that have not been applied yet.
        return panel.getActionNameField().getText();
    }
    
}
