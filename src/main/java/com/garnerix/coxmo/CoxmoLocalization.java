/*
 * Gathers the texts used across Coxmo code into one object whose public final fields are each a
 * ManagedLocalizedString. The private constructor creates a single
 * ResourceBundleLocalizationManager for the base name com.garnerix.coxmo.resources.coxmoStrings.
 * It pairs that manager with a distinct numeric key, from "1" to "62", for every field. Callers
 * reach the object only through getUniqueInstance, which builds it on the first call and hands
 * back the same object afterwards. Because every field shares the one manager, all of these
 * strings are looked up in the same bundle.
 */
package com.garnerix.coxmo;

import com.garnerix.utilities.localization.ManagedLocalizedString;
import com.garnerix.utilities.localization.ResourceBundleLocalizationManager;

/**
 * Final, so it cannot be subclassed, and its only constructor is private, so getUniqueInstance is
 * the sole way code outside this class obtains an instance.
 */
public final class CoxmoLocalization {

    /***********************************************************************
     * Global Localization
     *********************************************************************/


    public final ManagedLocalizedString COXMO_LANGUAGE_NAME;

    // Dependancy analysis
    public final ManagedLocalizedString DECLARATION_AFFECTATION_DOES_NOT_MATCH_TYPE;
    /**
     * The bundle entry a field reads is fixed by the key it receives in the constructor, not by
     * where it is declared; this field gets key "3" and the next one "4".
     */
    public final ManagedLocalizedString COXMO_LANGUAGE_CLIENT_SERVER_CLASS_DEPENDANCY;
    public final ManagedLocalizedString COXMO_LANGUAGE_CLIENT_SERVER_CLASS_DEPENDANCY_END;
    public final ManagedLocalizedString COXMO_LANGUAGE_DEPENDANCY_SIDE_SERVER;
    public final ManagedLocalizedString COXMO_LANGUAGE_DEPENDANCY_SIDE_CLIENT;

    // Coxmo runtime
    public final ManagedLocalizedString COXMO_RUNTIME_VARIABLE_AFFECTATION_EXCEPTION;
    public final ManagedLocalizedString COXMO_RUNTIME_VARIABLE_INCORECT_TYPE_EXCEPTIION;
    public final ManagedLocalizedString COXMO_RUNTIME_ARRAY_VARIABLE_AFFECTATION_EXCEPTION;
    public final ManagedLocalizedString COXMO_RUNTIME_ARRAY_VALUE_STRING_REPRESENTATION;
    public final ManagedLocalizedString COXMO_RUNTIME_PICTURE_RESOURCE_NOT_FOUND;
    /**
     * The fields from here down to the local variable prefix take keys "12" to "19" in the same
     * order as they are declared.
     */
    public final ManagedLocalizedString COXMO_LANGUAGE_INVALID_ANCESTOR;
    public final ManagedLocalizedString COXMO_LANGUAGE_SET_VALUE_ALREADY_EXISTS;
    public final ManagedLocalizedString COXMO_LANGUAGE_ARRAY_NAME_OR_PACKAGE_MODIFICATION;
    public final ManagedLocalizedString COXMO_LANGUAGE_INVALID_PARENT_PACKAGE_FOR_TYPE;
    public final ManagedLocalizedString COXMO_LANGUAGE_INVALID_DATATYPE_NAME;
    public final ManagedLocalizedString COXMO_LANGUAGE_INVALID_DATATYPE_FOR_SYMBOL;
    public final ManagedLocalizedString COXMO_LANGUAGE_VARIABLE_SYMBOL_STRING_REPRESENTATION;
    public final ManagedLocalizedString COXMO_LANGUAGE_LOCAL_VARIABLE_PREFIX;
    /**
     * Although declared among the runtime entries, this field and the one after the blank line are
     * assigned last in the constructor and take the two highest keys, "61" and "62".
     */
    public final ManagedLocalizedString COXMO_LANGUAGE_STRUCTURE_VARIABLE_SYMBOL_NOT_FOUND;

