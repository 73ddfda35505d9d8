/*
 * Menu entry that runs an ActivableAction when selected, optionally with a keyboard shortcut. The
 * text constructors build an EvoleonMenuItemTextManager that draws the shortcut, and the leaf
 * keeps the same KeyStroke so registerShortcutKeyAction can bind it. Selecting the leaf first
 * closes the whole menu from its root, then performs the action. The leaf counts as active only
 * while an activated action is attached.
 */
package com.garnerix.evoleon.common;

import com.garnerix.utilities.action.ActivableAction;
import com.garnerix.utilities.display.ComponentHelper;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
* 	Attach an action associated to a specific menu
*
*/

public class EvoleonMenuLeaf extends EvoleonMenuItem
{
  private ActivableAction action = null;
	private KeyStroke       shortcutKey;


  public EvoleonMenuLeaf(EvoleonMenuItemManager manager)
  {
    this(manager, null);
  }


  public EvoleonMenuLeaf(EvoleonMenuItemManager manager, KeyStroke shortcutKey)
  {
    super(manager);
		this.shortcutKey = shortcutKey;
  }


  public EvoleonMenuLeaf(String text)
  {
    this(text, null);
  }


	public EvoleonMenuLeaf(String text, KeyStroke shortcutKey)
	{
		this(new EvoleonMenuItemTextManager(text, shortcutKey), shortcutKey);
	}


  public EvoleonMenuLeaf(String text, char acceleratorKey)
  {
    this(text, acceleratorKey, null);
  }


	public EvoleonMenuLeaf(String text, char acceleratorKey, KeyStroke shortcutKey)
	{
		this(new EvoleonMenuItemTextManager(text, acceleratorKey, shortcutKey), shortcutKey);
	}


	public void registerShortcutKeyAction(JComponent component)
	{
		if (shortcutKey != null)
		{
			String 								shortcutKeyMapKey;
			AbstractAction                item;

			shortcutKeyMapKey = ComponentHelper.buildShortcutText(shortcutKey);
			item = new AbstractAction()
				{
					// The action field is read when the key fires, so an action set after
					// registration is still used; with no action the key does nothing.
					public void actionPerformed(ActionEvent e)
					{
						if (action != null)
							action.performAction();
					}
				};

			// WHEN_IN_FOCUSED_WINDOW fires whenever the component's window has focus. The shortcut
			// text is the map key, so another leaf with the same shortcut registered on the same
			// component replaces this binding.
			component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(shortcutKey, shortcutKeyMapKey);
			component.getActionMap().put(shortcutKeyMapKey, item);
		}
	}


  public boolean isActive()
  {
    if (
      action != null &&
      action.getActivated() == true
    )
      return true;
    else
      return false;
  }


  public void setAction(ActivableAction action)
  {
    this.action = action;
  }


  public void select()
  {
    closeRootMenu();
    if (action != null)
      action.performAction();
  }


  private void closeRootMenu()
  {
    EvoleonSubMenu  currentMenu;

    currentMenu = getParent();
    // A leaf with no parent exits only itself; otherwise the topmost submenu is found by climbing
    // the parents, and that submenu is exited.
    if (currentMenu == null)
      exit();
    else
    {
      while (currentMenu.getParent() != null)
        currentMenu = currentMenu.getParent();

      currentMenu.exit();
    }
  }


  public String toString()
  {
    return getClass().getName() + " managed by [" + getManager().toString() + "]";
  }
}
