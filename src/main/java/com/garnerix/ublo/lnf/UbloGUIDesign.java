/*
 * Holds the shared visual style as static constants, plus three static helpers. A small private
 * palette of base colors comes first, and the long run of public role constants after it points at
 * those same Color instances, so several roles share one object and editing a palette entry
 * recolors every role bound to it. The fonts are built the same way, some as new Font objects and
 * some as aliases. applyColorsToHTML copies the orange, blue and gray shades into a
 * ParameteredText, buildHTMLTooltipTable uses it to color a tooltip title row, and
 * createLookAndFeel installs the UbloLookAndFeel instance into UIManager.
 */
package com.garnerix.ublo.lnf;

import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.text.ParameteredText;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * This class include the definition of default colors and fonts for
 * all Ublo related applications.<br>
 * 
 */
public class UbloGUIDesign {

	/**
	 * Alpha 0 makes this fully transparent whatever its RGB.
	 */
	private static final Color TRANSPARENT = new Color(255, 255, 255, 0);

	/**
	 * Public, unlike most palette entries; Color.white and Color.WHITE name the same JDK instance,
	 * so WHITE is that shared object.
	 */
	public static final Color WHITE = Color.white;

	/**
	 * Private, so other classes reach black only through role constants such as
	 * LABEL_FOREGROUND_COLOR or TABLE_COLUMNHEADER_FOREGROUND_COLOR.
	 */
	private static final Color BLACK = Color.BLACK;

	/**
	 * Private, and no role constant refers to it; applyColorsToHTML is its only reader.
	 */
	private static final Color DARK_GRAY = new Color(99, 99, 99);

	/**
	 * The grays step through 99, 155, 205 and 239, with equal red, green and blue, getting lighter
	 * as the value rises; this middle step colors disabled or inactive text and shadows.
	 */
	private static final Color GRAY = new Color(155, 155, 155);

	/**
	 * Used for the disabled color of every icon pair and for inactive or disabled borders.
	 */
	private static final Color LIGHT_GRAY = new Color(205, 205, 205);

	/**
	 * The lightest gray, RGB 239 on each channel; backs disabled and inactive fields, buttons,
	 * tabs and ring items.
	 */
	private static final Color EXTRA_LIGHT_GRAY = new Color(239, 239, 239);

	/**
	 * The strongest of the three oranges; used for mouse-over borders, focus and search
	 * highlights, and the %orange% HTML value.
	 */
	private static final Color ORANGE = new Color(242, 216, 121);

	/**
	 * The mouse-over fill for buttons, menu items, title bars and rulers, with ORANGE as the
	 * matching border.
	 */
	private static final Color LIGHT_ORANGE = new Color(255, 235, 166);

	/**
	 * The lightest orange, RGB 255, 247, 222; the background of palettes, rulers, property titles,
	 * menu root items and external steps.
	 */
	private static final Color EXTRA_LIGHT_ORANGE = new Color(255, 247, 222);

	/**
	 * Public, and also published as COLOR_DARK_BLUE and UBLO_PRIMARY_1, which hold this same
	 * instance.
	 */
	public static final Color DARK_BLUE = new Color(84, 94, 168);

	/**
	 * A private mid blue used by most borders, grid lines and separators; other classes reach it
	 * only through role constants or as %blue% in HTML text.
	 */
	private static final Color BLUE = new Color(126, 144, 229);

	/**
	 * Public; the selection background for lists, tables, trees, menus and tabs, and the bgcolor
	 * of the title row built by buildHTMLTooltipTable.
	 */
	public static final Color LIGHT_BLUE = new Color(195, 199, 247);

	/**
	 * Public; the second background of alternating card rows and the background of four of the six
	 * step kinds.
	 */
	public static final Color EXTRA_LIGHT_BLUE = new Color(230, 232, 247);

	private static final Color POST_IT_YELLOW = new Color(254, 253, 190);

	/**
	 * Private; exposed under five role names, four detection outlines plus
	 * TRANSITION_INVALID_ARROW_CREATION_COLOR, all the same instance.
	 */
	private static final Color DETECTION_OUTLINE_COLOR = new Color(178, 0, 0);

	/**
	 * Alpha 60 out of 255 keeps the selection fill translucent, so the selected content stays
	 * visible.
	 */
	private static final Color SELECTION_FILL_COLOR = new Color(200, 180, 255,
			60);

	/**
	 * Public, and aliased by SECTION_SELECTION_OUTLINE_COLOR and
	 * USERSTORY_SELECTION_OUTLINE_COLOR; fully opaque, unlike the translucent selection fill.
	 */
	public static final Color SELECTION_OUTLINE_COLOR = new Color(80, 80, 80);

	/*
	 * Colors of the screens and widgets, taken from the palette above.
	 */

	public static final Color ACTIONLISTLAUNCHER_LIST_BORDER_COLOR = BLUE;

	/**
	 * Role constants must stay below the palette: each initializer reads a palette field by its
	 * simple name, and such a forward reference in a static field initializer does not compile.
	 */
	public static final Color ACTIONSHORTCUT_BACKGROUND_MAINCOLOR = WHITE;

	/**
	 * Each icon pair follows one rule: DARK_BLUE when enabled and LIGHT_GRAY when disabled, as the
	 * ADDICON, CROSSICON, REMOVEICON and MOVE icon constants show.
	 */
	public static final Color ADDICON_COLOR = DARK_BLUE;

	public static final Color ADDICON_DISABLED_COLOR = LIGHT_GRAY;

	public static final Color ARROWBUTTON_COLOR = DARK_BLUE;

	public static final Color BUTTON_BACKGROUND_COLOR = WHITE;

	/**
	 * Buttons draw a BLUE border on a WHITE fill, switch to DARK_BLUE when selected, and use GRAY
	 * for the shadow.
	 */
	public static final Color BUTTON_BORDER_COLOR = BLUE;

	public static final Color BUTTON_SELECT_COLOR = DARK_BLUE;

	public static final Color BUTTON_SHADOW_COLOR = GRAY;

	public static final Color CARDCELL_ALTERNATIVE_BACKGROUND_FIRST_COLOR = WHITE;

	/**
	 * Alternating card rows switch between WHITE and EXTRA_LIGHT_BLUE; a row index can pick either
	 * of the two.
	 */
	public static final Color CARDCELL_ALTERNATIVE_BACKGROUND_SECOND_COLOR = EXTRA_LIGHT_BLUE;

	public static final Color CARDCELL_FOREGROUND_COLOR = BLACK;

	public static final Color CARDCELL_NOSOURCE_FOREGROUND_COLOR = GRAY;

	public static final Color CARDCELL_PROTOTYPEANDUNIQUE_TYPEANDNAMECOLUMN_FOREGROUND_COLOR = BLACK;

	public static final Color CARDCELL_SELECTED_LINE_BACKGROUND_COLOR = LIGHT_BLUE;

	public static final Color CARDPROTOTYPEPARAMETERCONTROLLER_INTERFACEBBACKGROUND_COLOR = WHITE;

	/**
	 * Active and inactive card tables differ only by palette step: LIGHT_BLUE with DARK_BLUE text
	 * when active, EXTRA_LIGHT_GRAY with GRAY text when inactive.
	 */
	public static final Color CARDSOURCEPANEL_ACTIVETABLE_BACKGROUND_COLOR = LIGHT_BLUE;

	public static final Color CARDSOURCEPANEL_ACTIVETABLE_FOREGROUND_COLOR = DARK_BLUE;