    public final ManagedLocalizedString COXMO_RUNTIME_SYMBOL_EVALUATION_FAILURE_EXCEPTIION;

    // Services
    public final ManagedLocalizedString COXMO_LANGUAGE_SERVICE_DECLARATION_TARGET_IS_NULL;
    public final ManagedLocalizedString COXMO_LANGUAGE_SERVICE_BRANCH_CONDITION_NOT_BOOLEAN;
    public final ManagedLocalizedString COXMO_LANGUAGE_SERVICE_EVALUATION_SOURCE_IS_NULL;
    public final ManagedLocalizedString COXMO_LANGUAGE_SERVICE_AFFECTATION_TARGET_IS_NULL;
    public final ManagedLocalizedString COXMO_LANGUAGE_SERVICE_CONSTRUCTORS_WITHOUT_CLASSES;
    public final ManagedLocalizedString COXMO_LANGUAGE_SERVICE_AFFECTATION_DOES_NOT_RELATE_TO_CLASS;
    public final ManagedLocalizedString COXMO_LANGUAGE_SERVICE_AFFECTATION_TARGET_AND_SOURCE_DO_NOT_MATCH;
    public final ManagedLocalizedString COXMO_LANGUAGE_SERVICE_AFFECTATION_SOURCE_IS_NULL;
    public final ManagedLocalizedString COXMO_LANGUAGE_SERVICE_OPERATION_OPERANDE_IS_NULL;

    /**
     * The two boolean labels are keyed "30" and "31", while the color representation declared
     * after them is keyed "29", because the constructor assigns color first.
     */
    public final ManagedLocalizedString COXMO_LANGUAGE_BOOLEAN_TRUE;
    public final ManagedLocalizedString COXMO_LANGUAGE_BOOLEAN_FALSE;
    public final ManagedLocalizedString COXMO_LANGUAGE_SERVICE_COLOR_REPRESENTATION;
    /**
     * Declared before the Structures heading but keyed "32", directly ahead of the two structure
     * fields keyed "33" and "34".
     */
    public final ManagedLocalizedString COXMO_LANGUAGE_STRUCTURE_DATATYPE_NOT_FOUND;
    
    // Structures
    public final ManagedLocalizedString COXMO_LANGUAGE_STRUCTURE_DATATYPE_IS_NULL;
    public final ManagedLocalizedString COXMO_LANGUAGE_STRUCTURE_DATATYPE_ALREADY_EXISTS;

    // UI
    public final ManagedLocalizedString COXMO_LANGUAGE_UI_COMPONENT_SETUP_ALREADY_EXISTS_FOR_PARAMETER;
    public final ManagedLocalizedString COXMO_LANGUAGE_CONSTRUCTOR_ALREADY_HAS_SETUP;
    /**
     * The font, position, inset, component and color fields from here through the background color
     * take consecutive keys "37" to "55" in declaration order.
     */
    public final ManagedLocalizedString COXMO_LANGUAGE_FONT_NAME;
    public final ManagedLocalizedString COXMO_LANGUAGE_FONT_STYLE;
    public final ManagedLocalizedString COXMO_LANGUAGE_FONT_SIZE;
    public final ManagedLocalizedString COXMO_LANGUAGE_FONT_STYLE_PLAIN;
    public final ManagedLocalizedString COXMO_LANGUAGE_FONT_STYLE_BOLD;
    public final ManagedLocalizedString COXMO_LANGUAGE_FONT_STYLE_ITALIC;
    public final ManagedLocalizedString COXMO_LANGUAGE_POSITIONNED2D_X;
    public final ManagedLocalizedString COXMO_LANGUAGE_POSITIONNED2D_Y;
    public final ManagedLocalizedString COXMO_LANGUAGE_POSITIONNED2D_WIDTH;
    public final ManagedLocalizedString COXMO_LANGUAGE_POSITIONNED2D_HEIGHT;
    public final ManagedLocalizedString COXMO_LANGUAGE_UICOMPONENT_TOP_INSET;
    public final ManagedLocalizedString COXMO_LANGUAGE_UICOMPONENT_BOTTOM_INSET;
    public final ManagedLocalizedString COXMO_LANGUAGE_UICOMPONENT_LEFT_INSET;
    public final ManagedLocalizedString COXMO_LANGUAGE_UICOMPONENT_RIGHT_INSET;
    public final ManagedLocalizedString COXMO_LANGUAGE_UICOMPONENT_PARENT_COMPONENT;
    public final ManagedLocalizedString COXMO_LANGUAGE_UICOMPONENT_SUB_COMPONENTS;
    public final ManagedLocalizedString COXMO_LANGUAGE_UICOMPONENT_MOUSE_CLICK;
    public final ManagedLocalizedString COXMO_LANGUAGE_UICOMPONENT_FOREGROUND_COLOR;
    public final ManagedLocalizedString COXMO_LANGUAGE_UICOMPONENT_BACKGROUND_COLOR;
    public final ManagedLocalizedString COXMO_LANGUAGE_UICOMPONENT_ICON_NOT_FOUND;
    public final ManagedLocalizedString COXMO_LANGUAGE_SECTION_TOP_COMPONENT;
    public final ManagedLocalizedString COXMO_LANGUAGE_SECTION_NAVIGATION_NOT_LOADED;
    public final ManagedLocalizedString COXMO_LANGUAGE_SECTION_IMAGE_NOT_LOADED;

