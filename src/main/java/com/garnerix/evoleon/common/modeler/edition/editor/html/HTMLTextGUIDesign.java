/*
 * Supplies the icons shown by the HTML text format tools. Each getter checks a static field and,
 * when it is null, loads a GIF from the class path through this class's own class loader. It then
 * returns the cached ImageHolder, so later calls get the same object. If a load yields null, the
 * field stays null and the next call tries again.
 */
package com.garnerix.evoleon.common.modeler.edition.editor.html;

import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader.ClassLoaderResource;

public class HTMLTextGUIDesign {

	/**
	 * Bold, italic and underline icons, each filled by its own getter on first use.
	 */
	private static ImageHolder boldIcon;
	private static ImageHolder italicIcon;
	private static ImageHolder underlineIcon;

	/**
	 * Alignment icons; AlignmentTool.getIcon picks one of these four by tool name.
	 */
	private static ImageHolder alignLeftIcon;
	private static ImageHolder alignCenterIcon;
	private static ImageHolder alignRightIcon;
	private static ImageHolder justifiedIcon;

	/**
	 * Icons for the numbered and bulleted list tools.
	 */
	private static ImageHolder orderedListIcon;
	private static ImageHolder unorderedListIcon;

	/**
	 * One slot per heading level, indexes 0 to 4; the array is created on the first
	 * getHeadingLevelIcon call and is shared by all levels.
	 */
	private static ImageHolder[] headingLevelIcons;
	
	/**
	 * Text and background color icons, read by ColorTool.getIcon.
	 */
	private static ImageHolder foregroundColorIcon;
	private static ImageHolder backgroundColorIcon;
	
	/**
	 * Has its own field and file, so it is cached independently of headingLevelIcons[0].
	 */
	private static ImageHolder personnalizedParagraphIcon;
	
	
	public static ImageHolder getBoldIcon() {

		// Every getter repeats this null check, and each one builds a new ClassLoaderResource for
		// its load instead of keeping one.
		if (HTMLTextGUIDesign.boldIcon == null)
			HTMLTextGUIDesign.boldIcon = new ClassLoaderResource(HTMLTextGUIDesign.class.getClassLoader()).load("com/garnerix/evoleon/common/modeler/edition/boldStyleCreation.gif");
		
		return HTMLTextGUIDesign.boldIcon;
	}

	public static ImageHolder getItalicIcon() {

		if (HTMLTextGUIDesign.italicIcon == null)
			HTMLTextGUIDesign.italicIcon = new ClassLoaderResource(HTMLTextGUIDesign.class.getClassLoader()).load("com/garnerix/evoleon/common/modeler/edition/italicStyleCreation.gif");
		
		return HTMLTextGUIDesign.italicIcon;
	}
	
	public static ImageHolder getUnderlineIcon() {

		if (HTMLTextGUIDesign.underlineIcon == null)
			HTMLTextGUIDesign.underlineIcon = new ClassLoaderResource(HTMLTextGUIDesign.class.getClassLoader()).load("com/garnerix/evoleon/common/modeler/edition/underlineStyleCreation.gif");
		
		return HTMLTextGUIDesign.underlineIcon;
	}

	public static ImageHolder getAlignLeftIcon() {

		if (HTMLTextGUIDesign.alignLeftIcon == null)
			HTMLTextGUIDesign.alignLeftIcon = new ClassLoaderResource(HTMLTextGUIDesign.class.getClassLoader()).load("com/garnerix/evoleon/common/modeler/edition/leftAlignedStyleCreation.gif");
		
		return HTMLTextGUIDesign.alignLeftIcon;
	}
	
	public static ImageHolder getAlignCenterIcon() {

		if (HTMLTextGUIDesign.alignCenterIcon == null)
			HTMLTextGUIDesign.alignCenterIcon = new ClassLoaderResource(HTMLTextGUIDesign.class.getClassLoader()).load("com/garnerix/evoleon/common/modeler/edition/centerAlignedStyleCreation.gif");
		
		return HTMLTextGUIDesign.alignCenterIcon;
	}
	
