package com.garnerix.evoleon.common.infoarea.entries;

import com.garnerix.evoleon.EvoleonLocalization;
import com.garnerix.evoleon.common.infoarea.DefaultDialogInfoEntry;
import com.garnerix.evoleon.common.infoarea.DefaultEditableInfoEntryInterface;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.utilities.display.DialogHelper;
import com.garnerix.utilities.text.ParameteredText;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * This class provides a entry whose content is made of a rectangle colorized with a unique colour.
 * <p>
 * It can be edited using a colour chooser.
 * </p>
 */
public class ColorInfoEntry extends DefaultDialogInfoEntry {
    
    /** The colour to display. */
    protected Color color;
    
    /** Used during update temporary storage. */
    protected Color newColor;
    
    /** The eventual default value for the colour. */
    protected Color defaultValue;
    
    /** User interface : the colour swatch. */
    protected JPanel colorSwatch;
    
    /** User interface : the colour label ( associated to the swatch ). */
    protected JLabel colorLabel;
    
    /**
     * Constructs a colour info entry.
     * @param descriptionText The name of the embedded information.
     * @param contentInformation The content of the embedded information.
     * @param color The initial colour to display.
     * @param defaultValue The eventual default value for the colour.
     */
    public ColorInfoEntry(String descriptionText, String contentInformation, Color color, Color defaultValue) {
        super(descriptionText, contentInformation);
        this.color = color;
        this.defaultValue = defaultValue;
        // newColor stays null until a dialog has returned a choice.
        this.newColor = null;
    }

    protected JComponent createUserInterface() {
    	// Main panel
        JPanel result = new JPanel();
        result.setOpaque(false);
        result.setLayout(new GridBagLayout());

        // Colour label
        colorLabel = DefaultEditableInfoEntryInterface.prepareDefaultLabel();
        
        // Colour swatch
        preferredHeight = colorLabel.getPreferredSize().height;
        colorSwatch = new JPanel();
        colorSwatch.setBorder(new LineBorder(Color.BLACK));
        // The swatch is 2 px shorter than the label and 1.8 times as wide as that height,
        // truncated: a label 18 px high gives a 28 x 16 swatch.
        colorSwatch.setMinimumSize(new Dimension((int) (1.8 * (preferredHeight-2)), (preferredHeight-2)));
        // Minimum, preferred and maximum sizes are equal, so layouts cannot stretch or shrink the
        // swatch.
        colorSwatch.setPreferredSize(colorSwatch.getMinimumSize());
        colorSwatch.setMaximumSize(colorSwatch.getMinimumSize());

        // Sub panel for label and colour swatch
        JPanel labelPanel = new JPanel();
        labelPanel.setOpaque(false);
        labelPanel.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.BOTH;
        // Leaves a 3 px gap between the label and the swatch.
        constraints.insets = new Insets(0, 0, 0, 3);
        labelPanel.add(colorLabel, constraints);
        constraints.gridx = 1;
        // The swatch column gets no extra space; the label column absorbs all spare width.
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        labelPanel.add(colorSwatch, constraints);

        // Add panel
        constraints.gridx = 0;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        result.add(labelPanel, constraints);
        
        // Edition mechanism
        DefaultEditableInfoEntryInterface editableInterface = new DefaultEditableInfoEntryInterface(result);
        editableInterface.getButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                requestEditionActivation();
            }
        });
        
        // updateDisplay reads colorLabel and colorSwatch, so it can only run once both are built
        // above.
        updateDisplay();
        
        return editableInterface;
    }
    
    /**
     * Update the display according to the current colour.
     */
    protected void updateDisplay() {
        setLabelValue(colorLabel);
        // A null colour shows the default value instead.
        colorSwatch.setBackground(color!=null ? color : defaultValue);
    }

    public void showDialog() {
        DialogHelper.ColorChooser dialog = EvoleonDialogHelper.buildAndPositionColorChooserDialog(
        		"Vous pouvez soit choisir une couleur soit restaurer la valeur par d\u00e9faut.", "Choix d'une couleur",
        		color);
        
        dialog.showDialog();
        newColor = dialog.getColor();
        
        // No veto is ever requested here, so validation always ends the edition.
        treatValidate();
    }

	/**
	 * Colours are compared by reference, so an equal colour held in a different Color instance
	 * still counts as a change and fires a mutation.
	 */
	protected void treatValidateImplementation() {
		// Updates the colour according to the modification
        if (newColor != color) {
            color = newColor;
            fireMutationOccuredSafely();
        }
	}
	
	protected void closeDialog() {
	}

    /**
     * Returns the colour.
     * @return the colour.
     */
    public Color getValue() {
        return color;
    }

	/**
     * Displays the colour description on the label, with default value if necessary.
     * <p>
     * When the default value is used, the label reads "valeur par d\u00e9faut (...)".
     * </p>
     * @param representant The colour label whose value must be updated.
     */
	public void setLabelValue(JLabel representant) {
		// The local colour shadows the field: it is the set colour, or the default when none is
		// set. The default label is chosen by reference, so only the very same instance as
		// defaultValue reads as the default.
		Color color = this.color!=null ? this.color : defaultValue;
		
		// Colour exists
		if (color != null) {
			// Prepares formatting
	        ParameteredText colorText = new ParameteredText(EvoleonLocalization.getUniqueInstance().COLOR_REPRESENTATION.getDefaultLocaleString());
	        // Each component is an int from 0 to 255, passed as text to the localized pattern.
	        colorText.setParameterValue("red", ""+color.getRed());
	        colorText.setParameterValue("green", ""+color.getGreen());
	        colorText.setParameterValue("blue", ""+color.getBlue());
	        
	        // Not the default value
	        if (color != defaultValue) {
	        	representant.setText(colorText.buildParameteredString());
	        }
	        // The default value
	        else
	        	representant.setText("valeur par d\u00e9faut ("+colorText.buildParameteredString()+")");
        }
		// Default value not set
		else
			representant.setText("valeur par d\u00e9faut ind\u00e9finie");
	}
    
}
