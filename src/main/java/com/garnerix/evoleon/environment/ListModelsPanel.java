/*
 * Manages an editable list of model paths, shown as a vertical stack of ModelPanel rows inside a
 * scroll pane. An Add/Remove/Reset column sits beside the list, with an Ok/Cancel strip below.
 * Rows are kept at gridy 0 to n-1 in the same order as listPanel's components. Only the last row
 * gets weighty 1.0, so it absorbs spare height and the rows stay packed at the top. addAModel,
 * removeFocusedModel and updateLastModelPanel keep that rule by removing and re-adding panels with
 * new constraints. currentFocusedModel records the selected row for removal, and
 * regenerateModelFocus enables the Remove button. getPaths reads back every non-empty path in row
 * order.
 */
package com.garnerix.evoleon.environment;

import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Panel;
import java.util.ArrayList;

import javax.swing.JButton;

public class ListModelsPanel extends javax.swing.JPanel
{
    /**
     * Null when no row is selected. regenerateModelFocus and setCurrentFocusedModel set it, and
     * removeFocusedModel clears it once the row is gone.
     */
    private ModelPanel currentFocusedModel = null;
    private javax.swing.JButton addButton;
    private javax.swing.JButton removeButton;

    /**
     * Loaded from a classpath resource each time a panel is constructed, and exposed as a public
     * field.
     */
    public ImageHolder exploreImage = new ImageHolder(new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/resourceExplorationTool.gif"));

    private javax.swing.JButton cancelButton;
    private javax.swing.JPanel listContainerPanel;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JScrollPane listScrollPane;
    private javax.swing.JPanel listPanel;
    private javax.swing.JButton okButton;
    private java.awt.Panel okCancelPanel;
    private javax.swing.JButton resetButton;

    /**
     * initComponents must run first, because it creates buttonPanel and listPanel, which this
     * constructor fills. Add and Remove go into rows 0 and 1 of buttonPanel, above Reset in row 2.
     */
    public ListModelsPanel(ArrayList<String> modelsPathes)
    {
        initComponents();

        addButton = new javax.swing.JButton();
        addButton.setText("Ajouter");
        addButton.setMaximumSize(new java.awt.Dimension(80, 30));
        addButton.setPreferredSize(new java.awt.Dimension(80, 30));
        addButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                addButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        buttonPanel.add(addButton, gridBagConstraints);
        addButton.getAccessibleContext().setAccessibleName("addButton");

        removeButton = new javax.swing.JButton();
        removeButton.setText("Enlever");
        // Remove starts disabled and is enabled only when a row gains focus through
        // regenerateModelFocus.
        removeButton.setEnabled(false);
        removeButton.setMaximumSize(new java.awt.Dimension(80, 30));
        removeButton.setPreferredSize(new java.awt.Dimension(80, 30));
        removeButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                removeButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
        gridBagConstraints.weightx = 1.0;
        // Add has weight 0, Remove 2.0 and Reset 3.0, so spare button-column height is split 2:3
        // between the Remove and Reset rows, which pushes Reset lower.
        gridBagConstraints.weighty = 2.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        buttonPanel.add(removeButton, gridBagConstraints);
        removeButton.getAccessibleContext().setAccessibleName("removeButton");

        ModelPanel pathPanel;
        int listLength = modelsPathes.size();
        if(listLength != 0)
        {
            int i;
            // The same constraints object is reused for every row. This works because
            // GridBagLayout keeps its own copy of the constraints at each add. For three paths,
            // rows 0 and 1 get weighty 0 and row 2 gets weighty 1.0. A list of one path skips the
            // loop and adds that single row at gridy 0 with weighty 1.0. An empty list adds no
            // rows.
            gridBagConstraints.gridx = 0;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.NORTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 0.0;
            for(i = 0;i < listLength-1;i++)
            {
                gridBagConstraints.gridy = i;
                pathPanel = new ModelPanel(modelsPathes.get(i), this);
                listPanel.add(pathPanel,gridBagConstraints);
            }
            // the last panel takes the remaining vertical space
            gridBagConstraints.gridy = i;
            gridBagConstraints.weighty = 1.0;
            pathPanel = new ModelPanel(modelsPathes.get(i), this);
            listPanel.add(pathPanel,gridBagConstraints);
        }
    }

    private void initComponents()
    {

        listContainerPanel = new javax.swing.JPanel();
        listScrollPane = new javax.swing.JScrollPane();
        listPanel = new javax.swing.JPanel();
        buttonPanel = new javax.swing.JPanel();
        resetButton = new javax.swing.JButton();
        okCancelPanel = new Panel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        setBackground(new Color(255,255,255));
        setMinimumSize(new Dimension(500,300));
        setPreferredSize(new Dimension(500,300));
        setLayout(new java.awt.GridBagLayout());

        listContainerPanel.setBackground(new Color(255,255,255));
        listContainerPanel.setLayout(new java.awt.GridBagLayout());

        listScrollPane.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(170, 170, 170)));
        // The vertical scrollbar is always shown, so the list width stays the same as rows are
        // added or removed.
        listScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        listPanel.setBackground(new Color(255,255,255));
        listPanel.setMinimumSize(new Dimension(200,200));
        listPanel.setLayout(new java.awt.GridBagLayout());
        // listPanel is the viewport view, so rows beyond the visible height scroll instead of
        // growing the dialog.
        listScrollPane.setViewportView(listPanel);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 25.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        listContainerPanel.add(listScrollPane, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // The list container has weights of 1.0, while buttonPanel in column 1 has none, so all
        // spare space goes to the list and the button column stays 80 pixels wide.
        add(listContainerPanel, gridBagConstraints);

        buttonPanel.setBackground(new Color(255,255,255));
        buttonPanel.setMinimumSize(new Dimension(80,100));
        buttonPanel.setPreferredSize(new Dimension(80,100));
        buttonPanel.setLayout(new java.awt.GridBagLayout());

        resetButton.setText("Réinitialiser");
        resetButton.setToolTipText("Rétablit les valeurs par défaut");
        resetButton.setMaximumSize(new java.awt.Dimension(80, 30));
        resetButton.setMinimumSize(new java.awt.Dimension(80, 30));
        resetButton.setPreferredSize(new java.awt.Dimension(80, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 3.0;
        buttonPanel.add(resetButton, gridBagConstraints);
        resetButton.getAccessibleContext().setAccessibleName("resetButton");

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(7, 0, 5, 5);
        add(buttonPanel, gridBagConstraints);

        // okCancelPanel is an AWT Panel. It keeps its default FlowLayout, so Ok and Cancel sit
        // centred side by side, and it spans both columns of the outer grid at row 1.
        okCancelPanel.setBackground(new Color(238,234,230));

        // No listeners are attached to Ok, Cancel or Reset here. Callers reach them through the
        // getters and wire the actions themselves.
        okButton.setText("Ok");
        okCancelPanel.add(okButton);
        okButton.getAccessibleContext().setAccessibleName("okButton");

        cancelButton.setText("Annuler");
        okCancelPanel.add(cancelButton);
        cancelButton.getAccessibleContext().setAccessibleName("cancelButton");

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        add(okCancelPanel, gridBagConstraints);
    }

    /**
     * Re-adds the final row with weighty 1.0 at its own gridy, so it takes the spare height again
     * after the row below it is removed. The panel is removed and re-added because constraints are
     * fixed at add time. Re-adding appends it, so it stays last in component order. Nothing
     * happens when the list is empty.
     */
    private void updateLastModelPanel()
    {
        int panelNbr = listPanel.getComponents().length;
        if(panelNbr != 0)
        {
            ModelPanel pathPanel = (ModelPanel) listPanel.getComponent(panelNbr-1);
            listPanel.remove(listPanel.getComponent(panelNbr-1));
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = panelNbr-1;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.NORTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            listPanel.add(pathPanel,gridBagConstraints);
        }
    }

    private void addButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        addAModel(null);
    }

    /**
     * A null path creates an empty ModelPanel; otherwise the row is pre-filled with modelPath. The
     * current last row is re-added with weighty 0, and the new row goes below it with weighty 1.0.
     * With two existing rows, row 1 is re-added at gridy 1 with weight 0, and the new panel goes
     * in at gridy 2 with weight 1.0.
     */
    public void addAModel(String modelPath)
    {
        ModelPanel modelPanel;
        if(modelPath == null)
            modelPanel = new ModelPanel(this);
        else
            modelPanel = new ModelPanel(modelPath, this);

        int panelNbr = listPanel.getComponents().length;
        ModelPanel pathPanel;
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        if(panelNbr != 0)
        {
            pathPanel = (ModelPanel) listPanel.getComponent(panelNbr-1);
            listPanel.remove(pathPanel);
            gridBagConstraints.gridy = panelNbr-1;
            gridBagConstraints.weighty = 0.0;
            listPanel.add(pathPanel,gridBagConstraints);
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.gridy = panelNbr;
        }
        else
            gridBagConstraints.gridy = 0;
        listPanel.add(modelPanel,gridBagConstraints);
        // Rows change after the panel may already be on screen, so layout and painting must be
        // redone for them to appear.
        listPanel.revalidate();
        listPanel.repaint();
        // give the focus to the newly added model
        new SwingInvoker(1){public void doAction(){
            // The last component is looked up when the action runs rather than taken from
            // modelPanel, and its first child component receives the focus request.
            int pNbr = listPanel.getComponents().length;
            ModelPanel pathPanel = (ModelPanel) listPanel.getComponent(pNbr-1);
            pathPanel.getComponent(0).requestFocusInWindow();
        }};
    }

    private void removeButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        removeFocusedModel();
    }

