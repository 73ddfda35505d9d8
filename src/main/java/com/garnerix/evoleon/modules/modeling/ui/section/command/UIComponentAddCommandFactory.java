/*
 * Creates add commands that place a new component of a fixed model at a fixed position and size.
 * These settings are stored when the factory is built and copied into every command. The chosen
 * target must be a UIComponentHandler, whose instance and symbol become the new component's
 * parent.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.command;

import com.garnerix.coxmo.language.ui.component.UIComponentModel;
import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleCommandFactory;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UIComponentHandler;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelController;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class UIComponentAddCommandFactory extends SelectionSingleCommandFactory
{
    private UIComponentModel componentModel;
    private NamedValueListPrototypeProvider prototypeProvider;
    
    private int x;
    private int y;
    private int width;
    private int height;

    public UIComponentAddCommandFactory(
    	CommandTargetProvider commandTargetProvider,
    	UISectionModelController uISectionModelController, 
    	NamedValueListPrototypeProvider prototypeProvider, 
    	UIComponentModel componentModel, 
    	int x, 
    	int y, 
    	int width,
        int height) throws CommandException
    {
    	super(commandTargetProvider, uISectionModelController);
        this.prototypeProvider = prototypeProvider;
        this.componentModel = componentModel;
        this.x = x;
        this.y = y;
        this.height = height;
        this.width = width;
    }

    public SelectableCommand createSelectableCommand(Object obj)
		throws CommandException
	{
        // Any other target is rejected with the exception built by createTargetException, before a
        // command is made.
        if(!(obj instanceof UIComponentHandler))
        {
            throw createTargetException(
            	obj, 
            	"UIComponentAddCommandFactory doit s\'appliquer \u00e0 une cible de type UIComponentHandler");
        }
        
		// The handler supplies both parent sides: its instance receives the new component, and its
		// symbol becomes the setup's parent.
		return new UIComponentAddCommand(
    		(UISectionModelController)this.controller, 
    		this.prototypeProvider, 
    		this.componentModel, 
    		this.x, 
    		this.y, 
    		this.width, 
    		this.height, 
    		((UIComponentHandler)obj).getComponent(), 
    		((UIComponentHandler)obj).getSymbol());
	}

	@Override
	public boolean isRepeatable()
	{
		return false;
	}
}
