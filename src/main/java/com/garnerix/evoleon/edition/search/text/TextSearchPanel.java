/*
 * Lays out a white form panel for text search: a label and a text field on the first row, and a
 * case-and-accents checkbox under the field on the second. Its own action handlers do nothing; the
 * getters let a controller read the typed text and the checkbox state and attach its own key
 * bindings. All widgets exist once the constructor returns.
 */
package com.garnerix.evoleon.edition.search.text;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This defines a simple panel to be able to search a simple text in the
 * displayed evoleon text input frame, prompting for case sensitive search
 * or not.
 *
 * @see TextComponentIndicesHighlighter
 *
 */
public class TextSearchPanel extends JPanel
{
    private JCheckBox caseSensitiveCheckBox;
    private JLabel searchLabel;
    private JTextField searchTextField;

    /**
     * Creates new form SearchPanel
     */
    public TextSearchPanel()
    {
        initComponents();
    }

    /**
     * The three widgets are created first because every later step configures or places them.
     */
    private void initComponents()
    {
        searchLabel = new JLabel();
        searchTextField = new JTextField();
        caseSensitiveCheckBox = new JCheckBox();

        // The checkbox gets the same white background so it does not show as a grey patch on the
        // panel.
        setBackground(new Color(255, 255, 255));
        setLayout(new GridBagLayout());

        searchLabel.setText("Rechercher :");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(4, 4, 0, 4);
        add(searchLabel, gridBagConstraints);

        searchTextField.setToolTipText("Texte \u00e0 rechercher");
        searchTextField.setMinimumSize(new Dimension(150, 20));
        searchTextField.setPreferredSize(new Dimension(150, 20));
        // Enter in the field reaches this empty handler; the search itself comes from the
        // controller's key listener and Enter binding.
        searchTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                searchTextFieldActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // With the only non-zero weightx, the text field takes all extra width when the dialog is
        // wider than needed.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(4, 4, 0, 4);
        add(searchTextField, gridBagConstraints);

        caseSensitiveCheckBox.setBackground(new Color(255, 255, 255));
        caseSensitiveCheckBox.setText("Respecter la casse et les accents");
        caseSensitiveCheckBox.setToolTipText("Cochez pour activer l'option de recherche");
        // Equal minimum, preferred and maximum sizes fix the checkbox at 350 by 23 pixels,
        // whatever the layout offers.
        caseSensitiveCheckBox.setMaximumSize(new Dimension(350, 23));
        caseSensitiveCheckBox.setMinimumSize(new Dimension(350, 23));
        caseSensitiveCheckBox.setPreferredSize(new Dimension(350, 23));
        caseSensitiveCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                caseSensitiveCheckBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        // Placed in column 1 and anchored west, the checkbox lines up under the text field, not
        // under the label.
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(4, 1, 0, 4);
        add(caseSensitiveCheckBox, gridBagConstraints);
    }

    private void caseSensitiveCheckBoxActionPerformed(ActionEvent evt)
    {
        //no event handling here, events are handled by the controller
    }

    private void searchTextFieldActionPerformed(ActionEvent evt)
    {
        //no event handling here, events are handled by the controller
    }

    /**
     * Its selected state becomes the descriptor's case flag, which also decides whether accents
     * must match.
     */
    public JCheckBox getCaseSensitiveCheckBox()
    {
        return caseSensitiveCheckBox;
    }

    public JLabel getSearchLabel()
    {
        return searchLabel;
    }

    public JTextField getSearchTextField()
    {
        return searchTextField;
    }
}