    /**
     * Does nothing when no row is focused, or when the focused panel is not found. i stops at the
     * focused row and then stays there, because each removal shifts the next panel down to index
     * i. Example with rows A, B, C, D and B focused: B is removed at i=1 and the count becomes 3.
     * C is collected and the count becomes 2. D is collected as the final row and the count
     * becomes 1. C is re-added at gridy 1 with weight 0 and D at gridy 2 with weight 1.0. The loop
     * then ends because 1 < 1 is false.
     */
    private void removeFocusedModel()
    {
        if(currentFocusedModel != null)
        {
            ArrayList<ModelPanel> pathPanels= new ArrayList<ModelPanel>();
            boolean foundToRemove = false;
            int i,pathPanelsNbr;
            int finalPathPanelNbr = listPanel.getComponents().length;

            // once the focused panel is removed, the following panels are taken out and re-added one row higher
            for(i=0;i < finalPathPanelNbr;)
            {
                if(!foundToRemove)
                {
                    if(((ModelPanel) listPanel.getComponent(i)).equals(currentFocusedModel))
                    {
                        listPanel.remove(currentFocusedModel);
                        currentFocusedModel = null;
                        desactivateRemoveButton();
                        // When the focused row was last, the count is decremented before
                        // comparing, so the new last row gets its weight back through
                        // updateLastModelPanel. The loop then exits because i equals the reduced
                        // count. Removing the only row leaves zero rows, so nothing more happens.
                        if(i == --finalPathPanelNbr)
                            updateLastModelPanel();
                        foundToRemove = true;
                    }
                    else
                        i++;
                }
                else
                {
                    // A row that is not the final one is collected and removed without being
                    // re-added yet. Re-adding it now would append it after rows still waiting to
                    // move.
                    if(i != finalPathPanelNbr-1)
                    {
                        pathPanels.add((ModelPanel) listPanel.getComponent(i));
                        listPanel.remove(listPanel.getComponent(i));
                        finalPathPanelNbr--;
                    }
                    else
                    {
                        pathPanels.add((ModelPanel) listPanel.getComponent(i));
                        listPanel.remove(listPanel.getComponent(i));
                        finalPathPanelNbr--;
                        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
                        gridBagConstraints.gridx = 0;
                        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                        gridBagConstraints.anchor = GridBagConstraints.NORTH;
                        gridBagConstraints.weightx = 1.0;
                        gridBagConstraints.weighty = 0.0;
                        // Every collected panel except the last is re-added from gridy i with
                        // weight 0, and the final one gets weighty 1.0. This restores gridy
                        // matching component index and keeps the packed-at-top rule.
                        for(pathPanelsNbr=0;pathPanelsNbr < pathPanels.size()-1;pathPanelsNbr++)
                        {
                            gridBagConstraints.gridy = i+pathPanelsNbr;
                            listPanel.add(pathPanels.get(pathPanelsNbr),gridBagConstraints);
                        }
                        gridBagConstraints.gridy = i+pathPanelsNbr;
                        gridBagConstraints.weighty = 1.0;
                        listPanel.add(pathPanels.get(pathPanelsNbr),gridBagConstraints);
                    }
                }
            }
            listPanel.revalidate();
            listPanel.repaint();
        }
    }

