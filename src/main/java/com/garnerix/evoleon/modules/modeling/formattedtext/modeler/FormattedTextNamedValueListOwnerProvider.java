package com.garnerix.evoleon.modules.modeling.formattedtext.modeler;

import com.garnerix.utilities.command.CommandTargetProvider;

/**
 * Wraps another provider and supplies the formatted text properties as the command target when
 * that provider has none.
 */
public class FormattedTextNamedValueListOwnerProvider
    implements CommandTargetProvider 
{
    private CommandTargetProvider originalProvider;
    private FormattedTextModelController controller;
    
    public FormattedTextNamedValueListOwnerProvider(CommandTargetProvider originalProvider, FormattedTextModelController controller) {
        this.originalProvider = originalProvider;
        this.controller = controller;
    }
    
    /**
     * Falls back to the formatted text properties when the original
     * provider has no target, otherwise returns null.
     */
    public Object getCurrentCommandTarget() {
        // The original provider is asked on every call, and the properties come from the
        // controller's current file. Switching files changes the result.
        if (originalProvider.getCurrentCommandTarget() == null)
            return controller.getFormattedTextProperties();
        else
            return null;
    }
}
