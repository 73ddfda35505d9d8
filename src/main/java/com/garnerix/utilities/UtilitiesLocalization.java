/*
 * Lazily creates one holder of 77 localized messages. Each is a public final
 * ManagedLocalizedString bound to a numeric string key from "1" to "77" and to the one
 * ResourceBundleLocalizationManager made in the private constructor. Callers go through
 * getUniqueInstance and then read a field. A field's key is the literal passed in the constructor,
 * not its place among the declarations, and the two orders differ in a few spots. Each key from 1
 * to 77 is used by exactly one field, with no gap.
 */
package com.garnerix.utilities;

import com.garnerix.utilities.localization.ManagedLocalizedString;
import com.garnerix.utilities.localization.ResourceBundleLocalizationManager;

/**
 * Contient tous les textes localise's utilise's en standard.
 */
public final class UtilitiesLocalization {

    /**
     * Key "1". Every field below is final and assigned once in the constructor, so the set of
     * messages is fixed as soon as the instance exists and callers read the fields directly.
     */
    public final ManagedLocalizedString ONLY_ONE_UTILITIES_LOCALIZATION_MANAGER;
    public final ManagedLocalizedString NO_OUTPUT_STREAM_ON_RESOURCE;
    /**
     * Keys "3" to "6", the four coordinate messages, in declaration order.
     */
    public final ManagedLocalizedString COORDINATE_MUST_BEGIN_WITH_PARENTHESIS;
    public final ManagedLocalizedString COORDINATE_MUST_END_WITH_PARENTHESIS;
    public final ManagedLocalizedString COORDINATE_STRING_MUST_MATCH_FORMAT;
    public final ManagedLocalizedString COORDINATE_OUT_OF_BOUNDS;
    /**
     * NO_SUCH_ELEMENT is key "7" and INVALID_DIMENSION is key "8".
     */
    public final ManagedLocalizedString NO_SUCH_ELEMENT;
    public final ManagedLocalizedString INVALID_DIMENSION;
    /**
     * Keys "9" and "10", the two command target messages.
     */
    public final ManagedLocalizedString COMMAND_TARGET_PROVIDER_CANT_BE_NULL;
    public final ManagedLocalizedString COMMAND_TARGET_NOT_COMPATIBLE;
    /**
     * The display group uses keys "11" to "15" plus "27": DISPLAY_OK_STRING is declared fourth
     * among them yet carries "27", while DISPLAY_CLOSE_STRING, declared after it, carries "15".
     */
    public final ManagedLocalizedString DISPLAY_STOP_STRING;
    public final ManagedLocalizedString DISPLAY_FONT_STRING;
    public final ManagedLocalizedString DISPLAY_COLOR_STRING;
    public final ManagedLocalizedString DISPLAY_UNKNOWN_NODE_STRING;
    public final ManagedLocalizedString DISPLAY_OK_STRING;
    public final ManagedLocalizedString DISPLAY_CLOSE_STRING;
    /**
     * The dialog group uses keys "16" to "19", but not in declaration order:
     * DIALOG_CONFIRMATION_STRING is "18" and DIALOG_FILE_MUST_EXIST_STRING is "17".
     */
    public final ManagedLocalizedString DIALOG_ALERT_STRING;
    public final ManagedLocalizedString DIALOG_CONFIRMATION_STRING;
    public final ManagedLocalizedString DIALOG_FILE_MUST_EXIST_STRING;
    public final ManagedLocalizedString DIALOG_FILE_ALREADY_EXIST_STRING;
    /**
     * Execution messages take keys "20" to "26" and "28" to "34"; key "27" between them belongs to
     * DISPLAY_OK_STRING.
     */
    public final ManagedLocalizedString EXECUTION_LIBRARY_NOT_LOADED;
    public final ManagedLocalizedString EXECUTION_APPLICATION_MUST_BE_UNIQUE;
    public final ManagedLocalizedString EXECUTION_VERSION_ERROR;
    public final ManagedLocalizedString EXECUTION_ERROR_STRING;
    public final ManagedLocalizedString EXECUTION_STARTUP_ERROR_STRING;
    public final ManagedLocalizedString EXECUTION_UNKNOWN_APPLICATION_STRING;
    public final ManagedLocalizedString EXECUTION_SEND_ERROR_TO_GARNERIX;
    public final ManagedLocalizedString EXECUTION_LOG_HAPENNING;
    public final ManagedLocalizedString EXECUTION_TUNNELED_EXCEPTION;
    public final ManagedLocalizedString EXECUTION_TROWABLE_THROWN_STRING;
    public final ManagedLocalizedString EXECUTION_NULL_THROWABLE_STACK_TRACE;
    public final ManagedLocalizedString EXECUTION_STACK_TRACE_EXPLANATION;
    public final ManagedLocalizedString EXECUTION_STACK_TRACE_UNKNOWN_POSITION;
    public final ManagedLocalizedString EXECUTION_STACK_TRACE_ELEMENT_DESCRIPTION;
    // Verificateur version
    public final ManagedLocalizedString EXECUTION_VERSION_VERIFIER_BAD_VERSION_NUMBERS;
    public final ManagedLocalizedString EXECUTION_VERSION_VERIFIER_SHOULD_BE_EQUAL;
    public final ManagedLocalizedString EXECUTION_VERSION_VERIFIER_SHOULD_BE_EQUAL_OR_SUPERIOR;
    // Navigateur
    public final ManagedLocalizedString EXECUTION_BROWSER_NOT_FOUND;
    public final ManagedLocalizedString EXECUTION_BROWSER_NOT_LOCATED;
    public final ManagedLocalizedString EXECUTION_BROWSER_MAC_MRJ_NOT_SUPPORTED;
    public final ManagedLocalizedString EXECUTION_BROWSER_MAC_MRJ_INVALID;
    public final ManagedLocalizedString EXECUTION_BROWSER_MAC_AEDESC_INSTANTIATION_EXCEPTION;
    public final ManagedLocalizedString EXECUTION_BROWSER_MAC_AEDESC_INVOCATION_EXCEPTION;
    public final ManagedLocalizedString EXECUTION_BROWSER_MAC_APPLEEVENT_ACCESS_EXCEPTION;
    public final ManagedLocalizedString EXECUTION_BROWSER_UNABLE_TO_LAUNCH_URL;
    public final ManagedLocalizedString EXECUTION_BROWSER_UNABLE_TO_CREATE_INTERNET_CONFIG;
    public final ManagedLocalizedString EXECUTION_BROWSER_INVOCATION_EXCEPTION_WHILE_OPENING_URL;
    public final ManagedLocalizedString EXECUTION_BROWSER_ACCESS_EXCEPTION_WHILE_OPENING_URL;
    public final ManagedLocalizedString EXECUTION_BROWSER_INTERUPTED_EXCEPTION;
    /**
     * Key "50", on its own between the browser and orientation blocks.
     */
    public final ManagedLocalizedString IO_PARENT_RECOVERY_IMPOSSIBLE;
    /**
     * Keys "51" to "59", from NORTH through NORTH_WEST in declaration order.
     */
    public final ManagedLocalizedString ORIENTATION_NORTH;
    public final ManagedLocalizedString ORIENTATION_SOUTH;
    public final ManagedLocalizedString ORIENTATION_EAST;
    public final ManagedLocalizedString ORIENTATION_WEST;
    public final ManagedLocalizedString ORIENTATION_CENTER;
    public final ManagedLocalizedString ORIENTATION_NORTH_EAST;
    public final ManagedLocalizedString ORIENTATION_SOUTH_EAST;
    public final ManagedLocalizedString ORIENTATION_SOUTH_WEST;
    public final ManagedLocalizedString ORIENTATION_NORTH_WEST;
    /**
     * Keys "60" to "63", the four text messages.
     */
    public final ManagedLocalizedString TEXT_PHONE_FORMAT_ERROR;
    public final ManagedLocalizedString TEXT_PARAMETER_NEVER_ENDS;
    public final ManagedLocalizedString TEXT_PARAMETER_DOES_NOT_EXISTS;
    public final ManagedLocalizedString TEXT_RANGE;
    /**
     * Keys "64" to "73", the ten XML messages, in declaration order.
     */
    public final ManagedLocalizedString XML_CONVERSION_ERROR;
    public final ManagedLocalizedString XML_STRUCTURE_MANAGER_NEEDED;
    public final ManagedLocalizedString XML_SAX_WARNING;
    public final ManagedLocalizedString XML_SAX_ERROR;
    public final ManagedLocalizedString XML_SAX_FATAL_ERROR;
    public final ManagedLocalizedString XML_SAX_PARSE_EXCEPTION_INFO;
    public final ManagedLocalizedString XML_SAX_FAILED_TO_OPEN_ENTITY;
    public final ManagedLocalizedString XML_SAX_FAILED_TO_OPEN_ENTITY_WITHOUT_REASON;
    public final ManagedLocalizedString XML_SAX_FAILED_TO_CREATE_ENTITY;
    public final ManagedLocalizedString XML_STRING_POSSIBLE_EXCEPTION;
    /**
     * Key "74".
     */
    public final ManagedLocalizedString FILE_SAVE_SELECT_ALL;
    /**
     * Keys "75" to "77", the last keys in use.
     */
    public final ManagedLocalizedString EMAIL_EXCEPTION_INVALID_SMTP_SERVER_NAME_PARAMETER;
    public final ManagedLocalizedString EMAIL_EXCEPTION_INVALID_SMTP_SERVER_PORT_PARAMETER;
    public final ManagedLocalizedString EMAIL_EXCEPTION_INVALID_RECEIVER_PARAMETER;
    // Unique instance.
    private static UtilitiesLocalization uniqueInstance;