	public static final Color CARDSOURCEPANEL_ACTIVETABLE_HEADERFOREGROUND_COLOR = DARK_BLUE;

	public static final Color CARDSOURCEPANEL_INACTIVETABLE_BACKGROUND_COLOR = EXTRA_LIGHT_GRAY;

	public static final Color CARDSOURCEPANEL_INACTIVETABLE_FOREGROUND_COLOR = GRAY;

	public static final Color CARDSOURCEPANEL_INACTIVETABLE_HEADERFOREGROUND_COLOR = GRAY;

	public static final Color CARD_COLUMNCREATION_NAMEPANEL_BORDER_COLOR = BLUE;

	public static final Color CARD_COLUMNEDITIONPANEL_BACKGROUND_COLOR = WHITE;

	public static final Color CARD_COLUMNSEPARATOR_COLOR = BLUE;

	public static final Color CARD_LINESEPARATOR_COLOR = BLUE;

	public static final Color CHECKBOXMENUITEM_BACKGROUND_COLOR = WHITE;

	public static final Color CHECKBOXMENUITEM_BACKGROUND_SELECTION_COLOR = LIGHT_BLUE;

	public static final Color CHECKBOXMENUITEM_FOREGROUND_COLOR = BLACK;

	public static final Color CHECKBOXMENUITEM_FOREGROUND_SELECTION_COLOR = DARK_BLUE;

	public static final Color CHECKBOX_ICON_BACKGROUND_COLOR = WHITE;

	public static final Color CHECKBOX_ICON_BORDER_COLOR = BLUE;

	public static final Color CHECKBOX_ICON_CHECKEDITEM_COLOR = DARK_BLUE;

	/**
	 * These three expose palette entries under generic names instead of a role; the spelling GREY
	 * here and GRAY in the palette refer to the same instance.
	 */
	public static final Color COLOR_DARK_BLUE = DARK_BLUE;

	public static final Color COLOR_EXTRA_LIGHT_GREY = EXTRA_LIGHT_GRAY;

	public static final Color COLOR_WHITE = WHITE;

	public static final Color COMBOBOX_BACKGROUND_COLOR = WHITE;

	public static final Color COMBOBOX_BORDER_COLOR = BLUE;

	public static final Color COMBOBOX_FOREGROUND_COLOR = BLACK;

	public static final Color COMBOBOX_SELECTION_BACKGROUND_COLOR = LIGHT_BLUE;

	public static final Color COMBOBOX_SELECTION_FOREGROUND_COLOR = DARK_BLUE;

	public static final Color COMBOPOPUP_BACKGROUND_COLOR = WHITE;

	public static final Color CREATIONPANEL_INNERBORDER_COLOR = BLUE;

	public static final Color CROSSICON_COLOR = DARK_BLUE;

	public static final Color CROSSICON_DISABLED_COLOR = LIGHT_GRAY;

	/**
	 * Step backgrounds: external steps get EXTRA_LIGHT_ORANGE, interactive ones LIGHT_BLUE, and
	 * the automated, sub scenario, trigger and undefined kinds all get EXTRA_LIGHT_BLUE.
	 */
	public static final Color DEFAULT_BACKGROUND_FOR_AUTOMATED_STEP = EXTRA_LIGHT_BLUE;

	public static final Color DEFAULT_BACKGROUND_FOR_EXTERNAL_STEP = EXTRA_LIGHT_ORANGE;

	public static final Color DEFAULT_BACKGROUND_FOR_INTERACTIVE_STEP = LIGHT_BLUE;

	public static final Color DEFAULT_BACKGROUND_FOR_SUB_SCENARIO_STEP = EXTRA_LIGHT_BLUE;

	public static final Color DEFAULT_BACKGROUND_FOR_TRIGGER_STEP = EXTRA_LIGHT_BLUE;

	public static final Color DEFAULT_BACKGROUND_FOR_UNDEFINED_STEP = EXTRA_LIGHT_BLUE;

	public static final Color DEFAULT_BUTTON_COLOR = DARK_BLUE;

	/**
	 * Step foregrounds are BLACK except for interactive steps, which draw DARK_BLUE text on their
	 * LIGHT_BLUE background.
	 */
	public static final Color DEFAULT_FOREGROUND_FOR_AUTOMATED_STEP = BLACK;

	public static final Color DEFAULT_FOREGROUND_FOR_EXTERNAL_STEP = BLACK;

	public static final Color DEFAULT_FOREGROUND_FOR_INTERACTIVE_STEP = DARK_BLUE;

	public static final Color DEFAULT_FOREGROUND_FOR_SUB_SCENARIO_STEP = BLACK;

	public static final Color DEFAULT_FOREGROUND_FOR_TRIGGER_STEP = BLACK;

	public static final Color DEFAULT_FOREGROUND_FOR_UNDEFINED_STEP = BLACK;

	/**
	 * Disabled buttons take the gray steps: an EXTRA_LIGHT_GRAY fill, a LIGHT_GRAY border and GRAY
	 * text.
	 */
	public static final Color DISABLED_BUTTON_BACKGROUND_COLOR = EXTRA_LIGHT_GRAY;

	public static final Color DISABLED_BUTTON_BORDER_COLOR = LIGHT_GRAY;

	public static final Color DISABLED_BUTTON_TEXT_COLOR = GRAY;

	public static final Color EVOLEONAPROPOSPANEL_BORDER_COLOR = BLUE;

	public static final Color EVOLEONAPROPOSPANEL_VERSION_COLOR = BLACK;

	public static final Color EVOLEONAPROPOSPANEL_WEBSITELINK_COLOR = BLACK;

	public static final Color EVOLEONDIALOGHELPER_TEXTAREA_BORDER_COLOR = BLUE;

	public static final Color EVOLEONEDITORTITLEBAR_BUTTONSICONACTIVE_COLOR = DARK_BLUE;

	public static final Color EVOLEONEDITORTITLEBAR_BUTTONSICONINACTIVE_COLOR = LIGHT_GRAY;

	/**
	 * Title bar buttons use LIGHT_ORANGE on mouse-over and the lighter EXTRA_LIGHT_ORANGE with a
	 * BLUE border when selectable; the project title bar below repeats the same three colors.
	 */
	public static final Color EVOLEONEDITORTITLEBAR_MOUSEOVERBUTTON_BACKGROUND_COLOR = LIGHT_ORANGE;

	public static final Color EVOLEONEDITORTITLEBAR_SELECTABLEBUTTON_BACKGROUND_COLOR = EXTRA_LIGHT_ORANGE;

	public static final Color EVOLEONEDITORTITLEBAR_SELECTABLEBUTTON_BORDER_COLOR = BLUE;

	public static final Color EVOLEONEXPLORER_BACKGROUND_COLOR = WHITE;

	public static final Color EVOLEONMODULEMANAGERPANEL_BORDER_COLOR = BLUE;

	public static final Color EVOLEONPANEL_BACKGROUND_COLOR = WHITE;

	public static final Color EVOLEONPANEL_VIEWPORT_COLOR = WHITE;

	public static final Color EVOLEONPREFERENCES_MODULESLIST_ITEM_BACKGROUND_COLOR = WHITE;

	public static final Color EVOLEONPREFERENCES_MODULESLIST_ITEM_BORDER_COLOR = BLUE;

	public static final Color EVOLEONPREFERENCES_MODULESLIST_SELECTEDITEM_BORDER_COLOR = DARK_BLUE;

