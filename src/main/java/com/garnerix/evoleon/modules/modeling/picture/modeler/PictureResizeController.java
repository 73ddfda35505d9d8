/*
 * Drives a picture resize dialog: it fills a PictureResizePanel with the original size, lets the
 * user type a target width and height in pixels or as a percentage of the original, and reports
 * the result after the dialog closes. Document listeners on the fields and action listeners on the
 * unit combos keep the values consistent. With the proportion box checked, editing one dimension
 * rewrites the other from the original aspect ratio, and switching a unit rewrites that field's
 * text in the new unit. The widthChanging and heightChanging flags stop these programmatic edits
 * from re-triggering the listeners. Callers call show, then read getDialogReturnStatus, getWidth
 * and getHeight.
 */
package com.garnerix.evoleon.modules.modeling.picture.modeler;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.utilities.display.SwingTextChangeListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.JOptionPane;

public class PictureResizeController {

	private PictureResizePanel panel;

	private int originalWidth;
	private int originalHeight;

	/**
	 * Becomes JOptionPane.OK_OPTION only after a validation with two positive sizes; it stays
	 * CANCEL_OPTION otherwise, including when Escape closes the dialog.
	 */
	private int dialogStatus;

	/**
	 * Re-entrancy guards: set while this class writes a field, so that field's document listener
	 * ignores the change.
	 */
	private boolean widthChanging = false;
	private boolean heightChanging = false;

	/**
	 * Unit index the text of each field is currently written in.
	 */
	private int widthUnitIndex = 0;
	/**
	 * Both start at 0, matching the Pixels entry selected in the constructor, so the combo
	 * handlers can skip events that leave the unit unchanged.
	 */
	private int heightUnitIndex = 0;

