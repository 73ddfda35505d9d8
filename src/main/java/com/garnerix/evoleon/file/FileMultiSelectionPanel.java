/*
 * Lays out a selectable list above a row of save, no-save and cancel buttons. Each button press
 * goes to the matching method on the controller passed in. That same controller is given to the
 * list as its selection listener, so selection and button events both reach one object. The
 * controller then calls the two enable setters here to switch the buttons.
 */
package com.garnerix.evoleon.file;

import com.garnerix.utilities.display.MultiSelectionPanel;
import com.garnerix.utilities.display.MultiSelectionPanelItem;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class FileMultiSelectionPanel extends JPanel {
	
	private MultiSelectionPanel listPanel;
	private JButton saveButton;
	private JButton nosaveButton;
	private JButton cancelButton;
	private FileMultiSelectionController listener;
	private int response;
	
	public FileMultiSelectionPanel(FileMultiSelectionController listener, String title, MultiSelectionPanelItem[] items, 
								   String saveButtonLabel, String nosaveButtonLabel, String cancelButtonLabel, boolean displayAllStateButtons) {
		
		this.listener = listener;
		this.setLayout(new BorderLayout());
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout(0,0));
		this.add(mainPanel);
		
		// Passing the controller to the list lets each selection change reach its
		// itemTurnedSelected or itemTurnedUnselected.
		listPanel = new MultiSelectionPanel(title, items, listener, displayAllStateButtons);
		mainPanel.add(listPanel, BorderLayout.CENTER);
		
		JPanel buttonsPanel = new JPanel();
		saveButton = new JButton(saveButtonLabel);
		// Save starts disabled to match the controller's starting count of zero selected items.
		// No-save and cancel start enabled.
		saveButton.setEnabled(false);
		nosaveButton = new JButton(nosaveButtonLabel);
		cancelButton = new JButton(cancelButtonLabel);
		buttonsPanel.setLayout(new FlowLayout());
		buttonsPanel.add(saveButton);
		buttonsPanel.add(nosaveButton);
		buttonsPanel.add(cancelButton);

		mainPanel.add(buttonsPanel, BorderLayout.SOUTH);
		
		this.saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The qualified this reaches the panel's listener field from inside the anonymous
				// class.
				FileMultiSelectionPanel.this.listener.saveActionPerformed();
			}
		});
		

		this.nosaveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				FileMultiSelectionPanel.this.listener.nosaveActionPerformed();
			}
		});

		this.cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				FileMultiSelectionPanel.this.listener.cancelActionPerformed();				
			}
		});		
	}
	
	public void setSaveButtonEnable(boolean enable) {
		this.saveButton.setEnabled(enable);
	}
	
	public void setNosaveButtonEnable(boolean enable) {
		this.nosaveButton.setEnabled(enable);
	}

	/**
	 * Forwarded straight to the list panel, which holds the selectable items.
	 */
	public void forceAllStates(boolean value) {
		listPanel.forceAllStates(value);
	}
}
