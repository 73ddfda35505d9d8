/*
 * Pairs a dialog kind with the icon shown in its dialogs: each instance loads its image once, at
 * construction, from a classpath resource path. The four constants cover information, warning,
 * error and question dialogs.
 */
package com.garnerix.evoleon.common.utilities.display;

import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

/**
 * Type du dialogue permettant de fixer son icône.
 */
public class EvoleonDialogType
{
    /**
     * The constants are built when the class is first initialized, so all four images are loaded
     * at that moment.
     */
    public static final EvoleonDialogType INFORMATION = 
        new EvoleonDialogType("com/garnerix/evoleon/common/lnf/icons/Inform.gif");
    public static final EvoleonDialogType WARNING = 
        new EvoleonDialogType("com/garnerix/evoleon/common/lnf/icons/Warn.gif");
    public static final EvoleonDialogType ERROR = 
        new EvoleonDialogType("com/garnerix/evoleon/common/lnf/icons/Error.gif");
    public static final EvoleonDialogType QUESTION = 
        new EvoleonDialogType("com/garnerix/evoleon/common/lnf/icons/Question.gif");
    
    protected String resourceName;
    protected ImageHolder icon;
    
    /**
     * Charge l'icône depuis la ressource système indiquée.
     * @param iconResourceName
     */
    public EvoleonDialogType( String iconResourceName )
    {
        this.resourceName = iconResourceName;
        // The loaded holder is kept, and getIcon returns it without reloading.
        this.icon = new ImageLoader.SystemResource().load(resourceName);
        
    }
    
    public ImageHolder getIcon()
    {
        return icon;
    }
    
    
}