	public PictureResizeController(
			PictureResizePanel panel,
			int originalWidth,
			int originalHeight) {
		this.panel = panel;
		this.originalWidth = originalWidth;
		this.originalHeight = originalHeight;

		this.panel.getOriginalWidthValue().setText(this.originalWidth + " Pixels");
		this.panel.getOriginalHeightValue().setText(this.originalHeight + " Pixels");
		this.panel.getWidthCombo().setSelectedIndex(0);
		this.panel.getWidthField().setText(Integer.toString(this.originalWidth));
		this.panel.getHeightCombo().setSelectedIndex(0);
		this.panel.getHeightField().setText(Integer.toString(this.originalHeight));

		// Listeners are attached only after the initial texts and combo indexes are set, so
		// filling the panel does not run the proportion or unit logic.
		this.panel.getWidthField().getDocument().addDocumentListener(new SwingTextChangeListener() {
			public void valueChanged(DocumentEvent e) {
				treatWidthChanged();
			}
		});
		this.panel.getHeightField().getDocument().addDocumentListener(new SwingTextChangeListener() {
			public void valueChanged(DocumentEvent e) {
				treatHeightChanged();
			}
		});
		this.panel.getWidthCombo().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				treatWidthComboChanged();
			}
		});
		this.panel.getHeightCombo().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				treatHeightComboChanged();
			}
		});
		this.panel.getProportionCheckBox().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				treatProportionCheckChanged();
			}
		});
	}

	/**
	 * Show the dialog with specified title and subtitle
	 * @param title
	 * @param subtitle
	 */
	public void show(String title, String subtitle) {
		// Build buttons
		JButton okButton = new JButton("OK");
		JButton quitButton = new JButton("Annuler");

		// Intitialize dialog status (2 = cancelled)
		this.dialogStatus = JOptionPane.CANCEL_OPTION;

		// Build dialog
		final EvoleonDialog dialog = EvoleonDialogHelper.buildAndPositionDialog(
			title, subtitle, panel, new JButton[] {okButton, quitButton});

        // Key stroke shows that are generally bound to dialog's buttons, but also valid
        // on txt fields
        AbstractAction validateAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                treatValidate(dialog);
            }
        };
        AbstractAction cancelAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // dialogStatus was set to CANCEL_OPTION when show began, so disposing is enough
                // for Escape.
                dialog.dispose();
            }
        };
        // Enter is bound on both text fields and Escape on the panel, all with
        // WHEN_IN_FOCUSED_WINDOW, so they act wherever the focus is inside the dialog.
        final String VALIDATE_ON_KEY = "ENTER";
        final String CLOSE_ON_KEY = "CLOSE_ON_KEY";
        // - ENTER = VALIDATE
        panel.getWidthField().
            getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
            put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), VALIDATE_ON_KEY);
        panel.getWidthField().getActionMap().put(VALIDATE_ON_KEY, validateAction);
        panel.getHeightField().
            getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
            put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), VALIDATE_ON_KEY);
        panel.getHeightField().getActionMap().put(VALIDATE_ON_KEY, validateAction);
        // - ESCAPE = CANCEL
        panel.
            getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
            put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), CLOSE_ON_KEY);
        panel.getActionMap().put(CLOSE_ON_KEY, cancelAction);

        // Attach validate on click
        okButton.addActionListener(validateAction);
        // Attach cancel on click
        quitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent argActionEvent) {
                treatCancel(dialog);
            }
        });

        // Show the dialog and wait for result
        dialog.setVisible(true);
	}

	/**
	 * Called when dialog is validated
	 * @param dialog
	 */
	private void treatValidate(EvoleonDialog dialog) {
		// Both sizes go through translateSizeField, so unparsable text (-1), zero, or a percentage
		// that rounds to 0 pixels keeps the dialog open and shows a message.
		if (getWidth() > 0 && getHeight() > 0) {
			dialogStatus = JOptionPane.OK_OPTION;
			dialog.dispose();
		}
		else {
			EvoleonDialogHelper.showInformationDialog(
				"Saisie incomplète",
				"Un champ obligatoire n'a pas été saisi ou a été mal saisi",
				"Vous devez obligatoirement saisir des dimensions positives et non nulles."
			);
		}
	}

	/**
	 * Called when dialog is cancelled
	 * @param dialog
	 */
	private void treatCancel(EvoleonDialog dialog) {
		dialogStatus = JOptionPane.CANCEL_OPTION;
		dialog.dispose();
	}

	/**
	 * @return int The width of transformed picture
	 */
	public int getWidth() {
		// Index 1 of the unit combo is the percent entry; the result is always in pixels.
		return translateSizeField(
			this.originalWidth,
			this.panel.getWidthField().getText(),
			this.panel.getWidthCombo().getSelectedIndex() == 1);
	}

	/**
	 * @return int The height of transformed picture
	 */
	public int getHeight() {
		return translateSizeField(
			this.originalHeight,
			this.panel.getHeightField().getText(),
			this.panel.getHeightCombo().getSelectedIndex() == 1);
	}

	/**
	 * Parses text as an integer, giving -1 when it cannot be parsed. In percent mode a positive
	 * value becomes pixels by integer division: 50 % of 333 gives 333*50/100 = 166. Zero and
	 * negative values pass through unchanged, so callers test for > 0.
	 */
	private int translateSizeField(int originalSize, String text, boolean percentSitutation) {
		int result = -1;
		try {
			result = new Integer(text);
		}
		catch (NumberFormatException e) {
		}
		if (percentSitutation) {
			if (result > 0)
				return originalSize * result / 100;
			else
				return result;
		}
		else
			return result;
	}

	/**
	 * @return The return status of dialog
	 */
	public int getDialogReturnStatus() {
		return this.dialogStatus;
	}

	/**
	 * Enforce second field
	 */
	private void enforceHeightFromWidth() {
		// Blocks the height listener during this write; getWidth already converts a percent width
		// to pixels before the ratio is applied.
		heightChanging = true;
		this.panel.getHeightField().setText(
			enforceProportionFromOther(
				getWidth(),
				originalWidth,
				originalHeight,
				this.panel.getHeightCombo().getSelectedIndex() == 1));
		heightChanging = false;
	}

	/**
	 * Enforce other field
	 */
	private void enforceWidthFromHeight() {
		widthChanging = true;
		this.panel.getWidthField().setText(
			enforceProportionFromOther(
				getHeight(),
				originalHeight,
				originalWidth,
				this.panel.getWidthCombo().getSelectedIndex() == 1));
		widthChanging = false;
	}

	/**
	 * Enforce other field
	 */
	private String enforceProportionFromOther(
			int refDim,
			int refOriginalDim,
			int newOriginalDim,
			boolean newOriginalIsPercent) {
		// Depends on ref being the original dim or not
		int result = newOriginalDim;
		// Handle erroneous format
		if (refDim != -1)
			result = newOriginalDim * refDim / refOriginalDim;
		// Transform if needed
		if (newOriginalIsPercent) {
			// Turns the pixel result back into a percentage of this dimension's original size.
			// Example with an original 400x300 and width typed as 200 pixels: height = 300*200/400
			// = 150 pixels, or 150*100/300 = 50 in percent. When the reference text is unreadable
			// (-1), the result starts from the original size, giving that size in pixels or 100 in
			// percent.
			result = result * 100 / newOriginalDim;
		}
		return Integer.toString(result);
	}

	/**
	 * Called when width value changed
	 */
	private void treatWidthChanged() {
		// Skips writes made by this class; otherwise, when proportions are kept, rewrites the
		// height from the new width.
		if (!widthChanging) {
			widthChanging = true;

			if (panel.getProportionCheckBox().isSelected()) {
				enforceHeightFromWidth();
			}

			widthChanging = false;
		}
	}

	/**
	 * Called when height value changed
	 */
	private void treatHeightChanged() {
		// Mirror of treatWidthChanged: a user edit to the height rewrites the width when
		// proportions are kept.
		if (!heightChanging) {
			heightChanging = true;

			if (panel.getProportionCheckBox().isSelected()) {
				enforceWidthFromHeight();
			}

			heightChanging = false;
		}
	}

	/**
	 * Called when width units changed
	 */
	private void treatWidthComboChanged() {
		// Events that leave the unit unchanged are skipped, so the text is never converted twice.
		if (this.panel.getWidthCombo().getSelectedIndex() == widthUnitIndex)
			return;
		widthUnitIndex = this.panel.getWidthCombo().getSelectedIndex();
		// The flag is inverted because the text is still in the previous unit. Switching from
		// Pixels to % with original width 400 and text 200: 200 is read as pixels and written as
		// 200*100/400 = 50; switching back, 50 is read as percent and written as 400*50/100 = 200.
		int widthWithPercentInformed = translateSizeField(
			originalWidth,
			this.panel.getWidthField().getText(),
			this.panel.getWidthCombo().getSelectedIndex() != 1);
		// Guards the rewrite so it does not trigger proportion enforcement on the height.
		widthChanging = true;
		this.panel.getWidthField().setText(
			Integer.toString(
				(this.panel.getWidthCombo().getSelectedIndex() == 0) ?
					widthWithPercentInformed :
					widthWithPercentInformed * 100 / originalWidth));
		widthChanging = false;
	}

	/**
	 * Called when height units changed
	 */
	private void treatHeightComboChanged() {
		if (this.panel.getHeightCombo().getSelectedIndex() == heightUnitIndex)
			return;
		heightUnitIndex = this.panel.getHeightCombo().getSelectedIndex();
		// Same conversion as for width, using the original height.
		int heightWithPercentInformed = translateSizeField(
			originalHeight,
			this.panel.getHeightField().getText(),
			this.panel.getHeightCombo().getSelectedIndex() != 1);
		heightChanging = true;
		this.panel.getHeightField().setText(
			Integer.toString(
				(this.panel.getHeightCombo().getSelectedIndex() == 0) ?
					heightWithPercentInformed :
					heightWithPercentInformed * 100 / originalHeight));
		heightChanging = false;
	}

	/**
	 * Called when the proportion check-box has been clicked
	 */
	private void treatProportionCheckChanged() {
		// Checking the box realigns the height to the current width; unchecking changes nothing.
		if (this.panel.getProportionCheckBox().isSelected()) {
			enforceHeightFromWidth();
		}
	}

}
