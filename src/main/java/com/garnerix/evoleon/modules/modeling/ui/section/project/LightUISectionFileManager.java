/*
 * Builds the parameters for creating or registering a UI section resource, either from a file that
 * already exists or by asking the user through a dialog. When a physical resource is given, the
 * resource name is its identifier without the file extension. Without one, a class creation dialog
 * supplies the package, class name and comment, and the class name also becomes the default
 * resource name. If the dialog is not confirmed, the method returns null instead of parameters.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.project.coxmo.NewClassController;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCreationParameters;
import javax.swing.JOptionPane;

public class LightUISectionFileManager extends UISectionFileManager
{
	public LightUISectionFileManager(EvoleonController evoleonController, ModelingModule module)
	{
		super(evoleonController, module);
	}

	@Override
	protected ProjectResourceCreationParameters buildProjectResourceCreationParameters(EvoleonController evoleonController, ProjectPhysicalResource physicalResource) throws Exception
	{
		UISectionCreationParameters parameters = new UISectionCreationParameters(evoleonController, physicalResource);

		if (physicalResource != null)
		{
			// strip the file extension and its separating dot
			String resourceIdentifier = physicalResource.getResourceIdentifier();
			// The identifier must be longer than the extension plus its dot, otherwise substring
			// gets a negative end and throws; e.g. "Main.abc" with extension "abc" gives 8 - 3 - 1
			// = 4, so the name is "Main".
			String actualResourceName = resourceIdentifier.substring(0, resourceIdentifier.length() - parameters.getPredefinedStandardFileExtension().length() - 1);
			parameters.setActualResourceName(actualResourceName);
		}
		else
		{
			NewClassController newClassController = new NewClassController(parameters.getEvoleonController().getMainPanel(), parameters.getEvoleonProject(), parameters.getRootPackage(), "Création de section", "Création d'une nouvelle section d'interface utilisateur. Choisissez le nom de la classe définissant cette section, ainsi que son commentaire. Vous pouvez optionellement choisir un paquetage dont fera partie cette classe.", "coxmo.ui.section.UISection", "Nouvelle section", true);
			// Any answer other than OK_OPTION, such as closing the dialog, counts as a cancel.
			if (newClassController.getDialogAnswer() == JOptionPane.OK_OPTION)
			{
				parameters.setPackage(newClassController.getPackage());
				parameters.setClassName(newClassController.getClassName());
				parameters.setComment(newClassController.getComment());
				parameters.setDefaultResourceName(parameters.getClassName());
			}
			else // create cancelled
			{
				// Returning null instead of half-filled parameters marks the creation as
				// abandoned.
				parameters = null;
			}
		}
						
		return parameters;
	}
}
