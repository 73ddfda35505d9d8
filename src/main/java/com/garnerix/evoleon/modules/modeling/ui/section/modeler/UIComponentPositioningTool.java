package com.garnerix.evoleon.modules.modeling.ui.section.modeler;

import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory;
import com.garnerix.evoleon.modules.modeling.modeler.tool.PositioningTool;
import com.garnerix.evoleon.modules.modeling.ui.section.command.UIComponentPositioningCommandFactory;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.display.image.ImageHolder;

/**
 * <p>
 * Un outil permettant de positionner des composants d'étape UI.
 */
public class UIComponentPositioningTool extends PositioningTool
{
	/**
	 * Fixed per tool instance and only forwarded to the command factory. It chooses
	 * parent-relative positioning for components that allow both absolute and parent-relative
	 * placement.
	 */
	private boolean   parentRelativeCommand;

	/**
	 * Constructeur par défaut.
	 * 
	 * @param controller
	 *            Le MOC de particulier que l'outil permet d'utiliser.
	 * @param iconResName
	 *            Le nom du fichier ressource affichant une image correspondant à cet outil.
	 * @param name
	 *            le nom de l'outil (également affiché dans l'infobubule.
	 * @param prototypeParameter
	 *            la contexte de positionnement (position, parent ou become géré ou non par l'objet).
	 * @param parentRelativeCommand
	 *            true si la commande de positionnement est basée sur le système
	 *            parent-référentiel-pour-la-position. Optionnel, doit valot false généralement et
	 *            n'est employé qui si le cas où le composant représenté par cet outil peut être
	 *            mis en position absolue ou relative à son parent au choix.
	 */
	public UIComponentPositioningTool(UISectionModelController controller, String iconResName, String name, PositionCommandFactory.PositioningContext prototypeParameter, boolean parentRelativeCommand)
	{
		// Differs from the other constructor only in taking the icon as a resource name.
		super(controller, iconResName, name, prototypeParameter);
		this.parentRelativeCommand = parentRelativeCommand;
	}
	
	/**
	 * Constructeur par défaut.
	 * 
	 * @param controller
	 *            Le MOC de particulier que l'outil permet d'utiliser.
	 * @param icon
	 *            L'icône affichée pour symboliser cet outil.
	 * @param name
	 *            le nom de l'outil (également affiché dans l'infobubule.
	 * @param prototypeParameter
	 *            la contexte de positionnement (position, parent ou become géré ou non par l'objet).
	 * @param parentRelativeCommand
	 *            true si la commande de positionnement est basée sur le système
	 *            parent-référentiel-pour-la-position. Optionnel, doit valot false généralement et
	 *            n'est employé qui si le cas où le composant représenté par cet outil peut être
	 *            mis en position absolue ou relative à son parent au choix.
	 */
	public UIComponentPositioningTool(UISectionModelController controller, ImageHolder icon, String name, PositionCommandFactory.PositioningContext prototypeParameter, boolean parentRelativeCommand)
	{
		super(controller, icon, name, prototypeParameter);
		this.parentRelativeCommand = parentRelativeCommand;
	}

	/**
	 * @return l'image associée par défaut à cet outil.
	 */
	public ImageHolder getIcon()
	{
		return super.icon;
	}
	
	/**
	 * @return le nom à afficher comme infobule de l'outil
	 */
	public String getToolTipText()
	{
		return super.name;
	}
	
	protected CommandFactory createCommandFactory() throws CommandException
	{
		// A new factory is built on each use. The constructors accept only a
		// UISectionModelController, which this downcast relies on.
		return new UIComponentPositioningCommandFactory(new SelectionTargetProvider(super.controller), (UISectionModelController)super.controller, super.contextPrototype, this.parentRelativeCommand);
	}
}
