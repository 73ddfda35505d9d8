package com.garnerix.coxmo.language.analysis;

import com.garnerix.coxmo.CoxmoLocalization;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.utilities.text.ParameteredText;

/**
 * @brief Used to build the link between a specific side of a Dependancy and a DataType.
 * 
 * An instance of the DependancyEnd that links each side (client or server)
 * of the dependancy to a model on one side and indicates the dependancy that
 * is involved with this link between the dependancy side and a DataType
 */
public class DependancyEnd
{
    /**
     * All three fields are set once in the constructor and have no setters.
     */
    private DependancySide eSide;
    private DataType oType;
    private Dependancy oDependancy;

    /**
     * @brief Protected CTOR for a new DependancyEnd.
     * 
     * The creation of the instance is done via a call to createDependancyClientEnd()
     * or createDependancyServerEnd().
     * 
     * @param a_oType the DataType that is concerned by this end of the dependancy
     * @param a_eSide the DependancySide of this dependancy
     * @param a_oDependancy the dependancy that this end is linked to
     */
    protected DependancyEnd(DataType a_oType, DependancySide a_eSide, Dependancy a_oDependancy)
    {
        // No argument is checked for null.
        oType = a_oType;
        eSide = a_eSide;
        oDependancy = a_oDependancy;
    }

    /**
     * Returns the DependancySide of this end
     * @return DependancySide the side of the dependancy of this end
     */
    public DependancySide getDependancySide()
    {
        return eSide;
    }

    /**
     * Returns the DataType of this end
     * @return DataType the type that this end is about
     */
    public DataType getDataType()
    {
        return oType;
    }

    /**
     * Returns the Dependancy for which this end is used
     * @return Dependancy the dependancy that this end is linked to
     */
    public Dependancy getDependancy()
    {
        return oDependancy;
    }

    /**
     * Creates a DependancyEnd instance for a client oriented DependancySide
     * @param a_oType The DataType of this side of the end
     * @param a_oDependancy The Dependancy that this end is linked to
     * @return DependancyEnd an instance of the expected DependancyEnd instance
     */

    public static final DependancyEnd createDependancyClientEnd(DataType a_oType, Dependancy a_oDependancy)
    {
        // The side is fixed by the factory chosen, so callers cannot pass an arbitrary
        // DependancySide.
        return new DependancyEnd(a_oType, DependancySide.CLIENT, a_oDependancy);
    }

    /**
     * Creates a DependancyEnd instance for a server oriented DependancySide
     * @param a_oType The DataType of this side of the end
     * @param a_oDependancy The Dependancy that this end is linked to
     * @return DependancyEnd an instance of the expected DependancyEnd instance
     */
    public static final DependancyEnd createDependancyServerEnd(DataType a_oType, Dependancy a_oDependancy)
    {
        return new DependancyEnd(a_oType, DependancySide.SERVER, a_oDependancy);
    }

    /**
     * Returns a string that describe this dependancy end.
     * 
     * This string is language localized
     * @return String a string that describe this object
     */
    @Override
    public String toString()
    {
        // The text comes from the default-locale message, with name, side and type as parameters.
        ParameteredText oParameteredText =
                     new ParameteredText(
                             CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_CLIENT_SERVER_CLASS_DEPENDANCY_END.getDefaultLocaleString());

        oParameteredText.setParameterValue("name", this.getClass().getName());
        // The side renders as its localized label.
        oParameteredText.setParameterValue("side", eSide.toString());
        // Throws NullPointerException when the end was built with a null type.
        oParameteredText.setParameterValue("type", oType.toString());

        return oParameteredText.buildParameteredString();
    }
}