	public static final Color EVOLEONPROJECTTITLEBAR_CROOSICON_COLOR = DARK_BLUE;

	public static final Color EVOLEONPROJECTTITLEBAR_MOUSEOVERBUTTON_BACKGROUND_COLOR = LIGHT_ORANGE;

	public static final Color EVOLEONPROJECTTITLEBAR_SELECTABLEBUTTON_BACKGROUND_COLOR = EXTRA_LIGHT_ORANGE;

	public static final Color EVOLEONPROJECTTITLEBAR_SELECTABLEBUTTON_BORDER_COLOR = BLUE;

	public static final Color EVOLEONRIGHTPANEL_BEGINNINGTEXT_COLOR = BLACK;

	public static final Color EVOLEONRIGHTPANEL_EXTERNAL_COLOR = BLUE;

	public static final Color EVOLEONRIGHTPANEL_INTERNAL_COLOR = WHITE;

	/**
	 * Ring items: active states pair a DARK_BLUE border with a LIGHT_BLUE fill, inactive ones a
	 * LIGHT_GRAY border with an EXTRA_LIGHT_GRAY fill, all on a WHITE main background.
	 */
	public static final Color EVOLEONRIGHTPANEL_RING_ACTIVE_BORDER_COLOR = DARK_BLUE;

	public static final Color EVOLEONRIGHTPANEL_RING_ACTIVE_ITEM_BACKGROUND_COLOR = LIGHT_BLUE;

	public static final Color EVOLEONRIGHTPANEL_RING_INACTIVE_BACKGROUND_COLOR = EXTRA_LIGHT_GRAY;

	public static final Color EVOLEONRIGHTPANEL_RING_INACTIVE_BORDER_COLOR = LIGHT_GRAY;

	public static final Color EVOLEONRIGHTPANEL_RING_MAIN_BACKGROUND_COLOR = WHITE;

	public static final Color EVOLEONTABLECELLEDITOR_INITIAL_BACKGROUND_COLOR = WHITE;

	public static final Color EVOLEONTITLEBAR_FOREGROUND_COLOR = BLACK;

	public static final Color EVOLEONWAITWINDOWS_BORDER_COLOR = BLUE;

	public static final Color EVOLEON_LEFT_TOP_BOTTOM_MAINPANEL_COLOR = BLUE;

	public static final Color EVOLEON_TOP_SECONDARY_MAINPANEL_COLOR = BLUE;

	public static final Color FORM_MOUSEOVERBUTTON_BACKGROUND_COLOR = LIGHT_ORANGE;

	public static final Color FORM_SELECTABLEBUTTON_BACKGROUND_COLOR = WHITE;

	public static final Color FORM_SELECTABLEBUTTON_BORDER_COLOR = BLUE;

	public static final Color HELPPANE_HIGHLIGHT_COLOR = ORANGE;

	public static final Color HELPWINDOW_URLPATH_COLOR = BLACK;

	/**
	 * Same instance as TRANSPARENT; painting with it in the default source-over mode leaves the
	 * pixels beneath unchanged.
	 */
	public static final Color ICON_INITILIZATION_COLOR = TRANSPARENT;

	public static final Color IMAGE_DEFAULT_BACKGROUND_COLOR = WHITE;

	public static final Color IMAGE_DEFAULT_BORDER_COLOR = BLUE;

	public static final Color IMAGE_DEFAULT_DRAW_BACKGROUND_COLOR = WHITE;

	public static final Color IMAGE_DEFAULT_DRAW_BORDER_COLOR = BLUE;

	public static final Color IMAGE_MODELER_BACKGROUND_COLOR = WHITE;

	public static final Color IMAGE_SELECTION_SQUARE_BORDER_COLOR = DARK_BLUE;

	public static final Color IMAGE_SHADOW_COLOR = GRAY;

	public static final Color LABEL_BACKGROUND_COLOR = WHITE;

	public static final Color LABEL_DISABLED_FOREGROUND_COLOR = GRAY;

	public static final Color LABEL_FOREGROUND_COLOR = BLACK;

	public static final Color LIST_BACKGROUND_COLOR = WHITE;

	public static final Color LIST_FOREGROUND_COLOR = BLACK;

	public static final Color LIST_SELECTION_BACKGROUND_COLOR = LIGHT_BLUE;

	public static final Color LIST_SELECTION_FOREGROUND_COLOR = DARK_BLUE;

	public static final Color MENUITEM_BACKGROUND_COLOR = WHITE;

	/**
	 * Menu items have three states: clickable and mouse-over use LIGHT_ORANGE with an ORANGE
	 * border and BLACK text, non-clickable uses EXTRA_LIGHT_GRAY, LIGHT_GRAY and GRAY.
	 */
	public static final Color MENUITEM_CLICKABLE_BACKGROUND_COLOR = LIGHT_ORANGE;

	public static final Color MENUITEM_CLICKABLE_BORDER_COLOR = ORANGE;

	public static final Color MENUITEM_DEFAULT_TEXT_COLOR = BLACK;

	public static final Color MENUITEM_DISABLED_FOREGROUND_COLOR = GRAY;

	public static final Color MENUITEM_FOREGROUND_COLOR = BLACK;

	public static final Color MENUITEM_MOUSEOVER_BACKGROUND_COLOR = LIGHT_ORANGE;

	public static final Color MENUITEM_MOUSEOVER_BORDER_COLOR = ORANGE;

	public static final Color MENUITEM_MOUSEOVER_TEXT_COLOR = BLACK;

	public static final Color MENUITEM_NONCLICKABLE_BACKGROUND_COLOR = EXTRA_LIGHT_GRAY;

	public static final Color MENUITEM_NONCLICKABLE_BORDER_COLOR = LIGHT_GRAY;

	public static final Color MENUITEM_NONCLICKABLE_TEXT_COLOR = GRAY;

	public static final Color MENUITEM_SELECTION_BACKGROUND_COLOR = LIGHT_BLUE;

	public static final Color MENUITEM_SELECTION_FOREGROUND_COLOR = DARK_BLUE;

	public static final Color MENUROOTITEM_APPARITION_EFFECT_BACKGROUND_FIRST_COLOR = EXTRA_LIGHT_ORANGE;

	public static final Color MENUROOTITEM_APPARITION_EFFECT_FIRST_BORDER_COLOR = BLUE;

	public static final Color MENUROOTITEM_APPARITION_EFFECT_SECOND_BACKGROUND_COLOR = EXTRA_LIGHT_ORANGE;

	public static final Color MENUROOTITEM_APPARITION_EFFECT_SECOND_BORDER_COLOR = BLUE;

	public static final Color MENUROOTITEM_BEGINNINGTEXT_COLOR = BLACK;

	public static final Color MENUROOTITEM_BEGINNINGTEXT_SHADOW_COLOR = GRAY;

	public static final Color MENUROOTITEM_DEFAULT_BACKGROUND_COLOR = EXTRA_LIGHT_ORANGE;

	public static final Color MENUROOTITEM_DEFAULT_BORDER_COLOR = BLUE;

	public static final Color MENUROOTITEM_SELECTED_BACKGROUND_COLOR = LIGHT_BLUE;

	public static final Color MENUROOTITEM_SELECTED_BORDER_COLOR = DARK_BLUE;

	public static final Color MODELCHECKINGCONTROLLER_PRIMARY_CELL_BACKGROUND_COLOR = WHITE;

