/*
 * Builds a Swing settings form for a picture export action. It has an action name field, a list of
 * resources with add and remove buttons, an export directory field with a choose button, a DPI
 * field, and three combo boxes for format, compression type and quality level. The constructor
 * calls initComponents, which first creates every child widget and then places each one in a
 * GridBagLayout of seven rows and three columns. No models, listeners or values are set here.
 * Callers use the getters to fill the lists, read the entered text and wire up the buttons.
 */
package com.garnerix.evoleon.modules.modeling.pictureexport;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.ublo.lnf.UbloSpecializedComboBoxUI;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The panel holds no state besides its widget references. Any behaviour, such as choosing a
 * directory or adding a resource, must be attached from outside through the getters.
 */
public class PictureExportActionSettingsPanel extends javax.swing.JPanel {
	
	private JTextField exportDirectoryField;
	private JButton exportDirectoryChooseButton;
	private JLabel exportFormatLabel;
	private JLabel exportDirectoryLabel;
	private JTextField resolutionInDPIField;
	private JLabel resolutionInDPILabel;
	/**
	 * The list and the combo boxes are declared with raw types, although they are built as
	 * JList<Object> and JComboBox<Object>. Callers therefore get raw components and their element
	 * access is unchecked.
	 */
	private JList resourceList;
	private JButton resourceAddButton;
	private JPanel resourceListButtonPane;
	private JLabel resourceListLabel;
	private JScrollPane resourceListPane;
	private JComboBox exportFormatComboBox;
	private JTextField actionNameField;
	private JLabel actionNameLabel;
	private JButton resourceRemoveButton;
	private JLabel compressionTypeLabel;
	private JComboBox compressionTypeComboBox;
	private JLabel qualityLevelLabel;
	private JComboBox qualityLevelComboBox;
	
	/**
	 * Every field is assigned only inside initComponents. Because the constructor always calls it,
	 * the getters return non-null components once construction finishes.
	 */
	public PictureExportActionSettingsPanel() {
		super();
		initComponents();
	}
	
