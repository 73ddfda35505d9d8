/*
 * Lets the user choose drawing options for a picture model and shows a live preview before saving
 * them. The options are arrow style and size, line style and thickness, and whether shapes are
 * outlined, filled or both. The constructor reads the current values from the
 * PictureModelController, builds the preview component and fills the selectors, and each selector
 * change is passed only to the preview. showDialog wires the three buttons and shows the panel in
 * a dialog: Ok copies the choices back into the controller and returns OK_OPTION, while Annuler
 * leaves the controller unchanged. The preview must exist before any selector fires, which fixes
 * the order of the constructor's init calls.
 */
package com.garnerix.evoleon.modules.modeling.picture;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.modules.modeling.picture.modeler.PictureModelController;
import com.garnerix.utilities.display.drawing.attribute.ArrowSize;
import com.garnerix.utilities.display.drawing.attribute.ArrowStyle;
import com.garnerix.utilities.display.drawing.attribute.LineStyle;
import com.garnerix.utilities.display.drawing.attribute.LineThickness;
import com.garnerix.utilities.display.drawing.attribute.ShapeDrawingInstruction;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * The panel stacks three children in column 0 of a GridBagLayout: the settings panel, the preview
 * panel and the button panel.
 */
public class DrawingStyleChooserPanel extends JPanel {

    /**
     * Preview of the current choices; every selector handler writes into it, and the Ok listener
     * reads the shape instruction back from it, so it holds that choice in place of the radio
     * buttons.
     */
    private SampleDrawingComponent sampleDrawingComponent;
    /**
     * Result returned by showDialog; it starts at NO_OPTION and only the Ok listener sets
     * OK_OPTION, so closing the window without pressing a button keeps whatever value it already
     * held.
     */
    public int dialogAnwser = JOptionPane.NO_OPTION;
    /**
     * Source of the starting values read in the constructor and target of the five setters called
     * when Ok is pressed.
     */
    private PictureModelController pictureModelController;
    /**
     * Assigned on each showDialog call; the Ok and Cancel listeners dispose it, so those buttons
     * depend on showDialog having run.
     */
    private JDialog dialog;

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel LineStyleLabel;
    /**
     * Label for arrowLengthComboBox, which holds ArrowSize values despite the name.
     */
    private JLabel arrowLength;
    private JComboBox arrowLengthComboBox;
    private JLabel arrowStyle;
    private JLabel arrowStyle1;
    private JLabel arrowStyle2;
    private JLabel arrowStyle3;
    private JComboBox arrowStyleComboBox;
    private JButton cancelButton;
    private JRadioButton contourEtRemplissageRadio;
    private JRadioButton contourRadio;
    private JButton defaultButton;
    private JPanel examplePanel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JComboBox lineStyleComboBox;
    /**
     * Holds LineThickness values and, unlike the other combo boxes, gets its starting selection by
     * index.
     */
    private JComboBox lineThicknessComboBox;
    private JLabel lineThicknessLabel;
    private JButton okButton;
    private JPanel panelValidation;
    private JRadioButton remplissageRadio;
    private ButtonGroup radioButtonGroup;

    // End of variables declaration//GEN-END:variables
    /** Creates new form DrawingStyleChooserPanel */
    public DrawingStyleChooserPanel(PictureModelController pictureModelController) {
        // Stored before the init methods run, since each of them reads its starting value from the
        // controller.
        this.pictureModelController = pictureModelController;
        initComponents();
        // Order matters: adding the first item to an empty JComboBox selects it and fires an
        // ActionEvent, and setSelectedItem fires one too. Each combo box handler therefore calls
        // into sampleDrawingComponent while the box is being filled, and creating the preview
        // first keeps those calls from reaching a null field. The handlers only push values the
        // preview already has.
        initExamplePanel();
        initArroStyleComboBox();
        initArrowSizeComboBox();
        initLineStyleComboBox();
        initLineThiknessComboBox();
        // Radio buttons come last; their selection is made with setSelected, which fires no
        // ActionEvent, so the preview keeps the instruction it was built with.
        initRadioButtons();
    }

