/*
 * Structure manager for a parameter tag: it claims no child elements, returning null for each one,
 * and writes no sub-objects.
 */
package com.garnerix.coxmo.format.ui.section;

import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;

public class UIComponentSetupParameterStructureManager extends XMLStructureManager
{

    @Override
    public XMLStructureManager treatSubElement(XMLElementReader element) throws Exception 
    {
        return null;
    }
    
    @Override
    public void treatSubObjects() throws Exception 
    {
    }
}
