/*
 * Table dialog panel whose table view is a NamedValueTableView built with the additional row
 * height flag set; setList only stores the list it is given.
 */
package com.garnerix.evoleon.common.utilities.collection.named;

import com.garnerix.evoleon.common.infoarea.entries.TableDialogPanel;
import com.garnerix.utilities.collection.named.NamedValueList;

public class NamedValueTableDialogPanel extends TableDialogPanel
{
    private NamedValueList list;
    
    public NamedValueTableDialogPanel(boolean isMultiple)
    {
        super(isMultiple);
    }

    @Override
    protected NamedValueTableView createTableView()
    {
        return new NamedValueTableView(true);
    }
    
    public void setList(NamedValueList list){
        this.list = list;
    }

}