    private void initRadioButtons() {
        // The group makes the three radio buttons mutually exclusive.
        radioButtonGroup = new ButtonGroup();
        radioButtonGroup.add(contourRadio);
        radioButtonGroup.add(remplissageRadio);
        radioButtonGroup.add(contourEtRemplissageRadio);
        // Any instruction other than DRAW_OUTLINE or DRAW_SURFACE, DRAW_OUTLINE_AND_SURFACE
        // included, selects the combined button.
        if (pictureModelController.getShapeDrawingInstruction().equals(ShapeDrawingInstruction.DRAW_OUTLINE)) {
            contourRadio.setSelected(true);
        } else if (pictureModelController.getShapeDrawingInstruction().equals(ShapeDrawingInstruction.DRAW_SURFACE)) {
            remplissageRadio.setSelected(true);
        } else {
            contourEtRemplissageRadio.setSelected(true);
        }
    }

    private void initArroStyleComboBox() {
        // The first style added becomes selected and, through the box's ActionEvent, refreshes the
        // preview.
        for (ArrowStyle style : ArrowStyle.getAvailablesArrowStyles()) {
            arrowStyleComboBox.addItem(style);
        }
        // If the controller's arrow is not among the available styles, an uneditable JComboBox
        // keeps its current selection, so the first style stays chosen.
        arrowStyleComboBox.setSelectedItem(pictureModelController.getArrow());
    }

    private void initLineThiknessComboBox() {
        // Selects by index, not by item: i counts the items added, and selected records the index
        // of the one equal to the controller's thickness. Example with three thicknesses where the
        // controller holds the second one: selected ends at 1. With no match it stays 0, the first
        // entry; with several equal entries the last match wins.
        int i = 0;
        int selected = 0;
        for (LineThickness thickness : LineThickness.getAvailablesLineThickness()) {
            lineThicknessComboBox.addItem(thickness);
            if (thickness.equals(pictureModelController.getLineThickness())) {
                selected = i;
            }
            i++;
        }
        // Fires an ActionEvent, so the preview is set to the chosen thickness.
        lineThicknessComboBox.setSelectedIndex(selected);
    }

    private void initLineStyleComboBox() {
        // The renderer is installed before items are added, so every entry in the list is drawn by
        // LineStyleComponent.
        LineStyleComponent lineStyleComponent = new LineStyleComponent();
        lineStyleComboBox.setRenderer(lineStyleComponent);
        for (LineStyle lineStyle : LineStyle.getAvailablesLineStyles()) {
            lineStyleComboBox.addItem(lineStyle);
        }
        lineStyleComboBox.setSelectedItem(pictureModelController.getLineStyle());
    }

    private void initArrowSizeComboBox() {
        // Sizes come from ArrowSize.getAvailablesLineSizes; the controller's size is then selected
        // if it is among them.
        for (ArrowSize size : ArrowSize.getAvailablesLineSizes()) {
            arrowLengthComboBox.addItem(size);
        }
        arrowLengthComboBox.setSelectedItem(pictureModelController.getArrowSize());
    }

