/*
 * A Swing editor panel for the list of servers that supply services: a single-selection list of
 * ServiceSource entries on the left, and on the right add and remove buttons above name,
 * description and URL fields. The panel holds no editing logic of its own. Its getters hand out
 * the list, fields and buttons so that other code can fill them and attach listeners. The
 * constructor builds the layout and then calls fieldVisible, which shows or hides the edit fields
 * depending on whether the list has any entries. Callers call fieldVisible again after changing
 * the list model.
 */
package com.garnerix.evoleon.project.services;

import com.garnerix.evoleon.project.EvoleonProject;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextField;

public class ServiceServeurPanel extends javax.swing.JPanel {    
    /**
     * Project passed to the constructor, kept for the lifetime of the panel.
     */
    private EvoleonProject project;
    /**
     * Creates new form ServiceServeurPanel
     */
    public ServiceServeurPanel(EvoleonProject project) {
        // The project is stored before initComponents runs.
        this.project = project;
        // Must run before fieldVisible, which reads the list model and the labels created here.
        initComponents();
        // The list is built with an empty model, so this first call hides the edit fields and puts
        // the red prompt in the name label.
        fieldVisible();
    }
    
    /**
     * Creates every child component and lays them out with two GroupLayouts: one for the inner
     * edit panel and one for this panel as a whole.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        jScrollPane2 = new javax.swing.JScrollPane();
        serversJList = new javax.swing.JList<ServiceSource>();
        jPanel1 = new javax.swing.JPanel();
        addServerButton = new javax.swing.JButton();
        delServerButton = new javax.swing.JButton();
        nameServerJLabel = new javax.swing.JLabel();
        nameServerJTextEdit = new javax.swing.JTextField();
        descriptionServerJLabel = new javax.swing.JLabel();
        descriptionServerJTextEdit = new javax.swing.JTextField();
        urlServerJLabel = new javax.swing.JLabel();
        urlServerJTextEdit = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();

        // White background and a light grey line border frame the whole panel.
        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(170, 170, 170)));

        serversJList.setBackground(new java.awt.Color(239, 249, 253));
        // Single selection, so at most one server is edited at a time.
        serversJList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane2.setViewportView(serversJList);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));

        addServerButton.setText("+");

        delServerButton.setText("-");

        nameServerJLabel.setText("Nom du serveur");

        descriptionServerJLabel.setText("Description du serveur");

        urlServerJLabel.setText("URL du serveur");

        // Inner panel layout, top to bottom: the "+" and "-" buttons, then a label and field pair
        // each for name, description and URL. The fields start 253 pixels wide and can stretch.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(nameServerJTextEdit, javax.swing.GroupLayout.DEFAULT_SIZE, 253, Short.MAX_VALUE)
                    .addComponent(descriptionServerJLabel)
                    .addComponent(descriptionServerJTextEdit, javax.swing.GroupLayout.DEFAULT_SIZE, 253, Short.MAX_VALUE)
                    .addComponent(urlServerJLabel)
                    .addComponent(urlServerJTextEdit, javax.swing.GroupLayout.DEFAULT_SIZE, 253, Short.MAX_VALUE)
                    .addComponent(nameServerJLabel)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(delServerButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(addServerButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // The URL label is held at 14 pixels high. The trailing gap can grow, so spare height
        // collects below the URL field.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(addServerButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(delServerButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(nameServerJLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(nameServerJTextEdit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(descriptionServerJLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(descriptionServerJTextEdit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(urlServerJLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(urlServerJTextEdit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(59, Short.MAX_VALUE))
        );

        jLabel1.setText("Liste des serveurs");

        // Outer layout: the title label sits above a row holding the list's scroll pane, fixed at
        // 141 pixels wide, and the edit panel.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 141, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The scroll pane and the edit panel share the height under the title. The list prefers
        // 249 pixels and can grow.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 249, Short.MAX_VALUE))
                .addContainerGap())
        );
    }

    /**
     * Returns the raw JList component, so callers can swap its model and listen for selection
     * changes.
     */
    public JList getServersJList() {
        return serversJList;
    }

    public JTextField getDescriptionServerJTextEdit() {
        return descriptionServerJTextEdit;
    }

    public JTextField getNameServerJTextEdit() {
        return nameServerJTextEdit;
    }

    public JTextField getUrlServerJTextEdit() {
        return urlServerJTextEdit;
    }

    /**
     * Exposed so that outside code can attach the add and remove actions. The panel registers no
     * listeners itself.
     */
    public JButton getAddServerButton() {
        return addServerButton;
    }

    public JButton getDelServerButton() {
        return delServerButton;
    }
    
    /**
     * Decides visibility only from whether the list model holds at least one entry, not from the
     * current selection. With zero entries, the description and URL labels and all three text
     * fields are hidden. The name label then stays visible as a red prompt. With one or more
     * entries, everything is shown and the label is restored to its normal black text.
     */
    public void fieldVisible() {
        boolean isVisible = false;
        if(serversJList.getModel().getSize() > 0) {
            isVisible = true;
        }
        // Restores the label's colour and text first, so a panel that was showing the prompt goes
        // back to normal once the list is non-empty.
        nameServerJLabel.setForeground(Color.black);
        nameServerJLabel.setText("Nom du serveur");
        nameServerJTextEdit.setVisible(isVisible);
        descriptionServerJLabel.setVisible(isVisible);
        descriptionServerJTextEdit.setVisible(isVisible);
        urlServerJLabel.setVisible(isVisible);
        urlServerJTextEdit.setVisible(isVisible);
        // When the fields are hidden, the name label is reused to tell the user to select or
        // create a server.
        if(!isVisible) {
            nameServerJLabel.setForeground(Color.red);
            nameServerJLabel.setText("Veuillez sélectionner ou créer un serveur dans la liste afin de commencer l'édition.");
        }
    }
    
    private javax.swing.JButton addServerButton;
    private javax.swing.JButton delServerButton;
    private javax.swing.JLabel descriptionServerJLabel;
    private javax.swing.JTextField descriptionServerJTextEdit;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JLabel nameServerJLabel;
    private javax.swing.JTextField nameServerJTextEdit;
    /**
     * The list is typed to ServiceSource, so each row displays ServiceSource.toString, which is
     * the server's name.
     */
    private javax.swing.JList<com.garnerix.evoleon.project.services.ServiceSource> serversJList;
    private javax.swing.JLabel urlServerJLabel;
    private javax.swing.JTextField urlServerJTextEdit;
    
}
