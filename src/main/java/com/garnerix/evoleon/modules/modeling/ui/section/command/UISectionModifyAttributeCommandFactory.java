package com.garnerix.evoleon.modules.modeling.ui.section.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleWithoutTargetCommandFactory;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

/**
 * Factory pour modifier un attribut particulier d'une section d'interface
 */
public class UISectionModifyAttributeCommandFactory extends SelectionSingleWithoutTargetCommandFactory {

	/**
	 * nom de l'attribut représentant le nom de la section
	 */
	public static final String SECTION_NAME_ATTRIBUT_NAME  = "SectionName";
	/**
	 * nom de l'attribut représentant le package de la section
	 */
	public static final String SECTION_PACKAGE_ATTRIBUT_NAME  = "SectionPackage";
	/**
	 * nom de l'attribut représentant la classe mere de la section
	 */
	public static final String SECTION_ANCESTOR_ATTRIBUT_NAME  = "SectionAncestor";
	
	/**
	 * le controleur de la section ciblé
	 */
	protected UISectionModelController controller;
	/**
	 * le nom de l'attribut concerné
	 */
	protected String attributeName;
	/**
	 * la nouvelle valeur textuelle de l'attribut
	 */
	protected String newValue;
	
	/**
	 * constructeur
	 * 
	 * @param cmdCreator le fournisseur de cibles de commande
	 * @param controller le controlleur ciblé
	 * @param attributeName le nom de l'attribut concerné
	 * @param newValue la nouvelle valeur textuelle de l'attribut
	 */
	public UISectionModifyAttributeCommandFactory(CommandTargetProvider cmdCreator,
			UISectionModelController controller, String attributeName, String newValue)
			throws CommandException {
		super(cmdCreator, controller);
		// The controller is kept here with its own type so that each created command receives a
		// UISectionModelController.
		this.controller = controller;
		this.attributeName = attributeName;
		this.newValue = newValue;
	}

	@Override
	public SelectableCommand createSelectableCommand(Object arg) throws CommandException {
		// The attribute name is matched exactly and case matters. A null attributeName throws
		// NullPointerException here.
		if (attributeName.equals(SECTION_NAME_ATTRIBUT_NAME))
			return new UISectionModifyNameCommand(controller, newValue);
		else if (attributeName.equals(SECTION_PACKAGE_ATTRIBUT_NAME))
			return new UISectionModifyPackageCommand(controller, newValue);
		else if (attributeName.equals(SECTION_ANCESTOR_ATTRIBUT_NAME))
			return new UISectionModifyAncestorCommand(controller, newValue);

		// Any other name, including one that differs only in case, raises a target exception and
		// never returns null.
		throw createTargetException(arg, "UISectionModifyAttributCommandFactory doit s'appliquer à un attribut valide de la classe Section");
	}

	@Override
	public boolean isRepeatable() {
		// This cannot be repeated because the factory holds one fixed new value for one
		// controller.
		return false;
	}

}