    private void initExamplePanel() {
        // Built from the five controller values, so the preview matches the saved settings before
        // any selector is filled.
        sampleDrawingComponent = new SampleDrawingComponent(
                pictureModelController.getArrow(),
                pictureModelController.getArrowSize(),
                pictureModelController.getLineThickness(),
                pictureModelController.getLineStyle(),
                pictureModelController.getShapeDrawingInstruction());
        // Placed in row 1 of examplePanel, under the Aperçu title in row 0. Fill NONE keeps it at
        // its preferred size, and CENTER puts it in the middle of the spare space that the weights
        // of 1 give this cell.
        examplePanel.add(sampleDrawingComponent,
                new GridBagConstraints(
                0, 1, 1, 1, 1, 1, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // A new constraints object is created for each component, so no setting from one add
        // carries over to the next.
        GridBagConstraints gridBagConstraints;

        jPanel1 = new JPanel();
        LineStyleLabel = new JLabel();
        lineThicknessLabel = new JLabel();
        lineThicknessComboBox = new JComboBox();
        lineStyleComboBox = new JComboBox();
        arrowLength = new JLabel();
        arrowStyle = new JLabel();
        arrowStyleComboBox = new JComboBox();
        arrowLengthComboBox = new JComboBox();
        remplissageRadio = new JRadioButton();
        contourRadio = new JRadioButton();
        contourEtRemplissageRadio = new JRadioButton();
        arrowStyle1 = new JLabel();
        arrowStyle2 = new JLabel();
        arrowStyle3 = new JLabel();
        jLabel1 = new JLabel();
        jSeparator1 = new JSeparator();
        examplePanel = new JPanel();
        jLabel2 = new JLabel();
        jSeparator2 = new JSeparator();
        panelValidation = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        defaultButton = new JButton();

        // Outer rows: jPanel1 for settings in row 0, examplePanel for the preview in row 1 and
        // panelValidation for the buttons in row 2.
        setMinimumSize(new Dimension(500, 400));
        setPreferredSize(new Dimension(500, 300));
        setLayout(new GridBagLayout());

        jPanel1.setBackground(new Color(255, 255, 255));
        // Grid of jPanel1: row 0 holds the title and row 1 the separator. Rows 2 and 3 each hold
        // two label and combo box pairs, in columns 0 to 1 and 2 to 3. Rows 4 to 6 pair a label in
        // column 0 with a radio button that spans columns 1 to 3.
        jPanel1.setLayout(new GridBagLayout());

        LineStyleLabel.setText("Style du trait");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.ABOVE_BASELINE_LEADING;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanel1.add(LineStyleLabel, gridBagConstraints);

        lineThicknessLabel.setText("Épaisseur du trait");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.ABOVE_BASELINE_LEADING;
        gridBagConstraints.insets = new Insets(0, 20, 0, 10);
        jPanel1.add(lineThicknessLabel, gridBagConstraints);

        // Each selector listener forwards to a handler that updates only the preview; nothing here
        // touches the controller.
        lineThicknessComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                lineThicknessComboBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.ABOVE_BASELINE_LEADING;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 40);
        jPanel1.add(lineThicknessComboBox, gridBagConstraints);

        lineStyleComboBox.setToolTipText("style du trait");
        lineStyleComboBox.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        lineStyleComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                lineStyleComboBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.ABOVE_BASELINE_LEADING;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 40);
        jPanel1.add(lineStyleComboBox, gridBagConstraints);

        arrowLength.setText("Taille de la flèche");
        arrowLength.setToolTipText("concerne les lignes");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.ABOVE_BASELINE_LEADING;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanel1.add(arrowLength, gridBagConstraints);

        arrowStyle.setText("Style de la flèche");
        arrowStyle.setToolTipText("concerne les lignes");
        arrowStyle.setAlignmentX(0.5F);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.ABOVE_BASELINE_LEADING;
        gridBagConstraints.insets = new Insets(0, 20, 0, 10);
        jPanel1.add(arrowStyle, gridBagConstraints);

        arrowStyleComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                arrowStyleComboBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.ABOVE_BASELINE_LEADING;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 40);
        jPanel1.add(arrowStyleComboBox, gridBagConstraints);

