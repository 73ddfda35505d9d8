package com.garnerix.evoleon.format.project;

import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResourceRepositoryListener;
import com.garnerix.utilities.collection.named.format.NamedValueListEntityResolver1_1;
import com.garnerix.utilities.collection.named.format.NamedValueListEntityResolver1_2;
import com.garnerix.utilities.xml.DefaultXMLFormatConverter;
import com.garnerix.utilities.xml.SystemResourceEntityResolver;
import com.garnerix.utilities.xml.XMLElementConverter;

/**
 * Format used to load and save project data to the file. It manages the
 * versions of the format with a DTD clause in the headers and different
 * conversions that are used during the load operation of the file.
 */
public class EvoleonProjectFormat extends DefaultXMLFormatConverter {

    /**
     * Constructor for EvoleonProjectFormat.
     * 
     * @param fileController
     *            EvoleonFileController the file controler that has this
     *            converer to load projects.
     * @param projectPhysicalResourceIdentifier
     *            String the id to the file that contains this EvoleonProject
     *            data.
     */
    public EvoleonProjectFormat(EvoleonFileController fileController,
            String projectPhysicalResourceIdentifier) {
        // This overload attaches no opening listener.
        this(fileController, projectPhysicalResourceIdentifier, null);
    }

    /**
     * Constructor for EvoleonProjectFormat.
     * 
     * @param fileController
     *            EvoleonFileController the file controler that has this
     *            converer to load projects.
     * @param projectPhysicalResourceIdentifier
     *            String the id to the file that contains this EvoleonProject
     *            data.
     * @param repositoryListener
     *            ProjectPhysicalResourceRepositoryListener the listener that
     *            will be called by the repository during the creation of the
     *            corresponding repository.
     */
    public EvoleonProjectFormat(EvoleonFileController fileController,
            String projectPhysicalResourceIdentifier,
            ProjectPhysicalResourceRepositoryListener repositoryListener) {
        this.fileController = fileController;
        this.projectPhysicalResourceIdentifier = projectPhysicalResourceIdentifier;
        projectOpeningListener = repositoryListener;
        // Project files embed NamedValueList tags, so their DTD versions must resolve as well as
        // the project's own.
        addEntityResolver(new NamedValueListEntityResolver1_1());
        addEntityResolver(new NamedValueListEntityResolver1_2());
        // Each known project DTD version maps its public identifier to a class path resource. For
        // example, 3.3 maps to "com/garnerix/evoleon/format/project/EvoleonProject-3.3.dtd".
        // Removing an entry can stop files declaring that version from loading.
        addEntityResolver(new SystemResourceEntityResolver(DTD_PUBLIC_IDENTIFIER_3_3,
                DTD_PATH + DTD_SYSTEM_IDENTIFIER_3_3));
        addEntityResolver(new SystemResourceEntityResolver(DTD_PUBLIC_IDENTIFIER_3_2,
                DTD_PATH + DTD_SYSTEM_IDENTIFIER_3_2));
        addEntityResolver(new SystemResourceEntityResolver(DTD_PUBLIC_IDENTIFIER_3_1,
                DTD_PATH + DTD_SYSTEM_IDENTIFIER_3_1));
        addEntityResolver(new SystemResourceEntityResolver(DTD_PUBLIC_IDENTIFIER_3_0,
                DTD_PATH + DTD_SYSTEM_IDENTIFIER_3_0));
        addEntityResolver(new SystemResourceEntityResolver(DTD_PUBLIC_IDENTIFIER_2_0,
                DTD_PATH + DTD_SYSTEM_IDENTIFIER_2_0));
        addEntityResolver(new SystemResourceEntityResolver(DTD_PUBLIC_IDENTIFIER_1_0,
                DTD_PATH + DTD_SYSTEM_IDENTIFIER_1_0));
    }

    /**
     * The flag is ignored. A fresh converter is built on every call, so it always carries the
     * current identifier and listener.
     */
    protected XMLElementConverter createTopLevelConverter(boolean forSaving) {
        EvoleonProjectConverter converter = new EvoleonProjectConverter(fileController,
                projectPhysicalResourceIdentifier);
        converter.setProjectOpeningListener(projectOpeningListener);
        return converter;
    }

    /**
     * DTD support is on, so written files carry a document type declaration built from the two
     * identifiers below.
     */
    protected boolean supportsDTD() {
        return true;
    }

    /**
     * New files are always declared as version 3.3. Older versions are only resolved on reading.
     */
    protected String getDocumentTypePublicIdentifier() {
        return DTD_PUBLIC_IDENTIFIER_3_3;
    }

    /**
     * This must come from the same version as the public identifier above, or the declared pair
     * will not match.
     */
    protected String getDocumentTypeSystemIdentifier() {
        return DTD_SYSTEM_IDENTIFIER_3_3;
    }

    // DTD Parameters
    public static final String DTD_PUBLIC_IDENTIFIER_1_0 = "-//Garnerix//DTD EvoleonProject 1.0//EN";
    public static final String DTD_SYSTEM_IDENTIFIER_1_0 = "EvoleonProject-1.0.dtd";
    public static final String DTD_PUBLIC_IDENTIFIER_2_0 = "-//Garnerix//DTD EvoleonProject 2.0//EN";
    public static final String DTD_SYSTEM_IDENTIFIER_2_0 = "EvoleonProject-2.0.dtd";
    public static final String DTD_PUBLIC_IDENTIFIER_3_0 = "-//Garnerix//DTD EvoleonProject 3.0//EN";
    public static final String DTD_SYSTEM_IDENTIFIER_3_0 = "EvoleonProject-3.0.dtd";
    public static final String DTD_PUBLIC_IDENTIFIER_3_1 = "-//Garnerix//DTD EvoleonProject 3.1//EN";
    public static final String DTD_SYSTEM_IDENTIFIER_3_1 = "EvoleonProject-3.1.dtd";
    public static final String DTD_PUBLIC_IDENTIFIER_3_2 = "-//Garnerix//DTD EvoleonProject 3.2//EN";
    public static final String DTD_SYSTEM_IDENTIFIER_3_2 = "EvoleonProject-3.2.dtd";
    public static final String DTD_PUBLIC_IDENTIFIER_3_3 = "-//Garnerix//DTD EvoleonProject 3.3//EN";
    /**
     * A new version needs both constants, a resolver in the constructor, and the DTD file under
     * DTD_PATH. The writer uses only the newest pair.
     */
    public static final String DTD_SYSTEM_IDENTIFIER_3_3 = "EvoleonProject-3.3.dtd";
    // Location of the DTD files in the class path
    private static final String DTD_PATH = "com/garnerix/evoleon/format/project/";
    protected EvoleonFileController fileController;
    private String projectPhysicalResourceIdentifier;
    private ProjectPhysicalResourceRepositoryListener projectOpeningListener;

}
