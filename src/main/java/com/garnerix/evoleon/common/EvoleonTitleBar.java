package com.garnerix.evoleon.common;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.action.ActivableAction;
import com.garnerix.utilities.display.IllustratedLabelListCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A TitleBar for menu items. It contains a combo box and a close button.
 * <p>
 * 
 */
public class EvoleonTitleBar extends JPanel implements LayoutManager {

   /**
    * The combo box
    */
   private JComboBox comboBox;

   /**
    * The cross button
    */
   private JButton crossButton;

   /**
    * The action to execute when the cross button is pressed
    */
   private ActivableAction closeAction = null;

   /**
    * model for the elements
    */
   private DefaultComboBoxModel model;

   /**
    * used to reset the selection when combo is cancelled (it stores the value
    * when combo-popup is opened)
    */
   private int selectedIndex;

   /**
    * @param inColor not used.
    */
   public EvoleonTitleBar(final Color inColor) {
      // The panel is its own layout manager. addLayoutComponent ignores the BorderLayout
      // constraints, and layoutContainer places both children.
      setLayout(this);
      comboBox = new JComboBox();
      comboBox.setOpaque(false);
      comboBox.setFont(UbloGUIDesign.MENU_FONT);
      comboBox.setForeground(UbloGUIDesign.EVOLEONTITLEBAR_FOREGROUND_COLOR);
      crossButton = ButtonFactory.createCloseButton();
      crossButton.setOpaque(false);
      setOpaque(false);
      add(comboBox, BorderLayout.CENTER);
      add(crossButton, BorderLayout.EAST);

      registerListeners();

      model = new DefaultComboBoxModel();
      comboBox.setModel(model);
      comboBox.setMaximumRowCount(15);

      comboBox.setRenderer(new IllustratedLabelListCellRenderer());
   }

   /**
    * Returns the combo box
    */
   public JComboBox getComboBox() {
      return comboBox;
   }

   /**
    * Returns the cross button
    */
   public JButton getCrossButton() {
      return crossButton;
   }

   /**
    * Shows the combo popup and gives the focus to the combo box.
    */
   public void openTitleBarOnly() {
      comboBox.showPopup();
      comboBox.requestFocus();
   }

   /**
    * When cancel is pressed, the popup must be hidden and the selection
    * restored, because canceled means that you do not want change selected
    * item
    */
   protected void cancelSelection() {
      // Escape with the popup closed leaves the selection as it is.
      if (comboBox.isPopupVisible()) {
         // if you pressed the escape key when no popup is shown, we do not need to do anything
         comboBox.setSelectedIndex(selectedIndex);
         comboBox.setPopupVisible(false);
      }
   }

   public boolean getPopupVisible() {
      return comboBox.isPopupVisible();
   }

   /**
    * Sets the close action. This action will be executed when the titlebar's
    * close button is pressed. Only the method performAction defined by
    * ActivableAction is called.
    * 
    * @param inCloseAction The new close action.
    */
   public void setCloseAction(final ActivableAction inCloseAction) {
      closeAction = inCloseAction;
   }

