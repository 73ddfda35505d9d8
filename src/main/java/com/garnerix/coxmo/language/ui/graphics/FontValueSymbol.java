/*
 * Wraps a java.awt.Font as a value of the language type coxmo.ui.graphics.Font, built either from
 * a ready Font or from a setup parameter whose Name, Style and Size constructor parameters supply
 * the font fields. getClassConstructorParameters turns the font back into those three named
 * parameters, so a value can be written out and rebuilt through the second constructor. The root
 * type loader is kept so the parameter symbols are created against the same loader.
 */
package com.garnerix.coxmo.language.ui.graphics;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;
import com.garnerix.coxmo.language.data.exception.SymbolDataTypeIsInvalid;
import com.garnerix.coxmo.language.service.ClassValueSymbol;
import com.garnerix.coxmo.language.service.IntegerValueSymbol;
import com.garnerix.coxmo.language.service.StringValueSymbol;
import com.garnerix.coxmo.language.service.ValueSymbol;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupClassParameter;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupParameter;
import com.garnerix.utilities.execution.ThrowableHelper;

import java.awt.Font;

public class FontValueSymbol extends ClassValueSymbol
{
    public static final String NAME_ATTRIBUTE = "Name";
    public static final String STYLE_ATTRIBUTE = "Style";
    public static final String SIZE_ATTRIBUTE = "Size";


    /**
     * May be null when the first constructor is given null; getStringRepresentation then yields
     * "null".
     */
    protected Font definition;

    /**
     * Needed later to create the String and Integer symbols in getClassConstructorParameters.
     */
    private CoxmoRootTypeLoader rootTypeLoader;

    public FontValueSymbol(Font definition, CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException
    {
        super(rootTypeLoader.loadDataType("coxmo.ui.graphics.Font"));
        this.definition = definition;
        this.rootTypeLoader = rootTypeLoader;
    }


    public FontValueSymbol(UIComponentSetupClassParameter uicChildClassParameter, CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException
    {
        super(rootTypeLoader.loadDataType("coxmo.ui.graphics.Font"));

        this.rootTypeLoader = rootTypeLoader;

        // The type check runs before any parameter is read, so a wrong class fails with
        // SymbolDataTypeIsInvalid rather than a failed lookup or cast.
        if (uicChildClassParameter.getClassType().getFullyQualifiedName().equals("coxmo.ui.graphics.Font") == false)
            throw new SymbolDataTypeIsInvalid(this, uicChildClassParameter.getClassType());

        // The name goes through getStringRepresentation, so any value symbol works here, while
        // Style and Size must be IntegerValueSymbol or the casts throw ClassCastException.
        String fontName = uicChildClassParameter.getClassConstructorParameterByName(NAME_ATTRIBUTE).getParameterValueSymbol().getStringRepresentation();
        int fontStyle = ((IntegerValueSymbol)uicChildClassParameter.getClassConstructorParameterByName(STYLE_ATTRIBUTE).getParameterValueSymbol()).getDefinition();
        int fontSize = ((IntegerValueSymbol)uicChildClassParameter.getClassConstructorParameterByName(SIZE_ATTRIBUTE).getParameterValueSymbol()).getDefinition();

        this.definition = new Font(fontName, fontStyle, fontSize);
    }


    public Font getDefinition()
    {
        return this.definition;
    }

    @Override
    public String getStringRepresentation()
    {
        if (this.definition == null)
            return "null";

        String fontStyle = "";

        // Each check below compares the whole style, so a value other than PLAIN (0), BOLD (1),
        // ITALIC (2) or BOLD|ITALIC (3) leaves fontStyle empty.
        int style = this.definition.getStyle();

        if (style == Font.PLAIN)
            fontStyle = CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_FONT_STYLE_PLAIN.getDefaultLocaleString();

        if (style == Font.BOLD)
            fontStyle = CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_FONT_STYLE_BOLD.getDefaultLocaleString();

        if (style == Font.ITALIC)
            fontStyle = CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_FONT_STYLE_ITALIC.getDefaultLocaleString();

        // Example: Font("Serif", Font.BOLD | Font.ITALIC, 12) gives "Serif, " plus the bold and
        // italic words joined by a space, then ", 12".
        if (style == (Font.BOLD | Font.ITALIC))
            fontStyle = CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_FONT_STYLE_BOLD.getDefaultLocaleString() + " " +
                        CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_FONT_STYLE_ITALIC.getDefaultLocaleString();

        return this.definition.getName() + ", " +
               fontStyle + ", " +
               this.definition.getSize();
    }

    @Override
    public UIComponentSetupParameter[] getClassConstructorParameters()
    {
        try
        {
            // The names match the constants the second constructor looks up, so the parameters can
            // be read back by name in any order.
            UIComponentSetupParameter[] fontParameters = new UIComponentSetupParameter[3];
            fontParameters[0] = new UIComponentSetupParameter(NAME_ATTRIBUTE, new StringValueSymbol(this.definition.getName(), this.rootTypeLoader));
            fontParameters[1] = new UIComponentSetupParameter(STYLE_ATTRIBUTE, new IntegerValueSymbol(this.definition.getStyle(), this.rootTypeLoader));
            fontParameters[2] = new UIComponentSetupParameter(SIZE_ATTRIBUTE, new IntegerValueSymbol(this.definition.getSize(), this.rootTypeLoader));

            return fontParameters;
        }
        catch (CoxmoException ex)
        {
            // The compiler still needs the return below, because the helper is an ordinary method
            // call to it.
            ThrowableHelper.rethrowAsRuntimeException(ex);
            return null;
        }
    }


    @Override
    public ValueSymbol cloneForRootTypeLoader(CoxmoRootTypeLoader targetRootTypeLoader) throws CoxmoException
    {
        return null;
    }
}
