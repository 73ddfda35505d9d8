/*
 * Builds the application's Swing look and feel on top of Metal. getDefaults takes Metal's full
 * defaults table and overwrites fonts, colors, borders, icons and UI delegate class names, mostly
 * with values from UbloGUIDesign. The constructor is private, so getUniqueUbloLookAndFeel lazily
 * creates the one instance and returns it afterwards. createTreeIcon draws the tree's plus and
 * minus handles once into cached images, and each request wraps those images in new ImageIcons.
 * The class also holds a replaceable UbloTheme and exposes a few fixed metrics and fonts through
 * getters.
 */
package com.garnerix.ublo.lnf;

import com.garnerix.ublo.themes.UbloTheme;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class UbloLookAndFeel extends MetalLookAndFeel
{
	/**
	 * Tahoma plain at 11 points; the bold variant derived from it keeps the same size. These two
	 * fonts back only getDefaultFont, getBoldFont and getLabelFont, while getDefaults takes its
	 * fonts from UbloGUIDesign instead.
	 */
	private static final Font DEFAULT_FONT = new Font("Tahoma", Font.PLAIN, 11);
	private static final Font DEFAULT_BOLD_FONT = DEFAULT_FONT.deriveFont(Font.BOLD);
	
	/**
	 * Stays null until the first call to getUniqueUbloLookAndFeel fills it.
	 */
	private static UbloLookAndFeel uniqueInstance = null;
	
	/**
	 * Assigned only by the constructor and setUbloTheme. It is a separate object from the theme
	 * that createDefaultTheme installs as Metal's current theme, so swapping it does not change
	 * what Metal paints with.
	 */
	private UbloTheme ubloTheme = null;
	
	public static UbloLookAndFeel getUniqueUbloLookAndFeel()
	{
		// The first call builds the instance, and every later call returns that same object.
		if (uniqueInstance == null)
		{
			uniqueInstance = new UbloLookAndFeel();
		}
		
		return uniqueInstance;
	}
	
	/**
	 * Both images are built on first request by the getters below and then kept for the life of
	 * the class.
	 */
	private static BufferedImage treeExpandIcon = null;
	private static BufferedImage treeCollapseIcon = null;
	
	public static ImageIcon getTreeExpandIcon()
	{
		if (treeExpandIcon == null)
		{
			treeExpandIcon = createTreeIcon(true);
		}
		
		// Each call makes a new ImageIcon, but all of them wrap the one cached image, so drawing
		// onto that image would change every icon already handed out.
		return new ImageIcon(treeExpandIcon);
	}

	public static ImageIcon getTreeCollapseIcon()
	{
		if (treeCollapseIcon == null)
		{
			treeCollapseIcon = createTreeIcon(false);
		}
		
		return new ImageIcon(treeCollapseIcon);
	}
	
    /**
     * Draws a 15x15 tree handle with a transparent background, a 9x9 square whose outer 1-pixel
     * ring is the border color, and a cross centred on pixel 7. With isExpandIcon false only the
     * horizontal bar is drawn, which gives a minus sign instead of a plus.
     */
    public static BufferedImage createTreeIcon(boolean isExpandIcon)
    {
        final int ICON_SIZE = 15;
        
        // With ICON_SIZE 15 and BORDER 4, the derived values are FULLBORDER 8, INNERSIZE 7,
        // INNERBORDER 5, INNERFULLBORDER 10 and INNERLINESIZE 5. The background therefore covers
        // pixels 4..10, and each bar runs from 5 to 9 through the centre pixel 7.
        final int BORDER = 4;
        final int FULLBORDER = 2 * BORDER;
        final int INNERSIZE = ICON_SIZE - FULLBORDER;
        final int INNERBORDER = BORDER + 1;
        final int INNERFULLBORDER = 2 * INNERBORDER;
        final int INNERLINESIZE = ICON_SIZE - INNERFULLBORDER;
            
		final BufferedImage iconImage = new BufferedImage(ICON_SIZE, ICON_SIZE, BufferedImage.TYPE_INT_ARGB);
		if (iconImage != null)
		{
		    final Graphics2D g2d = (Graphics2D) iconImage.getGraphics();

		    // The Clear rule zeroes every pixel whatever color is set, so this fill leaves the
		    // whole image fully transparent.
		    g2d.setComposite(AlphaComposite.Clear);
		    g2d.setColor(UbloGUIDesign.TREECROSSICON_INITIALCOLOR);
		    g2d.fillRect(0, 0, ICON_SIZE, ICON_SIZE);
	
		    // The Src rule replaces destination pixels instead of blending with them, so each fill
		    // below overwrites the one beneath it exactly.
		    g2d.setComposite(AlphaComposite.Src);
		    
            g2d.setColor(UbloGUIDesign.TREECROSSICON_BORDER_COLOR);
            // The literal 3 and 9 must stay in step with BORDER. The square spans pixels 3..11,
            // one pixel beyond the 4..10 background on each side, and that difference is the
            // 1-pixel frame.
            g2d.fillRect(3, 3, 9, 9);
            
            g2d.setColor(UbloGUIDesign.TREECROSSICON_BACKGROUND_COLOR);
            g2d.fillRect(BORDER, BORDER, INNERSIZE, INNERSIZE);
            
            // horizontal bar of the cross
            g2d.setColor(UbloGUIDesign.TREECROSSICON_FOREGROUND_COLOR);
            g2d.fillRect(INNERBORDER, 7, INNERLINESIZE, 1);
            
            // vertical bar only for the expand ("+") icon
            if (isExpandIcon)
            {
                g2d.fillRect(7, INNERBORDER, 1, INNERLINESIZE);
            }
		}

		return iconImage;
    }
    
	/**
	 * Because the constructor is private, instances come only from getUniqueUbloLookAndFeel.
	 */
	private UbloLookAndFeel()
	{
		ubloTheme = new UbloTheme();
	}

	/**
     * {@inheritDoc}
     */
    public UIDefaults getDefaults()
    {
		// Keys not overwritten below keep Metal's values. A key ending in UI maps a component's UI
		// class ID to a delegate class name, which Swing loads and asks for an instance through
		// its static createUI. Values wrapped in ColorUIResource or FontUIResource are marked as
		// UIResource, and Swing replaces those on a later look-and-feel change. The plain Color
		// and Font values here carry no such mark.
		UIDefaults appDefaults = super.getDefaults();
		
		appDefaults.put( "ButtonUI", "com.garnerix.ublo.lnf.UbloButtonUI" );
		appDefaults.put( "Button.font", UbloGUIDesign.DEFAULT_BOLD_FONT );
        appDefaults.put( "Button.background", new ColorUIResource( UbloGUIDesign.BUTTON_BACKGROUND_COLOR ) );
        appDefaults.put( "Button.select", new ColorUIResource( UbloGUIDesign.BUTTON_SELECT_COLOR ) );
        appDefaults.put( "Button.border", new ColorUIResource( UbloGUIDesign.BUTTON_BORDER_COLOR ) );
        appDefaults.put( "Button.shadow", new ColorUIResource( UbloGUIDesign.BUTTON_SHADOW_COLOR ) );
		
		appDefaults.put( "CheckBox.icon", new UbloCheckBoxIcon() );
        appDefaults.put( "CheckBox.font", UbloGUIDesign.DEFAULT_BOLD_FONT );
		appDefaults.put( "CheckBox.border", BorderFactory.createLineBorder( UbloGUIDesign.RADIOBUTTON_BORDER_COLOR, 1 ) );
		
		appDefaults.put( "CheckBoxMenuItem.background", UbloGUIDesign.CHECKBOXMENUITEM_BACKGROUND_COLOR );
		appDefaults.put( "CheckBoxMenuItem.foreground", UbloGUIDesign.CHECKBOXMENUITEM_FOREGROUND_COLOR );
		appDefaults.put( "CheckBoxMenuItem.selectionBackground", UbloGUIDesign.CHECKBOXMENUITEM_BACKGROUND_SELECTION_COLOR );
		appDefaults.put( "CheckBoxMenuItem.selectionForeground", UbloGUIDesign.CHECKBOXMENUITEM_FOREGROUND_SELECTION_COLOR );
		appDefaults.put( "CheckBoxMenuItem.borderPainted", false );
		
		appDefaults.put( "ComboBoxUI", "com.garnerix.ublo.lnf.UbloComboBoxUI" );
        appDefaults.put( "ComboBox.font", UbloGUIDesign.DEFAULT_BOLD_FONT );
		appDefaults.put( "ComboBox.background", UbloGUIDesign.COMBOBOX_BACKGROUND_COLOR );
		appDefaults.put( "ComboBox.foreground", UbloGUIDesign.COMBOBOX_FOREGROUND_COLOR  );
		appDefaults.put( "ComboBox.selectionBackground", UbloGUIDesign.COMBOBOX_SELECTION_BACKGROUND_COLOR );
		appDefaults.put( "ComboBox.selectionForeground", UbloGUIDesign.COMBOBOX_SELECTION_FOREGROUND_COLOR );
		
		appDefaults.put( "Label.font", new FontUIResource( UbloGUIDesign.DEFAULT_BOLD_FONT ) );
		appDefaults.put( "Label.background", UbloGUIDesign.LABEL_BACKGROUND_COLOR );
		appDefaults.put( "Label.foreground", UbloGUIDesign.LABEL_FOREGROUND_COLOR );
        appDefaults.put( "Label.disabledForeground", UbloGUIDesign.LABEL_DISABLED_FOREGROUND_COLOR );
        
		appDefaults.put( "List.font", UbloGUIDesign.DEFAULT_BOLD_FONT );
		appDefaults.put( "List.background", UbloGUIDesign.LIST_BACKGROUND_COLOR );
		// UIDefaults.put with a null value removes the key, so lists get no default border instead
		// of Metal's.
		appDefaults.put( "List.border", null );
		appDefaults.put( "List.foreground", UbloGUIDesign.LIST_FOREGROUND_COLOR );
		appDefaults.put( "List.selectionBackground", UbloGUIDesign.LIST_SELECTION_BACKGROUND_COLOR );
		appDefaults.put( "List.selectionForeground", UbloGUIDesign.LIST_SELECTION_FOREGROUND_COLOR );
		
		appDefaults.put( "MenuItem.font", UbloGUIDesign.DEFAULT_BOLD_FONT );
		appDefaults.put( "MenuItem.foreground", UbloGUIDesign.MENUITEM_FOREGROUND_COLOR );
		appDefaults.put( "MenuItem.selectionBackground", UbloGUIDesign.MENUITEM_SELECTION_BACKGROUND_COLOR );
		appDefaults.put( "MenuItem.selectionForeground", UbloGUIDesign.MENUITEM_SELECTION_FOREGROUND_COLOR );
		appDefaults.put( "MenuItem.disabledForeground", UbloGUIDesign.MENUITEM_DISABLED_FOREGROUND_COLOR );
		appDefaults.put( "MenuItem.borderPainted", Boolean.FALSE );

		appDefaults.put( "PopupMenu.border", new UbloBorders.PopupMenuBorder() );
		appDefaults.put( "PopupMenu.foreground", UbloGUIDesign.POPUP_MENU_FOREGROUND_COLOR );
		
		appDefaults.put( "ProgressBarUI", "com.garnerix.ublo.lnf.UbloProgressBarUI" );
		appDefaults.put( "ProgressBar.background", UbloGUIDesign.PROGRESSBAR_BACKGROUND_COLOR );
		appDefaults.put( "ProgressBar.foreground", UbloGUIDesign.PROGRESSBAR_FOREGROUND_COLOR );
		appDefaults.put( "ProgressBar.selectionForeground", UbloGUIDesign.PROGRESSBAR_SELECTION_FOREGROUND_COLOR );
		appDefaults.put( "ProgressBar.selectionBackground", UbloGUIDesign.PROGRESSBAR_SELECTION_BACKGROUND_COLOR );
		
		appDefaults.put( "RadioButtonUI", "com.garnerix.ublo.lnf.UbloRadioButtonUI" );
        appDefaults.put( "RadioButton.icon", new UbloRadioButtonIcon() );
        appDefaults.put( "RadioButton.font", UbloGUIDesign.DEFAULT_BOLD_FONT );
		appDefaults.put( "RadioButton.disabledText", UbloGUIDesign.RADIOBUTTON_DISABLED_TEXT_COLOR );
		appDefaults.put( "RadioButton.background", UbloGUIDesign.RADIOBUTTON_BACKGROUND_COLOR );
        appDefaults.put( "RadioButton.border", BorderFactory.createLineBorder( UbloGUIDesign.RADIOBUTTON_BORDER_COLOR, 1 ) );
        appDefaults.put( "RadioButton.focus", UbloGUIDesign.RADIOBUTTON_SELECTED_TEXT_BORDER_COLOR );

        appDefaults.put( "ScrollBarUI", "com.garnerix.ublo.lnf.UbloScrollBarUI" );
        appDefaults.put( "ScrollBar.background", new ColorUIResource(UbloGUIDesign.SCROLLBAR_BACKGROUND_COLOR) );
        appDefaults.put( "ScrollBar.thumb", new ColorUIResource(UbloGUIDesign.SCROLLBAR_THUMB_COLOR) );
        appDefaults.put( "ScrollBar.thumbHighlight", new ColorUIResource(UbloGUIDesign.SCROLLBAR_THUMB_HIGHLIGHT_COLOR) );
		
		appDefaults.put( "ScrollPane.background", UbloGUIDesign.SCROLLPANE_BACKGROUND_COLOR );
		
		appDefaults.put( "TabbedPane.darkShadow", UbloGUIDesign.TABBEDPANE_BORDER_COLOR );
		appDefaults.put( "TabbedPane.contentAreaColor", UbloGUIDesign.TABBEDPANE_BORDER_SHADOW_COLOR );
		appDefaults.put( "TabbedPane.font", UbloGUIDesign.DEFAULT_FONT );
		appDefaults.put( "TabbedPane.light", UbloGUIDesign.TABBEDPANE_BORDER_SHADOW_COLOR );
		
		appDefaults.put( "TabbedPane.selectedForeground", Color.black );
		appDefaults.put( "TabbedPane.selectHighlight", UbloGUIDesign.TABBEDPANE_BORDER_COLOR );
		appDefaults.put( "TabbedPane.selected", UbloGUIDesign.TABBEDPANE_SELECTION_BACKGROUND_COLOR );
		appDefaults.put( "TabbedPane.unselectedBackground", UbloGUIDesign.TABBEDPANE_UNSELECTION_BACKGROUND_COLOR );
        
        appDefaults.put( "Table.font", UbloGUIDesign.DEFAULT_FONT );
		appDefaults.put( "Table.background", UbloGUIDesign.TABLE_BACKGROUND_COLOR );
		appDefaults.put( "Table.gridColor", UbloGUIDesign.TABLE_GRID_COLOR );
		appDefaults.put( "Table.focusCellHighlightBorder", BorderFactory.createLineBorder( UbloGUIDesign.TABLE_FOCUSCELLEHIGHLIGHT_BORDER_COLOR ) );
		// The value is autoboxed to an Integer, and JTable reads it as its row height in pixels.
		appDefaults.put( "Table.rowHeight", 20 );
        
		appDefaults.put( "TableHeader.font", UbloGUIDesign.DEFAULT_BOLD_FONT );
		appDefaults.put( "TableHeader.foreground", UbloGUIDesign.TABLE_COLUMNHEADER_FOREGROUND_COLOR );
		appDefaults.put( "TableHeader.background", UbloGUIDesign.TABLE_COLUMNHEADER_BACKGROUND_COLOR );
		appDefaults.put( "TableHeader.cellBorder", BorderFactory.createLineBorder( UbloGUIDesign.TABLE_COLUMNHEADER_CELLBORDER_COLOR ) );
		
		appDefaults.put( "TextField.background", UbloGUIDesign.TEXTFIELD_BACKGROUND_COLOR );
		// A 1-pixel line plus 3 empty pixels on the left means text starts 4 pixels in.
		// PasswordField uses the same pattern.
		appDefaults.put( "TextField.border", BorderFactory.createCompoundBorder(BorderFactory.createLineBorder( UbloGUIDesign.TEXTFIELD_BORDER_COLOR ), BorderFactory.createEmptyBorder(0, 3, 0, 0) ) );
        appDefaults.put( "TextField.disabledBackground", UbloGUIDesign.TEXTFIELD_DISABLED_BACKGROUND_COLOR  );
		appDefaults.put( "TextField.font", UbloGUIDesign.DEFAULT_BOLD_FONT );
		appDefaults.put( "TextField.foreground", UbloGUIDesign.TEXTFIELD_FOREGROUND_COLOR );
		appDefaults.put( "TextField.inactiveBackground", UbloGUIDesign.TEXTFIELD_INACTIVE_BACKGROUND_COLOR );
		appDefaults.put( "TextField.inactiveForeground", UbloGUIDesign.TEXTFIELD_INACTIVE_FOREGROUND_COLOR );
		appDefaults.put( "TextField.selectionBackground", UbloGUIDesign.TEXTFIELD_SELECTION_BACKGROUND_COLOR );
		appDefaults.put( "TextField.selectionForeground", UbloGUIDesign.TEXTFIELD_SELECTION_FOREGROUND_COLOR );
		
		appDefaults.put( "TextPane.selectionBackground", UbloGUIDesign.TEXTPANE_SELECTION_BACKGROUND_COLOR );
		appDefaults.put( "TextPane.selectionForeground", UbloGUIDesign.TEXTPANE_SELECTION_FOREGROUND_COLOR );
		appDefaults.put( "TextPane.inactiveForeground", UbloGUIDesign.TEXTAREA_INACTIVE_FOREGROUND_COLOR );

        appDefaults.put( "TextArea.font", UbloGUIDesign.DEFAULT_BOLD_FONT );
		appDefaults.put( "TextArea.selectionBackground", UbloGUIDesign.TEXTAREA_SELECTION_BACKGROUND_COLOR );
		appDefaults.put( "TextArea.selectionForeground", UbloGUIDesign.TEXTAREA_SELECTION_FOREGROUND_COLOR );
		appDefaults.put( "TextArea.border", BorderFactory.createEmptyBorder(0, 3, 0, 3) );
        
        appDefaults.put( "ToolTip.background", new ColorUIResource(UbloGUIDesign.TOOLTIP_BACKGROUND_COLOR) );
		// The negative empty insets shrink the compound border to a total of 1 + (-3) = -2 pixels
		// on the left and the right. The text area is therefore laid out wider than the tooltip's
		// own bounds.
		appDefaults.put( "ToolTip.border", BorderFactory.createCompoundBorder(BorderFactory.createLineBorder( UbloGUIDesign.TOOLTIP_BORDER_COLOR ), BorderFactory.createEmptyBorder(0, -3, 0, -3) ) );
		appDefaults.put( "ToolTip.foreground", new ColorUIResource(UbloGUIDesign.TOOLTIP_FOREGROUND_COLOR) );
		appDefaults.put( "ToolTip.foregroundInactive", new ColorUIResource(UbloGUIDesign.TOOLTIP_FOREGROUND_INACTIVE_COLOR) );
		appDefaults.put( "ToolTip.font", UbloGUIDesign.DEFAULT_FONT );
		
		// Toggle buttons reuse the plain button delegate, so both kinds of button share one
		// painting path.
		appDefaults.put( "ToggleButtonUI", "com.garnerix.ublo.lnf.UbloButtonUI" );
		
		appDefaults.put( "TreeUI", "com.garnerix.ublo.lnf.UbloTreeUI" );
		
		// A collapsed node shows the plus image and an expanded node shows the minus image.
		appDefaults.put( "Tree.collapsedIcon", getTreeExpandIcon() );
		appDefaults.put( "Tree.expandedIcon", getTreeCollapseIcon() );
        appDefaults.put( "Tree.font", UbloGUIDesign.DEFAULT_FONT );
		appDefaults.put( "Tree.background", UbloGUIDesign.TREE_BACKGROUND_COLOR );
		appDefaults.put( "Tree.textBackground", UbloGUIDesign.TREE_TEXT_BACKGROUND_COLOR );
		appDefaults.put( "Tree.textForeground", UbloGUIDesign.TREE_TEXT_FOREGROUND_COLOR );
		appDefaults.put( "Tree.selectionBackground", UbloGUIDesign.TREE_SELECTION_BACKGROUND_COLOR );
		appDefaults.put( "Tree.selectionForeground", UbloGUIDesign.TREE_SELECTION_FOREGROUND_COLOR );
		appDefaults.put( "Tree.selectionBorderColor", UbloGUIDesign.TREE_SELECTION_BORDER_COLOR );
		// Connecting lines are turned off here, although Tree.hash still supplies their color to
		// any code that reads it.
		appDefaults.put( "Tree.paintLines", false );
        appDefaults.put( "Tree.hash", UbloGUIDesign.TREE_LINE_COLOR );
        
        appDefaults.put( "PasswordField.background", UbloGUIDesign.PASSWORDFIELD_BACKGROUND_COLOR );
		appDefaults.put( "PasswordField.border", BorderFactory.createCompoundBorder(BorderFactory.createLineBorder( UbloGUIDesign.PASSWORDFIELD_BORDER_COLOR ), BorderFactory.createEmptyBorder(0, 3, 0, 0) ) );
        appDefaults.put( "PasswordField.disabledBackground", UbloGUIDesign.PASSWORDFIELD_DISABLED_BACKGROUND_COLOR  );
		appDefaults.put( "PasswordField.font", UbloGUIDesign.DEFAULT_BOLD_FONT );
		appDefaults.put( "PasswordField.foreground", UbloGUIDesign.PASSWORDFIELD_FOREGROUND_COLOR );
		appDefaults.put( "PasswordField.inactiveBackground", UbloGUIDesign.PASSWORDFIELD_INACTIVE_BACKGROUND_COLOR );
		appDefaults.put( "PasswordField.inactiveForeground", UbloGUIDesign.PASSWORDFIELD_INACTIVE_FOREGROUND_COLOR );
		appDefaults.put( "PasswordField.selectionBackground", UbloGUIDesign.PASSWORDFIELD_SELECTION_BACKGROUND_COLOR );
		appDefaults.put( "PasswordField.selectionForeground", UbloGUIDesign.PASSWORDFIELD_SELECTION_FOREGROUND_COLOR );
        
        return appDefaults;
    }
    
	/**
	 * Metal calls this to make sure a current theme exists. setCurrentTheme is static, so this
	 * installs a fresh UbloTheme for Metal as a whole, not the instance held in ubloTheme.
	 */
	protected void createDefaultTheme()
	{
		setCurrentTheme( new UbloTheme() );
	}
	
	public int getRoundedBorderThinkness()
	{
		return 3;
	}
	
	public Color getPressedButtonOuterColor()
	{
		return UbloGUIDesign.PRESSEDBUTTON_DEFAULT_COLOR;
	}
	
	public int getMenuItemTextInset()
	{
		return 3;
	}

	/**
	 * The three font getters return this class's own Tahoma fonts, which need not match the
	 * UbloGUIDesign fonts that getDefaults installs.
	 */
	public Font getDefaultFont()
	{
		return DEFAULT_FONT;
	}
	
	public Font getBoldFont()
	{
		return DEFAULT_BOLD_FONT;
	}
	
	public Font getLabelFont()
	{
		return DEFAULT_BOLD_FONT;
	}

	public UbloTheme getUbloTheme()
	{
		return ubloTheme;
	}
	
	/**
	 * This only swaps the stored reference. getDefaults and createDefaultTheme never read it, so
	 * installed defaults and Metal's current theme stay as they are.
	 */
	public void setUbloTheme(UbloTheme ubloTheme)
	{
		this.ubloTheme = ubloTheme;
	}
}