	public static final Color MODELCHECKINGCONTROLLER_SECONDARY_CELL_BACKGROUND_COLOR = EXTRA_LIGHT_ORANGE;

	public static final Color MODELCHECKINGCONTROLLER_SELECTED_CELL_BACKGROUND_COLOR = LIGHT_BLUE;

	public static final Color MODELER_BACKGROUND_COLOR = WHITE;

	public static final Color MODELER_POINT_COLOR = DARK_BLUE;

	public static final Color MOREBUTTON_COLOR = DARK_BLUE;

	/**
	 * The generic mouse-over set is a LIGHT_ORANGE fill, an ORANGE border and BLACK text, the same
	 * colors the menu and sub-menu items use.
	 */
	public static final Color MOUSEOVER_BUTTON_BACKGROUND_COLOR = LIGHT_ORANGE;

	public static final Color MOUSEOVER_BUTTON_BORDER_COLOR = ORANGE;

	public static final Color MOUSEOVER_BUTTON_TEXT_COLOR = BLACK;

	/**
	 * The eight move icons, from bottommost to up, each get DARK_BLUE and a LIGHT_GRAY disabled
	 * color.
	 */
	public static final Color MOVEBOTTOMMOSTICON_COLOR = DARK_BLUE;

	public static final Color MOVEBOTTOMMOSTICON_DISABLED_COLOR = LIGHT_GRAY;

	public static final Color MOVEDOWNICON_COLOR = DARK_BLUE;

	public static final Color MOVEDOWNICON_DISABLED_COLOR = LIGHT_GRAY;

	public static final Color MOVELEFTICON_COLOR = DARK_BLUE;

	public static final Color MOVELEFTICON_DISABLED_COLOR = LIGHT_GRAY;

	public static final Color MOVELEFTMOSTICON_COLOR = DARK_BLUE;

	public static final Color MOVELEFTMOSTICON_DISABLED_COLOR = LIGHT_GRAY;

	public static final Color MOVERIGHTICON_COLOR = DARK_BLUE;

	public static final Color MOVERIGHTICON_DISABLED_COLOR = LIGHT_GRAY;

	public static final Color MOVERIGHTMOSTICON_COLOR = DARK_BLUE;

	public static final Color MOVERIGHTMOSTICON_DISABLED_COLOR = LIGHT_GRAY;

	public static final Color MOVETOPMOSTICON_COLOR = DARK_BLUE;

	public static final Color MOVETOPMOSTICON_DISABLED_COLOR = LIGHT_GRAY;

	public static final Color MOVEUPICON_COLOR = DARK_BLUE;

	public static final Color MOVEUPICON_DISABLED_COLOR = LIGHT_GRAY;

	public static final Color MULTIPLELINETEXT_DISABLED_FOREGROUND_COLOR = GRAY;

	public static final Color NEWPROJECTDIALOGCONTROLLER_SELECTIONMODELZONE_TEXT_COLOR = DARK_BLUE;

	public static final Color PACKAGETAB_BACKGROUND_COLOR = WHITE;

	public static final Color PACKAGETAB_VIEWPORTBACKGROUND_WHEN_PROJET_ACTIF_COLOR = WHITE;

	/**
	 * The light palette and the regular palette give their horizontal main, secondary and TERCIARY
	 * parts the same colors: EXTRA_LIGHT_ORANGE, BLUE and BLUE.
	 */
	public static final Color PALETTELIGHT_HORIZONTAL_MAIN_COLOR = EXTRA_LIGHT_ORANGE;

	public static final Color PALETTELIGHT_HORIZONTAL_SECONDARY_COLOR = BLUE;

	public static final Color PALETTELIGHT_HORIZONTAL_TERCIARY_COLOR = BLUE;

	public static final Color PALETTELIGHT_MAIN_COLOR = EXTRA_LIGHT_ORANGE;

	public static final Color PALETTELIGHT_MENUBUTTON_INNER_COLOR = EXTRA_LIGHT_ORANGE;

	public static final Color PALETTELIGHT_MENUBUTTON_OUTER_COLOR = BLUE;

	public static final Color PALETTELIGHT_MENUBUTTON_TRIANGLE_COLOR = DARK_BLUE;

	public static final Color PALETTELIGHT_NAVIGATIONBUTTON_INNER_COLOR = EXTRA_LIGHT_ORANGE;

	public static final Color PALETTELIGHT_NAVIGATIONBUTTON_OUTER_COLOR = BLUE;

	public static final Color PALETTELIGHT_NAVIGATIONBUTTON_TRIANGLE_COLOR = DARK_BLUE;

	public static final Color PALETTELIGHT_TEXT_COLOR = BLACK;

	public static final Color PALETTE_CHECKEDBUTTON_COLOR = DARK_BLUE;

	public static final Color PALETTE_HORIZONTAL_MAIN_COLOR = EXTRA_LIGHT_ORANGE;

	public static final Color PALETTE_HORIZONTAL_SECONDARY_COLOR = BLUE;

	public static final Color PALETTE_HORIZONTAL_TERCIARY_COLOR = BLUE;

	/**
	 * Palette item detection uses the orange pair and selection the blue pair; in each case the
	 * secondary color equals the border color.
	 */
	public static final Color PALETTE_ITEM_DETECTION_BACKGROUND_COLOR = LIGHT_ORANGE;

	public static final Color PALETTE_ITEM_DETECTION_BORDER_COLOR = ORANGE;

	public static final Color PALETTE_ITEM_DETECTION_SECONDARY_COLOR = ORANGE;

	public static final Color PALETTE_ITEM_SELECTED_BACKGROUND_COLOR = LIGHT_BLUE;

	public static final Color PALETTE_ITEM_SELECTED_BORDER_COLOR = DARK_BLUE;

	public static final Color PALETTE_ITEM_SELECTED_SECONDARY_COLOR = DARK_BLUE;

	public static final Color PALETTE_MAIN_BACKGROUND_COLOR = EXTRA_LIGHT_ORANGE;

	public static final Color PALETTE_NAVIGATIONBUTTON_INNER_COLOR = EXTRA_LIGHT_ORANGE;

	public static final Color PALETTE_NAVIGATIONBUTTON_OUTER_COLOR = BLUE;

	public static final Color PALETTE_NAVIGATIONBUTTON_TRIANGLE_COLOR = DARK_BLUE;

	/**
	 * Both set-menu initial colors are TRANSPARENT, with alpha 0.
	 */
	public static final Color PALETTE_SETMENU_PRIMARY_INITIALCOLOR = TRANSPARENT;

	public static final Color PALETTE_SETMENU_SECONDARY_INITIALCOLOR = TRANSPARENT;

	public static final Color PALETTE_SPACERITEM_BACKGROUD_FIRST_COLOR = EXTRA_LIGHT_ORANGE;

	public static final Color PALETTE_SPACERITEM_COLOR = BLUE;

	public static final Color PALETTE_SWITCHBUTTON_ACTIVE_BACKGROUND_COLOR = LIGHT_BLUE;

	public static final Color PALETTE_SWITCHBUTTON_ACTIVE_BORDER_COLOR = DARK_BLUE;

	public static final Color PALETTE_SWITCHBUTTON_INACTIVE_BACKGROUND_COLOR = EXTRA_LIGHT_GRAY;

	public static final Color PALETTE_SWITCHBUTTON_INACTIVE_BORDER_COLOR = LIGHT_GRAY;

	public static final Color PALETTE_SWITCHBUTTON_MOUSEOVER_BACKGROUND_COLOR = LIGHT_ORANGE;

