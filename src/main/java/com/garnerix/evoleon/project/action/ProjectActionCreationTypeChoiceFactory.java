/*
 * Builds and shows a dialog in which the user picks which kind of project action to create. It
 * places one ManagerIcon per ProjectActionManager registered on the project controller in an
 * IconTray inside a scroll pane. The create button, or activating an icon, stores the tray's
 * selected icon in the selected field and disposes the dialog; the cancel button or Escape clears
 * the field and disposes it. getSelectedManager reads that field, so it returns null unless a
 * choice was confirmed.
 */
package com.garnerix.evoleon.project.action;

import com.garnerix.evoleon.common.EvoleonGUIDesign;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.IconTray;
import com.garnerix.utilities.display.IconTrayListener;
import com.garnerix.utilities.display.TrayIconProvider;
import com.garnerix.utilities.display.image.ImageHolder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;

public class ProjectActionCreationTypeChoiceFactory
{
   /**
    * Written by the button, tray and key listeners below; null means no choice was made or it was
    * cancelled.
    */
   private ManagerIcon selected = null;

   /**
    * Adapts a manager to the tray: label, icon and tooltip come from the manager's new-action
    * getters. The selection callbacks do nothing because the dialog reads the tray's selection
    * directly.
    */
   protected class ManagerIcon implements TrayIconProvider
   {
      private ProjectActionManager manager;

      public ManagerIcon(ProjectActionManager manager)
      {
         this.manager = manager;
      }

      public ProjectActionManager getManager()
      {
         return (manager);
      }

      public void activated()
      {
      }

      public void deselected()
      {
      }

      public ImageHolder getIcon()
      {
         return (manager.getNewActionIconImage());
      }

      public String getText()
      {
         return (manager.getNewActionIconLabel());
      }

      public String getTooltipText()
      {
         return (manager.getNewActionIconTooltipText());
      }

      public void selected()
      {
      }
   }

   public ProjectActionCreationTypeChoiceFactory(EvoleonProjectController pc)
   {
      final IconTray iconTray = new IconTray();
      for (int i = 0; i < pc.getProjectActionManagerCount(); i++)
      {
         ProjectActionManager managerFromProject = (pc.getProjectActionManagerByIndex(i));
         ManagerIcon currentIcon = new ManagerIcon(managerFromProject);
         iconTray.addIcon(currentIcon);
      }
      // The tray is 300 wide in a 340-wide scroll pane with horizontal scrolling turned off, so
      // overflow is handled only by the vertical bar, which is always shown.
      iconTray.setSize(300, 0);
      iconTray.setIconTextFont(EvoleonGUIDesign.DEFAULT_FONT);
      iconTray.setTextColor(UbloGUIDesign.PROJECTACTIONCREATIONPANEL_TEXT_COLOR);
      iconTray.setSelectedTextColor(UbloGUIDesign.PROJECTACTIONCREATIONPANEL_SELECTEDTEXT_COLOR);
      iconTray.setSelectedBackgroundColor(UbloGUIDesign.PROJECTACTIONCREATIONPANEL_SELECTED_BACKGROUND_COLOR);

      JScrollPane scrollPane = new JScrollPane(iconTray);
      scrollPane.setBorder(BorderFactory.createLineBorder(UbloGUIDesign.CREATIONPANEL_INNERBORDER_COLOR));
      scrollPane.setPreferredSize(new Dimension(340, 250));
      scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);


      // Index 0 confirms and index 1 cancels; the listeners and key bindings below depend on this
      // order.
      final JButton[] buttons = new JButton[]{new JButton("Créer"), new JButton("Annuler")};
      
      final EvoleonDialog dialog = EvoleonDialogHelper.buildAndPositionDialog(
          "Choix du type d'action à créer",
             "Veuillez choisir le type d'action que vous souhaitez créer en le sélectionnant dans cette liste.",
             scrollPane, buttons);

      final AbstractAction cancelDialogAction = new AbstractAction()
      {
         public void actionPerformed(ActionEvent e)
         {
            selected = null;
            dialog.dispose();
         }
      };

      // Bound only to the Left key on the cancel button; it moves focus to the create button only
      // if cancel still owns the focus.
      final AbstractAction focusToAnotherButtonAction = new AbstractAction()
      {
         public void actionPerformed(ActionEvent e)
         {
            if (buttons[1].isFocusOwner()) 
               buttons[0].requestFocusInWindow();
            }
      };

      // Bound only to the Right key on the create button; the mirror image of the Left binding.
      final AbstractAction focusTo2ndButtonAction = new AbstractAction()
      {
         public void actionPerformed(ActionEvent e)
         {
            if (buttons[0].isFocusOwner())
               buttons[1].requestFocusInWindow();
         }
      };

      buttons[0].addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            // Confirm reads the tray's selection at click time rather than tracking the selection
            // callbacks, which are left empty.
            selected = (ManagerIcon)iconTray.getSelectedIcon();
            dialog.dispose();
         }
      });
      buttons[1].addActionListener(cancelDialogAction);

      iconTray.addTrayListener(new IconTrayListener() {

         public void iconSelected(TrayIconProvider iconInfos)
         {
         }

         public void iconDeselected(TrayIconProvider iconInfos)
         {
         }

         public void iconActivated(TrayIconProvider iconInfos)
         {
            // Activating an icon confirms the choice in the same way as the create button.
            selected = (ManagerIcon)iconTray.getSelectedIcon();
            dialog.dispose();
         }
      });
      // The left and right arrow keys move the focus between the two buttons
      final String GO_LEFT = "LEFT";
      final String GO_RIGHT = "RIGHT";

      buttons[1].getInputMap(JButton.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), GO_LEFT);
      buttons[1].getActionMap().put(GO_LEFT, focusToAnotherButtonAction);

      buttons[0].getInputMap(JButton.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), GO_RIGHT);
      buttons[0].getActionMap().put(GO_RIGHT, focusTo2ndButtonAction);

      // If the escape key is pressed, the dialog is cancelled
      final String CLOSE_DIALOG = "CLOSE_ON_KEY";

      // Registered with WHEN_IN_FOCUSED_WINDOW, so Escape cancels whichever component in the
      // dialog has focus, unlike the arrow bindings, which fire only on the focused button.
      buttons[1].getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), CLOSE_DIALOG);
      buttons[1].getActionMap().put(CLOSE_DIALOG, cancelDialogAction);
      dialog.setResizable(true);
      dialog.setVisible(true);
   }

   // Retourne le type d'action choisi, ou null si l'action de choix a été interrompue.
   public ProjectActionManager getSelectedManager()
   {
      if (selected != null)
         return (selected.getManager());
      else
         return (null);
   }
}