   /**
    * Register the listeners used by the ublo title bar
    */
   protected void registerListeners() {
      comboBox.addPopupMenuListener(new PopupMenuListener() {

         // This index is restored by cancelSelection() when Escape is pressed.
         public void popupMenuWillBecomeVisible(final PopupMenuEvent e) {
            // stores the index when combo popup is opened
            selectedIndex = comboBox.getSelectedIndex();
         }

         public void popupMenuWillBecomeInvisible(final PopupMenuEvent e) {
         }

         public void popupMenuCanceled(final PopupMenuEvent e) {
         }

      });
      crossButton.addActionListener(new ActionListener() {
         public void actionPerformed(final ActionEvent e) {
            if (closeAction != null) {
               // With no close action set, the button does nothing.
               closeAction.performAction();
            }
         }
      });

      final AbstractAction cancelAction = new AbstractAction() {
         public void actionPerformed(final ActionEvent e) {
            cancelSelection();
         }
      };
      final String ACTION_KEY = "ESCAPE";
      // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape fire while the focus is on a child of the
      // combo box, for example its editor.
      comboBox.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_KEY);
      comboBox.getActionMap().put(ACTION_KEY, cancelAction);
   }

   /**
    * Adds a new popup list listener to the combo box.
    * 
    * @param inListener the new list listener.
    */
   public void addComboPopupListener(final PopupMenuListener inListener) {
      comboBox.addPopupMenuListener(inListener);
   }

   /**
    * Removes an action listener on the combo box. Used to forget about a
    * listener when junking a title bar, or in particular cases.
    * 
    * @param iListener the listener to remove.
    */
   public void removeComboActionListener(final ActionListener iListener) {
      comboBox.removeActionListener(iListener);
   }

   public void setIgnoreRepaint(final boolean ignore) {
      super.setIgnoreRepaint(ignore);
      comboBox.setIgnoreRepaint(ignore);
      crossButton.setIgnoreRepaint(ignore);
   }

   /**
    * Set the items in the combo box. All previous items are removed.
    * 
    * @param inItems The items to set in the combo box.
    */
   public void setItems(final Object[] inItems) {
      model.removeAllElements();
      // A null array throws NullPointerException after the model has already been emptied.
      for (int i = 0; i < inItems.length; i++) {
         model.addElement(inItems[i]);
      }
   }

   /**
    * Adds an item to the combo box.
    * 
    * @param inItem The item to add to the combo box.
    */
   public void addItem(final Object inItem) {
      model.addElement(inItem);
   }

   /**
    * Removes all items from the combo box.
    */
   public void removeAllItems() {
      model.removeAllElements();
   }

   /**
    * Returns the selected item.
    * 
    * @return Selected item in the combo box.
    */
   public Object getSelectedItem() {
      return model.getSelectedItem();
   }

   /**
    * Returns the selected index.
    * 
    * @return Index of selected item in the combo box.
    */
   public int getSelectedIndex() {
      return comboBox.getSelectedIndex();
   }

   /**
    * Sets the selected index.
    * 
    * @param inIndex Index of selected item in the combo box.
    */
   public void setSelectedIndex(final int inIndex) {
      // DefaultComboBoxModel.getElementAt returns null for an out-of-range index, so such an index
      // clears the selection.
      model.setSelectedItem(model.getElementAt(inIndex));
   }

   /**
    * Refresh the ublo title bar
    */
   public void refresh() {
      comboBox.invalidate();
      comboBox.repaint();
   }

   /*
    * (non-Javadoc)
    * @see java.awt.LayoutManager#addLayoutComponent(java.lang.String,
    * java.awt.Component)
    */
   public void addLayoutComponent(final String name, final Component comp) {
   }

   /*
    * (non-Javadoc)
    * @see java.awt.LayoutManager#layoutContainer(java.awt.Container)
    */
   public void layoutContainer(final Container parent) {
      /** The combo box's bounds. */
      final Rectangle comboBoxBounds = new Rectangle();
      /** The cross button's bounds. */
      final Rectangle crossButtonBounds = new Rectangle();

      // the button width equals the bar height
      final int buttonWidth = getHeight();
      comboBoxBounds.x = 0;
      comboBoxBounds.y = 0;
      comboBoxBounds.width = getWidth() - buttonWidth;
      comboBoxBounds.height = getHeight();

      // makes sure that the combo box bounds ratio width: height is at least 2.5
      final int MINIMUM_WIDTH = (int) (2.5 * comboBoxBounds.height);
      // The combo box is kept at least 2.5 times as wide as it is high. For example, a bar 70 wide
      // and 24 high gives a button of 24 and a combo of 46, which is raised to 60. The button then
      // starts at x 60 and ends at 84.
      if (comboBoxBounds.width < MINIMUM_WIDTH) {
         comboBoxBounds.width = MINIMUM_WIDTH;
      }
      crossButtonBounds.x = comboBoxBounds.x + comboBoxBounds.width;
      crossButtonBounds.y = comboBoxBounds.y;

      // the cross button is just a square
      crossButtonBounds.width = buttonWidth;
      crossButtonBounds.height = getHeight();

      setSubComponentBoundsHelper(comboBox, comboBoxBounds);
      setSubComponentBoundsHelper(crossButton, crossButtonBounds);
   }

   /*
    * (non-Javadoc)
    * @see
    * java.awt.LayoutManager#minimumLayoutSize(java.awt.Container)
    */
   public Dimension minimumLayoutSize(final Container parent) {
      // The size is fixed at 100x25, whatever the contents.
      return new Dimension(100, 25);
   }

   /*
    * (non-Javadoc)
    * @see
    * java.awt.LayoutManager#preferredLayoutSize(java.awt.Container)
    */
   public Dimension preferredLayoutSize(final Container parent) {
      return new Dimension(100, 25);
   }

   /*
    * (non-Javadoc)
    * @see java.awt.LayoutManager#removeLayoutComponent(java.awt.Component)
    */
   public void removeLayoutComponent(final Component comp) {
   }

   /**
    * Sets the bounds of the sub component.
    * 
    * @param inComponent The component.
    * @param inBounds The sub component's bounds of the component.
    */
   private void setSubComponentBoundsHelper(final JComponent inComponent,
         final Rectangle inBounds) {
      if ((inComponent != null) && (inBounds != null)) {
         inComponent.setBounds(inBounds);
         inComponent.revalidate();
      }
   }
}