	/**
	 * All components are created first and only then configured and added. So any block below can
	 * refer to any field regardless of its grid position. Each block builds a fresh
	 * GridBagConstraints, so constraint values never leak from one component to the next.
	 */
	private void initComponents() {
		exportDirectoryLabel = new JLabel();
		exportDirectoryField = new JTextField();
		exportDirectoryChooseButton = new JButton();
		resolutionInDPILabel = new JLabel();
		resolutionInDPIField = new JTextField();
		exportFormatLabel = new JLabel();
		exportFormatComboBox = new JComboBox<Object>();
		// The custom combo box UI takes colours from UbloGUIDesign and is installed on all three
		// combo boxes so they look alike. A later look-and-feel refresh through updateUI would
		// replace it with the default UI for the current look and feel.
		exportFormatComboBox.setUI(new UbloSpecializedComboBoxUI(exportFormatComboBox, 
				UbloGUIDesign.FORM_SELECTABLEBUTTON_BACKGROUND_COLOR, 
				UbloGUIDesign.FORM_SELECTABLEBUTTON_BORDER_COLOR, 
				UbloGUIDesign.FORM_MOUSEOVERBUTTON_BACKGROUND_COLOR));
		resourceListLabel = new JLabel();
		resourceListPane = new JScrollPane();
		resourceList = new JList<Object>();
		resourceListButtonPane = new JPanel();
		resourceAddButton = new JButton();
		resourceRemoveButton = new JButton();
		actionNameLabel = new JLabel();
		compressionTypeLabel = new JLabel();
		compressionTypeComboBox = new JComboBox<Object>();
		compressionTypeComboBox.setUI(new UbloSpecializedComboBoxUI(compressionTypeComboBox, 
				UbloGUIDesign.FORM_SELECTABLEBUTTON_BACKGROUND_COLOR, 
				UbloGUIDesign.FORM_SELECTABLEBUTTON_BORDER_COLOR, 
				UbloGUIDesign.FORM_MOUSEOVERBUTTON_BACKGROUND_COLOR));
		qualityLevelLabel = new JLabel();
		qualityLevelComboBox = new JComboBox<Object>();
		qualityLevelComboBox.setUI(new UbloSpecializedComboBoxUI(qualityLevelComboBox, 
				UbloGUIDesign.FORM_SELECTABLEBUTTON_BACKGROUND_COLOR, 
				UbloGUIDesign.FORM_SELECTABLEBUTTON_BORDER_COLOR, 
				UbloGUIDesign.FORM_MOUSEOVERBUTTON_BACKGROUND_COLOR));
		actionNameField = new JTextField();

		// The white background matches the nested button panel. Minimum and preferred sizes of 600
		// by 350 give parent containers a fixed starting size for this form.
		setBackground(new java.awt.Color(255,255,255));
		setMinimumSize(new java.awt.Dimension(600, 350));
		setPreferredSize(new java.awt.Dimension(600, 350));
		// Rows are ordered by gridy, not by the order of the add calls. Row 0 holds the action
		// name, row 1 the resource list, row 2 the directory, row 3 the DPI, row 4 the format, row
		// 5 the compression and row 6 the quality. Column 0 holds the labels, column 1 the inputs
		// and column 2 the buttons.
		GridBagLayout pictureExportActionSettingsPanelLayout = new GridBagLayout();
		setLayout(pictureExportActionSettingsPanelLayout);

		{
			exportDirectoryLabel.setText("R\u00E9pertoire d'export");
			// Setting the sizes to null lets the label compute them from its text and UI again
			// instead of using a fixed value.
			exportDirectoryLabel.setMaximumSize(null);
			exportDirectoryLabel.setMinimumSize(null);
			exportDirectoryLabel.setPreferredSize(null);
			GridBagConstraints exportDirectoryLabelConstraints = new GridBagConstraints();
			exportDirectoryLabelConstraints.gridx = 0;
			exportDirectoryLabelConstraints.gridy = 2;
			exportDirectoryLabelConstraints.anchor = GridBagConstraints.WEST;
			exportDirectoryLabelConstraints.insets = new Insets(0, 5, 3, 5);
			add(exportDirectoryLabel, exportDirectoryLabelConstraints);
		}
		{
			exportDirectoryField.setMaximumSize(null);
			exportDirectoryField.setMinimumSize(null);
			// Only the 22 pixel height matters in practice. The width of 6 is a small floor, and
			// the field is stretched horizontally by the fill and by column 1's weight.
			exportDirectoryField.setPreferredSize(new Dimension(6, 22));
			GridBagConstraints exportDirectoryFieldConstraints = new GridBagConstraints();
			exportDirectoryFieldConstraints.gridx = 1;
			exportDirectoryFieldConstraints.gridy = 2;
			exportDirectoryFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
			// Column 1 is the only column given weightx, here and on the resource list pane. Extra
			// horizontal space therefore widens the inputs, while the label and button columns
			// keep their preferred widths.
			exportDirectoryFieldConstraints.weightx = 1.0;
			exportDirectoryFieldConstraints.insets = new Insets(0, 1, 5, 2);
			add(exportDirectoryField, exportDirectoryFieldConstraints);
		}
		{
			exportDirectoryChooseButton.setText("Choisir...");
			GridBagConstraints exportDirectoryChooseButtonConstraints = new GridBagConstraints();
			exportDirectoryChooseButtonConstraints.gridx = 2;
			exportDirectoryChooseButtonConstraints.gridy = 2;
			// Filling both directions makes this button take the full width of column 2. Column 2
			// is shared with the add and remove button panel of row 1.
			exportDirectoryChooseButtonConstraints.fill = GridBagConstraints.BOTH;
			exportDirectoryChooseButtonConstraints.anchor = GridBagConstraints.EAST;
			exportDirectoryChooseButtonConstraints.insets = new Insets(0, 0, 3, 5);
			add(exportDirectoryChooseButton, exportDirectoryChooseButtonConstraints);
		}
		{
			resolutionInDPILabel.setText("R\u00E9solution en point par pouce");
			resolutionInDPILabel.setMaximumSize(null);
			resolutionInDPILabel.setMinimumSize(null);
			resolutionInDPILabel.setPreferredSize(null);
			GridBagConstraints resolutionInDPILabelConstraints = new GridBagConstraints();
			resolutionInDPILabelConstraints.gridx = 0;
			resolutionInDPILabelConstraints.gridy = 3;
			resolutionInDPILabelConstraints.anchor = GridBagConstraints.WEST;
			resolutionInDPILabelConstraints.insets = new Insets(0, 5, 3, 5);
			add(resolutionInDPILabel, resolutionInDPILabelConstraints);
		}
		{
			resolutionInDPIField.setMaximumSize(null);
			resolutionInDPIField.setMinimumSize(null);
			resolutionInDPIField.setPreferredSize(new Dimension(6, 22));
			GridBagConstraints resolutionInDPIFieldConstraints = new GridBagConstraints();
			resolutionInDPIFieldConstraints.gridx = 1;
			resolutionInDPIFieldConstraints.gridy = 3;
			// A gridwidth of 2 spans columns 1 and 2. The right edge of the field then lines up
			// with the choose button above it. The format, compression, quality and action name
			// inputs span both columns the same way.
			resolutionInDPIFieldConstraints.gridwidth = 2;
			resolutionInDPIFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
			resolutionInDPIFieldConstraints.insets = new Insets(0, 1, 5, 5);
			add(resolutionInDPIField, resolutionInDPIFieldConstraints);
		}
		{
			exportFormatLabel.setText("Format de fichier export\u00E9");
			GridBagConstraints exportFormatLabelConstraints = new GridBagConstraints();
			exportFormatLabelConstraints.gridx = 0;
			exportFormatLabelConstraints.gridy = 4;
			exportFormatLabelConstraints.anchor = GridBagConstraints.WEST;
			exportFormatLabelConstraints.insets = new Insets(0, 5, 3, 5);
			add(exportFormatLabel, exportFormatLabelConstraints);
		}
		{
			GridBagConstraints exportFormatComboBoxConstraints = new GridBagConstraints();
			exportFormatComboBoxConstraints.gridx = 1;
			exportFormatComboBoxConstraints.gridy = 4;
			exportFormatComboBoxConstraints.gridwidth = 2;
			exportFormatComboBoxConstraints.fill = GridBagConstraints.BOTH;
			exportFormatComboBoxConstraints.insets = new Insets(0, 1, 5, 5);
			add(exportFormatComboBox, exportFormatComboBoxConstraints);
		}
		{
			resourceListLabel.setText("Resources \u00E0 exporter");
			resourceListLabel.setMaximumSize(null);
			resourceListLabel.setMinimumSize(null);
			resourceListLabel.setPreferredSize(null);
			GridBagConstraints resourceListLabelConstraints = new GridBagConstraints();
			resourceListLabelConstraints.gridx = 0;
			resourceListLabelConstraints.gridy = 1;
			// NORTHWEST keeps the label at the top of row 1. Row 1 is the row that grows
			// vertically, so a plain WEST anchor would centre the label beside a tall list.
			resourceListLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
			resourceListLabelConstraints.insets = new Insets(5, 5, 4, 5);
			add(resourceListLabel, resourceListLabelConstraints);
		}
		{
			resourceListPane.setBorder(null);
			// The scroll pane's own border is removed and a single line border is drawn around the
			// viewport in the design colour instead.
			resourceListPane.setViewportBorder(BorderFactory.createLineBorder(UbloGUIDesign.PICTUREXPORTSETTINGSPANEL_LIST_BORDER_COLOR));
			// GridBagLayout uses minimum sizes when the panel is smaller than its preferred size.
			// The 20 by 20 minimum lets the list shrink rather than collapse the row.
			resourceListPane.setMinimumSize(new Dimension(20, 20));
			{
				resourceList.setMaximumSize(null);
				resourceList.setMinimumSize(null);
				resourceList.setPreferredSize(null);
				// The list is placed inside the scroll pane's viewport and is never added to the
				// panel directly. Only the scroll pane occupies the grid cell.
				resourceListPane.setViewportView(resourceList);
			}
			GridBagConstraints resourceListPaneConstraints = new GridBagConstraints();
			resourceListPaneConstraints.gridx = 1;
			resourceListPaneConstraints.gridy = 1;
			resourceListPaneConstraints.fill = GridBagConstraints.BOTH;
			resourceListPaneConstraints.weightx = 1.0;
			// Row 1 is the only row with weighty, set here and on the button panel. For example,
			// if the panel becomes 100 pixels taller than its preferred height, all 100 pixels go
			// to the resource list row, and rows 0 and 2 to 6 keep their heights.
			resourceListPaneConstraints.weighty = 1.0;
			resourceListPaneConstraints.insets = new Insets(0, 0, 4, 2);
			add(resourceListPane, resourceListPaneConstraints);
		}
		{
			resourceListButtonPane.setBackground(new java.awt.Color(255,255,255));
			// A nested GridBagLayout stacks the add and remove buttons vertically inside the
			// single cell in column 2 of row 1.
			GridBagLayout resourceListButtonPaneLayout = new GridBagLayout();
			resourceListButtonPane.setLayout(resourceListButtonPaneLayout);
			{
				resourceAddButton.setText("Ajouter...");
				resourceAddButton.setMaximumSize(null);
				resourceAddButton.setMinimumSize(null);
				resourceAddButton.setPreferredSize(null);
				GridBagConstraints resourceAddButtonConstraints = new GridBagConstraints();
				resourceAddButtonConstraints.gridx = 0;
				resourceAddButtonConstraints.gridy = 0;
				// Both buttons fill horizontally within the nested panel. They end up with the
				// same width, that of the wider button.
				resourceAddButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
				resourceAddButtonConstraints.anchor = GridBagConstraints.NORTH;
				resourceAddButtonConstraints.weightx = 1.0;
				resourceListButtonPane.add(resourceAddButton, resourceAddButtonConstraints);
			}
			{
				resourceRemoveButton.setText("Supprimer");
				resourceRemoveButton.setMaximumSize(null);
				resourceRemoveButton.setMinimumSize(null);
				resourceRemoveButton.setPreferredSize(null);
				GridBagConstraints resourceRemoveButtonConstraints = new GridBagConstraints();
				resourceRemoveButtonConstraints.gridx = 0;
				resourceRemoveButtonConstraints.gridy = 1;
				resourceRemoveButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
				resourceRemoveButtonConstraints.anchor = GridBagConstraints.NORTH;
				resourceRemoveButtonConstraints.weightx = 1.0;
				// The remove button takes all extra vertical space of the nested panel, and its
				// NORTH anchor keeps it directly below the add button. Without this weight the
				// pair would float to the vertical centre of the tall list row. The top inset of 5
				// spaces the two buttons apart.
				resourceRemoveButtonConstraints.weighty = 1.0;
				resourceRemoveButtonConstraints.insets = new Insets(5, 0, 0, 0);
				resourceListButtonPane.add(resourceRemoveButton, resourceRemoveButtonConstraints);
			}
			GridBagConstraints resourceListButtonPaneConstraints = new GridBagConstraints();
			resourceListButtonPaneConstraints.gridx = 2;
			resourceListButtonPaneConstraints.gridy = 1;
			// Vertical fill stretches the nested panel to the full height of row 1. That height is
			// what the remove button's weighty distributes.
			resourceListButtonPaneConstraints.fill = GridBagConstraints.VERTICAL;
			resourceListButtonPaneConstraints.weighty = 1.0;
			resourceListButtonPaneConstraints.insets = new Insets(2, 0, 4, 5);
			add(resourceListButtonPane, resourceListButtonPaneConstraints);
		}
		{
			actionNameLabel.setText("Nom de l'action");
			actionNameLabel.setMaximumSize(null);
			actionNameLabel.setMinimumSize(null);
			actionNameLabel.setPreferredSize(null);
			GridBagConstraints actionNameLabelConstraints = new GridBagConstraints();
			actionNameLabelConstraints.gridx = 0;
			// The action name components are added last but appear on top, because gridy 0 alone
			// decides their position.
			actionNameLabelConstraints.gridy = 0;
			actionNameLabelConstraints.anchor = GridBagConstraints.WEST;
			actionNameLabelConstraints.insets = new Insets(5, 5, 6, 0);
			add(actionNameLabel, actionNameLabelConstraints);
		}
		{
			compressionTypeLabel.setText("Type de compression");
			GridBagConstraints compressionTypeLabelConstraints = new GridBagConstraints();
			compressionTypeLabelConstraints.gridx = 0;
			compressionTypeLabelConstraints.gridy = 5;
			compressionTypeLabelConstraints.anchor = GridBagConstraints.WEST;
			compressionTypeLabelConstraints.insets = new Insets(0, 5, 3, 0);
			add(compressionTypeLabel, compressionTypeLabelConstraints);
		}
		{
			GridBagConstraints compressionTypeComboBoxConstraints = new GridBagConstraints();
			compressionTypeComboBoxConstraints.gridx = 1;
			compressionTypeComboBoxConstraints.gridy = 5;
			compressionTypeComboBoxConstraints.gridwidth = 2;
			compressionTypeComboBoxConstraints.fill = GridBagConstraints.BOTH;
			compressionTypeComboBoxConstraints.insets = new Insets(0, 1, 5, 5);
			add(compressionTypeComboBox, compressionTypeComboBoxConstraints);
		}
		{
			qualityLevelLabel.setText("Niveau de qualit\u00E9");
			GridBagConstraints qualityLevelLabelConstraints = new GridBagConstraints();
			qualityLevelLabelConstraints.gridx = 0;
			qualityLevelLabelConstraints.gridy = 6;
			qualityLevelLabelConstraints.anchor = GridBagConstraints.WEST;
			qualityLevelLabelConstraints.insets = new Insets(0, 5, 4, 0);
			add(qualityLevelLabel, qualityLevelLabelConstraints);
		}
		{
			GridBagConstraints qualityLevelComboBoxConstraints = new GridBagConstraints();
			qualityLevelComboBoxConstraints.gridx = 1;
			qualityLevelComboBoxConstraints.gridy = 6;
			qualityLevelComboBoxConstraints.gridwidth = 2;
			qualityLevelComboBoxConstraints.fill = GridBagConstraints.BOTH;
			qualityLevelComboBoxConstraints.insets = new Insets(0, 1, 6, 5);
			add(qualityLevelComboBox, qualityLevelComboBoxConstraints);
		}
		{
			// Only the preferred height of 22 is fixed here. The width comes from the horizontal
			// fill across columns 1 and 2.
			actionNameField.setPreferredSize(new Dimension(6, 22));
			GridBagConstraints actionNameFieldConstraints = new GridBagConstraints();
			actionNameFieldConstraints.gridx = 1;
			actionNameFieldConstraints.gridy = 0;
			actionNameFieldConstraints.gridwidth = 2;
			actionNameFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
			actionNameFieldConstraints.insets = new Insets(3, 1, 3, 5);
			add(actionNameField, actionNameFieldConstraints);
		}
	}
	
