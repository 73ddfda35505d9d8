package com.garnerix.coxmo.language.structure;

/**
 * All constants about core language package definitions
 */
public class CoxmoPackageConstants {
    /** The standard root package */
    public static final String STANDARD_PACKAGE_NAME = "coxmo";
    
    /** The standard package for custom extensions */
    public static final String EXTENSION_PACKAGE_NAME = "coxmo-ext";

    /** The sub level for companies */
    public static final String COMPANY_PACKAGE_NAME = "com";

    /** The subpackage root of language */
    public static final String LANGUAGE_PACKAGE_NAME = "language";

    /** The subpackage containing data specification + data component library */
    public static final String DATA_PACKAGE_NAME = "data";

    /** The subpackage containing ui layer, sub packages: ui component & section, positioning, graphics, navigation */
    public static final String UI_PACKAGE_NAME = "ui";
    /** The subpackage containing ui components */
    public static final String COMPONENT_PACKAGE_NAME = "component";
    /** The subpackage containing sections */
    public static final String SECTION_PACKAGE_NAME = "section";

    /** The subpackage containing positioning services */
    public static final String POSITIONING_PACKAGE_NAME = "positioning";
    /** The subpackaging containing graphics services */
    public static final String GRAPHICS_PACKAGE_NAME = "graphics";
    /** The subpackage containing navigation services */
    public static final String NAVIGATION_PACKAGE_NAME = "navigation";

    /** The subpackage containing services */
    public static final String SERVICE_PACKAGE_NAME = "service";
    /** The subpackage containing applications */
    public static final String APPLICATION_PACKAGE_NAME = "application";


    /**
     * Hide the default constructor
     */
    private CoxmoPackageConstants () {

    }
}
