/*
 * Two fixed sides, CLIENT and SERVER, which are told apart by reference. Each one's toString
 * returns its localized name in the default locale.
 */
package com.garnerix.coxmo.language.analysis;

import com.garnerix.coxmo.CoxmoLocalization;

public abstract class DependancySide
{
    /**
     * Protected, so only subclasses such as the two constants below can create a side.
     */
    protected DependancySide()
    {

    }

    public static final DependancySide CLIENT = new DependancySide()
    {
        @Override
        public String toString()
        {
            return CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_DEPENDANCY_SIDE_CLIENT.getDefaultLocaleString();
        }
    };

    public static final DependancySide SERVER = new DependancySide()
    {
        @Override
        public String toString()
        {
            return CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_DEPENDANCY_SIDE_SERVER.getDefaultLocaleString();
        }
    };


}