	public static final Color PALETTE_SWITCHBUTTON_MOUSEOVER_BORDER_COLOR = ORANGE;

	public static final Color PALETTE_SWITCHBUTTON_TRIANGLE_COLOR = DARK_BLUE;

	public static final Color PALETTE_TEXT_COLOR = BLACK;

	/**
	 * Password fields and text fields carry the same eight colors, from background to selection
	 * foreground; changing one set leaves the other as it was.
	 */
	public static final Color PASSWORDFIELD_BACKGROUND_COLOR = WHITE;

	public static final Color PASSWORDFIELD_BORDER_COLOR = BLUE;

	public static final Color PASSWORDFIELD_DISABLED_BACKGROUND_COLOR = EXTRA_LIGHT_GRAY;

	public static final Color PASSWORDFIELD_FOREGROUND_COLOR = BLACK;

	public static final Color PASSWORDFIELD_INACTIVE_BACKGROUND_COLOR = EXTRA_LIGHT_GRAY;

	public static final Color PASSWORDFIELD_INACTIVE_FOREGROUND_COLOR = GRAY;

	public static final Color PASSWORDFIELD_SELECTION_BACKGROUND_COLOR = LIGHT_BLUE;

	public static final Color PASSWORDFIELD_SELECTION_FOREGROUND_COLOR = DARK_BLUE;

	public static final Color PICTUREXPORTSETTINGSPANEL_LIST_BORDER_COLOR = BLUE;

	public static final Color POPUP_MENU_BORDER_COLOR = BLUE;

	public static final Color POPUP_MENU_FOREGROUND_COLOR = BLACK;

	/**
	 * A pressed button shows a LIGHT_BLUE fill with a DARK_BLUE border and text.
	 */
	public static final Color PRESSEDBUTTON_DEFAULT_COLOR = DARK_BLUE;

	public static final Color PRESSED_BUTTON_BACKGROUND_COLOR = LIGHT_BLUE;

	public static final Color PRESSED_BUTTON_BORDER_COLOR = DARK_BLUE;

	public static final Color PRESSED_BUTTON_TEXT_COLOR = DARK_BLUE;

	public static final Color PROGRAMLAUNCHER_RESOURCELIST_BORDER_COLOR = BLUE;

	public static final Color PROGRESSBAR_BACKGROUND_COLOR = WHITE;

	public static final Color PROGRESSBAR_FOREGROUND_COLOR = DARK_BLUE;

	public static final Color PROGRESSBAR_SELECTION_BACKGROUND_COLOR = LIGHT_BLUE;

	public static final Color PROGRESSBAR_SELECTION_FOREGROUND_COLOR = DARK_BLUE;

	public static final Color PROGRESSBAR_TRACK_COLOR = DARK_BLUE;

	public static final Color PROJECTACTIONCREATIONPANEL_SELECTEDTEXT_COLOR = DARK_BLUE;

	public static final Color PROJECTACTIONCREATIONPANEL_SELECTED_BACKGROUND_COLOR = LIGHT_BLUE;

	public static final Color PROJECTACTIONCREATIONPANEL_TEXT_COLOR = BLACK;

	public static final Color PROJECTRESOURCECREATIONPANEL_SELECTEDTEXT_COLOR = DARK_BLUE;

	public static final Color PROJECTRESOURCECREATIONPANEL_SELECTED_BACKGROUND_COLOR = LIGHT_BLUE;

	public static final Color PROJECTRESOURCECREATIONPANEL_TEXT_COLOR = BLACK;

	public static final Color PROJECTTREE_BACKGROUND_COLOR = WHITE;

	public static final Color PROJECTTREE_MAINBACKGROUND_COLOR = WHITE;

	/**
	 * While a property column separator is dragged it is drawn in DARK_BLUE; the row separator
	 * lines stay BLUE.
	 */
	public static final Color PROPERTIES_COLUMNSEPARATORLINE_DRAGGING_COLOR = DARK_BLUE;

	public static final Color PROPERTIES_DATE_COLOR = BLACK;

	public static final Color PROPERTIES_LEFTCOLUMN_BACKGROUND_COLOR = WHITE;

	public static final Color PROPERTIES_LEFTCOLUMN_FOREGROUND_COLOR = BLACK;

	public static final Color PROPERTIES_OTHER_CONNECTION_LINE_COLOR = BLUE;

	public static final Color PROPERTIES_RIGHTCOLUMN_BACKGROUND_COLOR = WHITE;

	public static final Color PROPERTIES_ROWLASTSEPARATORLINE_COLOR = BLUE;

	public static final Color PROPERTIES_ROWSEPARATORLINE_COLOR = BLUE;

	public static final Color PROPERTIES_TITLE_BACKGROUND_COLOR = EXTRA_LIGHT_ORANGE;

	public static final Color PROPERTIES_TITLE_COLOR = BLACK;

	public static final Color RADIOBUTTON_BACKGROUND_COLOR = WHITE;

	public static final Color RADIOBUTTON_BORDER_COLOR = BLUE;

	public static final Color RADIOBUTTON_DISABLED_TEXT_COLOR = GRAY;

	public static final Color RADIOBUTTON_SELECTED_TEXT_BORDER_COLOR = DARK_BLUE;

	public static final Color REFLIST_PARAMETER_BACKGROUND_COLOR = WHITE;

	public static final Color REMOVEICON_COLOR = DARK_BLUE;

	public static final Color REMOVEICON_DISABLED_COLOR = LIGHT_GRAY;

	public static final Color RESOURCEEXTERNALEDITION_RESOURCELIST_BORDER_COLOR = BLUE;

	/**
	 * Ruler colors come in initial and current variants with the same values: EXTRA_LIGHT_ORANGE
	 * backgrounds, DARK_BLUE buttons and triangles, turning ORANGE on mouse-over.
	 */
	public static final Color RULER_BACKGROUND_COLOR = EXTRA_LIGHT_ORANGE;

	public static final Color RULER_BUTTON_BACKGROUND_COLOR = EXTRA_LIGHT_ORANGE;

	public static final Color RULER_BUTTON_COLOR = DARK_BLUE;

	public static final Color RULER_BUTTON_MOUSEOVER_BACKGROUND_COLOR = LIGHT_ORANGE;

	public static final Color RULER_INITIAL_BACKGROUND_COLOR = EXTRA_LIGHT_ORANGE;

	public static final Color RULER_INITIAL_BUTTON_BACKGROUND_COLOR = EXTRA_LIGHT_ORANGE;

	public static final Color RULER_INITIAL_BUTTON_COLOR = DARK_BLUE;

	public static final Color RULER_INITIAL_TRIANGLE_BACKGROUND_COLOR = EXTRA_LIGHT_ORANGE;

	public static final Color RULER_INITIAL_TRIANGLE_COLOR = DARK_BLUE;

	public static final Color RULER_MOUSEOVER_BUTTON_COLOR = ORANGE;

	public static final Color RULER_MOUSEOVER_TRIANGLE_COLOR = ORANGE;

	public static final Color RULER_TRIANGLE_COLOR = DARK_BLUE;

	public static final Color SCENARIO_MODELER_BACKGROUND_COLOR = WHITE;

	public static final Color SCENARIO_MODELER_POINT_COLOR = DARK_BLUE;

	public static final Color SCROLLBAR_BACKGROUND_COLOR = WHITE;

