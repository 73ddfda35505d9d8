/*
 * Binds the settings panel and dialog buttons to a list-launcher action, keeping an editable copy
 * of its launch list until it is applied. The constructor fills the name field and the list of
 * other project actions, copies the action's list, builds the display model, installs a renderer
 * that paints unresolvable names red, and registers listeners, then clears the modified flag. Add,
 * remove, raise, lower and name edits change the copy, rebuild the display model and set the flag.
 * Apply writes the name and list back to the action, Validate closes and then applies, and Cancel
 * asks for confirmation only when there are changes.
 */
package com.garnerix.evoleon.project.action.listlauncher;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.action.ProjectActionResolver;
import com.garnerix.utilities.display.ArrayListModel;
import com.garnerix.utilities.display.SwingTextChangeListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ActionListLauncherActionSettingsController {

	private ActionListLauncherAction actionListLauncherAction;
	private EvoleonProject theProject;
	/**
	 * Working copy of the launch names; edits reach the action only through treatApply.
	 */
	private ArrayList actionList;
	private ActionListLauncherActionSettingsPanel panel;
	
	private JButton applyButton;
	private JButton validateButton;
	private JButton cancelButton;
	
	private JDialog dialog;
		
	/**
	 * Used to flag names that no longer match any action of the project.
	 */
	private ProjectActionResolver resolver;
	
	
	/**
	 * Rebuilt from scratch on every change, with one display entry per name in the working list.
	 */
	private ArrayList actionModelList;
	
	public ActionListLauncherActionSettingsController(ActionListLauncherActionSettingsPanel pActionListLauncherActionSettingsPanel, 
								  		JDialog pDialog,
								  		JButton pOkButton, 
								  		JButton pCancelButton, 
								  		JButton pApplyButton,				
								  		EvoleonProject pProject,
								  		ActionListLauncherAction pActionListLauncherAction) {
	
		actionListLauncherAction = pActionListLauncherAction;
		
		panel = pActionListLauncherActionSettingsPanel;
		dialog = pDialog;
		validateButton = pOkButton;
		cancelButton = pCancelButton;
		applyButton = pApplyButton;
		
		theProject = pProject;
		
		// The resolver must exist before defineInterfaceValues, which builds the display model
		// through it.
		resolver = new ProjectActionResolver(theProject);
		
		defineInterfaceValues(pActionListLauncherAction.getName(), pActionListLauncherAction.getActionList());
		
		updateActionModel();
		
		defineActionListRenderer();
		
		performLocalization();
		
		registerListeners();
	
		// The name field was filled before its listener was registered, so setup never set the
		// flag; this call also starts with Apply disabled.
		setModified(false);
	}
		
	private void defineInterfaceValues(String pName, ArrayList pActionList) {
		
		panel.getActionsLauncherNameField().setText(pName);
		
		DefaultListModel allActionsModel = new DefaultListModel();
		for (int i = 0 ; i < theProject.getProjectActionCount() ; i++) {
			// Compared by identity, so the action being edited is never offered and cannot be
			// added to its own list.
			if (theProject.getProjectActionByIndex(i) != actionListLauncherAction) {				
				allActionsModel.addElement(theProject.getProjectActionByIndex(i).getName());
			}
		}
		
		panel.getProjectActionsList().setModel(allActionsModel);
		
		if (pActionList != null) {
			// A shallow copy, so list edits in the dialog do not touch the action's list until
			// applied.
			actionList = (ArrayList) pActionList.clone();
		} else {
			actionList = new ArrayList();
		}
		updateActionModel();
		treatProjectActionListSelectionChanged();
		treatActionListToLaunchSelectionChanged();
	}
					
	private void performLocalization() {
		//TODO traductions
	}
	
	private void registerListeners() {
		
		SwingTextChangeListener textChangeListener = new SwingTextChangeListener() {
			
			public void valueChanged(DocumentEvent e) {
				setModified(true);
			}
		};
		
		panel.getActionsLauncherNameField().getDocument().addDocumentListener(textChangeListener);
		
		applyButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				treatApply();
			}
		});
		
		panel.getActionsListToLaunch().addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent e) {
				// Intermediate adjusting events are ignored. The project list listener below does
				// not filter them, which is harmless because it only toggles the Add button.
				if (!e.getValueIsAdjusting()) {
					treatActionListToLaunchSelectionChanged();
				}
			}
		});
		
		panel.getProjectActionsList().addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent e) {
				treatProjectActionListSelectionChanged();
			}
		});
		
		validateButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				treatValidate();
			}
		});
		
		cancelButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				treatCancel();
			}
		});
		
		panel.getAddActionButton().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				treatAddActionButton();
			}
		});
		
		panel.getRemoveActionButton().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				treatRemoveActionButton();
			}
		});
		
		panel.getRaiseSelectedActionButton().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				treatRaiseButton();
			}
		});
		
		panel.getLowerSelectedActionButton().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				treatLowerButton();
			}
		});
	}
	
	private void defineActionListRenderer() {
		panel.getActionsListToLaunch().setCellRenderer(new DefaultListCellRenderer() {		
			public Component getListCellRendererComponent(JList pList, Object pValue, int pIndex, boolean pIsSelected, boolean pCellHasFocus) {
				Component comp = super.getListCellRendererComponent(pList, pValue, pIndex, pIsSelected, pCellHasFocus);
			
				boolean error;
				// Any value that is not a display entry is painted red. The error flag of an entry
				// is true when the resolver returned null for its name.
				if (!(pValue instanceof ActionDisplay)) {
					error = true;
				} else {
					error = ((ActionDisplay) pValue).error;
				}
				// Only error rows get a colour; the other rows keep the colours chosen by the
				// default renderer.
				if (error) {
					comp.setForeground(Color.red);
				}
			
				return comp;
			}	
		});
	}
	
	public void showDialog() {
		dialog.setVisible(true);
	}
	
	private boolean modified;
	
	/**
	 * The Apply button is enabled exactly when there are unapplied changes.
	 */
	private void setModified(boolean pModified) {
		
		applyButton.setEnabled(pModified);
	
		modified = pModified;
	}
	
	private boolean getModified() {
		return modified;
	}
	
	private void treatCancel() {		
		if (getModified()) {
			// Only a return value of 0 from the confirm dialog disposes it; any other answer
			// leaves the dialog open with its edits.
			if (EvoleonDialogHelper.showConfirmDialog("Annulation de l'édition", "Vous avez demandé à annuler l'édition", "Vous vous apprêtez à annuler l'édition de l'action \"" + getActionName() + "\", or celle-ci est modifiée, êtes-vous sûr de vouloir continuer ?") == 0) {
				dialog.dispose();
			}
		}	else {
			dialog.dispose();
		}
	}
		
	private void treatApply() {	
		if (getModified()) {
			// setActionsList builds new parameters from the strings, so later edits to the working
			// list do not leak into the action.
			actionListLauncherAction.setName(getActionName());
			actionListLauncherAction.setActionsList(getActionList());
			setModified(false);
		}		
	}
	
	private void treatValidate() {	
		// The dialog is disposed first; treatApply still reads the name field and working list
		// afterwards.
		dialog.dispose();
		treatApply();
	}
		
	private void treatRaiseButton() {
		int index = panel.getActionsListToLaunch().getSelectedIndex();
		// Example: the selection at index 2 moves to index 1 and the selection follows it; index 0
		// or no selection (-1) does nothing.
		if (index > 0) {	
			Object obj = getActionList().remove(index);
			getActionList().add(index -1, obj);
			updateActionModel();
			panel.getActionsListToLaunch().setSelectedIndex(index -1);
			setModified(true);
		}
	}
	
	private void treatLowerButton() {
		int index = panel.getActionsListToLaunch().getSelectedIndex();
		// No selection or the last row does nothing, so a Lower button left enabled on a
		// single-row list has no effect.
		if (index >= 0 && index < getActionList().size() - 1) {	
			Object obj = getActionList().remove(index);
			getActionList().add(index + 1, obj);
			updateActionModel();
			panel.getActionsListToLaunch().setSelectedIndex(index + 1);
			setModified(true);
		}
	}
	
	private void treatAddActionButton() {
		// The selected value is a name String from the project actions model. It is appended at
		// the end, and duplicates are allowed. The Add button is enabled only while something is
		// selected.
		Object selected = panel.getProjectActionsList().getSelectedValue();	
		getActionList().add(selected);
		updateActionModel();
		setModified(true);
	}
	
	private void treatRemoveActionButton() {	
		int index = panel.getActionsListToLaunch().getSelectedIndex();
		// With no selection (-1) nothing is removed and the modified flag stays as it was.
		if (index >= 0) {
			getActionList().remove(index);	
			updateActionModel();
			setModified(true);
		}
	}

	/**
	 * Example with 3 rows: index 0 enables only Lower, index 2 enables only Raise, and index 1
	 * enables both. A single row at index 0 hits the first branch, so Lower is enabled there too.
	 */
	private void treatActionListToLaunchSelectionChanged() {
		Object selected = panel.getActionsListToLaunch().getSelectedValue();
		int index = panel.getActionsListToLaunch().getSelectedIndex();
		if (selected != null) {
			if (index < 1) {
				panel.getRaiseSelectedActionButton().setEnabled(false);
				panel.getLowerSelectedActionButton().setEnabled(true);
			} else if(index >= panel.getActionsListToLaunch().getModel().getSize() - 1) {
				panel.getRaiseSelectedActionButton().setEnabled(true);
				panel.getLowerSelectedActionButton().setEnabled(false);
			}
			else {
				panel.getRaiseSelectedActionButton().setEnabled(true);
				panel.getLowerSelectedActionButton().setEnabled(true);
			}
			panel.getRemoveActionButton().setEnabled(true);
		} else {
			panel.getRemoveActionButton().setEnabled(false);
			panel.getRaiseSelectedActionButton().setEnabled(false);
			panel.getLowerSelectedActionButton().setEnabled(false);
		}
	}
	
	private void treatProjectActionListSelectionChanged() {
		Object selected = panel.getProjectActionsList().getSelectedValue();
		if (selected != null) {
			panel.getAddActionButton().setEnabled(true);
		} else {
			panel.getAddActionButton().setEnabled(false);
		}
	}
		
	public String getActionName() {
		return panel.getActionsLauncherNameField().getText();
	}

	/**
	 * Wraps a name with its resolution state so the renderer can colour it; toString supplies the
	 * text shown in the list.
	 */
	private class ActionDisplay {		
		public String action;
		public boolean error;
		
		public ActionDisplay(String pAction, boolean pError) {
			action = pAction;
			error = pError;
		}
		
		public String toString() {
			return action;
		}
	}
	
	/**
	 * The selection is read before the model is replaced. No selection becomes 0, and an index
	 * past the end is clamped to the last row. Example: after removing row 2 of 3, the selection
	 * becomes 1. On an empty list it is set to -1.
	 */
	private void updateActionModel() {
		actionModelList = new ArrayList();
		
		int selectedIndex = panel.getActionsListToLaunch().getSelectedIndex();
		if (selectedIndex == -1) {
			selectedIndex = 0;
		}
		
		if (getActionList() != null) {
			for (int i = 0 ; i < getActionList().size() ; i++) {
				String name = (String) getActionList().get(i);
				actionModelList.add(new ActionDisplay(name, resolver.resolveName(name) == null)); 
			}
		}
			
		panel.getActionsListToLaunch().setModel(new ArrayListModel(actionModelList));
		
		if (selectedIndex < getActionList().size()) {
			panel.getActionsListToLaunch().setSelectedIndex(selectedIndex);
		} else {
			panel.getActionsListToLaunch().setSelectedIndex(getActionList().size() - 1);
		}
	}
	
	/**
	 * Returns the working list itself, so the button handlers change it in place.
	 */
	public ArrayList getActionList() {
		return actionList;
	}
}
