/*
 * Gathers the modeling module's user-facing text into one shared object. Each public field is a
 * ManagedLocalizedString. The private constructor builds it from a decimal string key and a single
 * ResourceBundleLocalizationManager created for the module's string bundle. Callers reach the
 * fields only through getUniqueInstance(), which creates the object on its first call and returns
 * that same object afterwards. The numeric key is what links a field to its text, so renaming a
 * field changes only Java code, while changing its key points it at a different entry.
 */
package com.garnerix.evoleon.modules.modeling;

import com.garnerix.utilities.localization.ManagedLocalizedString;
import com.garnerix.utilities.localization.ResourceBundleLocalizationManager;

/**
 * Because the class is final and its only constructor is private, no subclass or outside code can
 * create another instance. The object stored in uniqueInstance is the only way to reach these
 * strings.
 */
public final class ModelingModuleLocalization
{
	/**
	 * Despite their constant-style names, these are instance fields, not static ones, so callers
	 * read them as getUniqueInstance().SECTION_FILES. The declaration order groups fields loosely
	 * by feature and does not follow key order. To find which key a field uses, look at its
	 * assignment in the constructor, not at its position in this list.
	 */
	public final ManagedLocalizedString SECTION_FILES;
	public final ManagedLocalizedString SCENARIO_FILES;
	public final ManagedLocalizedString SCENARIO_TOOLTIP_PREFIX;
	public final ManagedLocalizedString SCENARIO_DEFAULT_NAME;
	public final ManagedLocalizedString SCENARIO_MENU_ITEM_LABEL;
	public final ManagedLocalizedString SCENARIO_EDITOR_PREFIX;
	public final ManagedLocalizedString SCENARIO_MODIFICATION_TOOL_TOOLTIP;
	public final ManagedLocalizedString SCENARIO_INFO_AREA_TITLE;
	public final ManagedLocalizedString SCENARIO_NAME_INFO_AREA_DESCRIPTION;
	public final ManagedLocalizedString SCENARIO_DESCRIPTION_INFO_AREA_DESCRIPTION;
	public final ManagedLocalizedString SCENARIO_EXTERNAL_STEP_CREATION_TOOL_TOOLTIP;
	public final ManagedLocalizedString SCENARIO_STEP_INFO_AREA_TITLE;
	public final ManagedLocalizedString SCENARIO_STEP_NAME_INFO_AREA_DESCRIPTION;
	public final ManagedLocalizedString SCENARIO_STEP_DESCRIPTION_INFO_AREA_DESCRIPTION;
	public final ManagedLocalizedString SCENARIO_STEP_DEFAULT_NAME;
	public final ManagedLocalizedString SCENARIO_TRANSITION_INFO_AREA_TITLE;
	public final ManagedLocalizedString SCENARIO_TRANSITION_ORIGIN_INFO_AREA_DESCRIPTION;
	public final ManagedLocalizedString SCENARIO_TRANSITION_DESTINATION_INFO_AREA_DESCRIPTION;
	public final ManagedLocalizedString SCENARIO_TRANSITION_LABEL_INFO_AREA_DESCRIPTION;
	public final ManagedLocalizedString SCENARIO_TRANSITION_DESCRIPTION_INFO_AREA_DESCRIPTION;
	public final ManagedLocalizedString SCENARIO_TRANSITION_COMMENT_INFO_AREA_DESCRIPTION;
	public final ManagedLocalizedString SCENARIO_TRANSITION_CREATION_TOOL_TOOLTIP;
	/**
	 * The alert and information dialog titles, together with the step-name and transition messages
	 * between them, take keys 22 to 26 in declaration order. The multiple-selection description
	 * and components count that follow take 27 and 28.
	 */
	public final ManagedLocalizedString ALERT_DIALOG_TITLE;
	public final ManagedLocalizedString SCENARIO_STEP_NAME_ALREADY_IN_USE;
	public final ManagedLocalizedString INFORMATION_DIALOG_TITLE;
	public final ManagedLocalizedString SCENARIO_TRANSITION_CREATION_HELP;
	public final ManagedLocalizedString SCENARIO_TRANSITION_ALREADY_EXISTS;
	public final ManagedLocalizedString SCENARIO_MULTIPLE_SELECTION_DESCRIPTION;
	public final ManagedLocalizedString SCENARIO_MULTIPLE_SELECTION_COMPONENTS_COUNT;
	/**
	 * This field is declared among the step fields but gets key 21 in the constructor, between the
	 * transition creation tooltip (20) and the alert dialog title (22).
	 */
	public final ManagedLocalizedString MODELER_ZOOM_TOOL_TOOLTIP;
	/**
	 * The x, y, width and height descriptions take keys 29 to 32 in that order. The type
	 * description declared right after them gets 81. The associated section, comment, background
	 * color and foreground color descriptions then take 33 to 36.
	 */
	public final ManagedLocalizedString SCENARIO_STEP_INFO_AREA_X_DESCRIPTION;
	public final ManagedLocalizedString SCENARIO_STEP_INFO_AREA_Y_DESCRIPTION;
	public final ManagedLocalizedString SCENARIO_STEP_INFO_AREA_WIDTH_DESCRIPTION;
	public final ManagedLocalizedString SCENARIO_STEP_INFO_AREA_HEIGHT_DESCRIPTION;
	public final ManagedLocalizedString SCENARIO_STEP_INFO_AREA_TYPE_DESCRIPTION;
	public final ManagedLocalizedString SCENARIO_STEP_INFO_AREA_ASSOCIATED_SECTION_DESCRIPTION;
	public final ManagedLocalizedString SCENARIO_STEP_INFO_AREA_COMMENT_DESCRIPTION;
	public final ManagedLocalizedString SCENARIO_STEP_INFO_AREA_BACKGROUND_COLOR_DESCRIPTION;
	public final ManagedLocalizedString SCENARIO_STEP_INFO_AREA_FOREGROUND_COLOR_DESCRIPTION;
	/**
	 * From this picture export tooltip prefix down to the transition square tool name, every field
	 * gets a key exactly nine below its position counted from SECTION_FILES. The result is a
	 * continuous run from 39 to 80 in declaration order, the longest stretch where the two orders
	 * agree.
	 */
	public final ManagedLocalizedString PICTURE_EXPORT_ACTION_MANAGER_TOOLTIP_PREFIX;
	public final ManagedLocalizedString PICTURE_EXPORT_ACTION_MANAGER_MENU_ITEM_LABEL;
	public final ManagedLocalizedString PICTURE_EXPORT_ACTION_MANAGER_NEW_ACTION_NAME;
	public final ManagedLocalizedString PICTURE_EXPORT_ACTION_PROGRESS_DIALOG_TITLE;
	public final ManagedLocalizedString PICTURE_EXPORT_ACTION_DIALOG_VALIDATE_BUTTON;
	public final ManagedLocalizedString PICTURE_EXPORT_ACTION_DIALOG_CANCEL_BUTTON;
	public final ManagedLocalizedString PICTURE_EXPORT_ACTION_DIALOG_TITLE;
	public final ManagedLocalizedString PICTURE_EXPORT_ACTION_PROGRESS_STEP_1;
	public final ManagedLocalizedString PICTURE_EXPORT_ACTION_PROGRESS_STEP_1_DETAIL;
	public final ManagedLocalizedString PICTURE_EXPORT_ACTION_PROGRESS_STEP_2;
	public final ManagedLocalizedString PICTURE_EXPORT_ACTION_PROGRESS_STEP_2_DETAIL;
	public final ManagedLocalizedString PICTURE_EXPORT_ACTION_PROGRESS_STEP_COMPLETE;
	public final ManagedLocalizedString PICTURE_EXPORT_ACTION_PROGRESS_STEP_COMPLETE_DETAIL;
	public final ManagedLocalizedString PICTURE_EXPORT_ACTION_PROGRESS_ERROR_DIALOG_TITLE;
	public final ManagedLocalizedString PICTURE_EXPORT_ACTION_PROGRESS_ERROR_DIALOG_MISSING_MODULE;
	public final ManagedLocalizedString DEFAULT_PICTURE_EXPORT_MANAGER_MESSAGE;
	public final ManagedLocalizedString PICTURE_EXPORT_ACTION_DIALOG_ADD_BUTTON;
	public final ManagedLocalizedString PICTURE_EXPORT_ACTION_DIALOG_REMOVE_BUTTON;
	public final ManagedLocalizedString PICTURE_EXPORT_ACTION_DIALOG_BROWSE_BUTTON;
	public final ManagedLocalizedString PICTURE_EXPORT_ACTION_DIALOG_TYPE_LABEL;
	public final ManagedLocalizedString PICTURE_EXPORT_ACTION_DIALOG_PATH_LABEL;
	public final ManagedLocalizedString PICTURE_EXPORT_ACTION_DIALOG_LIST_LABEL;
	public final ManagedLocalizedString PICTURE_EXPORT_ACTION_DIALOG_RESOLUTION_LABEL;
	/**
	 * The label for a step item that is not an interactive step takes key 62. It sits between the
	 * picture export dialog labels (ending at 61) and the text editor strings (63 to 66).
	 */
	public final ManagedLocalizedString STEP_ITEM_NON_INTERACTIVE_STEP_LABEL;
	public final ManagedLocalizedString TEXT_FILES;
	public final ManagedLocalizedString TEXT_TOOLTIP_PREFIX;
	public final ManagedLocalizedString TEXT_MENU_ITEM_LABEL;
	public final ManagedLocalizedString TEXT_EDITOR_PREFIX;
	public final ManagedLocalizedString UI_SECTION_COMPONENT_PALETTE_NAME;
	public final ManagedLocalizedString POSITIONING_PALETTE_NAME;
	public final ManagedLocalizedString STANDARD_PALETTE_NAME;
	public final ManagedLocalizedString LEFT_HORIZONTAL_ALIGNMENT_TOOL_NAME;
	public final ManagedLocalizedString CENTER_HORIZONTAL_ALIGNMENT_TOOL_NAME;
	public final ManagedLocalizedString RIGHT_HORIZONTAL_ALIGNMENT_TOOL_NAME;
	public final ManagedLocalizedString TOP_VERTICAL_ALIGNMENT_TOOL_NAME;
	public final ManagedLocalizedString CENTER_VERTICAL_ALIGNMENT_TOOL_NAME;
	public final ManagedLocalizedString BOTTOM_VERTICAL_ALIGNMENT_TOOL_NAME;
	public final ManagedLocalizedString HORIZONTAL_SPREADING_TOOL_NAME;
	public final ManagedLocalizedString VERTICAL_SPREADING_TOOL_NAME;
	public final ManagedLocalizedString HORIZONTAL_EQUALIZATION_TOOL_NAME;
	public final ManagedLocalizedString VERTICAL_EQUALIZATION_TOOL_NAME;
	public final ManagedLocalizedString TRANSITION_SQUARE_TOOL_NAME;
	/**
	 * The external, automated and undefined step type names take keys 82, 83 and 85. The
	 * constructor assigns neither 84 nor 86 to any field, so the keys in this class are not a
	 * gap-free sequence.
	 */
	public final ManagedLocalizedString SCENARIO_STEP_EXTERNAL_TYPE_HUMAN_READABLE_NAME;
	public final ManagedLocalizedString SCENARIO_STEP_AUTOMATED_TYPE_HUMAN_READABLE_NAME;
	public final ManagedLocalizedString SCENARIO_STEP_UNDEFINED_TYPE_HUMAN_READABLE_NAME;
	public final ManagedLocalizedString SCENARIO_AUTOMATED_STEP_LABEL;
	public final ManagedLocalizedString SCENARIO_INTERACTIVE_STEP_PREFIX_LABEL;
	public final ManagedLocalizedString SCENARIO_AUTOMATED_STEP_CREATION_TOOL_TOOLTIP;
	public final ManagedLocalizedString SCENARIO_UNDEFINED_STEP_CREATION_TOOL_TOOLTIP;
	/**
	 * The wizard tooltip is declared among the step creation tooltips, but its key is 119,
	 * assigned near the end of the constructor after the sub-scenario step tooltip's 118.
	 */
	public final ManagedLocalizedString SCENARIO_STEP_CREATION_WIZARD_TOOL_TOOLTIP;
	public final ManagedLocalizedString SCENARIO_EXTERNAL_STEP_LABEL;
	public final ManagedLocalizedString SCENARIO_STEP_INTERACTIVE_TYPE_HUMAN_READABLE_NAME;
	public final ManagedLocalizedString SCENARIO_INTERACTIVE_STEP_CREATION_TOOL_TOOLTIP;
	public final ManagedLocalizedString SCENARIO_UNKNOWN_INTERACTION_STEP_LABEL;
	public final ManagedLocalizedString SCENARIO_STEP_SUB_SCENARIO_TYPE_HUMAN_READABLE_NAME;
	public final ManagedLocalizedString SCENARIO_STEP_INFO_AREA_ASSOCIATED_SCENARIO_DESCRIPTION;
	public final ManagedLocalizedString SCENARIO_SUB_SCENARIO_STEP_PREFIX_LABEL;
	public final ManagedLocalizedString SCENARIO_UNKNOWN_SUB_SCENARIO_STEP_LABEL;
	public final ManagedLocalizedString STEP_ITEM_NON_SUB_SCENARIO_STEP_LABEL;
	/**
	 * The user story fields through USER_STORY_EDITOR_PREFIX take keys 100 to 116 in declaration
	 * order. That makes this block, like the picture export run, one where position and key agree.
	 */
	public final ManagedLocalizedString USER_STORY_FILES;
	public final ManagedLocalizedString USER_STORY_MULTIPLE_SELECTION_DESCRIPTION;
	public final ManagedLocalizedString USER_STORY_MULTIPLE_SELECTION_ELEMENT_COUNT;
	public final ManagedLocalizedString USER_STORY_INFO_AREA_TITLE;
	public final ManagedLocalizedString USER_STORY_NAME_INFO_AREA_DESCRIPTION;
	public final ManagedLocalizedString USER_STORY_STORY_INFO_AREA_DESCRIPTION;
	public final ManagedLocalizedString USER_STORY_SCENARIO_REFERENCE_INFO_AREA_TITLE;
	public final ManagedLocalizedString USER_STORY_SCENARIO_REFERENCE_INFO_AREA_ASSOCIATED_NAME;
	public final ManagedLocalizedString USER_STORY_UNKNOWN_SCENARIO_REFERENCE_LABEL;
	public final ManagedLocalizedString USER_STORY_DOCUMENT_REFERENCE_INFO_AREA_TITLE;
	public final ManagedLocalizedString USER_STORY_DOCUMENT_REFERENCE_INFO_AREA_ASSOCIATED_IDENTIFIER;
	public final ManagedLocalizedString USER_STORY_MODIFICATION_TOOL_TOOLTIP;
	public final ManagedLocalizedString USER_STORY_SCENARIO_REFERENCE_CREATION_TOOL_TOOLTIP;
	public final ManagedLocalizedString USER_STORY_DOCUMENT_REFERENCE_CREATION_TOOL_TOOLTIP;
	public final ManagedLocalizedString USER_STORY_TOOLTIP_PREFIX;
	public final ManagedLocalizedString USER_STORY_MENU_ITEM_LABEL;
	public final ManagedLocalizedString USER_STORY_EDITOR_PREFIX;
	/**
	 * The choose button is grouped with the other picture export strings by meaning, but its key
	 * is 117, far after that block's 39 to 61.
	 */
	public final ManagedLocalizedString PICTURE_EXPORT_ACTION_DIALOG_CHOOSE_BUTTON;
	public final ManagedLocalizedString SCENARIO_SUB_SCENARIO_STEP_CREATION_TOOL_TOOLTIP;
	/**
	 * The formatted text strings are declared before the initial, final and event step fields, yet
	 * they receive keys 140 to 143. Those keys come after every container tool key (132 to 139).
	 */
	public final ManagedLocalizedString FORMATTED_TEXT_FILES;
	public final ManagedLocalizedString FORMATTED_TEXT_TOOLTIP_PREFIX;
	public final ManagedLocalizedString FORMATTED_TEXT_MENU_ITEM_LABEL;
	public final ManagedLocalizedString FORMATTED_TEXT_EDITOR_PREFIX;
	/**
	 * The initial, final and event step type names take keys 120 to 122. The picture strings below
	 * take 123 to 125, and the three matching creation tooltips take 126 to 128.
	 */
	public final ManagedLocalizedString SCENARIO_STEP_INITIAL_TYPE_HUMAN_READABLE_NAME;
	public final ManagedLocalizedString SCENARIO_STEP_FINAL_TYPE_HUMAN_READABLE_NAME;
	public final ManagedLocalizedString SCENARIO_STEP_EVENT_TYPE_HUMAN_READABLE_NAME;
	public final ManagedLocalizedString PICTURE_TOOLTIP_PREFIX;
	public final ManagedLocalizedString PICTURE_MENU_ITEM_LABEL;
	public final ManagedLocalizedString PICTURE_FILES;
	public final ManagedLocalizedString SCENARIO_INITIAL_STEP_CREATION_TOOL_TOOLTIP;
	public final ManagedLocalizedString SCENARIO_FINAL_STEP_CREATION_TOOL_TOOLTIP;
	public final ManagedLocalizedString SCENARIO_EVENT_STEP_CREATION_TOOL_TOOLTIP;
	public final ManagedLocalizedString SCENARIO_TRANSITION_CREATION_FINAL;
	/**
	 * The space-spreading tools take 130 and 131. The eight container alignment and fill tools
	 * after them take 132 to 139 in declaration order.
	 */
	public final ManagedLocalizedString HORIZONTAL_SPACE_SPREADING_TOOL_NAME;
	public final ManagedLocalizedString VERTICAL_SPACE_SPREADING_TOOL_NAME;
	public final ManagedLocalizedString CONTAINER_LEFT_HORIZONTAL_ALIGNMENT_TOOL_NAME;
	public final ManagedLocalizedString CONTAINER_CENTER_HORIZONTAL_ALIGNMENT_TOOL_NAME;
	public final ManagedLocalizedString CONTAINER_RIGHT_HORIZONTAL_ALIGNMENT_TOOL_NAME;
	public final ManagedLocalizedString CONTAINER_TOP_VERTICAL_ALIGNMENT_TOOL_NAME;
	public final ManagedLocalizedString CONTAINER_CENTER_VERTICAL_ALIGNMENT_TOOL_NAME;
	public final ManagedLocalizedString CONTAINER_BOTTOM_VERTICAL_ALIGNMENT_TOOL_NAME;
	public final ManagedLocalizedString CONTAINER_HORIZONTAL_FILL_TOOL_NAME;
	public final ManagedLocalizedString CONTAINER_VERTICAL_FILL_TOOL_NAME;
	public final ManagedLocalizedString CARD_FILES;
	public final ManagedLocalizedString CARD_TOOLTIP_PREFIX;
	public final ManagedLocalizedString CARD_MENU_ITEM_LABEL;
	public final ManagedLocalizedString CARD_EDITOR_PREFIX;
	/**
	 * This field has key 148, the highest key the constructor assigns.
	 */
	public final ManagedLocalizedString TREE_MANAGEMENT_PALETTE_NAME;