	/**
	 * The scrollbar thumb is DARK_BLUE, highlighted ORANGE, and both thumb and track draw a WHITE
	 * inner part inside a BLUE outer part.
	 */
	public static final Color SCROLLBAR_THUMB_COLOR = DARK_BLUE;

	public static final Color SCROLLBAR_THUMB_HIGHLIGHT_COLOR = ORANGE;

	public static final Color SCROLLBAR_THUMB_INNER_COLOR = WHITE;

	public static final Color SCROLLBAR_THUMB_OUTER_COLOR = BLUE;

	public static final Color SCROLLBAR_TRACK_INNER_COLOR = WHITE;

	public static final Color SCROLLBAR_TRACK_OUTER_COLOR = BLUE;

	public static final Color SCROLLBUTTON_INNER_COLOR = WHITE;

	public static final Color SCROLLBUTTON_OUTER_COLOR = BLUE;

	public static final Color SCROLLPANE_BACKGROUND_COLOR = WHITE;

	public static final Color SEARCHTAB_BACKGROUND_COLOR = WHITE;

	/**
	 * Same instance as DETECTION_OUTLINE_COLOR, RGB 178, 0, 0.
	 */
	public static final Color SECTION_DETECTION_OUTLINE_COLOR = DETECTION_OUTLINE_COLOR;

	public static final Color SECTION_PROPERTIES_SUBCOMPONENTNAME_DROPLOCATION_COLOR = DARK_BLUE;

	public static final Color SECTION_PROPERTIES_SUBCOMPONENT_BACKGROUND_COLOR = WHITE;

	public static final Color SECTION_PROPERTIES_SUBCOMPONENT_DEFAULT_FOREGROUND_COLOR = BLACK;

	/**
	 * Shares the translucent fill, alpha 60 out of 255, with TRANSITION_SELECTION_FILL_COLOR and
	 * USERSTORY_SELECTION_FILL_COLOR.
	 */
	public static final Color SECTION_SELECTION_FILL_COLOR = SELECTION_FILL_COLOR;

	public static final Color SECTION_SELECTION_OUTLINE_COLOR = SELECTION_OUTLINE_COLOR;

	public static final Color SELECTABLE_BUTTON_BACKGROUND_COLOR = WHITE;

	public static final Color SELECTABLE_BUTTON_BORDER_COLOR = BLUE;

	public static final Color SELECTABLE_BUTTON_TEXT_COLOR = BLACK;

	public static final Color SELECTED_SCROLLBUTTON_COLOR = DARK_BLUE;

	public static final Color SERVER_DESCRIPTION_BORDER_COLOR = BLUE;

	public static final Color SPLASH_BORDER_COLOR = BLUE;

	public static final Color SPLASH_FOREGROUND_VARIANTFONT_COLOR = BLACK;

	public static final Color SPLASH_FOREGROUND_VERSION_COLOR = BLACK;

	public static final Color SPLASH_PROGRESSBAR_BACKGROUND_COLOR = WHITE;

	public static final Color SPLASH_PROGRESSBAR_FOREGROUND_COLOR = DARK_BLUE;

	public static final Color SPLASH_PROGRESS_TEXT_COLOR = BLACK;

	/**
	 * The nine sub-menu item colors match the menu item colors one for one.
	 */
	public static final Color SUBMENUITEM_CLICKABLE_BACKGROUND_COLOR = LIGHT_ORANGE;

	public static final Color SUBMENUITEM_CLICKABLE_BORDER_COLOR = ORANGE;

	public static final Color SUBMENUITEM_DEFAULT_TEXT_COLOR = BLACK;

	public static final Color SUBMENUITEM_MOUSEOVER_BACKGROUND_COLOR = LIGHT_ORANGE;

	public static final Color SUBMENUITEM_MOUSEOVER_BORDER_COLOR = ORANGE;

	public static final Color SUBMENUITEM_MOUSEOVER_TEXT_COLOR = BLACK;

	public static final Color SUBMENUITEM_NONCLICKABLE_BACKGROUND_COLOR = EXTRA_LIGHT_GRAY;

	public static final Color SUBMENUITEM_NONCLICKABLE_BORDER_COLOR = LIGHT_GRAY;

	public static final Color SUBMENUITEM_NONCLICKABLE_TEXT_COLOR = GRAY;

	public static final Color SUBMENU_BACKGROUND_COLOR = WHITE;

	public static final Color SUBMENU_BORDER_COLOR = BLUE;

	public static final Color SUBMENU_ICON_BACKGROUND_COLOR = WHITE;

	public static final Color SUBMENU_ICON_BORDER_COLOR = BLUE;

	public static final Color SUBSCENARIOSTEP_SHADOW_BORDER_COLOR = GRAY;

	public static final Color SUBSCENARIOSTEP_SHADOW_COLOR = GRAY;

	public static final Color TABBEDPANE_BORDER_COLOR = BLUE;

	public static final Color TABBEDPANE_BORDER_SHADOW_COLOR = GRAY;

	public static final Color TABBEDPANE_SELECTION_BACKGROUND_COLOR = LIGHT_BLUE;

	public static final Color TABBEDPANE_UNSELECTION_BACKGROUND_COLOR = EXTRA_LIGHT_GRAY;

	public static final Color TABLEDIALOGPANEL_TABLEROWHEADER_COLOR = BLUE;

	public static final Color TABLE_BACKGROUND_COLOR = WHITE;

	public static final Color TABLE_COLUMNHEADER_BACKGROUND_COLOR = WHITE;

	public static final Color TABLE_COLUMNHEADER_CELLBORDER_COLOR = BLUE;

	public static final Color TABLE_COLUMNHEADER_FOREGROUND_COLOR = BLACK;

	/**
	 * The focused table cell is outlined in ORANGE, the same color as the search highlight.
	 */
	public static final Color TABLE_FOCUSCELLEHIGHLIGHT_BORDER_COLOR = ORANGE;

	public static final Color TABLE_GRID_COLOR = BLUE;

	public static final Color TABLE_ROWHEADER_BACKGROUND_COLOR = WHITE;

	public static final Color TABLE_ROWNHEADER_FOREGROUND_COLOR = BLACK;

	public static final Color TABLE_UPPERLEFTCORNER_BACKGROUND_COLOR = WHITE;

	public static final Color TEXTAREA_INACTIVE_FOREGROUND_COLOR = GRAY;

	public static final Color TEXTAREA_SELECTION_BACKGROUND_COLOR = LIGHT_BLUE;

	public static final Color TEXTAREA_SELECTION_FOREGROUND_COLOR = DARK_BLUE;

	public static final Color TEXTFIELD_BACKGROUND_COLOR = WHITE;

	public static final Color TEXTFIELD_BORDER_COLOR = BLUE;

	public static final Color TEXTFIELD_DISABLED_BACKGROUND_COLOR = EXTRA_LIGHT_GRAY;

	public static final Color TEXTFIELD_FOREGROUND_COLOR = BLACK;

	public static final Color TEXTFIELD_INACTIVE_BACKGROUND_COLOR = EXTRA_LIGHT_GRAY;

	public static final Color TEXTFIELD_INACTIVE_FOREGROUND_COLOR = GRAY;

	public static final Color TEXTFIELD_SELECTION_BACKGROUND_COLOR = LIGHT_BLUE;

	public static final Color TEXTFIELD_SELECTION_FOREGROUND_COLOR = DARK_BLUE;

	public static final Color TEXTPANE_SELECTION_BACKGROUND_COLOR = LIGHT_BLUE;

