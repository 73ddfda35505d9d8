package com.garnerix.evoleon.common.lnf;

import com.garnerix.evoleon.common.EvoleonGUIDesign;
import com.garnerix.evoleon.common.themes.EvoleonTheme;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.UIDefaults;
import javax.swing.border.LineBorder;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * EvoleonLookAndFeel encapsulates the Look and Feel used by the different applications. It takes advantage
 * of the Metal Look and Feel by replacing some of its components by the Evoleon UI delegates. The primary sets of
 * information it replaces are those pertaining to colors and fonts. These elements must follow the color scheme
 * embodied by this package.  
 */
public class EvoleonLookAndFeel extends MetalLookAndFeel {
	/** The evoleonLookAndFeel as a singleton. */
	private static EvoleonLookAndFeel uniqueInstance;
	
	/** Static variables that hold the icon for the expand and collapse actions of a tree node. */
	private static BufferedImage treeExpandIcon;
	private static BufferedImage treeCollapseIcon;
	
	/**
	 * @return An instance of the EvoleonLookAndFeel.
	 */
	public static EvoleonLookAndFeel getUniqueEvoleonLookAndFeel() {
		// Created on the first call; every later call returns the same instance.
		if(uniqueInstance == null) uniqueInstance = new EvoleonLookAndFeel();
		return uniqueInstance;
	}

	/**
	 * Returns the standard icon shown on a collapsed tree node, offering to expand it.
	 * @return The expand icon.
	 */
	public static ImageIcon getTreeExpandIcon() {
		// The image is built once and cached. Each call wraps it in a new ImageIcon, so all icons
		// share one image.
		if(treeExpandIcon == null) {
			treeExpandIcon = EvoleonLookAndFeel.createTreeIcon(true);
		}
		return new ImageIcon(treeExpandIcon);
	}

	/**
	 * Returns the standard icon shown on an expanded tree node, offering to collapse it.
	 * @return The collapse icon.
	 */
	public static ImageIcon getTreeCollapseIcon() {
		if(treeCollapseIcon == null) {
			treeCollapseIcon = EvoleonLookAndFeel.createTreeIcon(false);
		}
		return new ImageIcon(treeCollapseIcon);
	}
	
	/**
	 * Creates an image to be used as an icon for a tree node.
	 * @param isExpand true for the expand icon (plus sign), false for the collapse icon (minus sign).
	 * @return The icon image.
	 */
	private static BufferedImage createTreeIcon(boolean isExpand) {
		// With size 15: the box is 9x9 at (3,3) and the inner square is 7x7 at (4,4), which leaves
		// a 1-pixel light blue frame. The bars start at 5, are 5 long and are centred on 7.
		final int size = 15;
		int sizeBox = 9;
		int sizePadding = 4;
		int sizeLine = size - 2*sizePadding;
		int sizeLinePadding = sizePadding + 1;
		int sizeExpanderLength = size - 2*sizeLinePadding;
		int center = size/2;
		BufferedImage icon = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		if(icon != null) {
			Graphics2D g = (Graphics2D) icon.getGraphics();
			// Clear empties every pixel whatever the colour. Switching to Src afterwards makes
			// each fill replace pixels instead of blending with them.
			g.setComposite(AlphaComposite.Clear);
			g.setColor(EvoleonGUIDesign.TRANSPARENT);
			g.fillRect(0,0,size,size);
			g.setComposite(AlphaComposite.Src);
			g.setColor(EvoleonGUIDesign.LIGHT_BLUE);
			g.fillRect((size-sizeBox)/2, (size-sizeBox)/2, sizeBox, sizeBox);
			g.setColor(EvoleonGUIDesign.LIGHT_ORANGE);
			g.fillRect(sizePadding, sizePadding, sizeLine, sizeLine);
			g.setColor(EvoleonGUIDesign.DARK_BLUE);
			// The horizontal bar is drawn for both icons. Only the expand icon adds the vertical
			// bar, which turns the minus into a plus.
			g.fillRect(sizeLinePadding, center, sizeExpanderLength, 1);
			if(isExpand) {
				g.fillRect(center, sizeLinePadding, 1, sizeExpanderLength);
			}
		}
		return icon;
	}
	
	/**
	 * Private constructor; use getUniqueEvoleonLookAndFeel to get the instance.
	 */
	private EvoleonLookAndFeel() {
		super();
	}
	
