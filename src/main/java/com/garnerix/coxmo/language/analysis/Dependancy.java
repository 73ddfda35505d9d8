package com.garnerix.coxmo.language.analysis;

import com.garnerix.coxmo.CoxmoLocalization;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.utilities.text.ParameteredText;

/**
 * @brief Links a client side DataType to a server side DataType.
 */
public class Dependancy
{
    /**
     * Both ends are created in the constructor and never reassigned. Each end keeps a reference
     * back to this dependancy.
     */
    private DependancyEnd oClientEnd;
    private DependancyEnd oServerEnd;

    /**
     * CTOR
     * @param a_oClientType the client model type to associate with this dependancie
     * @param a_oServerType the server model type to associate with this dependancie
     */
    public Dependancy(DataType a_oClientType, DataType a_oServerType)
    {
        // `this` is passed out before the constructor finishes. The ends only store it, and
        // neither data type is checked for null.
        oClientEnd = DependancyEnd.createDependancyClientEnd(a_oClientType, this);
        oServerEnd = DependancyEnd.createDependancyServerEnd(a_oServerType, this);
    }

    /**
     * @brief Returns the client side part of this dependancy.
     * @return the client DependancyEnd
     */
    public DependancyEnd getClientEnd()
    {
        return oClientEnd;
    }

    /**
     * Alias to getClientEnd().getDataType()
     * @return DataType the DataType for this dependancy
     */
    public DataType getClientDataType()
    {
        return oClientEnd.getDataType();
    }

    /**
     * @brief Returns the server side part of this dependancy.
     * @return the server DependancyEnd
     */
    public DependancyEnd getServerEnd()
    {
        return oServerEnd;
    }

    /**
     * Alias to getServerEnd().getDataType()
     * @return DataType the DataType for this dependancy
     */
    public DataType getServerDataType()
    {
        return oServerEnd.getDataType();
    }

    /**
     * Returns a string that describe this dependancy.
     * 
     * This string is language localized
     * @return String a string that describe this object
     */
    @Override
    public String toString()
    {
        ParameteredText oParameteredText =
                     new ParameteredText(
                             CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_CLIENT_SERVER_CLASS_DEPENDANCY.getDefaultLocaleString());

        // The runtime class name is used, so a subclass reports its own name.
        oParameteredText.setParameterValue("name", this.getClass().getName());
        // Throws NullPointerException if either data type is null.
        oParameteredText.setParameterValue("client", this.getClientDataType().toString());
        oParameteredText.setParameterValue("server", this.getServerDataType().toString());

        return oParameteredText.buildParameteredString();
    }
}