	public static final Color TEXTPANE_SELECTION_FOREGROUND_COLOR = DARK_BLUE;

	public static final Color TEXTRESEARCH_HIGLIGHT_COLOR = ORANGE;

	public static final Color TEXT_MARGIN_BACKGROUND_COLOR = WHITE;

	public static final Color TEXT_MARGIN_FOREGROUND_COLOR = BLACK;

	public static final Color TEXT_MODELER_COLOR = WHITE;

	/**
	 * Tooltips and tooltip spots both use POST_IT_YELLOW with a BLUE border; only
	 * TOOLTIP_FOREGROUND_INACTIVE_COLOR switches the text to GRAY.
	 */
	public static final Color TOOLTIPSPOT_BACKGROUND_COLOR = POST_IT_YELLOW;

	public static final Color TOOLTIPSPOT_BORDER_COLOR = BLUE;

	public static final Color TOOLTIPSPOT_DOCUMENTGENERATIONSETTINGS_TOOLTIP_TOPRIGHT_SENTENCE_COLOR = BLUE;

	public static final Color TOOLTIPSPOT_EDITION_FOREGROUND_COLOR = BLACK;

	public static final Color TOOLTIPSPOT_FOREGROUND_COLOR = BLACK;

	public static final Color TOOLTIP_BACKGROUND_COLOR = POST_IT_YELLOW;

	public static final Color TOOLTIP_BORDER_COLOR = BLUE;

	public static final Color TOOLTIP_FOREGROUND_COLOR = BLACK;

	public static final Color TOOLTIP_FOREGROUND_INACTIVE_COLOR = GRAY;

	public static final Color TRANSITION_DEFAULT_BACKGROUND_COLOR = WHITE;

	public static final Color TRANSITION_DEFAULT_FOREGROUND_COLOR = BLACK;

	/**
	 * Transition end points are DARK_BLUE, while filled points are WHITE with a BLUE border.
	 */
	public static final Color TRANSITION_EXTREMITIES_POINT_COLOR = DARK_BLUE;

	public static final Color TRANSITION_FILLED_POINT_COLOR = WHITE;

	/**
	 * An arrow being created is drawn in DETECTION_OUTLINE_COLOR when invalid and in DARK_BLUE
	 * when valid.
	 */
	public static final Color TRANSITION_INVALID_ARROW_CREATION_COLOR = DETECTION_OUTLINE_COLOR;

	public static final Color TRANSITION_MOVINGANCHOR_COLOR = BLUE;

	public static final Color TRANSITION_MOVINGPART_ARROW_COLOR = DARK_BLUE;

	public static final Color TRANSITION_MOVING_SELECTEDPOINT_BORDER_COLOR = DARK_BLUE;

	public static final Color TRANSITION_MOVING_SELECTEDPOINT_COLOR = DARK_BLUE;

	public static final Color TRANSITION_POINT_BORDER_COLOR = BLUE;

	public static final Color TRANSITION_SELECTION_FILL_COLOR = SELECTION_FILL_COLOR;

	public static final Color TRANSITION_VALID_ARROW_CREATION_COLOR = DARK_BLUE;

	public static final Color TREECROSSICON_BACKGROUND_COLOR = WHITE;

	public static final Color TREECROSSICON_BORDER_COLOR = BLUE;

	public static final Color TREECROSSICON_FOREGROUND_COLOR = BLACK;

	/**
	 * TRANSPARENT, so the tree cross icon starts with no visible color.
	 */
	public static final Color TREECROSSICON_INITIALCOLOR = TRANSPARENT;

	public static final Color TREEELEMENTDIALOG_DROPLOCATION_COLOR = DARK_BLUE;

	public static final Color TREE_BACKGROUND_COLOR = WHITE;

	public static final Color TREE_DRAGANDDROPLOCATION_COLOR = DARK_BLUE;

	public static final Color TREE_LINE_COLOR = BLUE;

	public static final Color TREE_SELECTION_BACKGROUND_COLOR = LIGHT_BLUE;

	public static final Color TREE_SELECTION_BORDER_COLOR = DARK_BLUE;

	public static final Color TREE_SELECTION_FOREGROUND_COLOR = DARK_BLUE;

	public static final Color TREE_TEXT_BACKGROUND_COLOR = WHITE;

	public static final Color TREE_TEXT_FOREGROUND_COLOR = BLACK;

	/**
	 * The primary colors run from darkest to lightest blue, and the secondary colors from GRAY to
	 * EXTRA_LIGHT_GRAY.
	 */
	public static final Color UBLO_PRIMARY_1 = DARK_BLUE;

	public static final Color UBLO_PRIMARY_2 = BLUE;

	public static final Color UBLO_PRIMARY_3 = LIGHT_BLUE;

	public static final Color UBLO_SECONDARY_1 = GRAY;

	public static final Color UBLO_SECONDARY_2 = LIGHT_GRAY;

	public static final Color UBLO_SECONDARY_3 = EXTRA_LIGHT_GRAY;

	/**
	 * An unselected scroll button is LIGHT_GRAY, while a selected one is DARK_BLUE.
	 */
	public static final Color UNSELECTED_SCROLLBUTTON_COLOR = LIGHT_GRAY;

	/**
	 * User story shapes share one scheme: WHITE fills, BLUE outlines, BLACK text, and
	 * DETECTION_OUTLINE_COLOR for detection outlines.
	 */
	public static final Color USERSTORY_BACKGROUND_RECTANGLE_FILL_COLOR = WHITE;

	public static final Color USERSTORY_BACKGROUND_RECTANGLE_OUTLINE_COLOR = BLUE;

	public static final Color USERSTORY_BALLOON_FILL_COLOR = WHITE;

	public static final Color USERSTORY_BALLOON_OUTLINE_COLOR = BLUE;

	public static final Color USERSTORY_DETECTION_OUTLINE_COLOR = DETECTION_OUTLINE_COLOR;

	public static final Color USERSTORY_DOCUMENTREFERENCE_CREATION_FILL_COLOR = WHITE;

	public static final Color USERSTORY_DOCUMENTREFERENCE_CREATION_OUTLINE_COLOR = BLUE;

	public static final Color USERSTORY_DOCUMENTREFERENCE_DETECTION_OUTLINE_COLOR = DETECTION_OUTLINE_COLOR;

	public static final Color USERSTORY_DOCUMENT_REFERENCE_AREA_TEXT_COLOR = BLACK;

	public static final Color USERSTORY_RENDER_MOVING_ASPECT_COLOR = BLUE;

	public static final Color USERSTORY_SCENARIOREFERENCE_CREATION_FILL_COLOR = WHITE;

	public static final Color USERSTORY_SCENARIOREFERENCE_CREATION_OUTLINE_COLOR = BLUE;

	public static final Color USERSTORY_SCENARIOREFERENCE_DETECTION_OUTLINE_COLOR = DETECTION_OUTLINE_COLOR;

	public static final Color USERSTORY_SCENARIO_REFERENCE_AREA_FILL_COLOR = WHITE;

	public static final Color USERSTORY_SCENARIO_REFERENCE_AREA_OUTLINE_COLOR = BLUE;

	public static final Color USERSTORY_SCENARIO_REFERENCE_AREA_TEXT_COLOR = BLACK;

	public static final Color USERSTORY_SELECTION_FILL_COLOR = SELECTION_FILL_COLOR;

