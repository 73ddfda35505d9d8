/*
 * Binds a Coxmo XML project file to the UI section format and exposes its parsed data as a
 * UISectionModel. The base CoxmoProjectXMLFileResource holds that data through setDataType and
 * getDataType. This class supplies the format converter the base uses, the constructor used for
 * cloning, and the texts shown for the file type and for a single document.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.project;

import com.garnerix.coxmo.format.CoxmoXMLFormatErrorManager;
import com.garnerix.coxmo.format.ui.section.UISectionFormat;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.section.UISectionModel;
import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.project.coxmo.CoxmoProjectXMLFileResource;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.xml.XMLFormatConverter;

public class UISectionProjectFile extends CoxmoProjectXMLFileResource
{

    public UISectionProjectFile(ProjectDirectoryResource parent, String resourceIdentifier, EvoleonFileController fileController, CoxmoRootTypeLoader rootTypeLoader, CoxmoXMLFormatErrorManager coxmoXMLFormatErrorManager, NamedValueListPrototypeProvider namedValueListPrototypeProvider, NamedValueTypeProvider namedValueTypeProvider)
    {
        super(parent, resourceIdentifier, fileController, rootTypeLoader, coxmoXMLFormatErrorManager, namedValueListPrototypeProvider, namedValueTypeProvider);
    }

    /**
     * Supplies UISectionFormat as the converter for this file's XML, built from the given loader,
     * error manager and providers.
     */
    protected XMLFormatConverter createWrappedCoxmoFormatConverter(CoxmoRootTypeLoader rootTypeLoader, CoxmoXMLFormatErrorManager coxmoXMLFormatErrorManager, NamedValueListPrototypeProvider namedValueListPrototypeProvider, NamedValueTypeProvider namedValueTypeProvider)
    {
        return new UISectionFormat(rootTypeLoader, coxmoXMLFormatErrorManager, namedValueListPrototypeProvider, namedValueTypeProvider);
    }
    
    public void setUISectionModel(UISectionModel uiSectionModel)
    {
        setDataType(uiSectionModel);
    }

    public UISectionModel getUISectionModel()
    {
        // A null data type casts to null; data of any other type makes the cast fail.
        return (UISectionModel) getDataType();
    }
    
    public CoxmoProjectXMLFileResource createClonedFile(EvoleonFileController fileController, CoxmoRootTypeLoader rootTypeLoader, NamedValueListPrototypeProvider namedValueListPrototypeProvider, NamedValueTypeProvider namedValueTypeProvider)
    {
        // The clone keeps this file's parent and identifier, takes the given controller and
        // providers, and gets no error manager; only constructor arguments are set here.
        return new UISectionProjectFile(this.getParent(), this.getResourceIdentifier(), fileController, rootTypeLoader, null, namedValueListPrototypeProvider, namedValueTypeProvider);
    }

    public String getPredefinedStandardFileExtensionDescription()
    {
        // Text for the file type, taken from the modeling module's localization in its default
        // locale.
        return ModelingModuleLocalization.getUniqueInstance().SECTION_FILES.getDefaultLocaleString();
    }

    public String getShortDocumentDescriptor()
    {
        // Reads the model's name, so the model must already be set or loaded.
        return getUISectionModel().getName();
    }
}