    /**
     * Private, so getUniqueInstance is the only way to build the holder. Each construction makes
     * its own manager, and all 77 fields then share it.
     */
    private UtilitiesLocalization() {
        // One manager serves all 77 strings, using the base name
        // com.garnerix.utilities.resources.utilitiesStrings. That name has to change together with
        // the resource itself.
        ResourceBundleLocalizationManager myLocalizationManager = new ResourceBundleLocalizationManager("com.garnerix.utilities.resources.utilitiesStrings");
        // The manager must exist before this first assignment, since every field takes it. Each
        // field gets only a key and the manager; no message text is held in this class.
        ONLY_ONE_UTILITIES_LOCALIZATION_MANAGER = new ManagedLocalizedString("1", myLocalizationManager);
        NO_OUTPUT_STREAM_ON_RESOURCE = new ManagedLocalizedString("2", myLocalizationManager);
        COORDINATE_MUST_BEGIN_WITH_PARENTHESIS = new ManagedLocalizedString("3", myLocalizationManager);
        COORDINATE_MUST_END_WITH_PARENTHESIS = new ManagedLocalizedString("4", myLocalizationManager);
        COORDINATE_STRING_MUST_MATCH_FORMAT = new ManagedLocalizedString("5", myLocalizationManager);
        COORDINATE_OUT_OF_BOUNDS = new ManagedLocalizedString("6", myLocalizationManager);
        NO_SUCH_ELEMENT = new ManagedLocalizedString("7", myLocalizationManager);
        INVALID_DIMENSION = new ManagedLocalizedString("8", myLocalizationManager);
        COMMAND_TARGET_PROVIDER_CANT_BE_NULL = new ManagedLocalizedString("9", myLocalizationManager);
        COMMAND_TARGET_NOT_COMPATIBLE = new ManagedLocalizedString("10", myLocalizationManager);
        DISPLAY_STOP_STRING = new ManagedLocalizedString("11", myLocalizationManager);
        DISPLAY_FONT_STRING = new ManagedLocalizedString("12", myLocalizationManager);
        DISPLAY_COLOR_STRING = new ManagedLocalizedString("13", myLocalizationManager);
        DISPLAY_UNKNOWN_NODE_STRING = new ManagedLocalizedString("14", myLocalizationManager);
        // DISPLAY_CLOSE_STRING takes "15" because DISPLAY_OK_STRING's key comes later, at "27".
        DISPLAY_CLOSE_STRING = new ManagedLocalizedString("15", myLocalizationManager);
        DIALOG_ALERT_STRING = new ManagedLocalizedString("16", myLocalizationManager);
        // Assigned before DIALOG_CONFIRMATION_STRING here, so it gets "17" although it is declared
        // after it.
        DIALOG_FILE_MUST_EXIST_STRING = new ManagedLocalizedString("17", myLocalizationManager);
        DIALOG_CONFIRMATION_STRING = new ManagedLocalizedString("18", myLocalizationManager);
        DIALOG_FILE_ALREADY_EXIST_STRING = new ManagedLocalizedString("19", myLocalizationManager);
        // The execution keys start at "20", right after the dialog block ends at "19".
        EXECUTION_LIBRARY_NOT_LOADED = new ManagedLocalizedString("20", myLocalizationManager);
        EXECUTION_APPLICATION_MUST_BE_UNIQUE = new ManagedLocalizedString("21", myLocalizationManager);
        EXECUTION_VERSION_ERROR = new ManagedLocalizedString("22", myLocalizationManager);
        EXECUTION_ERROR_STRING = new ManagedLocalizedString("23", myLocalizationManager);
        EXECUTION_STARTUP_ERROR_STRING = new ManagedLocalizedString("24", myLocalizationManager);
        EXECUTION_UNKNOWN_APPLICATION_STRING = new ManagedLocalizedString("25", myLocalizationManager);
        EXECUTION_SEND_ERROR_TO_GARNERIX = new ManagedLocalizedString("26", myLocalizationManager);
        // DISPLAY_OK_STRING sits among the execution messages in this list, which is why it
        // carries "27".
        DISPLAY_OK_STRING = new ManagedLocalizedString("27", myLocalizationManager);
        EXECUTION_LOG_HAPENNING = new ManagedLocalizedString("28", myLocalizationManager);
        EXECUTION_TUNNELED_EXCEPTION = new ManagedLocalizedString("29", myLocalizationManager);
        EXECUTION_TROWABLE_THROWN_STRING = new ManagedLocalizedString("30", myLocalizationManager);
        EXECUTION_NULL_THROWABLE_STACK_TRACE = new ManagedLocalizedString("31", myLocalizationManager);
        EXECUTION_STACK_TRACE_EXPLANATION = new ManagedLocalizedString("32", myLocalizationManager);
        EXECUTION_STACK_TRACE_UNKNOWN_POSITION = new ManagedLocalizedString("33", myLocalizationManager);
        EXECUTION_STACK_TRACE_ELEMENT_DESCRIPTION = new ManagedLocalizedString("34", myLocalizationManager);
        // Verificateur des numeros de version
        EXECUTION_VERSION_VERIFIER_BAD_VERSION_NUMBERS = new ManagedLocalizedString("35", myLocalizationManager);
        EXECUTION_VERSION_VERIFIER_SHOULD_BE_EQUAL = new ManagedLocalizedString("36", myLocalizationManager);
        EXECUTION_VERSION_VERIFIER_SHOULD_BE_EQUAL_OR_SUPERIOR = new ManagedLocalizedString("37", myLocalizationManager);
        // Navigateur
        EXECUTION_BROWSER_NOT_FOUND = new ManagedLocalizedString("38", myLocalizationManager);
        EXECUTION_BROWSER_NOT_LOCATED = new ManagedLocalizedString("39", myLocalizationManager);
        EXECUTION_BROWSER_MAC_MRJ_NOT_SUPPORTED = new ManagedLocalizedString("40", myLocalizationManager);
        EXECUTION_BROWSER_MAC_MRJ_INVALID = new ManagedLocalizedString("41", myLocalizationManager);
        // These three Mac browser lines run invocation, Apple event access, instantiation, unlike
        // the declarations, which list instantiation first.
        EXECUTION_BROWSER_MAC_AEDESC_INVOCATION_EXCEPTION = new ManagedLocalizedString("42", myLocalizationManager);
        EXECUTION_BROWSER_MAC_APPLEEVENT_ACCESS_EXCEPTION = new ManagedLocalizedString("43", myLocalizationManager);
        EXECUTION_BROWSER_MAC_AEDESC_INSTANTIATION_EXCEPTION = new ManagedLocalizedString("44", myLocalizationManager);
        EXECUTION_BROWSER_UNABLE_TO_LAUNCH_URL = new ManagedLocalizedString("45", myLocalizationManager);
        EXECUTION_BROWSER_UNABLE_TO_CREATE_INTERNET_CONFIG = new ManagedLocalizedString("46", myLocalizationManager);
        EXECUTION_BROWSER_INVOCATION_EXCEPTION_WHILE_OPENING_URL = new ManagedLocalizedString("47", myLocalizationManager);
        EXECUTION_BROWSER_ACCESS_EXCEPTION_WHILE_OPENING_URL = new ManagedLocalizedString("48", myLocalizationManager);
        EXECUTION_BROWSER_INTERUPTED_EXCEPTION = new ManagedLocalizedString("49", myLocalizationManager);
        // Key "50", the only I/O message.
        IO_PARENT_RECOVERY_IMPOSSIBLE = new ManagedLocalizedString("50", myLocalizationManager);
        ORIENTATION_NORTH = new ManagedLocalizedString("51", myLocalizationManager);
        ORIENTATION_SOUTH = new ManagedLocalizedString("52", myLocalizationManager);
        ORIENTATION_EAST = new ManagedLocalizedString("53", myLocalizationManager);
        ORIENTATION_WEST = new ManagedLocalizedString("54", myLocalizationManager);
        ORIENTATION_CENTER = new ManagedLocalizedString("55", myLocalizationManager);
        ORIENTATION_NORTH_EAST = new ManagedLocalizedString("56", myLocalizationManager);
        ORIENTATION_SOUTH_EAST = new ManagedLocalizedString("57", myLocalizationManager);
        ORIENTATION_SOUTH_WEST = new ManagedLocalizedString("58", myLocalizationManager);
        ORIENTATION_NORTH_WEST = new ManagedLocalizedString("59", myLocalizationManager);
        TEXT_PHONE_FORMAT_ERROR = new ManagedLocalizedString("60", myLocalizationManager);
        TEXT_PARAMETER_NEVER_ENDS = new ManagedLocalizedString("61", myLocalizationManager);
        TEXT_PARAMETER_DOES_NOT_EXISTS = new ManagedLocalizedString("62", myLocalizationManager);
        TEXT_RANGE = new ManagedLocalizedString("63", myLocalizationManager);
        // The XML keys "64" to "73" follow the text keys directly.
        XML_CONVERSION_ERROR = new ManagedLocalizedString("64", myLocalizationManager);
        XML_STRUCTURE_MANAGER_NEEDED = new ManagedLocalizedString("65", myLocalizationManager);
        XML_SAX_WARNING = new ManagedLocalizedString("66", myLocalizationManager);
        XML_SAX_ERROR = new ManagedLocalizedString("67", myLocalizationManager);
        XML_SAX_FATAL_ERROR = new ManagedLocalizedString("68", myLocalizationManager);
        XML_SAX_PARSE_EXCEPTION_INFO = new ManagedLocalizedString("69", myLocalizationManager);
        XML_SAX_FAILED_TO_OPEN_ENTITY = new ManagedLocalizedString("70", myLocalizationManager);
        XML_SAX_FAILED_TO_OPEN_ENTITY_WITHOUT_REASON = new ManagedLocalizedString("71", myLocalizationManager);
        XML_SAX_FAILED_TO_CREATE_ENTITY = new ManagedLocalizedString("72", myLocalizationManager);
        XML_STRING_POSSIBLE_EXCEPTION = new ManagedLocalizedString("73", myLocalizationManager);
        FILE_SAVE_SELECT_ALL = new ManagedLocalizedString("74", myLocalizationManager);
        EMAIL_EXCEPTION_INVALID_SMTP_SERVER_NAME_PARAMETER = new ManagedLocalizedString("75", myLocalizationManager);
        EMAIL_EXCEPTION_INVALID_SMTP_SERVER_PORT_PARAMETER = new ManagedLocalizedString("76", myLocalizationManager);
        // Key "77" is the highest in use. A new message needs a new final field and an assignment
        // here with the next unused key, "78"; the compiler rejects a final field that is left
        // unassigned.
        EMAIL_EXCEPTION_INVALID_RECEIVER_PARAMETER = new ManagedLocalizedString("77", myLocalizationManager);
    }

    /**
     * Builds the instance on the first call and returns that same instance on later calls; the
     * assignment inside the conditional both stores the new object and yields it. The whole
     * constructor, including the creation of the manager, therefore runs only on that first call.
     */
    public static UtilitiesLocalization getUniqueInstance() {
        return uniqueInstance == null ? uniqueInstance = new UtilitiesLocalization() : uniqueInstance;
    }
}
