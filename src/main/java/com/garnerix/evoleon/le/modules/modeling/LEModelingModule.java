/*
 * Modeling module of the LE edition. Its constructor registers seven modeling supports, and it
 * identifies itself through a fixed name, a fixed version and a human-readable name.
 */
package com.garnerix.evoleon.le.modules.modeling;

import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.card.CardModelingSupport;
import com.garnerix.evoleon.modules.modeling.formattedtext.FormattedTextModelingSupport;
import com.garnerix.evoleon.modules.modeling.picture.PictureModelingSupport;
import com.garnerix.evoleon.modules.modeling.scenario.ScenarioModelingSupport;
import com.garnerix.evoleon.modules.modeling.text.TextModelingSupport;
import com.garnerix.evoleon.modules.modeling.ui.section.LightUISectionModelingSupport;
import com.garnerix.evoleon.modules.modeling.userstory.UserStoryModelingSupport;
import com.garnerix.utilities.execution.Version;
import com.garnerix.utilities.execution.VersionText;

public class LEModelingModule extends ModelingModule
{
    /**
     * Returned as the version owner name, which EvoleonModule.toString and the dependency
     * exception messages print alongside the version.
     */
    public static final String MODULE_NAME = "Modeling LE";
    /**
     * Shared static instance: version 5.5.0 with build 124, independent of the application's own
     * build number in EvoleonLE.
     */
    public static final Version MODULE_VERSION = new VersionText(new String[]{"5", "5", "0"}, new String[]{"124"});
    
    public LEModelingModule()
    {
        super();
        // Supports are added in this order: formatted text, card, user story, scenario, light UI
        // section, picture, then plain text; addModelingSupport comes from ModelingModule.
        addModelingSupport(new FormattedTextModelingSupport());
        addModelingSupport(new CardModelingSupport());
        addModelingSupport(new UserStoryModelingSupport());
        addModelingSupport(new ScenarioModelingSupport());
        addModelingSupport(new LightUISectionModelingSupport());
        addModelingSupport(new PictureModelingSupport());
        addModelingSupport(new TextModelingSupport());
        
        
    }
    
    public String getVersionOwnerName()
    {
        return MODULE_NAME;
    }

    
    public Version getVersionOwnerVersion()
    {
        return MODULE_VERSION;
    }

    public String getHumanReadableName()
    {
        // The accented letter is written as a Unicode escape so the source text does not depend on
        // the file encoding.
        return "Mod\u00e9lisation";
    }

}
