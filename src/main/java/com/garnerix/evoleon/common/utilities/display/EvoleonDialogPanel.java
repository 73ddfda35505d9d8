/*
 * Lays out a message panel: a white header with an icon, a bold title and a wrapped read-only
 * detail text, above a white area that holds one component supplied by the caller. The constructor
 * builds all widgets through initComponents, then fills them through the public setters, which
 * callers can reuse later to change the icon, title, detail or content. The EvoleonDialogType
 * constructor only resolves the type's icon and delegates to the ImageHolder one. The title
 * argument is not displayed; the heading comes from contentTitle.
 */
package com.garnerix.evoleon.common.utilities.display;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.image.ImageHolder;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ImageIcon;

public class EvoleonDialogPanel  extends javax.swing.JPanel
{
    private javax.swing.JPanel containmentArea;
    private javax.swing.JTextArea detailArea;
    private javax.swing.JLabel iconLabel;
    private javax.swing.JPanel textArea;
    private javax.swing.JLabel titleLabel;

    public EvoleonDialogPanel(  String title, 
                                EvoleonDialogType type,
                                String contentTitle,
                                String contentDetail,
                                Component contentComponent
                                )
    {
        // type must be non-null; only its icon is read here, and the type itself is not kept.
        this(title, type.getIcon(), contentTitle, contentDetail, contentComponent);
    }
    
    public EvoleonDialogPanel(  String title, 
                                ImageHolder holder,
                                String contentTitle,
                                String contentDetail,
                                Component contentComponent
                                )
    {
        super();
        
        // Must run first, because the setters below use the labels and areas that initComponents
        // creates.
        this.initComponents();
        
        // Replaces the literal white set in initComponents with the look-and-feel's white
        // constant.
        textArea.setBackground(UbloGUIDesign.WHITE);
        detailArea.setBackground(UbloGUIDesign.WHITE);        
        
        setContentIcon( holder );
        setContentTitle(contentTitle);
        setContentDetail(contentDetail);
        
        setContent(contentComponent);
        
    }
    
    
    private void initComponents()
    {
        containmentArea = new javax.swing.JPanel();
        textArea = new javax.swing.JPanel();
        iconLabel = new javax.swing.JLabel();
        titleLabel = new javax.swing.JLabel();
        detailArea = new javax.swing.JTextArea();

        // The outer panel keeps a grey background, which shows in the margins around the two white
        // areas.
        setBackground(new java.awt.Color(238, 234, 230));
        
        setLayout(new java.awt.GridBagLayout());

        GridBagConstraints gridBagConstraints;

        containmentArea.setBackground(new java.awt.Color(255, 255, 255));
        containmentArea.setLayout(new java.awt.GridBagLayout());

        // Row 1 of the outer grid: the content area takes all extra width and height (weights 1.0,
        // fill BOTH), with a 5-pixel margin on each side.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 1;
        gridBagConstraints.ipady = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(containmentArea, gridBagConstraints);

        textArea.setBackground(new java.awt.Color(255, 255, 255));
        textArea.setLayout(new java.awt.GridBagLayout());

        // Null sizes leave the label's sizes to be computed from its icon.
        iconLabel.setMaximumSize(null);
        iconLabel.setMinimumSize(null);
        iconLabel.setPreferredSize(null);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Spanning two rows keeps the icon beside both the title and the detail text, anchored at
        // the top.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(10, 15, 10, 15);
        textArea.add(iconLabel, gridBagConstraints);

        // Font style 1 is bold; the placeholder text is replaced by the constructor through
        // setContentTitle.
        titleLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        titleLabel.setText("Titre");
        titleLabel.setMaximumSize(null);
        titleLabel.setMinimumSize(null);
        titleLabel.setPreferredSize(null);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 5);
        textArea.add(titleLabel, gridBagConstraints);

        // Not editable and disabled, so the text can be neither changed nor selected; the black
        // disabled color keeps it from being drawn greyed out.
        detailArea.setEditable(false);
        detailArea.setFont(new java.awt.Font("Tahoma", 0, 12));
        detailArea.setLineWrap(true);
        // Placeholder only; the constructor overwrites it through setContentDetail.
        detailArea.setText("Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication Explication ");
        detailArea.setWrapStyleWord(true);
        detailArea.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        detailArea.setEnabled(false);
        detailArea.setMaximumSize(null);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 5);
        textArea.add(detailArea, gridBagConstraints);

        // Row 0 of the outer grid: the header stretches horizontally but has no vertical weight,
        // so all extra height goes to the content area below it.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        add(textArea, gridBagConstraints);
    }
    
    public void setContentIcon( ImageHolder holder )
    {
        // holder must be non-null, since its image is read directly; a new ImageIcon is created on
        // each call.
        iconLabel.setIcon( new ImageIcon( holder.getImage() ) );
    }

    public void setContentTitle( String title )
    {
        titleLabel.setText( title );
    }

    public void setContentDetail( String detail)
    {
        detailArea.setText( detail );
    }

    public void setContent( Component component )
    {
        // Clearing first keeps at most one component in the area, so each call replaces the
        // previous content.
        this.containmentArea.removeAll();
        // Cell (0,0) with weights 1.0 and fill BOTH makes the component fill the whole area, with
        // no insets or padding.
        GridBagConstraints constraints = new GridBagConstraints(0,0, 1,1, 1.0,1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0,0 );

        this.containmentArea.add( component, constraints );
    }
    
}
