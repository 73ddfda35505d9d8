/*
 * Wraps a java.awt.Color as a value of the Color type that the root type loader returns for
 * "coxmo.ui.graphics.Color". A symbol is built either from a Color directly or from a setup
 * parameter whose "Red", "Green" and "Blue" constructor parameters each hold an
 * IntegerValueSymbol. getClassConstructorParameters goes the other way, turning the stored color
 * back into those three named integer parameters. The loader is kept in a field so that those
 * integer symbols can be created long after construction.
 */
package com.garnerix.coxmo.language.service;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;
import com.garnerix.coxmo.language.data.exception.SymbolDataTypeIsInvalid;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupClassParameter;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupParameter;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.text.ParameteredText;

import java.awt.Color;

public class ColorValueSymbol extends ClassValueSymbol {

    /** The Red attribute name */
    public static final String RED_ATTRIBUTE = "Red";

    /** The Green attribute name */
    public static final String GREEN_ATTRIBUTE = "Green";

    /** The Blue attribute name */
    public static final String BLUE_ATTRIBUTE = "Blue";

    /** The Color definition */
    protected Color definition;

    /** The CoxmoRootTypeLoader used to generate required data, if necessary */
    private CoxmoRootTypeLoader rootTypeLoader;

    /** Instanciates a ColorValueSymbol using a given Color and CoxmoRootTypeLoader */
    public ColorValueSymbol(Color color, CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
        super(rootTypeLoader.loadDataType("coxmo.ui.graphics.Color"));
        this.definition = color;
        this.rootTypeLoader = rootTypeLoader;
    }

    /** Instanciates a ColorValueSymbol using a given UIComponentSetupClassParameter and CoxmoRootTypeLoader */
    public ColorValueSymbol(UIComponentSetupClassParameter parameter, CoxmoRootTypeLoader rootTypeLoader)
            throws CoxmoException {
        super(rootTypeLoader.loadDataType("coxmo.ui.graphics.Color"));
        this.rootTypeLoader = rootTypeLoader;

        // The parameter's class is compared by fully qualified name, and any other class throws
        // SymbolDataTypeIsInvalid.
        if (!parameter.getClassType().getFullyQualifiedName().equals("coxmo.ui.graphics.Color"))
            throw new SymbolDataTypeIsInvalid(this, parameter.getClassType());
        else {
            // The literal names here match RED_ATTRIBUTE, GREEN_ATTRIBUTE and BLUE_ATTRIBUTE, so
            // parameters produced by getClassConstructorParameters can be read back by this
            // constructor.
            int red = ((IntegerValueSymbol) parameter.getClassConstructorParameterByName("Red")
                    .getParameterValueSymbol()).getDefinition();
            int green = ((IntegerValueSymbol) parameter.getClassConstructorParameterByName("Green")
                    .getParameterValueSymbol()).getDefinition();
            int blue = ((IntegerValueSymbol) parameter.getClassConstructorParameterByName("Blue")
                    .getParameterValueSymbol()).getDefinition();

            // java.awt.Color throws IllegalArgumentException when any component lies outside 0 to
            // 255.
            definition = new Color(red, green, blue);
        }
    }

    /** Get the color definition */
    public Color getDefinition() {
        return definition;
    }

    /** Get a String representation fro the Color */
    public String getStringRepresentation() {
        // A symbol with no color renders as the plain text "null" instead of filling the template.
        if (definition == null)
            return "null";

        // The localized template gets its red, green and blue placeholders filled with decimal
        // text; for Color(255, 128, 0) they become "255", "128" and "0".
        ParameteredText text = new ParameteredText(CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_SERVICE_COLOR_REPRESENTATION.getDefaultLocaleString());
        text.setParameterValue("red", Integer.toString(definition.getRed()));
        text.setParameterValue("green", Integer.toString(definition.getGreen()));
        text.setParameterValue("blue", Integer.toString(definition.getBlue()));

        return text.buildParameteredString();
    }

    /** Not implemented */
    public ValueSymbol cloneForRootTypeLoader(CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
        return null;
    }

    /** Get all UIComponentSetupParameter required to setup the ColorValueSymbol */
    public UIComponentSetupParameter[] getClassConstructorParameters() {
        try {

            // Parameters come out in the fixed order red, green, blue, each holding an integer
            // symbol created through the stored loader.
            UIComponentSetupParameter[] parameters = new UIComponentSetupParameter[3];
            parameters[0] = new UIComponentSetupParameter(RED_ATTRIBUTE, new IntegerValueSymbol(definition.getRed(),
                    rootTypeLoader));
            parameters[1] = new UIComponentSetupParameter(GREEN_ATTRIBUTE, new IntegerValueSymbol(
                    definition.getGreen(), rootTypeLoader));
            parameters[2] = new UIComponentSetupParameter(BLUE_ATTRIBUTE, new IntegerValueSymbol(
                    definition.getBlue(), rootTypeLoader));
            return parameters;

        } catch (CoxmoException e) {
            ThrowableHelper.rethrowAsRuntimeException(e);
            // The empty array is returned only if the helper above returns instead of throwing.
            return new UIComponentSetupParameter[0];
        }
    }
}
