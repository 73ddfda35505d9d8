/*
 * Starts the program once for the class and checks the main window: its menus and their order, the
 * edition controller's items placed in other menus, the button bar and the panels, then two
 * look-and-feel delegates used on their own. Menu titles are read by title, which depends on the
 * text manager's toString holding the title between brackets. All tests share the one controller
 * and its frame.
 */
package com.garnerix.evoleon.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.common.lnf.EvoleonButtonUI;
import com.garnerix.evoleon.common.lnf.EvoleonMenuItemUI;
import com.garnerix.evoleon.le.EvoleonLETestLauncher;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class EvoleonMainWindowTest
{
    private static EvoleonController controller;

    @BeforeClass
    public static void startProgram() throws Exception
    {
        controller = EvoleonLETestLauncher.start();
        // Running an empty task with invokeAndWait waits until events queued during start-up are
        // handled before the window is inspected.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
    }

    /** The title of a menu item, as its text manager holds it. */
    static String title(EvoleonMenuItem item)
    {
        String managerText = item.getManager().toString();
        // Takes the text between the first '[' and the last ']', so "Item[Projet]" gives "Projet";
        // with no brackets lastIndexOf returns -1 and substring throws.
        return managerText.substring(managerText.indexOf('[') + 1, managerText.lastIndexOf(']'));
    }

    static List<String> titles(EvoleonSubMenu menu)
    {
        List<String> titles = new ArrayList<String>();
        // Titles come back in the menu's item order.
        for (int i = 0; i < menu.getMenuItemCount(); i++) titles.add(title(menu.getMenuItemByIndex(i)));
        return titles;
    }

    @Test
    public void mainWindowOpensWithEveryMenu()
    {
        EvoleonFrame frame = controller.getMainFrame();
        assertTrue(frame.isShowing());
        EvoleonPanel panel = controller.getMainPanel();
        assertSame(panel, frame.getContentPane().getComponent(0));

        // The root menu holds the project, resources, edition and environment menus, in order.
        EvoleonSubMenu root = controller.getEditionController().getEditionMenuItem().getParent();
        assertTrue(root instanceof EvoleonMenuRoot);
        // The four top menus, in this order; the indices used below rely on it (1 resources, 2
        // edition, 3 environment).
        assertEquals(List.of("Projet", "Ressources", "Edition", "Evoleon"), titles(root));
        for (int i = 0; i < root.getMenuItemCount(); i++)
        {
            // Each top item must be a non-empty submenu; a leaf there fails the cast.
            assertTrue(title(root.getMenuItemByIndex(i)), ((EvoleonSubMenu) root.getMenuItemByIndex(i)).getMenuItemCount() > 0);
        }

        assertEquals(List.of("Annuler", "Rétablir/Répéter", "Couper", "Copier", "Coller", "Tout sélectionner",
            "Dé-sélectionner", "Rechercher..."), titles((EvoleonSubMenu) root.getMenuItemByIndex(2)));
        // The print and close leaves of the edition controller sit in the resources menu.
        EvoleonSubMenu resources = (EvoleonSubMenu) root.getMenuItemByIndex(1);
        assertSame(resources, controller.getEditionController().getResourcesPrintMenuItem().getParent());
        assertSame(resources, controller.getEditionController().getResourcesCloseMenuItem().getParent());
        assertSame(resources, controller.getEditionController().getResourcesCloseAllMenuItem().getParent());
        // F1 sits in the environment menu.
        assertSame(root.getMenuItemByIndex(3), controller.getHelpController().getEvoleonHelpMenuItem().getParent());

        // Button bar: save, save all, cut, copy, paste, undo, redo, search and print at least.
        int buttonCount = 0;
        for (int i = 0; i < panel.getButtonBar().getComponentCount(); i++)
        {
            // Only JButton components count, so separators and other components in the bar are
            // skipped.
            if (panel.getButtonBar().getComponent(i) instanceof JButton) buttonCount++;
        }
        assertTrue("boutons : " + buttonCount, buttonCount >= 9);

        assertNotNull(panel.getPalette());
        assertSame(controller.getEditionController().getEditionGUIFactory().getTitleBar(), panel.getTitleBar());
        assertEquals(2, panel.getEditorHistoryPanel().getComponentCount());
    }

    @Test
    public void evoleonButtonPreferredSizeFollowsATextChange()
    {
        JButton button = new JButton("Arrêter");
        button.setUI(new EvoleonButtonUI());
        // Width with the short text, compared after the text changes to check the delegate does
        // not keep an old size.
        int width = button.getPreferredSize().width;

        button.setText("Arrêter le lancement");
        assertTrue(button.getPreferredSize().width > width);
    }

    @Test
    public void evoleonMenuItemPaintsTheLookSelectionBackgroundWhenArmed()
    {
        JMenuItem item = new JMenuItem("Ouvrir");
        item.setUI(new EvoleonMenuItemUI());
        item.setSize(item.getPreferredSize());
        // Armed, the delegate paints the look's selection background; pixel (1,1), just inside the
        // corner, is compared with UIManager's colour.
        item.setArmed(true);
        BufferedImage image = new BufferedImage(item.getWidth(), item.getHeight(), BufferedImage.TYPE_INT_RGB);
        item.paint(image.getGraphics());

        assertEquals(UIManager.getColor("MenuItem.selectionBackground").getRGB(), image.getRGB(1, 1));
    }
}