    /**
     * i stays 0 while the count drops, so index 0 is removed once per row. Three rows take three
     * passes. currentFocusedModel and the Remove button state are left as they are.
     */
    public void removeAllPathPanel(){
        int i;
        int finalPathPanelNbr = listPanel.getComponents().length;
        for(i = 0; i < finalPathPanelNbr; finalPathPanelNbr--){
            listPanel.remove(listPanel.getComponent(i));
        }
        listPanel.revalidate();
        listPanel.repaint();
    }

    /**
     * The previous focused row first gets its normal border back, then the given panel is stored
     * and Remove is enabled. Passing the row that is already focused also regenerates that row's
     * normal border.
     */
    public void regenerateModelFocus(ModelPanel modelPanel)
    {
        if(currentFocusedModel != null)
            currentFocusedModel.regenerateNormalBorder();

        currentFocusedModel = modelPanel;
        activateRemoveButton();
    }

    public void activateRemoveButton()
    {
        removeButton.setEnabled(true);
    }

    public void desactivateRemoveButton()
    {
        removeButton.setEnabled(false);
    }
    
    public ModelPanel getCurrentFocusedModel()
    {
        return currentFocusedModel;
    }

    /**
     * Paths are returned in row order, and rows whose path is an empty string are left out.
     */
    public ArrayList<String> getPaths()
    {
        ArrayList<String> paths = new ArrayList<String>();
        String path;
        int panelNbr = listPanel.getComponents().length;
        for(int i = 0;i<panelNbr;i++)
        {
            path = ((ModelPanel) listPanel.getComponent(i)).getPath();
            if(!path.equals("") && path != null)
                paths.add(path);
        }
        return paths;
    }

    /**
     * Unlike regenerateModelFocus, this stores the panel without changing any border or the Remove
     * button state.
     */
    public void setCurrentFocusedModel(ModelPanel modelPanel) 
    {
        currentFocusedModel = modelPanel;
    }

    public JButton getOkButton()
    {
        return okButton;
    }

    public JButton getCancelButton()
    {
        return cancelButton;
    }

    public JButton getResetButton()
    {
        return resetButton;
    }
}