	/**
	 * Overrides getDefaults to include values from the Evoleon UI delegates.
	 */
	@Override
	public UIDefaults getDefaults() {
		// Starts from the Metal defaults, so any key not set here keeps its Metal value.
		UIDefaults defs = super.getDefaults();

		// Progress Bar
		defs.put("ProgressBar.background", EvoleonGUIDesign.LIGHT_BLUE);
		defs.put("ProgressBar.foreground", EvoleonGUIDesign.DARK_BLUE);
		defs.put("ProgressBar.selectionForeground", EvoleonGUIDesign.LIGHT_ORANGE);
		defs.put("ProgressBar.selectionBackground", EvoleonGUIDesign.DARK_BLUE);

		// Only this font and the ColorUIResource entries are UIResource values. Swing replaces
		// those when the look and feel changes, but keeps plain values as if the application had
		// set them.
		defs.put("Label.font", new FontUIResource(EvoleonGUIDesign.DEFAULT_BOLD_FONT));
		defs.put("TabbedPane.font", EvoleonGUIDesign.DEFAULT_BOLD_FONT);

		// Tooltips
		defs.put("ToolTip.background", new ColorUIResource(EvoleonGUIDesign.EXTRA_LIGHT_BLUE));
		defs.put("ToolTip.border", new LineBorder(EvoleonGUIDesign.BLUE));
		defs.put("ToolTip.foreground", new ColorUIResource(EvoleonGUIDesign.BLACK));
		defs.put("ToolTip.foregroundInactive", new ColorUIResource(EvoleonGUIDesign.LIGHT_GRAY));
		defs.put("ToolTip.font", EvoleonGUIDesign.DEFAULT_FONT);
		
		// Scroll bar
		defs.put("ScrollBar.background", new ColorUIResource(EvoleonGUIDesign.LIGHT_ORANGE));
		defs.put("ScrollBar.thumb", new ColorUIResource(EvoleonGUIDesign.LIGHT_BLUE));
		defs.put("ScrollBar.thumbHighlight", new ColorUIResource(EvoleonGUIDesign.BLUE));

		// Buttons
		defs.put("ButtonUI", "com.garnerix.evoleon.common.lnf.EvoleonButtonUI");
		defs.put("Button.font", EvoleonGUIDesign.DEFAULT_BOLD_FONT);
		defs.put("Button.background", new ColorUIResource(EvoleonGUIDesign.LIGHT_ORANGE));
		defs.put("Button.select", new ColorUIResource(EvoleonGUIDesign.LIGHT_ORANGE));
		defs.put("Button.border", new ColorUIResource(EvoleonGUIDesign.LIGHT_ORANGE));
		defs.put("Button.shadow", new ColorUIResource(EvoleonGUIDesign.LIGHT_ORANGE));

		// Toggle Buttons
		defs.put("ToggleButtonUI", "com.garnerix.evoleon.common.lnf.EvoleonButtonUI");
		
		// ComboBox
		defs.put("ComboBoxUI", "com.garnerix.evoleon.common.lnf.EvoleonComboBoxUI");
		defs.put("ComboBox.font", EvoleonGUIDesign.DEFAULT_BOLD_FONT);
		defs.put("ComboBox.foreground", EvoleonGUIDesign.DARK_BLUE);
		defs.put("ComboBox.selectionBackground", EvoleonGUIDesign.LIGHT_BLUE);
		
		// List items
		defs.put("List.font", EvoleonGUIDesign.DEFAULT_BOLD_FONT);
		
		// Texts
		defs.put("TextField.font", EvoleonGUIDesign.DEFAULT_FONT);
		defs.put("TextArea.font", EvoleonGUIDesign.DEFAULT_FONT);
		
		// Checkboxes
		defs.put("CheckBox.icon", new EvoleonCheckBoxIcon());
		defs.put("CheckBox.font", EvoleonGUIDesign.DEFAULT_BOLD_FONT);
		
		// Radio buttons
		defs.put("RadioButtonUI", "com.garnerix.evoleon.common.lnf.EvoleonRadioButtonUI");
		defs.put("RadioButton.font", EvoleonGUIDesign.DEFAULT_BOLD_FONT);
		defs.put("RadioButton.background", EvoleonGUIDesign.WHITE);

		// Scroll bars
		defs.put("ScrollBarUI", "com.garnerix.evoleon.common.lnf.EvoleonScrollBarUI");
        
		// Progress bar
		defs.put("ProgressBarUI", "com.garnerix.evoleon.common.lnf.EvoleonProgressBarUI");
		
		// Menu items
		// PopupMenu
		defs.put("PopupMenu.border", new EvoleonBorders.PopupMenuBorder());
		defs.put("PopupMenu.selectionBackground", EvoleonGUIDesign.LIGHT_BLUE);
		// MenuItem
		defs.put("MenuItem.font", EvoleonGUIDesign.DEFAULT_BOLD_FONT);
		defs.put("MenuItem.foreground", EvoleonGUIDesign.DARK_BLUE);
		defs.put("MenuItem.selectionBackground", EvoleonGUIDesign.LIGHT_BLUE);
		defs.put("MenuItem.borderPainted", Boolean.FALSE);
		// CheckBoxMenuItem
		defs.put("CheckBoxMenuItem.font", EvoleonGUIDesign.DEFAULT_BOLD_FONT);
		defs.put("CheckBoxMenuItem.foreground", EvoleonGUIDesign.DARK_BLUE);
		defs.put("CheckBoxMenuItem.selectionBackground", EvoleonGUIDesign.LIGHT_BLUE);
		defs.put("CheckBoxMenuItem.borderPainted", Boolean.FALSE);

		// Tree
		defs.put("TreeUI", "com.garnerix.evoleon.common.lnf.EvoleonTreeUI");
		// A collapsed node offers expansion, so it gets the plus icon. An expanded node gets the
		// minus icon.
		defs.put("Tree.collapsedIcon", EvoleonLookAndFeel.getTreeExpandIcon());
		defs.put("Tree.expandedIcon",  EvoleonLookAndFeel.getTreeCollapseIcon());
		defs.put("Tree.font", EvoleonGUIDesign.DEFAULT_FONT);
		
		// Table
		defs.put("Table.font", EvoleonGUIDesign.DEFAULT_FONT);
		defs.put("TableHeader.font", EvoleonGUIDesign.DEFAULT_BOLD_FONT);

		return defs;
	}
	
	/**
	 * Overrides createDefaultTheme to use the evoleon theme.
	 */
	@Override
	protected void createDefaultTheme() {
		// setCurrentTheme is static, so this theme applies to every Metal-based look and feel in
		// the JVM, not just this instance.
		this.setCurrentTheme(new EvoleonTheme());
	}
}