    // Attributes
    public final ManagedLocalizedString COXMO_LANGUAGE_ATTRIBUTE_UNICITY_VIOLATION;


    /**************************************************************************
     * Regular Code
     *************************************************************************/

    private CoxmoLocalization()
    {
        // One manager serves all 62 strings, so they all resolve against one bundle, and since the
        // singleton runs this constructor only once, only one manager is ever created by this
        // class.
        ResourceBundleLocalizationManager manager;

        // The argument is a bundle base name in dotted package form; moving or renaming the
        // coxmoStrings resources requires changing it here, otherwise every field is tied to a
        // base name with no matching resource.
        manager = new ResourceBundleLocalizationManager("com.garnerix.coxmo.resources.coxmoStrings");

        // Every field is final, so Java requires each one to be assigned exactly once in this
        // constructor; a field declared above without an assignment here stops the class from
        // compiling. Keys run from "1" to "62" with no gap or repeat, so the next unused key is
        // "63", and a new key needs a matching entry in the bundle.
        DECLARATION_AFFECTATION_DOES_NOT_MATCH_TYPE = new ManagedLocalizedString("1", manager);
        
        COXMO_LANGUAGE_NAME = new ManagedLocalizedString("2", manager);

        COXMO_LANGUAGE_CLIENT_SERVER_CLASS_DEPENDANCY = new ManagedLocalizedString("3", manager);
        COXMO_LANGUAGE_CLIENT_SERVER_CLASS_DEPENDANCY_END = new ManagedLocalizedString("4", manager);
        // The client side takes key "5" and the server side "6", the reverse of the field
        // declaration order, so swapping these two lines would swap the texts the two fields
        // produce.
        COXMO_LANGUAGE_DEPENDANCY_SIDE_CLIENT = new ManagedLocalizedString("5", manager);
        COXMO_LANGUAGE_DEPENDANCY_SIDE_SERVER = new ManagedLocalizedString("6", manager);

        COXMO_RUNTIME_VARIABLE_AFFECTATION_EXCEPTION = new ManagedLocalizedString("7", manager);
        COXMO_RUNTIME_VARIABLE_INCORECT_TYPE_EXCEPTIION = new ManagedLocalizedString("8", manager);
        COXMO_RUNTIME_ARRAY_VARIABLE_AFFECTATION_EXCEPTION = new ManagedLocalizedString("9", manager);
        // Keys again follow this assignment order rather than the declarations: the picture
        // resource message takes "10", and the array value representation, declared before it,
        // takes "11".
        COXMO_RUNTIME_PICTURE_RESOURCE_NOT_FOUND = new ManagedLocalizedString("10", manager);
        COXMO_RUNTIME_ARRAY_VALUE_STRING_REPRESENTATION = new ManagedLocalizedString("11", manager);
        COXMO_LANGUAGE_INVALID_ANCESTOR = new ManagedLocalizedString("12", manager);
        COXMO_LANGUAGE_SET_VALUE_ALREADY_EXISTS = new ManagedLocalizedString("13", manager);
        COXMO_LANGUAGE_ARRAY_NAME_OR_PACKAGE_MODIFICATION = new ManagedLocalizedString("14", manager);
        COXMO_LANGUAGE_INVALID_PARENT_PACKAGE_FOR_TYPE = new ManagedLocalizedString("15", manager);
        COXMO_LANGUAGE_INVALID_DATATYPE_NAME = new ManagedLocalizedString("16", manager);
        COXMO_LANGUAGE_INVALID_DATATYPE_FOR_SYMBOL = new ManagedLocalizedString("17", manager);
        COXMO_LANGUAGE_VARIABLE_SYMBOL_STRING_REPRESENTATION = new ManagedLocalizedString("18", manager);
        COXMO_LANGUAGE_LOCAL_VARIABLE_PREFIX = new ManagedLocalizedString("19", manager);

        // The service messages keep their declaration order, taking keys "20" to "28" in sequence.
        COXMO_LANGUAGE_SERVICE_DECLARATION_TARGET_IS_NULL = new ManagedLocalizedString("20", manager);
        COXMO_LANGUAGE_SERVICE_BRANCH_CONDITION_NOT_BOOLEAN = new ManagedLocalizedString("21", manager);
        COXMO_LANGUAGE_SERVICE_EVALUATION_SOURCE_IS_NULL = new ManagedLocalizedString("22", manager);
        COXMO_LANGUAGE_SERVICE_AFFECTATION_TARGET_IS_NULL = new ManagedLocalizedString("23", manager);
        COXMO_LANGUAGE_SERVICE_CONSTRUCTORS_WITHOUT_CLASSES = new ManagedLocalizedString("24", manager);
        COXMO_LANGUAGE_SERVICE_AFFECTATION_DOES_NOT_RELATE_TO_CLASS = new ManagedLocalizedString("25", manager);
        COXMO_LANGUAGE_SERVICE_AFFECTATION_TARGET_AND_SOURCE_DO_NOT_MATCH = new ManagedLocalizedString("26", manager);
        COXMO_LANGUAGE_SERVICE_AFFECTATION_SOURCE_IS_NULL = new ManagedLocalizedString("27", manager);
        COXMO_LANGUAGE_SERVICE_OPERATION_OPERANDE_IS_NULL = new ManagedLocalizedString("28", manager);
        COXMO_LANGUAGE_SERVICE_COLOR_REPRESENTATION = new ManagedLocalizedString("29", manager);
        COXMO_LANGUAGE_BOOLEAN_TRUE = new ManagedLocalizedString("30", manager);
        COXMO_LANGUAGE_BOOLEAN_FALSE = new ManagedLocalizedString("31", manager);

        // Every field from this point on is in declaration order except the last two, which close
        // the sequence with keys "61" and "62".
        COXMO_LANGUAGE_STRUCTURE_DATATYPE_NOT_FOUND = new ManagedLocalizedString("32", manager);
        COXMO_LANGUAGE_STRUCTURE_DATATYPE_IS_NULL = new ManagedLocalizedString("33", manager);
        COXMO_LANGUAGE_STRUCTURE_DATATYPE_ALREADY_EXISTS = new ManagedLocalizedString("34", manager);

        COXMO_LANGUAGE_UI_COMPONENT_SETUP_ALREADY_EXISTS_FOR_PARAMETER = new ManagedLocalizedString("35", manager);
        COXMO_LANGUAGE_CONSTRUCTOR_ALREADY_HAS_SETUP = new ManagedLocalizedString("36", manager);
        COXMO_LANGUAGE_FONT_NAME = new ManagedLocalizedString("37", manager);
        COXMO_LANGUAGE_FONT_STYLE = new ManagedLocalizedString("38", manager);
        COXMO_LANGUAGE_FONT_SIZE = new ManagedLocalizedString("39", manager);
        COXMO_LANGUAGE_FONT_STYLE_PLAIN = new ManagedLocalizedString("40", manager);
        COXMO_LANGUAGE_FONT_STYLE_BOLD = new ManagedLocalizedString("41", manager);
        COXMO_LANGUAGE_FONT_STYLE_ITALIC = new ManagedLocalizedString("42", manager);
        COXMO_LANGUAGE_POSITIONNED2D_X = new ManagedLocalizedString("43", manager);
        COXMO_LANGUAGE_POSITIONNED2D_Y = new ManagedLocalizedString("44", manager);
        COXMO_LANGUAGE_POSITIONNED2D_WIDTH = new ManagedLocalizedString("45", manager);
        COXMO_LANGUAGE_POSITIONNED2D_HEIGHT = new ManagedLocalizedString("46", manager);
        COXMO_LANGUAGE_UICOMPONENT_TOP_INSET = new ManagedLocalizedString("47", manager);
        COXMO_LANGUAGE_UICOMPONENT_BOTTOM_INSET = new ManagedLocalizedString("48", manager);
        COXMO_LANGUAGE_UICOMPONENT_LEFT_INSET = new ManagedLocalizedString("49", manager);
        COXMO_LANGUAGE_UICOMPONENT_RIGHT_INSET = new ManagedLocalizedString("50", manager);
        COXMO_LANGUAGE_UICOMPONENT_PARENT_COMPONENT = new ManagedLocalizedString("51", manager);
        COXMO_LANGUAGE_UICOMPONENT_SUB_COMPONENTS = new ManagedLocalizedString("52", manager);
        COXMO_LANGUAGE_UICOMPONENT_MOUSE_CLICK = new ManagedLocalizedString("53", manager);
        COXMO_LANGUAGE_UICOMPONENT_FOREGROUND_COLOR = new ManagedLocalizedString("54", manager);
        COXMO_LANGUAGE_UICOMPONENT_BACKGROUND_COLOR = new ManagedLocalizedString("55", manager);
        COXMO_LANGUAGE_UICOMPONENT_ICON_NOT_FOUND = new ManagedLocalizedString("56", manager);
        COXMO_LANGUAGE_SECTION_TOP_COMPONENT = new ManagedLocalizedString("57", manager);
        COXMO_LANGUAGE_SECTION_NAVIGATION_NOT_LOADED = new ManagedLocalizedString("58", manager);
        COXMO_LANGUAGE_SECTION_IMAGE_NOT_LOADED = new ManagedLocalizedString("59", manager);

        COXMO_LANGUAGE_ATTRIBUTE_UNICITY_VIOLATION = new ManagedLocalizedString("60", manager);

        // Assigned after the attribute field so it takes key "61", even though it is declared in
        // the runtime group near the top.
        COXMO_LANGUAGE_STRUCTURE_VARIABLE_SYMBOL_NOT_FOUND = new ManagedLocalizedString("61", manager);
        
        // Highest key in use; any new string would follow it.
        COXMO_RUNTIME_SYMBOL_EVALUATION_FAILURE_EXCEPTIION = new ManagedLocalizedString("62", manager);
        
    }


    // Implement a singleton for this class
    private static CoxmoLocalization uniqueInstance;

    /**
     * Builds the instance lazily: the first call runs the constructor, which creates the manager
     * and all 62 strings, and each later call returns the stored object without building anything.
     */
    public static CoxmoLocalization getUniqueInstance()
    {
        // A null field means no instance exists yet; the only assignment to it is the one below,
        // so once set it stays set and the constructor does not run again through this method.
        if(uniqueInstance == null)
        {
            uniqueInstance = new CoxmoLocalization();
        }

        // Every caller receives the same object and therefore the same ManagedLocalizedString
        // fields backed by the one shared manager.
        return uniqueInstance;
    }
}