	/**
	 * This stays null until the first call to getUniqueInstance(). It is private and assigned only
	 * inside that method, so once set it is never replaced, and every caller shares the same field
	 * objects and the same localization manager.
	 */
	private static ModelingModuleLocalization uniqueInstance;

	/**
	 * Every blank final field must be assigned exactly once in this constructor or the class does
	 * not compile. Adding a string therefore always needs both a declaration above and an
	 * assignment here. The assignments below run in ascending key order, not declaration order,
	 * which keeps the keys in use easy to scan.
	 */
	private ModelingModuleLocalization()
	{
		// One manager is created here and handed to every field, so all 146 strings share one
		// bundle name and one manager object. Since only one instance of this class is ever
		// stored, this is in practice the module's single manager for its strings.
		final ResourceBundleLocalizationManager localization =
				new ResourceBundleLocalizationManager("com.garnerix.evoleon.modules.modeling.resources.modelingModuleStrings");

		// Keys are passed as decimal strings, starting at "1". For example, SECTION_FILES is tied
		// to "1" and SCENARIO_FILES to "2", following the order of the first declared fields up to
		// key 20.
		this.SECTION_FILES = new ManagedLocalizedString("1", localization);
		this.SCENARIO_FILES = new ManagedLocalizedString("2", localization);
		this.SCENARIO_TOOLTIP_PREFIX = new ManagedLocalizedString("3", localization);
		this.SCENARIO_DEFAULT_NAME = new ManagedLocalizedString("4", localization);
		this.SCENARIO_MENU_ITEM_LABEL = new ManagedLocalizedString("5", localization);
		this.SCENARIO_EDITOR_PREFIX = new ManagedLocalizedString("6", localization);
		this.SCENARIO_MODIFICATION_TOOL_TOOLTIP = new ManagedLocalizedString("7", localization);
		this.SCENARIO_INFO_AREA_TITLE = new ManagedLocalizedString("8", localization);
		this.SCENARIO_NAME_INFO_AREA_DESCRIPTION = new ManagedLocalizedString("9", localization);
		this.SCENARIO_DESCRIPTION_INFO_AREA_DESCRIPTION = new ManagedLocalizedString("10", localization);
		this.SCENARIO_EXTERNAL_STEP_CREATION_TOOL_TOOLTIP = new ManagedLocalizedString("11", localization);
		this.SCENARIO_STEP_INFO_AREA_TITLE = new ManagedLocalizedString("12", localization);
		this.SCENARIO_STEP_NAME_INFO_AREA_DESCRIPTION = new ManagedLocalizedString("13", localization);
		this.SCENARIO_STEP_DESCRIPTION_INFO_AREA_DESCRIPTION = new ManagedLocalizedString("14", localization);
		this.SCENARIO_STEP_DEFAULT_NAME = new ManagedLocalizedString("15", localization);
		this.SCENARIO_TRANSITION_INFO_AREA_TITLE = new ManagedLocalizedString("16", localization);
		this.SCENARIO_TRANSITION_ORIGIN_INFO_AREA_DESCRIPTION = new ManagedLocalizedString("17", localization);
		this.SCENARIO_TRANSITION_DESTINATION_INFO_AREA_DESCRIPTION = new ManagedLocalizedString("18", localization);
		// Key 19 goes to the transition description. The transition label and comment fields
		// declared next to it in the field list only receive 37 and 38 further down.
		this.SCENARIO_TRANSITION_DESCRIPTION_INFO_AREA_DESCRIPTION = new ManagedLocalizedString("19", localization);
		this.SCENARIO_TRANSITION_CREATION_TOOL_TOOLTIP = new ManagedLocalizedString("20", localization);
		// This assignment breaks the declaration order: the zoom tool tooltip, declared much later
		// among the step fields, is given key 21 here.
		this.MODELER_ZOOM_TOOL_TOOLTIP = new ManagedLocalizedString("21", localization);
		this.ALERT_DIALOG_TITLE = new ManagedLocalizedString("22", localization);
		this.SCENARIO_STEP_NAME_ALREADY_IN_USE = new ManagedLocalizedString("23", localization);
		this.INFORMATION_DIALOG_TITLE  = new ManagedLocalizedString("24", localization);
		this.SCENARIO_TRANSITION_CREATION_HELP = new ManagedLocalizedString("25", localization);
		this.SCENARIO_TRANSITION_ALREADY_EXISTS = new ManagedLocalizedString("26", localization);
		this.SCENARIO_MULTIPLE_SELECTION_DESCRIPTION = new ManagedLocalizedString("27", localization);
		this.SCENARIO_MULTIPLE_SELECTION_COMPONENTS_COUNT = new ManagedLocalizedString("28", localization);
		// Keys 29 to 32 cover the step position and size descriptions. Each value is one higher
		// than the previous one, matching the x, y, width, height order used in the field list.
		this.SCENARIO_STEP_INFO_AREA_X_DESCRIPTION = new ManagedLocalizedString("29", localization);
		this.SCENARIO_STEP_INFO_AREA_Y_DESCRIPTION = new ManagedLocalizedString("30", localization);
		this.SCENARIO_STEP_INFO_AREA_WIDTH_DESCRIPTION = new ManagedLocalizedString("31", localization);
		this.SCENARIO_STEP_INFO_AREA_HEIGHT_DESCRIPTION = new ManagedLocalizedString("32", localization);
		this.SCENARIO_STEP_INFO_AREA_ASSOCIATED_SECTION_DESCRIPTION = new ManagedLocalizedString("33", localization);
		this.SCENARIO_STEP_INFO_AREA_COMMENT_DESCRIPTION = new ManagedLocalizedString("34", localization);
		this.SCENARIO_STEP_INFO_AREA_BACKGROUND_COLOR_DESCRIPTION = new ManagedLocalizedString("35", localization);
		this.SCENARIO_STEP_INFO_AREA_FOREGROUND_COLOR_DESCRIPTION = new ManagedLocalizedString("36", localization);
		// These two transition fields get 37 and 38, directly after the step foreground color
		// (36). Their declarations sit much earlier, next to the other transition fields with keys
		// 16 to 20.
		this.SCENARIO_TRANSITION_LABEL_INFO_AREA_DESCRIPTION = new ManagedLocalizedString("37", localization);
		this.SCENARIO_TRANSITION_COMMENT_INFO_AREA_DESCRIPTION = new ManagedLocalizedString("38", localization);
		// This starts the contiguous picture export run. Each following line raises the key by one
		// up to the transition square tool's 80, with no jumps in between.
		this.PICTURE_EXPORT_ACTION_MANAGER_TOOLTIP_PREFIX = new ManagedLocalizedString("39", localization);
		this.PICTURE_EXPORT_ACTION_MANAGER_MENU_ITEM_LABEL = new ManagedLocalizedString("40", localization);
		this.PICTURE_EXPORT_ACTION_MANAGER_NEW_ACTION_NAME = new ManagedLocalizedString("41", localization);
		this.PICTURE_EXPORT_ACTION_PROGRESS_DIALOG_TITLE = new ManagedLocalizedString("42", localization);
		this.PICTURE_EXPORT_ACTION_DIALOG_VALIDATE_BUTTON = new ManagedLocalizedString("43", localization);
		this.PICTURE_EXPORT_ACTION_DIALOG_CANCEL_BUTTON = new ManagedLocalizedString("44", localization);
		this.PICTURE_EXPORT_ACTION_DIALOG_TITLE = new ManagedLocalizedString("45", localization);
		this.PICTURE_EXPORT_ACTION_PROGRESS_STEP_1 = new ManagedLocalizedString("46", localization);
		this.PICTURE_EXPORT_ACTION_PROGRESS_STEP_1_DETAIL = new ManagedLocalizedString("47", localization);
		this.PICTURE_EXPORT_ACTION_PROGRESS_STEP_2 = new ManagedLocalizedString("48", localization);
		this.PICTURE_EXPORT_ACTION_PROGRESS_STEP_2_DETAIL = new ManagedLocalizedString("49", localization);
		this.PICTURE_EXPORT_ACTION_PROGRESS_STEP_COMPLETE = new ManagedLocalizedString("50", localization);
		this.PICTURE_EXPORT_ACTION_PROGRESS_STEP_COMPLETE_DETAIL = new ManagedLocalizedString("51", localization);
		this.PICTURE_EXPORT_ACTION_PROGRESS_ERROR_DIALOG_TITLE = new ManagedLocalizedString("52", localization);
		this.PICTURE_EXPORT_ACTION_PROGRESS_ERROR_DIALOG_MISSING_MODULE = new ManagedLocalizedString("53", localization);
		this.DEFAULT_PICTURE_EXPORT_MANAGER_MESSAGE = new ManagedLocalizedString("54", localization);
		this.PICTURE_EXPORT_ACTION_DIALOG_ADD_BUTTON = new ManagedLocalizedString("55", localization);
		this.PICTURE_EXPORT_ACTION_DIALOG_REMOVE_BUTTON = new ManagedLocalizedString("56", localization);
		this.PICTURE_EXPORT_ACTION_DIALOG_BROWSE_BUTTON = new ManagedLocalizedString("57", localization);
		this.PICTURE_EXPORT_ACTION_DIALOG_TYPE_LABEL = new ManagedLocalizedString("58", localization);
		this.PICTURE_EXPORT_ACTION_DIALOG_PATH_LABEL = new ManagedLocalizedString("59", localization);
		this.PICTURE_EXPORT_ACTION_DIALOG_LIST_LABEL = new ManagedLocalizedString("60", localization);
		this.PICTURE_EXPORT_ACTION_DIALOG_RESOLUTION_LABEL = new ManagedLocalizedString("61", localization);
		this.STEP_ITEM_NON_INTERACTIVE_STEP_LABEL = new ManagedLocalizedString("62", localization);
		this.TEXT_FILES = new ManagedLocalizedString("63", localization);
		this.TEXT_TOOLTIP_PREFIX = new ManagedLocalizedString("64", localization);
		this.TEXT_MENU_ITEM_LABEL = new ManagedLocalizedString("65", localization);
		this.TEXT_EDITOR_PREFIX = new ManagedLocalizedString("66", localization);
		this.UI_SECTION_COMPONENT_PALETTE_NAME = new ManagedLocalizedString("67", localization);
		this.POSITIONING_PALETTE_NAME = new ManagedLocalizedString("68", localization);
		this.STANDARD_PALETTE_NAME = new ManagedLocalizedString("69", localization);
		this.LEFT_HORIZONTAL_ALIGNMENT_TOOL_NAME = new ManagedLocalizedString("70", localization);
		this.CENTER_HORIZONTAL_ALIGNMENT_TOOL_NAME = new ManagedLocalizedString("71", localization);
		this.RIGHT_HORIZONTAL_ALIGNMENT_TOOL_NAME = new ManagedLocalizedString("72", localization);
		this.TOP_VERTICAL_ALIGNMENT_TOOL_NAME = new ManagedLocalizedString("73", localization);
		this.CENTER_VERTICAL_ALIGNMENT_TOOL_NAME = new ManagedLocalizedString("74", localization);
		this.BOTTOM_VERTICAL_ALIGNMENT_TOOL_NAME = new ManagedLocalizedString("75", localization);
		this.HORIZONTAL_SPREADING_TOOL_NAME = new ManagedLocalizedString("76", localization);
		this.VERTICAL_SPREADING_TOOL_NAME = new ManagedLocalizedString("77", localization);
		this.HORIZONTAL_EQUALIZATION_TOOL_NAME = new ManagedLocalizedString("78", localization);
		this.VERTICAL_EQUALIZATION_TOOL_NAME = new ManagedLocalizedString("79", localization);
		this.TRANSITION_SQUARE_TOOL_NAME = new ManagedLocalizedString("80", localization);
		// The step type description is assigned 81 here, right after the last tool name (80),
		// rather than next to the position and size keys 29 to 32.
		this.SCENARIO_STEP_INFO_AREA_TYPE_DESCRIPTION = new ManagedLocalizedString("81", localization);
		this.SCENARIO_STEP_EXTERNAL_TYPE_HUMAN_READABLE_NAME = new ManagedLocalizedString("82", localization);
		this.SCENARIO_STEP_AUTOMATED_TYPE_HUMAN_READABLE_NAME = new ManagedLocalizedString("83", localization);
		// Key 84 is skipped, so the undefined type name gets 85 directly after the automated
		// type's 83.
		this.SCENARIO_STEP_UNDEFINED_TYPE_HUMAN_READABLE_NAME = new ManagedLocalizedString("85", localization);
		// Key 86 is skipped as well. From 87 the keys run without gaps through 148.
		this.SCENARIO_AUTOMATED_STEP_LABEL = new ManagedLocalizedString("87", localization);
		this.SCENARIO_INTERACTIVE_STEP_PREFIX_LABEL = new ManagedLocalizedString("88", localization);
		this.SCENARIO_AUTOMATED_STEP_CREATION_TOOL_TOOLTIP = new ManagedLocalizedString("89", localization);
		this.SCENARIO_UNDEFINED_STEP_CREATION_TOOL_TOOLTIP = new ManagedLocalizedString("90", localization);
		this.SCENARIO_EXTERNAL_STEP_LABEL = new ManagedLocalizedString("91", localization);
		this.SCENARIO_STEP_INTERACTIVE_TYPE_HUMAN_READABLE_NAME = new ManagedLocalizedString("92", localization);
		this.SCENARIO_INTERACTIVE_STEP_CREATION_TOOL_TOOLTIP = new ManagedLocalizedString("93", localization);
		this.SCENARIO_UNKNOWN_INTERACTION_STEP_LABEL = new ManagedLocalizedString("94", localization);
		this.SCENARIO_STEP_SUB_SCENARIO_TYPE_HUMAN_READABLE_NAME = new ManagedLocalizedString("95", localization);
		this.SCENARIO_STEP_INFO_AREA_ASSOCIATED_SCENARIO_DESCRIPTION = new ManagedLocalizedString("96", localization);
		this.SCENARIO_SUB_SCENARIO_STEP_PREFIX_LABEL = new ManagedLocalizedString("97", localization);
		this.SCENARIO_UNKNOWN_SUB_SCENARIO_STEP_LABEL = new ManagedLocalizedString("98", localization);
		this.STEP_ITEM_NON_SUB_SCENARIO_STEP_LABEL = new ManagedLocalizedString("99", localization);
		this.USER_STORY_FILES = new ManagedLocalizedString("100", localization);
		this.USER_STORY_MULTIPLE_SELECTION_DESCRIPTION = new ManagedLocalizedString("101", localization);
		this.USER_STORY_MULTIPLE_SELECTION_ELEMENT_COUNT = new ManagedLocalizedString("102", localization);
		this.USER_STORY_INFO_AREA_TITLE = new ManagedLocalizedString("103", localization);
		this.USER_STORY_NAME_INFO_AREA_DESCRIPTION = new ManagedLocalizedString("104", localization);
		this.USER_STORY_STORY_INFO_AREA_DESCRIPTION = new ManagedLocalizedString("105", localization);
		this.USER_STORY_SCENARIO_REFERENCE_INFO_AREA_TITLE = new ManagedLocalizedString("106", localization);
		this.USER_STORY_SCENARIO_REFERENCE_INFO_AREA_ASSOCIATED_NAME = new ManagedLocalizedString("107", localization);
		this.USER_STORY_UNKNOWN_SCENARIO_REFERENCE_LABEL = new ManagedLocalizedString("108", localization);
		this.USER_STORY_DOCUMENT_REFERENCE_INFO_AREA_TITLE = new ManagedLocalizedString("109", localization);
		this.USER_STORY_DOCUMENT_REFERENCE_INFO_AREA_ASSOCIATED_IDENTIFIER = new ManagedLocalizedString("110", localization);
		this.USER_STORY_MODIFICATION_TOOL_TOOLTIP = new ManagedLocalizedString("111", localization);
		this.USER_STORY_SCENARIO_REFERENCE_CREATION_TOOL_TOOLTIP = new ManagedLocalizedString("112", localization);
		this.USER_STORY_DOCUMENT_REFERENCE_CREATION_TOOL_TOOLTIP = new ManagedLocalizedString("113", localization);
		this.USER_STORY_TOOLTIP_PREFIX = new ManagedLocalizedString("114", localization);
		this.USER_STORY_MENU_ITEM_LABEL = new ManagedLocalizedString("115", localization);
		this.USER_STORY_EDITOR_PREFIX = new ManagedLocalizedString("116", localization);
		// Keys 117 to 119 go to three fields declared in unrelated places: the picture export
		// choose button, the sub-scenario step tooltip and the step creation wizard tooltip.
		this.PICTURE_EXPORT_ACTION_DIALOG_CHOOSE_BUTTON = new ManagedLocalizedString("117", localization);
		this.SCENARIO_SUB_SCENARIO_STEP_CREATION_TOOL_TOOLTIP = new ManagedLocalizedString("118", localization);
		this.SCENARIO_STEP_CREATION_WIZARD_TOOL_TOOLTIP = new ManagedLocalizedString("119", localization);
		this.SCENARIO_STEP_INITIAL_TYPE_HUMAN_READABLE_NAME = new ManagedLocalizedString("120", localization);
		this.SCENARIO_STEP_FINAL_TYPE_HUMAN_READABLE_NAME = new ManagedLocalizedString("121", localization);
		this.SCENARIO_STEP_EVENT_TYPE_HUMAN_READABLE_NAME = new ManagedLocalizedString("122", localization);
		this.PICTURE_TOOLTIP_PREFIX = new ManagedLocalizedString("123", localization);
		this.PICTURE_MENU_ITEM_LABEL = new ManagedLocalizedString("124", localization);
		this.PICTURE_FILES = new ManagedLocalizedString("125", localization);
		this.SCENARIO_INITIAL_STEP_CREATION_TOOL_TOOLTIP = new ManagedLocalizedString("126", localization);
		this.SCENARIO_FINAL_STEP_CREATION_TOOL_TOOLTIP = new ManagedLocalizedString("127", localization);
		this.SCENARIO_EVENT_STEP_CREATION_TOOL_TOOLTIP = new ManagedLocalizedString("128", localization);
		this.SCENARIO_TRANSITION_CREATION_FINAL = new ManagedLocalizedString("129", localization);
		this.HORIZONTAL_SPACE_SPREADING_TOOL_NAME = new ManagedLocalizedString("130", localization);
		this.VERTICAL_SPACE_SPREADING_TOOL_NAME = new ManagedLocalizedString("131", localization);
		this.CONTAINER_LEFT_HORIZONTAL_ALIGNMENT_TOOL_NAME = new ManagedLocalizedString("132", localization);
		this.CONTAINER_CENTER_HORIZONTAL_ALIGNMENT_TOOL_NAME = new ManagedLocalizedString("133", localization);
		this.CONTAINER_RIGHT_HORIZONTAL_ALIGNMENT_TOOL_NAME = new ManagedLocalizedString("134", localization);
		this.CONTAINER_TOP_VERTICAL_ALIGNMENT_TOOL_NAME = new ManagedLocalizedString("135", localization);
		this.CONTAINER_CENTER_VERTICAL_ALIGNMENT_TOOL_NAME = new ManagedLocalizedString("136", localization);
		this.CONTAINER_BOTTOM_VERTICAL_ALIGNMENT_TOOL_NAME = new ManagedLocalizedString("137", localization);
		this.CONTAINER_HORIZONTAL_FILL_TOOL_NAME = new ManagedLocalizedString("138", localization);
		this.CONTAINER_VERTICAL_FILL_TOOL_NAME = new ManagedLocalizedString("139", localization);
		// The formatted text strings are assigned 140 to 143 here, after the container tools, even
		// though they are declared before them in the field list.
		this.FORMATTED_TEXT_FILES = new ManagedLocalizedString("140", localization);
		this.FORMATTED_TEXT_TOOLTIP_PREFIX = new ManagedLocalizedString("141", localization);
		this.FORMATTED_TEXT_MENU_ITEM_LABEL = new ManagedLocalizedString("142", localization);
		this.FORMATTED_TEXT_EDITOR_PREFIX = new ManagedLocalizedString("143", localization);
		// The card strings take 144 to 147 in the same tooltip, menu label and editor prefix order
		// as the other file kinds.
		this.CARD_FILES = new ManagedLocalizedString("144", localization);
		this.CARD_TOOLTIP_PREFIX = new ManagedLocalizedString("145", localization);
		this.CARD_MENU_ITEM_LABEL = new ManagedLocalizedString("146", localization);
		this.CARD_EDITOR_PREFIX = new ManagedLocalizedString("147", localization);
		// This is the last and highest key in the constructor. A new string added here would need
		// its own key distinct from 1 to 148, leaving out 84 and 86.
		this.TREE_MANAGEMENT_PALETTE_NAME = new ManagedLocalizedString("148", localization);
	}

	/**
	 * Returns the module's shared instance and creates it on the first call. The first call pays
	 * for building the manager and all 146 field objects. Later calls only test the stored
	 * reference and return it, so two successive calls return the same object and a == b holds for
	 * their results.
	 */
	public static ModelingModuleLocalization getUniqueInstance()
	{
		// An object is built only while uniqueInstance is still null. Because the field is private
		// and assigned only on the next line, it never goes back to null.
		if(uniqueInstance == null)
		{
			// The new object is stored before returning, which makes later calls skip construction
			// and reuse the same strings.
			uniqueInstance = new ModelingModuleLocalization();
		}
		// The returned value is never null: it is either the stored instance or the one just
		// created above.
		return uniqueInstance;
	}
}
