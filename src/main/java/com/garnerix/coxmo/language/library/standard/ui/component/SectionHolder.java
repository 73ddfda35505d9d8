package com.garnerix.coxmo.language.library.standard.ui.component;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.AttributeSymbolCache;
import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.library.standard.StandardTypeLibrary;
import com.garnerix.coxmo.language.library.standard.StandardUIComponentLibrary;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.component.UIComponentModel;
import com.garnerix.coxmo.language.ui.section.UISectionModel;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.coxmo.runtime.ui.section.UISectionInstance;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import java.awt.Color;
import java.awt.Graphics;

/**
 * This class represents the Section Holder UI Component.
 * 
 */
public class SectionHolder extends UIComponentModel {

    /**
     * The icon.
     */
    private static ImageHolder componentIcon;

    /**
     * Gets the icon.
     * 
     * @return The icon.
     */
    private static ImageHolder getComponentIcon() {
	// The icon is loaded on first use and kept in a static field shared by all Section Holder
	// models.
	if (componentIcon == null) {
	    componentIcon = new ImageLoader.SystemResource().load("com/garnerix/coxmo/language/library/standard/ui/component/sectionHolderIcon.gif");
	}
	return componentIcon;
    }

    /**
     * The name of the Section attribute used to store the section.
     */
    public static final String SECTION_SYMBOL = "Section";

    /**
     * The cached symbols.
     */
    protected AttributeSymbolCache sectionSymbol;

    /**
     * Constructs an UIComponentModel given its type loader.
     * 
     * @param typeLoader
     *            The type loader this data type will belong to.
     * @throws CoxmoException
     */
    public SectionHolder(CoxmoRootTypeLoader typeLoader) throws CoxmoException {
	// The parent type and the Section attribute's type are both loaded by the fully qualified
	// names given by StandardTypeLibrary.
	super("Section Holder", 
	        StandardTypeLibrary.getUIComponentPackageName(), 
	        typeLoader, 
	        (ClassType) typeLoader.loadDataType(StandardTypeLibrary.getUIComponentFullyQualifiedName()));
	StandardUIComponentLibrary.setLocalizedNames(this, "Conteneur de section", "Section holder");
	
	// Adds the Section symbol.
	sectionSymbol = new AttributeSymbolCache(new VariableSymbol((ClassType) typeLoader.loadDataType(StandardTypeLibrary.getUISectionFullyQualifiedName()), SECTION_SYMBOL));
	StandardUIComponentLibrary.setLocalizedNames(sectionSymbol.getCachedSymbol(), "Section", "Section");
	StandardUIComponentLibrary.setLocalizedDescriptions(sectionSymbol.getCachedSymbol(), 
	        "La section contenue par ce composant. Cela permet d'imbriquer deux sections l'une dans l'autre.", 
	        "The section contained in this component. This enables to embed two sections in one another.");

	// Adds the different attributes to the UIComponent.
	addAttribute(sectionSymbol.getCachedSymbol());

	setIcon(getComponentIcon());
    }

    /**
     * Gets the UISection contained in the Section Holder given its instance.
     * This method is optimized so this method is more efficient to call than
     * the getInstanceValue method of the corresponding symbol.
     * 
     * @param holder
     *            The instance of the Section Holder.
     * @return The value of the 'Section' attribute of this Section Holder.
     *         Returns null if it is not defined.
     */
    public UISectionInstance getSection(UIComponentInstance holder) {
	// The value is null when no section has been assigned.
	return (UISectionInstance) (sectionSymbol.getInstanceValue(holder));
    }

    /**
     * Draws the component in this graphical context.
     * 
     * @param g
     *            The graphical context.
     * @param instance
     *            The instance to draw.
     */
    @Override
    public void drawOnModeler(Graphics g, UIComponentInstance instance) {
	int width = getWidth(instance);
	int height = getHeight(instance);
	
	// When a section is set, it is laid out on every draw before it is drawn.
	UISectionInstance section = getSection(instance);
	
	// If the section is not defined, displays a default cross.
	if (section == null) {
	    g.setColor(Color.white);
	    g.fillRect(0, 0, width, height);
	    g.setColor(Color.black);
	    // drawRect and the diagonals end at width - 1 and height - 1, so the placeholder cross
	    // stays inside the component.
	    g.drawRect(0, 0, width-1, height-1);
	    g.drawLine(0, 0, width-1, height-1);
	    g.drawLine(0, height-1, width-1, 0);
	}
	else {
	    // Layouts the section before draw.
	    section.layout();
	    
	    // Draws the contained section.
	    section.draw(g);
	}
    }

    /**
     * Execute the layout of the section holder. The top component of the
     * contained section will be moved.
     * 
     * @param holder
     *            The section holder to layout.
     */
    @Override
    public void executeLayout(UIComponentInstance holder) {
	
	// Each layout replaces the section with a new instance of the same model, loaded again by
	// fully qualified name, so state held by the previous instance is not kept. If loading fails,
	// the exception is dropped and the current instance stays.
	try {
	    // Replaces the UISection instance with a new instance of the same section model.
	    UISectionInstance currentUISection = (UISectionInstance) (sectionSymbol.getInstanceValue(holder));
	    if (currentUISection != null) {
		UISectionInstance newUISection = new UISectionInstance((UISectionModel) currentUISection.getRootTypeLoader().loadDataType(currentUISection.getUISectionModel().getFullyQualifiedName()));
		sectionSymbol.setInstanceValue(holder, newUISection);
	    }
	} catch (CoxmoException e) {
	}
	
	// The size is read after the replacement, so it is applied to the top component of the new
	// instance.
	int width = holder.getUIComponentModel().getWidth(holder);
	int height = holder.getUIComponentModel().getHeight(holder);

	UISectionInstance section = getSection(holder);
	
	
	// Fits the top component of the section to the holder size.
	if (section != null) {

	    // The top component is used without a null check, so an assigned section must have one.
	    UIComponentInstance currentComponent = section.getTopComponent();

	    // Moves the component so it fits the holder size.
	    currentComponent.getUIComponentModel().setX(currentComponent, 0);
	    // The top component always fills the whole holder, starting at 0, 0.
	    currentComponent.getUIComponentModel().setY(currentComponent, 0);
	    currentComponent.getUIComponentModel().setWidth(currentComponent, width);
	    currentComponent.getUIComponentModel().setHeight(currentComponent, height);
	}
    }
}
