package com.garnerix.utilities.display;

import com.garnerix.utilities.UtilitiesLocalization;
import com.garnerix.utilities.text.ParameteredText;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Classe gérant l'affichage des barres de progression utilisées dans l'application.
 *
 */
public class ProgressBarDisplay extends JPanel {
	
	
	/**
	 * Le composant affichant le message de progression.
	 */
	JLabel progressionMessageLabel;

	/**
	 * Le composant affichant la barre de progression.
	 */
	ProgressBar progressBar;

	/**
	 * Le composant affichant le message de sous-progression.
	 */
	JLabel subProgressionMessageLabel;

	/**
	 * Le panel contenant la barre de sous progression.
	 */
	JPanel subProgressPanel;

	/**
	 * Le composant de progression.
	 */
	JPanel progressPanel;

	/**
	 * Le composant affichant la barre de sous-progression.
	 */
	ProgressBar subProgressBar;

	private Frame parent;

	private String title;

	private boolean modal;

	JOptionPane optionPane;

	/**
	 * Les boutons du panneau d'options : le bouton d'arrêt, puis celui de fermeture une fois la
	 * progression finie.
	 */
	Object[] options;

	private JDialog dialog;

	/**
	 * Le bouton utilisé pour stopper la progression.
	 */
	protected JButton cancelButton;

	/**
	 * Ce constructeur permet d'initialiser un panel de progression.
	 * 
	 * @param p_parent Le cadre possédant cette barre de progression.
	 * @param p_title Le titre de la boîte de dialogue.
	 * @param p_modal Détermine si la boîte de dialogue est modale ou non. 
	 */
	public ProgressBarDisplay(Frame p_parent, String p_title, boolean p_modal) {
		Dimension dimension;
		
		// Configuration du panneau de progression.
		setLayout(new GridLayout(4, 0, 5, 5));
		// One Dimension serves as both the minimum and preferred size of both bars, so the two
		// bars line up at 400 by 25.
		dimension = new Dimension(400, 25);
		
		parent = p_parent;
		modal = p_modal;
		
		progressPanel = new JPanel();
		progressionMessageLabel = new JLabel();
		progressBar = new ProgressBar();
		progressBar.setBorder(null);
		progressBar.setStringPainted(true);
		progressBar.setMinimum(0);
		progressBar.setString("0 %");
		// The range 0 to 10000 gives steps of 0.01 % of the bar, so a value of 2500 is a quarter.
		progressBar.setMaximum(10000);
        progressBar.setMinimumSize(dimension);
        progressBar.setPreferredSize(dimension);
	
		subProgressPanel = new JPanel();
		subProgressionMessageLabel = new JLabel();
		subProgressBar = new ProgressBar();
		subProgressBar.setBorder(null);
		subProgressBar.setStringPainted(true);
		subProgressBar.setMinimum(0);
		subProgressBar.setString("0 %");
		subProgressBar.setMaximum(10000);
        subProgressBar.setMinimumSize(dimension);
        subProgressBar.setPreferredSize(dimension);
		
		progressionMessageLabel.setHorizontalAlignment(SwingConstants.LEFT);
		progressionMessageLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		progressionMessageLabel.setText("Démarrage");
		
		subProgressionMessageLabel.setHorizontalAlignment(SwingConstants.LEFT);
		subProgressionMessageLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		subProgressionMessageLabel.setText("Démarrage");
		
		add(progressionMessageLabel);
		add(progressBar);
		add(subProgressionMessageLabel);
		add(subProgressBar);
		
		// The button is created once and reused in every option pane that setVisible(true) builds,
		// until the progression ends.
		cancelButton = new JButton((new ParameteredText(UtilitiesLocalization.getUniqueInstance().DISPLAY_STOP_STRING.getDefaultLocaleString())).buildParameteredString());
		options = new Object[] {cancelButton};
		
		title = p_title;
		
	}
	
	/**
	 * Only true does anything: each call builds a new option pane and dialog around this panel,
	 * and false is ignored.
	 */
	public void setVisible(boolean shown) {
		
		if (shown) {
			// The supplied options array replaces the buttons that OK_CANCEL_OPTION would give, so
			// its only button is the initial value.
			optionPane = new JOptionPane(this, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, options, options[0]);
	        
	        dialog = optionPane.createDialog(parent, title);
	        // When modal is true, the dialog.setVisible(true) call below blocks the caller until
	        // the dialog closes.
	        dialog.setModal(modal);
			//Render the dialog.
			dialog.setVisible(true);
		}
	}

	/**
	 * Repaint goes to the enclosing option pane and dialog. Both stay null until the first
	 * setVisible(true), and repaint() can also run from the JPanel constructor before these fields
	 * are assigned, so the null checks are required.
	 */
	@Override
	public void repaint() {
		
		if (optionPane != null) {
			optionPane.repaint();
		}
		
		if (dialog != null) {
			dialog.repaint();
		}
	}

	public JButton getCancelButton() {
		return cancelButton;
	}

}
