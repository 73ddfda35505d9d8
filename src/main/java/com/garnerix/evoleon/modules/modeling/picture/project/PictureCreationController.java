/*
 * Runs the dialog that asks for a new picture's name, image format and size, or for creation from
 * the clipboard. The constructor hooks the clipboard radio so the width and height fields are
 * disabled while it is selected. It also fills the format combo with the writable image formats
 * sorted by name and preselects a JPEG one. show() builds the dialog with OK and Annuler buttons
 * and Enter/Escape key bindings. The status starts as cancelled and becomes OK only when
 * treatValidate accepts the input. Callers then read the entered values and that status through
 * the getters.
 */
package com.garnerix.evoleon.modules.modeling.picture.project;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.utilities.display.image.ImageFormat;
import com.garnerix.utilities.display.image.ImageHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.JOptionPane;

public class PictureCreationController
{
	//Variables membres
	private PictureCreationPanel panel;
	/**
	 * Holds JOptionPane.CANCEL_OPTION or JOptionPane.OK_OPTION, as set by show, treatValidate and
	 * treatCancel.
	 */
	private int dialogStatus;
	
	//Constructeur
	public PictureCreationController(PictureCreationPanel panel)
	{
		this.panel = panel;
		//Evénements
		this.panel.getClipboardRadio().addItemListener(
			new ItemListener()
			{
				// The listener sits only on the clipboard radio, but both radios share a button
				// group, so choosing either one changes its state and this handler runs.
				public void itemStateChanged(ItemEvent event)
				{
					treatRadioChanged();
				}
			}
		);		
		
		//MAJ des composants
		//	Liste des formats possibles
		loadFormatList(this.panel.getFormatCombo());
		// Must follow loadFormatList because it searches the model that call installs; if no name
		// matches, the combo keeps its default selection.
		selectJPG(this.panel.getFormatCombo());
		this.panel.getNameField().requestFocus();
		this.panel.getNameField().selectAll();
	}

	public void show(String dialogTitle, String dialogDescription)
	{
		JButton validateButton = new JButton("OK");
		JButton cancelButton = new JButton("Annuler");
		//Statut annulé par défaut
		dialogStatus = JOptionPane.CANCEL_OPTION;
				
		// The status was reset to cancelled just before, so the dialog reports cancel unless
		// validation succeeds.
		final EvoleonDialog dialog = EvoleonDialogHelper.buildAndPositionDialog(
			dialogTitle, 
			dialogDescription, 
			panel,
			new JButton[]{validateButton, cancelButton}
		);
		
		AbstractAction validateAction = new AbstractAction()
		{
			public void actionPerformed(ActionEvent event)
			{
				treatValidate(dialog);
			}
		};
		AbstractAction cancelAction = new AbstractAction()
		{
			public void actionPerformed(ActionEvent event)
			{
				treatCancel(dialog);
			}
		};
		// WHEN_IN_FOCUSED_WINDOW makes Enter validate from any component in the dialog's window,
		// not only from the name field; Escape on the panel cancels the same way.
		final String INPUT_ACTION_NAME = "ENTER";
		panel.getNameField().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), INPUT_ACTION_NAME);
		panel.getNameField().getActionMap().put(INPUT_ACTION_NAME, validateAction);
		final String CANCEL_ACTION_NAME = "CLOSE_ON_KEY";
		panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), CANCEL_ACTION_NAME);
		panel.getActionMap().put(CANCEL_ACTION_NAME, cancelAction);
		
		validateButton.addActionListener(validateAction);
		cancelButton.addActionListener(cancelAction);
		dialog.setVisible(true);
		
	}
	
	//Traitements
	private void treatValidate(EvoleonDialog dialog)
	{
		// An empty name is rejected; the text is fetched twice from the field.
		boolean ok = getName() != null && !getName().equals("");
		int width = 0;
		int height = 0;
		try
		{
			// Both fields are parsed even in clipboard mode, so a non-integer left in the disabled
			// fields still fails validation.
			width = new Integer(getWidth());
			height = new Integer(getHeight());
		}
		catch(NumberFormatException exception)
		{
			ok = false;
		}
		
		// && binds tighter than ||, so clipboard mode skips the size check; otherwise both sizes
		// must be >= 0. For example, width "-5" with dimensions selected gives false, while "0" is
		// accepted.
		ok &= getUseClipboard() || width >= 0 && height >= 0;
		
		if(!ok)
		{
			EvoleonDialogHelper.showInformationDialog(
					"Saisie incomplète",
					"Un champ obligatoire n'a pas été saisi ou a été mal saisi",
					"Vous devez obligatoirement saisir un nom avant de valider, et les dimensions doivent obligatoirement être des nombres entiers positifs."
			);
		}
		else
		{			
			//Statut validé
			dialogStatus = JOptionPane.OK_OPTION;
			// Only a valid input sets OK and closes the dialog; an invalid one leaves it open
			// after the message.
			dialog.dispose();
		}
	}
	
	private void treatCancel(EvoleonDialog dialog)
	{
		//Statut annulé
		dialogStatus = JOptionPane.CANCEL_OPTION;
		dialog.dispose();
	}
	
	private void treatRadioChanged()
	{
		// Selecting the clipboard radio disables both size fields, and selecting the dimension
		// radio enables them again.
		panel.getWidthField().setEnabled(!getUseClipboard());
		panel.getHeightField().setEnabled(!getUseClipboard());
	}
	
	//Initialisation
	private void loadFormatList(JComboBox comboBox)
	{
		//Suppression des contenus actuels
		comboBox.removeAllItems();
		//New list
		ImageFormat [] formats = ImageHelper.getWriteSupportedImageFormat();
		// The formats are ordered alphabetically by their toString text. The comparator's equals
		// only affects comparisons between comparators, not this sort.
		Arrays.sort(
			formats,
			new Comparator<ImageFormat>(){
				public int compare(ImageFormat format1, ImageFormat format2)
				{
					return format1.toString().compareTo(format2.toString());
				}
				public boolean equals(Object candidate)
				{
					return false;
				}
			}
		);
		// The model is replaced with the sorted array, so the items shown are exactly the
		// write-supported formats.
		comboBox.setModel(new DefaultComboBoxModel<ImageFormat>(formats));
	}
	
	private void selectJPG(JComboBox comboBox)
	{
		// Picks the first format whose upper-cased name contains JPG or JPEG; for example, "jpeg"
		// becomes "JPEG" and matches.
		for(int i = 0; i < comboBox.getModel().getSize(); i++)
		{
			ImageFormat actual = (ImageFormat)(comboBox.getModel().getElementAt(i));
			String formatName = actual.getFormatName().toUpperCase();
			if(formatName.contains("JPG") || formatName.contains("JPEG"))
			{
				comboBox.setSelectedIndex(i);
				return;
			}
		}		
	}
	
	//Accesseurs, lecture de la saisie
	public String getName()
	{
		return panel.getNameField().getText();
	}
	
	public String getFormat()
	{
		// Assumes an item is selected; a null selection would fail when getFormatName is called.
		return ((ImageFormat)(panel.getFormatCombo().getSelectedItem())).getFormatName();
	}
	
	/**
	 * Width and height are returned as raw text; treatValidate does the parsing.
	 */
	public String getWidth()
	{
		return panel.getWidthField().getText();
	}
	
	public String getHeight()
	{
		return panel.getHeightField().getText();
	}	
	
	public boolean getUseClipboard()
	{
		return panel.getClipboardRadio().isSelected();
	}	
	
	public int getDialogReturnStatus()
	{
		return dialogStatus;
	}
}
