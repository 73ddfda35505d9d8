/*
 * Shows a single install-progress view: a bold title area, a message area and a progress bar
 * stacked in one inner panel. Callers switch between a determinate percentage and an indeterminate
 * animation through the two setProgression overloads, which update the message and bar state and
 * then repaint.
 */
package com.garnerix.utilities.display;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

/*
 * Classe pour gérer l'affichage de la progression de l'installation
 * d'un module
 */
public class SimpleProgressionPanel extends JPanel {
	
	private JPanel jPanel1;
	private JTextArea messageArea;
	private JProgressBar progressionBar;
	private JTextArea titleArea;

	/** Initializes a new instance of the SimpleProgressionPanel class. */
	public SimpleProgressionPanel() {
		super();
		
		initComponents();
	}
	
	/**
	 * The inner panel sits in a GridBagLayout cell that fills both ways with weight 1, so it
	 * stretches with this panel; within it the title is NORTH, the message CENTER and the bar
	 * SOUTH.
	 */
	private void initComponents() {
		jPanel1 = new JPanel();
		messageArea = new JTextArea();
		progressionBar = new JProgressBar();
		titleArea = new JTextArea();

		setLayout(new GridBagLayout());
		
		jPanel1.setLayout(new BorderLayout(3, 3));

		// Minimum and maximum widths are both 400, so only the height can vary.
		jPanel1.setMaximumSize(new java.awt.Dimension(400, 984984));
		jPanel1.setMinimumSize(new java.awt.Dimension(400, 0));
		jPanel1.setPreferredSize(new java.awt.Dimension(400, 60));
		// Both text areas are read-only and non-opaque, so they show the panel background like
		// labels.
		messageArea.setEditable(false);
		messageArea.setText("Démarrage de l'installation");
		messageArea.setBorder(null);
		messageArea.setMaximumSize(null);
		messageArea.setMinimumSize(new java.awt.Dimension(186, 16));
		messageArea.setPreferredSize(new java.awt.Dimension(186, 16));
		messageArea.setOpaque(false);
		jPanel1.add(messageArea, BorderLayout.CENTER);

		progressionBar.setBorder(null);
		progressionBar.setMinimumSize(new java.awt.Dimension(186, 20));
		progressionBar.setPreferredSize(new java.awt.Dimension(186, 20));
		progressionBar.setStringPainted(true);
		jPanel1.add(progressionBar, BorderLayout.SOUTH);

		titleArea.setEditable(false);
		titleArea.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
		titleArea.setText("Installation du module en cours...");
		titleArea.setBorder(null);
		titleArea.setOpaque(false);
		jPanel1.add(titleArea, BorderLayout.NORTH);

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0; constraints.gridy = 0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.ipadx = 5; constraints.ipady = 5;
		constraints.weightx = 1.0; constraints.weighty = 1.0;
		constraints.insets = new Insets(5, 5, 5, 5);
		add(jPanel1, constraints);
	}

	public JTextArea getMessageArea() {
		return messageArea;
	}

	public JTextArea getTitleArea() {
		return titleArea;
	}

	public JProgressBar getProgressionBar() {
		return progressionBar;
	}
	
	/**
	 * The percentage text is built from the raw value, so it matches only while the bar keeps
	 * JProgressBar's default 0 to 100 range; for example progress 42 fills 42% and shows "42 %".
	 */
	public void setProgression(String message, int progress) {
		messageArea.setText(message);
		progressionBar.setValue(progress);
		progressionBar.setIndeterminate(false);
		progressionBar.setStringPainted(true);
		progressionBar.setString(progress + " %");
		repaint();
	}
	
	/**
	 * The text is cleared and hidden so a stale percentage does not stay drawn over the
	 * indeterminate animation.
	 */
	public void setProgression(String message) {
		messageArea.setText(message);
		progressionBar.setIndeterminate(true);
		progressionBar.setString(null);
		progressionBar.setStringPainted(false);
		repaint();
	}
}