	public static ImageHolder getAlignRightIcon() {

		if (HTMLTextGUIDesign.alignRightIcon == null)
			HTMLTextGUIDesign.alignRightIcon = new ClassLoaderResource(HTMLTextGUIDesign.class.getClassLoader()).load("com/garnerix/evoleon/common/modeler/edition/rightAlignedStyleCreation.gif");
		
		return HTMLTextGUIDesign.alignRightIcon;
	}
	
	public static ImageHolder getJustifiedIcon() {

		if (HTMLTextGUIDesign.justifiedIcon == null)
			HTMLTextGUIDesign.justifiedIcon = new ClassLoaderResource(HTMLTextGUIDesign.class.getClassLoader()).load("com/garnerix/evoleon/common/modeler/edition/justifiedAlignedStyleCreation.gif");
		
		return HTMLTextGUIDesign.justifiedIcon;
	}

	public static ImageHolder getOrderedListIcon() {

		if (HTMLTextGUIDesign.orderedListIcon == null)
			HTMLTextGUIDesign.orderedListIcon = new ClassLoaderResource(HTMLTextGUIDesign.class.getClassLoader()).load("com/garnerix/evoleon/common/modeler/edition/numberedListStyleCreation.gif");
		
		return HTMLTextGUIDesign.orderedListIcon;
	}

	public static ImageHolder getUnorderedListIcon() {

		if (HTMLTextGUIDesign.unorderedListIcon == null)
			HTMLTextGUIDesign.unorderedListIcon = new ClassLoaderResource(HTMLTextGUIDesign.class.getClassLoader()).load("com/garnerix/evoleon/common/modeler/edition/dottedListStyleCreation.gif");
		
		return HTMLTextGUIDesign.unorderedListIcon;
	}

	/**
	 * level is both the array index and part of the file name: level 3 loads
	 * headingLevel3StyleCreation.gif into slot 3. A level below 0 or above 4 throws
	 * ArrayIndexOutOfBoundsException at the null check, before anything is loaded.
	 */
	public static ImageHolder getHeadingLevelIcon(int level) {

		// The first call at any level allocates all five slots, and each stays null until its own
		// level is requested.
		if (HTMLTextGUIDesign.headingLevelIcons == null)
			HTMLTextGUIDesign.headingLevelIcons = new ImageHolder[5];

		if (HTMLTextGUIDesign.headingLevelIcons[level] == null)
			HTMLTextGUIDesign.headingLevelIcons[level] = new ClassLoaderResource(HTMLTextGUIDesign.class.getClassLoader()).load("com/garnerix/evoleon/common/modeler/edition/headingLevel" + level + "StyleCreation.gif");
		
		return HTMLTextGUIDesign.headingLevelIcons[level];
	}

	
	public static ImageHolder getForegroundColorIcon() {

		if (HTMLTextGUIDesign.foregroundColorIcon == null)
			HTMLTextGUIDesign.foregroundColorIcon = new ClassLoaderResource(HTMLTextGUIDesign.class.getClassLoader()).load("com/garnerix/evoleon/common/modeler/edition/colorForegroundStyleCreation.gif");
		
		return HTMLTextGUIDesign.foregroundColorIcon;
	}

	public static ImageHolder getBackgroundColorIcon() {

		if (HTMLTextGUIDesign.backgroundColorIcon == null)
			HTMLTextGUIDesign.backgroundColorIcon = new ClassLoaderResource(HTMLTextGUIDesign.class.getClassLoader()).load("com/garnerix/evoleon/common/modeler/edition/colorBackgroundStyleCreation.gif");
		
		return HTMLTextGUIDesign.backgroundColorIcon;
	}

	public static ImageHolder getPersonnalizedParagraphIcon() {
		if (HTMLTextGUIDesign.personnalizedParagraphIcon == null)
			HTMLTextGUIDesign.personnalizedParagraphIcon = new ClassLoaderResource(HTMLTextGUIDesign.class.getClassLoader()).load("com/garnerix/evoleon/common/modeler/edition/customHeadingLevel0StyleCreation.gif");
		
		return HTMLTextGUIDesign.personnalizedParagraphIcon;
	}

}