	/**
	 * Each getter returns the same component instance created in initComponents. Changes made by
	 * callers, such as setting models, adding listeners or editing text, act directly on the
	 * displayed widgets.
	 */
	public JComboBox getExportFormatComboBox() {
		return exportFormatComboBox;
	}
	
	public JButton getResourceAddButton() {
		return resourceAddButton;
	}
	
	public JButton getExportDirectoryChooseButton() {
		return exportDirectoryChooseButton;
	}
	
	public JTextField getExportDirectoryField() {
		return exportDirectoryField;
	}
	
	public JButton getResourceRemoveButton() {
		return resourceRemoveButton;
	}
	
	public JTextField getResolutionInDPIField() {
		return resolutionInDPIField;
	}
	
	public JList getResourceList() {
		return resourceList;
	}
	
	public JTextField getActionNameField() {
		return this.actionNameField;
	}
	
	/**
	 * The labels are exposed as well, so callers can change their text or visibility. For example,
	 * they could hide the compression and quality rows when they do not apply to the chosen
	 * format.
	 */
	public JLabel getExportFormatLabel() {
		return this.exportFormatLabel;
	}
	
	public JLabel getExportDirectoryLabel() {
		return this.exportDirectoryLabel;
	}
	
	public JLabel getResolutionInDPILabel() {
		return this.resolutionInDPILabel;
	}
	
	public JLabel getResourceListLabel() {
		return this.resourceListLabel;
	}
	
	public JLabel getCompressionTypeLabel() {
		return this.compressionTypeLabel;
	}
	
	public JComboBox getCompressionTypeComboBox() {
		return this.compressionTypeComboBox;
	}
	
	public JLabel getQualityLevelLabel() {
		return this.qualityLevelLabel;
	}
	
	public JComboBox getQualityLevelComboBox() {
		return this.qualityLevelComboBox;
	}
	
}
