/*
 * Declares a picture class type under a given model name and package, built on the
 * coxmo.ui.graphics.Picture type loaded from the root type loader. Both constructors pass that
 * Picture type and a false abstract flag to ClassType, then share initializePictureModel to store
 * the resource URI and a reference to the Picture class. The attribute shortcuts look up names on
 * that Picture class, not on this model.
 */
package com.garnerix.coxmo.language.ui.graphics;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoObject;
import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.structure.CoxmoPackage;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;

public class PictureModel extends ClassType implements CoxmoObject
{
    public static final String X_SYMBOL = "X";
    public static final String Y_SYMBOL = "Y";
    public static final String WIDTH_SYMBOL = "Width";
    public static final String HEIGHT_SYMBOL = "Height";
    public static final String RESOURCE_URI_SYMBOL = "Resource URI";


    /**
     * Passed to ClassType by both constructors as the abstract flag.
     */
    protected static final boolean PICTURE_ABSTRACT_STATE = false;


    /**
     * Held only as a plain string; changing it does not touch the Resource URI attribute symbol.
     */
    private String resourceURI;


    protected ClassType pictureClass;


    public PictureModel(String modelName, String pkgName, CoxmoRootTypeLoader rootTypeLoader, String resourceURI) throws CoxmoException
    {
        super(modelName, pkgName, rootTypeLoader, (ClassType)rootTypeLoader.loadDataType("coxmo.ui.graphics.Picture"), PICTURE_ABSTRACT_STATE);

        initializePictureModel(resourceURI);
    }

    public PictureModel(String modelName, CoxmoPackage pkg, CoxmoRootTypeLoader rootTypeLoader, String resourceURI) throws CoxmoException
    {
        super(modelName, pkg, rootTypeLoader, (ClassType)rootTypeLoader.loadDataType("coxmo.ui.graphics.Picture"), PICTURE_ABSTRACT_STATE);

        initializePictureModel(resourceURI);
    }


    protected void initializePictureModel(String resourceURI) throws CoxmoException
    {
        this.resourceURI = resourceURI;

        // Uses the rootTypeLoader the superclass constructor received, so it must run after
        // super(...).
        this.pictureClass = (ClassType)this.rootTypeLoader.loadDataType("coxmo.ui.graphics.Picture");
    }

    public ClassType getPictureClass()
    {
        return this.pictureClass;
    }


    public String getResourceURI()
    {
        return this.resourceURI;
    }

    public void setResourceURI(String resourceURI)
    {
        this.resourceURI = resourceURI;
    }


    //
    // shortcuts to attributes
    //

    public VariableSymbol getXSymbol()
    {
        // Looks up by name on the loaded Picture class, so the result matches whatever that class
        // defines under "X".
        return this.pictureClass.getAttributeByName(X_SYMBOL);
    }

    public VariableSymbol getYSymbol()
    {
        return this.pictureClass.getAttributeByName(Y_SYMBOL);
    }

    public VariableSymbol getWidthSymbol()
    {
        return this.pictureClass.getAttributeByName(WIDTH_SYMBOL);
    }

    public VariableSymbol getHeightSymbol()
    {
        return this.pictureClass.getAttributeByName(HEIGHT_SYMBOL);
    }

    public VariableSymbol getResourceURISymbol()
    {
        // The name contains a space, so it must match the attribute name exactly as given in the
        // constant.
        return this.pictureClass.getAttributeByName(RESOURCE_URI_SYMBOL);
    }

}
