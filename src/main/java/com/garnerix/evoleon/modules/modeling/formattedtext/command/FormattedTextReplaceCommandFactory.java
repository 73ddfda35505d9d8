/*
 * Packages a controller and a replacement text into FormattedTextReplaceCommand instances. No
 * target is involved, and the factory reports itself as not repeatable.
 */
package com.garnerix.evoleon.modules.modeling.formattedtext.command;

import com.garnerix.evoleon.modules.modeling.formattedtext.modeler.FormattedTextModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.DefaultCommandTargetProvider;

public class FormattedTextReplaceCommandFactory extends CommandFactory
{
    /** contrôleur du modèle */
    private FormattedTextModelController controler;
    /** texte modifié */
    private String modifiedText;

    public FormattedTextReplaceCommandFactory(FormattedTextModelController controler, String modifiedText) throws CommandException
    {
        // The target provider is built from null; createCommand never reads the target it
        // supplies.
        super(new DefaultCommandTargetProvider(null));
        this.modifiedText = modifiedText;
        this.controler = controler;
    }

    protected Command createCommand(Object target) throws CommandException
    {
        // Each call creates a fresh command, so each one records the old text as it is at its own
        // creation rather than when the factory was built.
        return(new FormattedTextReplaceCommand(controler, modifiedText));
    }

    public boolean isRepeatable()
    {
        return(false);
    }
}