        arrowLengthComboBox.setToolTipText("style du trait");
        arrowLengthComboBox.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        arrowLengthComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                arrowLengthComboBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.ABOVE_BASELINE_LEADING;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 40);
        jPanel1.add(arrowLengthComboBox, gridBagConstraints);

        // The radio buttons carry no text; the labels arrowStyle1, arrowStyle2 and arrowStyle3 in
        // column 0 of the same rows name them, and setOpaque(false) lets the white panel show
        // through.
        remplissageRadio.setBackground(new Color(255, 255, 255));
        remplissageRadio.setHorizontalTextPosition(SwingConstants.LEADING);
        remplissageRadio.setOpaque(false);
        remplissageRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                remplissageRadioActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.BASELINE_LEADING;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 2, 10);
        jPanel1.add(remplissageRadio, gridBagConstraints);

        contourRadio.setBackground(new Color(255, 255, 255));
        contourRadio.setHorizontalTextPosition(SwingConstants.LEADING);
        contourRadio.setOpaque(false);
        contourRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                contourRadioActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.BASELINE_LEADING;
        gridBagConstraints.weightx = 1.0;
        // The 20-pixel top inset separates the shape rows from the combo box rows above, and label
        // arrowStyle1 in the same row uses the same top inset so the two stay aligned.
        gridBagConstraints.insets = new Insets(20, 10, 2, 10);
        jPanel1.add(contourRadio, gridBagConstraints);

        contourEtRemplissageRadio.setBackground(new Color(255, 255, 255));
        contourEtRemplissageRadio.setHorizontalTextPosition(SwingConstants.LEADING);
        contourEtRemplissageRadio.setOpaque(false);
        contourEtRemplissageRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                contourEtRemplissageRadioActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.BASELINE_LEADING;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 12, 5);
        jPanel1.add(contourEtRemplissageRadio, gridBagConstraints);

        arrowStyle1.setText("Contour");
        arrowStyle1.setToolTipText("concerne les rectangles et les ellipses");
        arrowStyle1.setAlignmentX(0.5F);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.BASELINE_LEADING;
        gridBagConstraints.insets = new Insets(20, 20, 2, 10);
        jPanel1.add(arrowStyle1, gridBagConstraints);

        arrowStyle2.setText("Remplissage");
        arrowStyle2.setToolTipText("concerne les rectangles et les ellipses");
        arrowStyle2.setAlignmentX(0.5F);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.BASELINE_LEADING;
        gridBagConstraints.insets = new Insets(0, 20, 2, 10);
        jPanel1.add(arrowStyle2, gridBagConstraints);

        arrowStyle3.setText("Contour & Remplissage");
        arrowStyle3.setToolTipText("concerne les rectangles et les ellipses");
        arrowStyle3.setAlignmentX(0.5F);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.BASELINE_LEADING;
        gridBagConstraints.insets = new Insets(0, 20, 2, 10);
        jPanel1.add(arrowStyle3, gridBagConstraints);

        jLabel1.setBackground(new Color(255, 255, 255));
        jLabel1.setFont(new Font("Tahoma", 1, 12));
        jLabel1.setForeground(new Color(0, 159, 227));
        jLabel1.setText("Réglages");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 3, 0, 0);
        jPanel1.add(jLabel1, gridBagConstraints);

        jSeparator1.setBackground(new Color(0, 159, 227));
        jSeparator1.setForeground(new Color(0, 159, 227));
        jSeparator1.setMinimumSize(new Dimension(330, 2));
        jSeparator1.setName(""); // NOI18N
        jSeparator1.setOpaque(true);
        jSeparator1.setPreferredSize(new Dimension(330, 2));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 3, 2, 0);
        jPanel1.add(jSeparator1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // Weight x of 1 and no weight y: the settings panel spans the full width, while extra
        // height goes to the preview and button rows.
        add(jPanel1, gridBagConstraints);

        examplePanel.setBackground(new Color(255, 255, 255));
        examplePanel.setLayout(new GridBagLayout());

        jLabel2.setFont(new Font("Tahoma", 1, 12));
        jLabel2.setForeground(new Color(0, 159, 227));
        jLabel2.setText("Aperçu");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 7;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 3, 0, 0);
        examplePanel.add(jLabel2, gridBagConstraints);

        jSeparator2.setBackground(new Color(0, 159, 227));
        jSeparator2.setForeground(new Color(0, 159, 227));
        jSeparator2.setMinimumSize(new Dimension(330, 2));
        jSeparator2.setPreferredSize(new Dimension(330, 2));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 20.0;
        gridBagConstraints.weighty = 200.0;
        gridBagConstraints.insets = new Insets(0, 3, 0, 0);
        examplePanel.add(jSeparator2, gridBagConstraints);
        jSeparator2.getAccessibleContext().setAccessibleName("");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridheight = GridBagConstraints.RELATIVE;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        // With weight y 1.0 here, 0.25 on the button row and none on the settings row, the preview
        // gets 1 / 1.25, about four fifths, of any extra height.
        gridBagConstraints.weighty = 1.0;
        add(examplePanel, gridBagConstraints);

        panelValidation.setBackground(new Color(204, 204, 204));
        panelValidation.setOpaque(false);
        panelValidation.setLayout(new GridBagLayout());

        okButton.setText("Ok");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Ok and the default button both have weight x 1 and Annuler has none, so the spare width
        // is split between the outer columns; the EAST and WEST anchors then push the outer
        // buttons toward Annuler, keeping the three grouped in the middle.
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        panelValidation.add(okButton, gridBagConstraints);

        cancelButton.setText("Annuler");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 20, 0, 20);
        panelValidation.add(cancelButton, gridBagConstraints);

        defaultButton.setText("Valeurs par défaut");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        panelValidation.add(defaultButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.25;
        add(panelValidation, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Like the other selector handlers, it reads the box's current item and hands it to the
     * preview; the cast relies on the box holding only the type added by its init method.
     */
    private void lineThicknessComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_lineThicknessComboBoxActionPerformed
        sampleDrawingComponent.setLineThickness((LineThickness) lineThicknessComboBox.getSelectedItem());
    }//GEN-LAST:event_lineThicknessComboBoxActionPerformed

    private void arrowStyleComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_arrowStyleComboBoxActionPerformed
        sampleDrawingComponent.setArrowStyle((ArrowStyle) arrowStyleComboBox.getSelectedItem());
    }//GEN-LAST:event_arrowStyleComboBoxActionPerformed

    private void lineStyleComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_lineStyleComboBoxActionPerformed
        sampleDrawingComponent.setLineStyle((LineStyle) lineStyleComboBox.getSelectedItem());
    }//GEN-LAST:event_lineStyleComboBoxActionPerformed

    private void arrowLengthComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_arrowLengthComboBoxActionPerformed
        sampleDrawingComponent.setArrowSize((ArrowSize) arrowLengthComboBox.getSelectedItem());
    }//GEN-LAST:event_arrowLengthComboBoxActionPerformed

    /**
     * Each radio handler sets one fixed instruction on the preview, and the Ok listener later
     * reads it back from there.
     */
    private void contourRadioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_contourRadioActionPerformed
        sampleDrawingComponent.setShapeDrawingInstruction(ShapeDrawingInstruction.DRAW_OUTLINE);
    }//GEN-LAST:event_contourRadioActionPerformed

    private void remplissageRadioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_remplissageRadioActionPerformed
        sampleDrawingComponent.setShapeDrawingInstruction(ShapeDrawingInstruction.DRAW_SURFACE);
    }//GEN-LAST:event_remplissageRadioActionPerformed

    private void contourEtRemplissageRadioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_contourEtRemplissageRadioActionPerformed
        sampleDrawingComponent.setShapeDrawingInstruction(ShapeDrawingInstruction.DRAW_OUTLINE_AND_SURFACE);
    }//GEN-LAST:event_contourEtRemplissageRadioActionPerformed

    public int showDialog() {
        // The button listeners are attached here and not in the constructor, so the three buttons
        // do nothing until this method runs.
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Commits all five choices to the controller. The shape instruction comes from the
                // preview and not from the radio buttons, because every radio handler and the
                // default button keep the preview current.
                dialogAnwser = JOptionPane.OK_OPTION;
                pictureModelController.setArrow((ArrowStyle) arrowStyleComboBox.getSelectedItem());
                pictureModelController.setArrowSize((ArrowSize) arrowLengthComboBox.getSelectedItem());
                pictureModelController.setLineStyle((LineStyle) lineStyleComboBox.getSelectedItem());
                pictureModelController.setLineThickness((LineThickness) lineThicknessComboBox.getSelectedItem());
                pictureModelController.setShapeDrawingInstruction(sampleDrawingComponent.getShapeDrawingInstruction());

                dialog.dispose();
            }
        });
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Only the answer is set; the controller is not written, so any changes shown in
                // the preview are dropped.
                dialogAnwser = JOptionPane.NO_OPTION;
                dialog.dispose();
            }
        });
        defaultButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Thickness returns to the first available entry and not to a named controller
                // constant. Each combo box change fires its ActionEvent and so updates the
                // preview; the controller stays unchanged until Ok.
                lineThicknessComboBox.setSelectedIndex(0);
                lineStyleComboBox.setSelectedItem(PictureModelController.DEFAULT_LINE_STYLE);
                arrowStyleComboBox.setSelectedItem(PictureModelController.DEFAULT_ARROW);
                arrowLengthComboBox.setSelectedItem(PictureModelController.DEFAULT_ARROW_SIZE);
                // setSelected fires no ActionEvent, so the preview's instruction is set explicitly
                // on the next line.
                contourEtRemplissageRadio.setSelected(true);
                sampleDrawingComponent.setShapeDrawingInstruction(PictureModelController.DEFAULT_SHAPE_DRAWING_INSTRUCTION);
            }
        });

        // The dialog is stored in the field before it is shown, so the Ok and Cancel listeners can
        // dispose it.
        dialog = EvoleonDialogHelper.buildAndPositionDialog("Options de dessin",
                "Cette fenêtre vous permet de choisir certaines options de dessin.", true, this, false);
        // Applied after the helper returns, so this 600 by 500 size replaces any size the helper
        // set.
        dialog.setSize(600, 500);
        dialog.setVisible(true);
        // Returns dialogAnwser as it stands when setVisible returns: the value stored by the last
        // Ok or Annuler press, or NO_OPTION if neither has been pressed since construction.
        return dialogAnwser;
    }
}