	public static final Color USERSTORY_SELECTION_OUTLINE_COLOR = SELECTION_OUTLINE_COLOR;

	/**
	 * Tahoma is requested by name. If it is not installed, AWT substitutes a default font, and the
	 * layout sizes may differ.
	 */
	public static final Font DEFAULT_FONT = new Font("Tahoma", Font.PLAIN, 11);

	/**
	 * Tahoma bold 11, since deriveFont(int) keeps the size and changes only the style. It must
	 * stay below DEFAULT_FONT, because a forward reference here does not compile.
	 */
	public static final Font DEFAULT_BOLD_FONT = DEFAULT_FONT
			.deriveFont(Font.BOLD);

	/**
	 * Tahoma plain at size 9, two points below DEFAULT_FONT.
	 */
	public static final Font PALETTE_ITEM_SET_NAME_FONT = new Font("Tahoma",
			Font.PLAIN, 9);

	/**
	 * Refers to the very same Font object as DEFAULT_BOLD_FONT.
	 */
	public static final Font MENU_FONT = DEFAULT_BOLD_FONT;

	/**
	 * Has the same family, style and size as DEFAULT_FONT but is a separate object; Font.equals
	 * still reports the two as equal.
	 */
	public static final Font MENU_SHORTCUT_FONT = new Font("Tahoma",
			Font.PLAIN, 11);

	/**
	 * Tahoma bold 13, the largest font defined in this class.
	 */
	public static final Font INFO_AREA_TITLE_FONT = new Font("Tahoma",
			Font.BOLD, 13);

	/**
	 * Same object as DEFAULT_BOLD_FONT, and so the same object as MENU_FONT.
	 */
	public static final Font INFO_AREA_DESCRIPTION_FONT = DEFAULT_BOLD_FONT;

	/**
	 * Same object as DEFAULT_FONT.
	 */
	public static final Font INFO_AREA_CONTENT_FONT = DEFAULT_FONT;

	/**
	 * deriveFont(Font.ITALIC) replaces the PLAIN style, which gives Tahoma italic at size 11.
	 */
	public static final Font INFO_AREA_INACTIVE_CONTENT_FONT = DEFAULT_FONT
			.deriveFont(Font.ITALIC);

	/**
	 * Tahoma plain 12, one point above DEFAULT_FONT.
	 */
	public static final Font DIALOG_FONT = new Font("Tahoma", Font.PLAIN, 12);

	/**
	 * The parameter names must match the %name% placeholders used in the texts. Only the orange,
	 * blue and gray shades are provided; WHITE, BLACK and the other colors are not.
	 */
	public static void applyColorsToHTML(final ParameteredText text) {

		// A null text throws NullPointerException here, before any parameter is set.
		text.setParameterValue("orange", DisplayHelper
				.getHTMLColorString(UbloGUIDesign.ORANGE));

		text.setParameterValue("lightOrange", DisplayHelper
				.getHTMLColorString(UbloGUIDesign.LIGHT_ORANGE));

		text.setParameterValue("extraLightOrange", DisplayHelper
				.getHTMLColorString(UbloGUIDesign.EXTRA_LIGHT_ORANGE));

		// Keys are the camel-case form of the constant names, so DARK_BLUE fills %darkBlue%.
		text.setParameterValue("darkBlue", DisplayHelper
				.getHTMLColorString(UbloGUIDesign.DARK_BLUE));

		text.setParameterValue("blue", DisplayHelper
				.getHTMLColorString(UbloGUIDesign.BLUE));

		text.setParameterValue("lightBlue", DisplayHelper
				.getHTMLColorString(UbloGUIDesign.LIGHT_BLUE));

		text.setParameterValue("extraLightBlue", DisplayHelper
				.getHTMLColorString(UbloGUIDesign.EXTRA_LIGHT_BLUE));

		// The only place DARK_GRAY leaves this class, as the %darkGray% value.
		text.setParameterValue("darkGray", DisplayHelper
				.getHTMLColorString(UbloGUIDesign.DARK_GRAY));

		text.setParameterValue("gray", DisplayHelper
				.getHTMLColorString(UbloGUIDesign.GRAY));

		text.setParameterValue("lightGray", DisplayHelper
				.getHTMLColorString(UbloGUIDesign.LIGHT_GRAY));

		// Eleven parameters in all: three oranges, four blues and four grays.
		text.setParameterValue("extraLightGray", DisplayHelper
				.getHTMLColorString(UbloGUIDesign.EXTRA_LIGHT_GRAY));

	}

	/**
	 * Produces a title row spanning both columns, then one row per entry with the first cell in
	 * bold. Each inner array needs at least two elements; extra ones are ignored. The texts are
	 * inserted as given, so any HTML in them is interpreted. An empty array gives a table with
	 * only the title.
	 */
	public static String buildHTMLTooltipTable(final String tooltipName,
			final String[][] tooltipTexts) {

		// The fixed pieces are joined in this order: beginning, title row, one row per entry, end;
		// the head element stays empty.
		String beginning = "<html><head></head><body><table>";

		String end = "</table></body></html>";

		// Only the title row is a ParameteredText, since it alone holds a %...% placeholder; the
		// other pieces are plain strings appended unchanged.
		ParameteredText title = new ParameteredText(
				"<tr><td colspan=\"2\" align=\"center\" bgcolor=\"%lightBlue%\" nowrap><b>",
				true);

		String endOfTitle = "</b></td></tr>";

		// The first cell of each row is top-aligned and bold, so its label stays at the top when
		// the second cell spans several lines.
		String line = "<tr><td valign=\"top\"><b>";

		String betweenCells = "</b></td><td>";

		String endOfLine = "</td></tr>";

		// Fills the %lightBlue% placeholder of the title row. This must run before
		// buildParameteredString().
		applyColorsToHTML(title);

		StringBuffer tooltipText = new StringBuffer(beginning);

		// A null tooltipName is appended as the four letters null, which is how
		// StringBuffer.append(String) writes null.
		tooltipText.append(title.buildParameteredString()).append(tooltipName)
				.append(endOfTitle);

		// A null tooltipTexts throws NullPointerException at the loop bound, after the title is
		// already built; the rows keep the order of the array.
		for (int i = 0; i < tooltipTexts.length; i++) {

			// For {{"Ctrl+S", "Save"}} this appends <tr><td
			// valign="top"><b>Ctrl+S</b></td><td>Save</td></tr>; a one-element row throws
			// ArrayIndexOutOfBoundsException and the partial text is lost.
			tooltipText.append(line).append(tooltipTexts[i][0]).append(
					betweenCells).append(tooltipTexts[i][1]).append(endOfLine);
		}

		tooltipText.append(end);

		return tooltipText.toString();
	}

	/**
	 * UnsupportedLookAndFeelException from setLookAndFeel propagates to the caller. Swing
	 * components created before the switch keep their current UI delegates, so calling this before
	 * any window is built lets them all pick up the new look and feel.
	 */
	public static void createLookAndFeel()
			throws UnsupportedLookAndFeelException {

		// The comparison is by reference, so the look and feel is installed only when it is not
		// already the active instance. Repeated calls then leave the UI defaults alone.
		if (UIManager.getLookAndFeel() != UbloLookAndFeel
				.getUniqueUbloLookAndFeel()) {
			// UIManager.setLookAndFeel also replaces the UI defaults with those of the new look
			// and feel.
			UIManager.setLookAndFeel(UbloLookAndFeel
					.getUniqueUbloLookAndFeel());
		}

	}

}
