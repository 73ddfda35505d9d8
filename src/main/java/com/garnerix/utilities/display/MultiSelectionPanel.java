/*
 * Builds a Swing panel with a bold, wrapping header above a scrollable list of check boxes, one
 * per item, optionally topped by a select-all box and a thin separator. The checkBoxes and items
 * arrays share indexes, so box i stands for item i. Clicks go to actionPerformed, which copies the
 * box state into the item and tells the listener. forceAllStates sets every box at once and
 * notifies only for boxes whose state changes. After a handled click, the select-all box is
 * checked only if every item box is.
 */
package com.garnerix.utilities.display;

import com.garnerix.utilities.UtilitiesLocalization;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The panel registers itself as the action listener of each box it creates, so all clicks arrive
 * in actionPerformed.
 */
public class MultiSelectionPanel extends JPanel implements ActionListener
{

    /**
     * Index i matches items[i]; the array is built once in the constructor.
     */
    private JCheckBox[] checkBoxes;

    private MultiSelectionPanelItem[] items;

    private MultiSelectionPanelListener listener;

    private JCheckBox selectAllJCheckBox;

    private boolean selectAllActivity;

    public MultiSelectionPanel(String header, MultiSelectionPanelItem[] items, MultiSelectionPanelListener lis, boolean selectAllActivityWanted)
    {
        // For example, one item with selectAllActivityWanted true gives false, so no select-all
        // box or separator is built and selectAllJCheckBox stays null.
        selectAllActivity = selectAllActivityWanted && items.length > 1;
        this.items = items;
        this.listener = lis;
        this.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        JTextArea headerJTextArea = new JTextArea();
        // Disabling the area stops editing. Forcing the disabled text colour to black keeps the
        // header from rendering greyed out.
        headerJTextArea.setEnabled(false);
        headerJTextArea.setForeground(Color.black);
        headerJTextArea.setDisabledTextColor(Color.black);
        // Matching the panel background makes the text area read as a wrapping label.
        headerJTextArea.setBackground(this.getBackground());
        Font baseFont = headerJTextArea.getFont();
        headerJTextArea.setFont(new Font(baseFont.getName(), Font.BOLD, baseFont.getSize()));
        headerJTextArea.setLineWrap(true);
        headerJTextArea.setWrapStyleWord(true);
        headerJTextArea.setText(header);
        constraints.weightx = 1d;
        constraints.weighty = 0d;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(5, 0, 5, 0);
        this.add(headerJTextArea, constraints);

        JPanel itemsPanel = new JPanel();
        itemsPanel.setBackground(Color.white);
        itemsPanel.setLayout(new GridBagLayout());

        if (selectAllActivity)
        {
            selectAllJCheckBox = new JCheckBox(UtilitiesLocalization.getUniqueInstance().FILE_SAVE_SELECT_ALL.getDefaultLocaleString(), false);
            GridBagConstraints selectAllCheckBoxConstraints = new GridBagConstraints(0, 0, 1, 1, 1d, 0d, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
            Font checkBoxFont = selectAllJCheckBox.getFont();
            Font finalFont = new Font(checkBoxFont.getName(), Font.PLAIN, checkBoxFont.getSize());
            selectAllJCheckBox.setFont(finalFont);
            selectAllJCheckBox.setOpaque(false);
            selectAllJCheckBox.addActionListener(this);
            itemsPanel.add(selectAllJCheckBox, selectAllCheckBoxConstraints);

            JPanel separatorPanel = new JPanel();
            // An empty filled panel, stretched horizontally, acts as a thin coloured rule under
            // the select-all box.
            separatorPanel.setBackground(new Color(198, 206, 240));
            separatorPanel.setOpaque(true);
            itemsPanel.add(separatorPanel, new GridBagConstraints(0, 1, 1, 1, 1d, 0d, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        }

        checkBoxes = new JCheckBox[items.length];
        for (int i = 0; i < items.length; i++)
        {
            // rows 0 and 1 are taken by the select-all box and its separator when shown
            GridBagConstraints checkConstraints = new GridBagConstraints(0, selectAllActivityWanted && items.length > 1 ? i + 2 : i, 1, 1, 1d, (i == items.length - 1) ? 1d : 0d,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
            // Each box starts unchecked whatever the item's current state, and its label comes
            // from the item's toString. The last row gets weighty 1, so spare height collects
            // below the list and the rows stay at the top.
            checkBoxes[i] = new JCheckBox(items[i].toString(), false);
            Font checkBoxFont = checkBoxes[i].getFont();
            Font finalFont = new Font(checkBoxFont.getName(), Font.PLAIN, checkBoxFont.getSize());
            checkBoxes[i].setFont(finalFont);
            checkBoxes[i].setOpaque(false);
            checkBoxes[i].addActionListener(this);
            itemsPanel.add(checkBoxes[i], checkConstraints);
        }

        JScrollPane scroll = new JScrollPane();
        scroll.setViewportView(itemsPanel);
        constraints = new GridBagConstraints();
        constraints.weightx = 1d;
        constraints.weighty = 1d;
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(5, 0, 5, 0);
        this.add(scroll, constraints);

    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // All handling runs only when a listener was supplied, including the item update and the
        // select-all sync.
        if (listener != null)
        {
            JCheckBox source = (JCheckBox) e.getSource();
            if (source == selectAllJCheckBox)
            {
                // Returns early because forceAllStates already updates every item, box and the
                // select-all state.
                this.selectAllCheckBoxUsed();
                return;
            }
            int index = -1;
            for (int i = 0; i < checkBoxes.length; i++)
            {
                if (source == checkBoxes[i])
                {
                    index = i;
                    break;
                }
            }
            if (index != -1)
            {
                // The item is updated before the listener is called, so the listener sees the new
                // state.
                items[index].setSelected(checkBoxes[index].isSelected());
                if (checkBoxes[index].isSelected())
                {
                    listener.itemTurnedSelected(items[index]);
                }
                else
                {
                    listener.itemTurnedUnselected(items[index]);
                }
            }
            if (selectAllActivity)
            {
                // The loop ANDs the state of every box. With three boxes and one unchecked, select
                // becomes false, so unchecking any item clears select-all and checking the last
                // one sets it.
                boolean select = true;
                for (int i = 0; i < checkBoxes.length; i++)
                {
                    select &= checkBoxes[i].isSelected();
                }
                this.selectAllJCheckBox.setSelected(select);
            }
        }
    }

    private void selectAllCheckBoxUsed()
    {
        this.forceAllStates(selectAllJCheckBox.isSelected());
    }

    /**
     * Sets every box and item to one state. Programmatic setSelected fires no ActionEvent, so
     * actionPerformed is not re-entered.
     */
    public void forceAllStates(boolean allSelected)
    {
        for (int i = 0; i < checkBoxes.length; i++)
        {
            // The old state is read before the box changes, so only real changes are reported.
            // Forcing true when two of three boxes are already checked fires one
            // itemTurnedSelected.
            boolean oldValue = checkBoxes[i].isSelected();
            items[i].setSelected(allSelected);
            checkBoxes[i].setSelected(allSelected);
            if (oldValue != allSelected && listener != null)
            {
                if (allSelected)
                {
                    listener.itemTurnedSelected(items[i]);
                }
                else
                {
                    listener.itemTurnedUnselected(items[i]);
                }
            }
        }
        // The select-all box is set here to the forced state. When select-all itself was clicked, it
        // already holds the new state.
        if (this.selectAllActivity)
        {
            selectAllJCheckBox.setSelected(allSelected);
        }
    }

}
