package com.garnerix.evoleon.modules.modeling.picture.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleWithoutTargetCommandFactory;
import com.garnerix.evoleon.modules.modeling.picture.modeler.PictureItem;
import com.garnerix.evoleon.modules.modeling.picture.modeler.PictureModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

/**
 * Fabrique de commandes qui permet la creation d'elements graphiques (traits,
 * ellipses...).
 */
public class PictureModificationCommandFactory extends SelectionSingleWithoutTargetCommandFactory
{
    /**
     * Constructeur normal
     * 
     * @param commandTargetProvider
     *            le decorateur de commande
     * @param pictureModelController
     *            le controlleur
     * @throws CommandException
     *             si le constructeur parent leve une erreur.
     */
    public PictureModificationCommandFactory(CommandTargetProvider commandTargetProvider, PictureModelController pictureModelController)
        throws CommandException
    {
        super(commandTargetProvider, pictureModelController);
    }

    /**
     * Returns null when the item is not a PictureItem or when its affected area misses the model
     * bounds. Callers get no command in those cases.
     */
    protected SelectableCommand createSelectableCommand(Object itemOnWhichToApply) throws CommandException
    {
        // Si l'opération est dans le cadre de l'image (pour éviter d'avoir à
        // calculer des "size" de tailles énormes ou autre cauchemars...)
        // (evite aussi l'application de l'image sur une autre image)
        if (itemOnWhichToApply instanceof PictureItem)
        {
            // controller comes from the parent factory and is the PictureModelController passed to
            // the constructor.
            PictureModelController pictureModelController = (PictureModelController)controller;
            if (pictureModelController.getModelBounds().intersects(((PictureItem)itemOnWhichToApply).getAreaAffectedBySelectionApplication()))
                return new PictureModificationCommand(pictureModelController, (PictureItem)itemOnWhichToApply);
        }

        return null;
    }

    /**
     * "Overriding" de l'ajout a la pile de commande.
     * 
     * @return <i>false</i> car ce n'est pas une commande repetable
     */
    public boolean isRepeatable()
    {
        // Each command is tied to one PictureItem and its own saved snapshot, so it is never
        // repeated.
        return false;
    }
}
