package com.garnerix.utilities.display;

import com.garnerix.utilities.UtilitiesLocalization;
import com.garnerix.utilities.action.ActivableAction;
import com.garnerix.utilities.text.ParameteredText;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Drives a ProgressBarDisplay dialog with a main bar and a sub bar, their messages, and a Cancel
 * button that turns into Close.
 */
public class ProgressBarController {
	protected ProgressBarDisplay progressBarDisplay;
	private ActivableAction cancelAction;

	public ProgressBarController(Frame parentFrame, String dialogTitle, String initialMessage, boolean modal, ActivableAction clickOnCancelAction) {
		progressBarDisplay = new ProgressBarDisplay(parentFrame, dialogTitle, modal);
		// Dans le label approprié...
		progressBarDisplay.progressionMessageLabel.setText(initialMessage);
		progressBarDisplay.subProgressionMessageLabel.setText("Démarrage");

		cancelAction = clickOnCancelAction;
		// The cancel action runs before the button is changed. clickOnCancelAction must not be
		// null, or the click throws NullPointerException.
		progressBarDisplay.cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cancelAction.performAction();

				// On transforme le bouton "Cancel" en bouton
				// "Close"
				setProgressionEnded();
			}
		});
	}

	public void showProgressDialog() {
		progressBarDisplay.setVisible(true);
	}

	/**
	 * The bar gets the value times 100, while the text shows the truncated value. For example,
	 * 42.7 sets the bar to 4270 and shows "42%", so the caller passes a percentage.
	 */
	public void setProgressValue(float newValue, String newMessage) {
		// Modification de la valeur
		progressBarDisplay.progressBar.setValue((int) (newValue * 100));
		// Affichage au milieu de la progress bar, de la valeur en
		// pourcentage
		progressBarDisplay.progressBar.setString(Integer.toString((int) newValue) + "%");
		// Mise à jour du message
		progressBarDisplay.progressionMessageLabel.setText(newMessage);

		progressBarDisplay.repaint();
	}

	/**
	 * Same scaling as the main bar: 7.5 sets 750 and shows "7%".
	 */
	public void setSubProgressValue(float newValue, String newMessage) {
		// Modification de la valeur
		progressBarDisplay.subProgressBar.setValue((int) (newValue * 100));
		// Affichage au milieu de la progress bar, de la valeur en
		// pourcentage
		progressBarDisplay.subProgressBar.setString(Integer.toString((int) newValue) + "%");
		// Mise à jour du message
		progressBarDisplay.subProgressionMessageLabel.setText(newMessage);

		progressBarDisplay.repaint();
	}

	/**
	 * The percentage text is hidden while indeterminate, since there is no value to show.
	 */
	public void setSubProgressIndeterminate(boolean newValue) {
		progressBarDisplay.subProgressBar.setIndeterminate(newValue);
		progressBarDisplay.subProgressBar.setStringPainted(!newValue);
	}

	/**
	 * Also usable when the task ends normally, to leave only a Close button.
	 */
	public void setProgressionEnded() {
		String newText = new ParameteredText(UtilitiesLocalization.getUniqueInstance().DISPLAY_CLOSE_STRING.getDefaultLocaleString())
				.buildParameteredString();

		// On transforme le bouton "Cancel" en bouton "Close"
		changeButtonValue(newText);
	}

	/**
	 * Replaces every option of the option pane with a single button bearing this label. Before the
	 * dialog is shown, the option pane that showProgressDialog builds gets it.
	 */
	protected void changeButtonValue(String newButtonValue) {
		progressBarDisplay.options = new String[] { newButtonValue };
		if (progressBarDisplay.optionPane != null)
			progressBarDisplay.optionPane.setOptions(progressBarDisplay.options);
	}
}
