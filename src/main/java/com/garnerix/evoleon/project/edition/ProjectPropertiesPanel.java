/*
 * Lays out the Swing form used to view and edit a project's properties: a "Général" tab with name,
 * description and file fields, and an empty "Propriétés personnalisées" tab. The form holds no
 * project data and has no listeners. Its getters hand out the inner components so that other code
 * can fill them, read them back and attach listeners. Every component is created and placed once,
 * in initComponents, which the constructor calls.
 */
package com.garnerix.evoleon.project.edition;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ProjectPropertiesPanel extends JPanel
{
  /**
   * Left empty with a BorderLayout so that callers can drop custom-property content into the
   * centre of the second tab through getCustomPanel.
   */
  private JPanel customPanel;

  private JTextArea descriptionArea;

  private JLabel descriptionLabel;

  private JScrollPane descriptionPane;

  /**
   * Shows the project file's location read-only; it is not inside a scroll pane, so long text
   * wraps rather than scrolls.
   */
  private JTextArea fileArea;

  private JLabel fileLabel;

  private JPanel generalPanel;

  private JTextField nameField;

  private JLabel nameLabel;

  private JTabbedPane tabbedPane;

  /** Creates new form ProjectPropertiesPanel */
  public ProjectPropertiesPanel()
  {
    initComponents();
  }

  private void initComponents()
  {
    GridBagConstraints gridBagConstraints;

    tabbedPane = new JTabbedPane();
    generalPanel = new JPanel();
    nameLabel = new JLabel();
    nameField = new JTextField();
    descriptionLabel = new JLabel();
    descriptionPane = new JScrollPane();
    descriptionArea = new JTextArea();
    fileLabel = new JLabel();
    fileArea = new JTextArea();
    customPanel = new JPanel();

    // Minimum, maximum and preferred sizes are all set to 450x300, which fixes the form's size in
    // layouts that honour these hints.
    setMaximumSize(new Dimension(450, 300));
    setMinimumSize(new Dimension(450, 300));
    setPreferredSize(new Dimension(450, 300));
    setLayout(new BorderLayout());

    // In the BorderLayout CENTER region the tabbed pane is stretched to whatever space the 450x300
    // form leaves, so these 300x150 hints do not set its final size there.
    tabbedPane.setMaximumSize(new Dimension(300, 150));
    tabbedPane.setMinimumSize(new Dimension(300, 150));
    tabbedPane.setPreferredSize(new Dimension(300, 150));

    generalPanel.setBackground(new Color(255, 255, 255));
    generalPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
    generalPanel.setLayout(new GridBagLayout());

    nameLabel.setText("Nom");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(3, 3, 0, 3);
    generalPanel.add(nameLabel, gridBagConstraints);

    // With gridx and gridy left at RELATIVE, GridBagLayout puts the name field right after the
    // last added component, which is the name label, so it lands in row 0, column 1.
    gridBagConstraints = new GridBagConstraints();

    // The field has no weight of its own, but the description pane below gives column 1 a weightx
    // of 1.0, so HORIZONTAL fill lets the field widen with that column.
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(3, 3, 0, 3);
    generalPanel.add(nameField, gridBagConstraints);

    descriptionLabel.setText("Description");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(10, 3, 0, 3);
    generalPanel.add(descriptionLabel, gridBagConstraints);

    // Both scroll bars are always shown, so the area keeps its size whether or not the text
    // overflows.
    descriptionPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    descriptionPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    descriptionArea.setColumns(20);
    descriptionArea.setRows(5);
    descriptionPane.setViewportView(descriptionArea);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    // This is the only cell with weights, so it takes all the extra width and height of the tab,
    // and the label column stays at its natural width.
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(10, 3, 3, 3);
    generalPanel.add(descriptionPane, gridBagConstraints);

    fileLabel.setText("Fichier");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(10, 3, 0, 3);
    generalPanel.add(fileLabel, gridBagConstraints);

    // The file area is not editable and has a tinted background, so it shows a value that is set
    // from outside rather than typed in; line wrap lets a long path spread over its three rows.
    fileArea.setEditable(false);
    fileArea.setBackground(new Color(239, 249, 253));
    fileArea.setColumns(20);
    fileArea.setLineWrap(true);
    fileArea.setRows(3);
    fileArea.setBorder(BorderFactory.createLineBorder(new Color(170, 170, 170)));
    fileArea.setMaximumSize(new Dimension(160, 60));
    fileArea.setMinimumSize(new Dimension(160, 60));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    // Unlike the description cell, this cell has no weighty, so the file area keeps its natural
    // height and only stretches across.
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(10, 3, 3, 3);
    generalPanel.add(fileArea, gridBagConstraints);

    tabbedPane.addTab("Général", generalPanel);

    customPanel.setBackground(new Color(255, 255, 255));
    customPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
    customPanel.setLayout(new BorderLayout());

    tabbedPane.addTab("Propriétés personnalisées", customPanel);

    add(tabbedPane, BorderLayout.CENTER);
  }

  public JTextArea getDescriptionArea()
  {
    return descriptionArea;
  }

  public JLabel getDescriptionLabel()
  {
    return descriptionLabel;
  }

  public JTextField getNameField()
  {
    return nameField;
  }

  public JLabel getNameLabel()
  {
    return nameLabel;
  }

  /**
   * The returned panel is the live component inside the tab, so anything added to it shows up in
   * the dialog directly.
   */
  public JPanel getCustomPanel()
  {
    return customPanel;
  }

  public JTextArea getFileArea()
  {
    return fileArea;
  }

  public JLabel getFileLabel()
  {
    return fileLabel;
  }
}
