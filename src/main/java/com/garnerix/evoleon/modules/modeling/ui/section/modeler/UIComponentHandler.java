package com.garnerix.evoleon.modules.modeling.ui.section.modeler;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.library.standard.ui.component.Button;
import com.garnerix.coxmo.language.library.standard.ui.component.CheckBox;
import com.garnerix.coxmo.language.library.standard.ui.component.Label;
import com.garnerix.coxmo.language.library.standard.ui.component.RadioButton;
import com.garnerix.coxmo.language.library.standard.ui.component.TextField;
import com.garnerix.coxmo.language.service.Affectation;
import com.garnerix.coxmo.language.service.AttributeReferenceSymbol;
import com.garnerix.coxmo.language.service.EvaluableInstruction;
import com.garnerix.coxmo.language.service.StringValueSymbol;
import com.garnerix.coxmo.language.service.SymbolEvaluation;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.component.UIComponentModel;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.coxmo.language.ui.section.UISectionModel;
import com.garnerix.coxmo.runtime.data.StringValue;
import com.garnerix.coxmo.runtime.data.Value;
import com.garnerix.coxmo.runtime.data.Variable;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.coxmo.runtime.ui.section.UISectionInstance;
import com.garnerix.evoleon.common.EvoleonGUIDesign;
import com.garnerix.evoleon.common.infoarea.DefaultInfoEntry;
import com.garnerix.evoleon.common.infoarea.InfoAreaRoot;
import com.garnerix.evoleon.common.infoarea.InfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.ComboBoxInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.MultiLineInputInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.NamedValueListInfoEntry;
import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.edition.EditableHandler;
import com.garnerix.evoleon.common.modeler.edition.LabelBox;
import com.garnerix.evoleon.common.modeler.edition.ResizableHandler;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.common.modeler.edition.editor.FreeInputModelerEditor;
import com.garnerix.evoleon.common.utilities.collection.named.command.ModifyNamedValueListCommandFactory;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.modules.modeling.command.ModifyCommentCommandFactory;
import com.garnerix.evoleon.modules.modeling.ui.section.command.UIComponentModifyInstanceParameterCommandFactory;
import com.garnerix.evoleon.modules.modeling.ui.section.command.UIComponentModifyParentAndOrderCommandFactory;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.math.geometry.MoveRule;
import com.garnerix.utilities.math.geometry.ResizeRule;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.utilities.selection.RenderableSelectableHandler;
import com.garnerix.utilities.selection.SelectableHandler;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JComponent;

/**
 * <p>
 * Représente, en terme de sélection et d'interaction sur la vue du processus UI, un composant
 * d'étape.
 */
public class UIComponentHandler implements
		ResizableHandler,
		RenderableSelectableHandler,
		EditableHandler
{	
	public static final String
		SYMBOL_NAME_DESCRIPTION_TEXT = "Nom";
	
	/**
	 * Variable contenant le composant modélisée par cet handler.
	 */
	public Variable componentVariable;
	/**
	 * Le processus d'étapes UI édité par le MOC et contenant le composant représenté par cet
	 * handler.
	 */
	public UISectionInstance section;
	/**
	 * Le MOC en cours d'utilisation et sur lequel ce handler peut agir.
	 */
	protected UISectionModelController controller;
	/**
	 * Maps each info entry built by the latest getInfoAreaRoot call to either its attribute
	 * VariableSymbol or one of the three marker objects below. infoEntryValueHasChanged routes
	 * edits through this lookup.
	 */
	private Hashtable hashTable;
	/**
	 * Marker objects compared only by identity (==). They tag the comment, rules and
	 * custom-properties entries, which have no attribute symbol.
	 */
	private Object
		componentCommentHashTableValue,
		componentOtherCustomPropertiesHashTableValue,
		componentRulesHashTableValue;

	/**
	 * Constructeur par défaut.
	 * 
	 * @param component
	 *            Le composant dont cet handler représente le modèle de composant.
	 * @param section
	 *            Le processus d'étape UI contenant le composant dont représente cet handler.
	 * @param controller
	 *            Le MOC utilisé.
	 */
	public UIComponentHandler(UIComponentInstance component, UISectionInstance section, UISectionModelController controller)
	{
		super();
		this.section = section;
		this.controller = controller;
		Variable   widgetVariable = null;
		// Picks the section variable whose value is this very component instance (identity, not
		// equals). If several match, the last one wins. If none matches, componentVariable stays
		// null and every getter that goes through getComponent throws NullPointerException.
		for(int i = 0; i < this.section.getVariableCount(); i++)
		{
			Variable   variable = this.section.getVariableByIndex(i);
			if(variable.getValue() == component)
				componentVariable = variable;
		}
	}

	/**
	 * {@inheritDoc}
	 * <br>
	 * Un contour de couleur SECTION_DETECTION_OUTLINE_COLOR est dessiné autour de ce composant.
	 */
	public void renderDetectionAspect(Graphics g)
	{
		g.setColor(UbloGUIDesign.SECTION_DETECTION_OUTLINE_COLOR);
		// drawRect covers w+1 pixels, so this leaves a one-pixel gap on every side. For X=10 and
		// width 20, the component fills 10..29 and the outline sits on 8 and 31.
		g.drawRect(getX() - 2, getY() - 2, getWidth() + 3, getHeight() + 3);
	}
	
	public void renderSelectionAspect(Graphics g)
	{
		final Graphics   selectionGraphics = g;
		final int   sel_x = this.getX(),
			sel_y = this.getY(),
			sel_width = this.getWidth(),
			sel_height = this.getHeight();
		selectionGraphics.setColor(UbloGUIDesign.SECTION_SELECTION_FILL_COLOR);
		selectionGraphics.fillRect(sel_x, sel_y, sel_width, sel_height);
		selectionGraphics.setColor(UbloGUIDesign.SECTION_SELECTION_OUTLINE_COLOR);
		// The fill covers x..x+width-1. Subtracting 1 keeps the outline, which spans w+1 pixels,
		// on the fill's last row and column.
		selectionGraphics.drawRect(sel_x, sel_y, sel_width - 1, sel_height - 1);
	}

	/**
	 * {@inheritDoc}
	 * <br>
	 * Un contour noir est dessiné autour de ce composant. Le label situé au centre du composant
	 * indique sa position (en x et y) par rapport à son parent après le déplacement.
	 */
	public void renderMovingAspect(Graphics g, MoveRule rule)
	{
		// Both the absolute corner and the parent-relative position go through the same rule. The
		// label therefore shows where the component will sit relative to its parent once the move
		// is applied.
		Point   movingXY = rule.convertVertex(new Point(this.getX(), this.getY())),
			movingRelativeXY = rule.convertVertex(new Point(this.getRelativeX(), this.getParentRelativeY()));
		final int   movingWidth = this.getWidth(),
			movingHeight = this.getHeight();
		g.setColor(Color.black);
		g.drawRect(movingXY.x, movingXY.y, movingWidth - 1, movingHeight - 1);

		final LabelBox   gLabelBox = new LabelBox(movingXY.x, movingXY.y, movingWidth, movingHeight);
		gLabelBox.drawCenteredLabel(g, "(x = " + movingRelativeXY.x + ", y = " + movingRelativeXY.y + ")");
	}

	public void renderResizingAspect(Graphics g, ResizeRule rule)
	{
		LabelBox   alteredBounds = new LabelBox(rule.convertRectangle(new Rectangle(this.getX(), this.getY(), this.getWidth(), this.getHeight())));
		g.setColor(Color.black);
		// Clamped before drawing and labelling. A drag past the opposite edge shows a zero size
		// rather than a negative one.
		alteredBounds.width = Math.max(0, alteredBounds.width);
		alteredBounds.height = Math.max(0, alteredBounds.height);
		g.drawRect(alteredBounds.x, alteredBounds.y, alteredBounds.width, alteredBounds.height);

		alteredBounds.drawCenteredLabel(g, "(largeur = " + alteredBounds.width + ", hauteur = " + alteredBounds.height + ")");
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean equals(SelectableHandler selectableHandler)
	{
		// This overloads rather than overrides Object.equals, so hash-based collections still
		// compare handlers by identity. Two handlers for the same component variable are equal
		// here.
		if(selectableHandler != null && selectableHandler instanceof UIComponentHandler)
			return this.componentVariable == ((UIComponentHandler)selectableHandler).componentVariable;
		else
			return false;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean contains(SelectableHandler handler)
	{
		// A component handler has no nested selectables, so containment reduces to equality.
		return this.equals(handler);
	}
	
	/**
	 * @return la variable contenant le composant représenté par cet handler.
	 */
	public Variable getComponentVariable()
	{
		return this.componentVariable;
	}

	/**
	 * @return l'instance de composant graphique d'étape UI contenue dans la variable
	 *         componentVariable.
	 */
	public UIComponentInstance getComponent()
	{
		return (UIComponentInstance)this.componentVariable.getValue();
	}
	
	/**
	 * @return le symbole de variable associé à ce handler.
	 */
	public VariableSymbol getSymbol()
	{
		return this.componentVariable.getVariableSymbol();
	}
	
	/**
	 * @return la largeur du composant (propriété width)
	 */
	public int getWidth()
	{
		UIComponentInstance   component = getComponent();
		return component.getUIComponentModel().getWidth(component);
	}
	
	/**
	 * @return la hauteur du composant (propriété height)
	 */
	public int getHeight()
	{
		UIComponentInstance   component = getComponent();
		return component.getUIComponentModel().getHeight(component);
	}
	
	/**
	 * @return l'abscisse absolue du composant (cumulée sur tous ses parents).
	 */
	public int getX()
	{
		int   x = 0;
		UIComponentInstance   currentComponent = getComponent();
		// Sums each ancestor's own x up to the root, whose parent is null. A component at x=5 in a
		// parent at x=20 inside a root at x=100 gives 125.
		while(currentComponent != null)
		{
			x += currentComponent.getUIComponentModel().getX(currentComponent);
			currentComponent = currentComponent.getParent();
		}
		return x;
	}
	
	/**
	 * @return l'ordonnée absolue du composant (cumulée sur tous ses parents).
	 */
	public int getY()
	{
		int   y = 0;
		UIComponentInstance   currentComponent = getComponent();
		// Same accumulation as getX, on the y axis.
		while(currentComponent != null)
		{
			y += currentComponent.getUIComponentModel().getY(currentComponent);
			currentComponent = currentComponent.getParent();
		}
		return y;
	}
	
	/**
	 * @return le rectangle correspondant aux limites du composant.
	 */
	public Rectangle getBounds()
	{
		return new Rectangle(this.getX(), this.getY(), this.getWidth(), this.getHeight());
	}
	
	/**
	 * @return l'abscisse de la position du composant par rapport à son parent.
	 */
	public int getRelativeX()
	{
		int   x = 0;
		UIComponentInstance   componentInstance = getComponent();
		// Only the component's own stored x, with no parent walk: the position relative to its
		// parent.
		x += componentInstance.getUIComponentModel().getX(componentInstance);
		return x;
	}
	
	/**
	 * @return l'ordonnée de la position du composant par rapport à son parent.
	 */
	public int getParentRelativeY()
	{
		int   y = 0;
		UIComponentInstance   currentComponent = getComponent();
		y += currentComponent.getUIComponentModel().getY(currentComponent);
		return y;
	}
	
	public JComponent getEditorComponent(int x, int y, GraphicalModelController controller)
	{
		// The click position is not used; the editor is the same wherever the click lands.
		return getDefaultEditorComponent(controller);
	}
	
	public JComponent getDefaultEditorComponent(GraphicalModelController controller)
	{
		// The setup is looked up by the component's symbol. It is dereferenced further down, so a
		// component without a setup fails there.
		final UIComponentSetup   currentSetup = section.getUISectionModel().getUISectionConstructor().getUIComponentSetupBySymbol(componentVariable.getVariableSymbol());
		
		//Creating the component in order to find the default value as specified by component's
		//description
		final UIComponentInstance   wideComponent = (UIComponentInstance)componentVariable.getValue();
		final UIComponentModel   wideModel = wideComponent.getUIComponentModel();
		UIComponentInstance   abstractComponent = null; 
		try {
			// A fresh instance of the same model carries the model's declared defaults, unaffected
			// by edits on the live component. The checked CoxmoException is rethrown unchecked.
			abstractComponent = new UIComponentInstance(wideModel);
		}
		catch(CoxmoException   e) {ThrowableHelper.rethrowAsRuntimeException(e);}
		
		//Creating the special handling for string parameters
		if(!(wideModel instanceof TextField
				|| wideModel instanceof Label
				|| wideModel instanceof Button
				|| wideModel instanceof RadioButton
				|| wideModel instanceof CheckBox))
			return null;
		
		// Only text field, label, button, radio button and check box models reach this point. Any
		// other model returns null above, meaning no inline editor.
		final VariableSymbol   displayedAttribute;
		// Looked up by the literal name "Text". treatTextChange sends the same literal, so both
		// must change together.
		displayedAttribute = wideModel.getAttributeByName("Text");
		
		Affectation   detectedAffectation = null;
		//Looking for an affectation applying on this parameter (either by a by-step affectation or
		//by default affectation specification
		detectedAffectation = currentSetup.getAffectationByTarget(new AttributeReferenceSymbol(wideModel, displayedAttribute));
		
		//Looking for the default parameter value
		wideComponent.getVariableBySymbol(displayedAttribute).getValue();
		// A null default is shown as an empty string. A non-null default is assumed to be a
		// StringValue.
		final Value   defaultValue = abstractComponent.getVariableBySymbol(displayedAttribute).getValue();
		String   defaultString = defaultValue == null ? "" : ((StringValue)defaultValue).getJavaValue();
		//But this widely described default value could be overridden in the dedicated setup. So
		//often we must give an instruction for parameter value rather than direct value
		if(detectedAffectation != null)
		{
			// An affectation in the setup overrides the model default. Its source instruction is
			// rendered back to text, so the editor shows the instruction rather than an evaluated
			// value. An affectation with a null source keeps the default.
			if(detectedAffectation.getSource() != null)
				defaultString = UIComponentAttributeInfoEntryFactory.buildStringFromInstruction(detectedAffectation.getSource());
		}
		
		final FreeInputModelerEditor editor = new FreeInputModelerEditor(defaultString, EvoleonGUIDesign.INFO_AREA_CONTENT_FONT);
		// Every mutation of the editor issues a modify command with its final value. Failures go
		// to the default throwable manager instead of escaping the listener.
		editor.addMutationListener(
			new MutationListener()
			{
				public void hasMutated(Mutable mutable, MutationDescriptor descriptor)
				{
					new ThrowableThrower() {
						public void doThrowingTask() throws Exception
						{
							treatTextChange(editor.getFinalValue());
						}
					}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
				}
			}
		);
		// The same absolute bounds are passed twice, so the editor overlays the component exactly.
		final Rectangle   bounds = this.getBounds();
		return editor.createEditorComponent(bounds, bounds, controller);
	}
	
	private void treatTextChange(String newEditedText) throws CoxmoException, CommandException
	{
		final CoxmoRootTypeLoader   rootTypeLoader = this.componentVariable.getDataType().getRootTypeLoader();
		final SymbolEvaluation   newTextSymbolEvaluation = new SymbolEvaluation(rootTypeLoader);
		// The edited text becomes a string literal symbol typed through the component variable's
		// root type loader. It is not parsed as an instruction.
		newTextSymbolEvaluation.setSource(new StringValueSymbol(newEditedText, rootTypeLoader));
		// The command target comes from SelectionTargetProvider on the controller, not from this
		// handler's variable.
		final CommandFactory   myNewFactory = new UIComponentModifyInstanceParameterCommandFactory(new SelectionTargetProvider(this.controller), this.controller, "Text", newTextSymbolEvaluation);
		this.controller.executeNewCommand(myNewFactory);
	}
	
	public String toString()
	{
		return "UIComponentHandler " + this.componentVariable;
	}
	

	// ==================================================================================================
	// ---------------------------------------------------------------------- Info area supporting tools
	
	/**
	 * @return retourne l'entrée d'informations correspondant au composant d'étape géré par cet
	 *         handler et à l'étape couramment éditée au sein du processus.
	 */
	public InfoAreaRoot getInfoAreaRoot()
	{
		//Info update assistance initialization
		final String   rootDisplayedTitle = "Sélection de composant";
		InfoAreaRoot   newInfoAreaRoot = new InfoAreaRoot(rootDisplayedTitle);

		final UIComponentInstance   currentComponent = (UIComponentInstance)componentVariable.getValue();
		final UIComponentModel   currentModel = currentComponent.getUIComponentModel();
		final UISectionModel   sectionModel = controller.getUISectionModel();
		final UISectionInstance   sectionInstance = controller.getUISectionInstance();
		final UIComponentSetup   componentSetup = sectionModel.getUISectionConstructor().getUIComponentSetupBySymbol(componentVariable.getVariableSymbol());
		// Replaced on every call. Entries from an earlier root no longer resolve: their edits find
		// nothing in infoEntryValueHasChanged and are ignored.
		this.hashTable = new Hashtable();
		
		//Class
		newInfoAreaRoot.addSubEntry(new ClassNameProperty(currentComponent, "La classe à laquelle appartient le composant sélectionné").createInfoEntry());
		newInfoAreaRoot.addSubEntry(new ComponentSymbolProperty(this, this.controller).createInfoEntry());

		//Creating info entries tied to UI components attributes.
		UIComponentInstance   dummyWideComponent = null;
		try {
			// Same default-value instance as in getDefaultEditorComponent. It is passed to the
			// factory as the fallback value for each attribute.
			dummyWideComponent = new UIComponentInstance(currentModel);
		}
		catch(CoxmoException   e) {ThrowableHelper.rethrowAsRuntimeException(e);}
		
		VariableSymbol   currentVarSymbol;
		for(int i = 0; i < currentModel.getAttributeCount(); i++)
		{
			currentVarSymbol = currentModel.getAttributeByIndex(i);
			
			//Looking for an affectation to this attribute, we have to check whether replacing the
			//displayed value by the affectation source will be opportune and how.
			final Affectation   attributeAffectation = componentSetup.getAffectationByTarget(new AttributeReferenceSymbol(currentModel, currentVarSymbol));
			currentComponent.getVariableBySymbol(currentVarSymbol).getValue();
			//And obtaining the final displayed InfoEntry
			InfoEntry   attributeInfoEntry = null;
			// "Parent component" and "Sub-components" are matched by exact name.
			// infoEntryValueHasChanged uses the same strings to route edits back.
			if(currentVarSymbol.getName().equals("Parent component"))
			{
				//Specific management for parent component
				attributeInfoEntry = buildParentEntry(componentVariable.getVariableSymbol(), sectionModel, currentVarSymbol, componentSetup);
			}
			else if(currentVarSymbol.getName().equals("Sub-components"))
			{
				//Sub components
				attributeInfoEntry = buildSubComponentsEntry(sectionInstance, currentVarSymbol, currentComponent);
			}
			else
			{
				//Standard management for all other entries
				attributeInfoEntry = UIComponentAttributeInfoEntryFactory.createInfoEntry(
					currentVarSymbol,
					attributeAffectation == null ? null : attributeAffectation.getSource(),
					dummyWideComponent.getVariableBySymbol(currentVarSymbol).getValue(),
					this.controller.getEvoleonController(),
					this.controller.getUISectionModel()
				);
			}
			
			// An attribute with no entry is left out of both the area and the table, so it cannot
			// be edited from here.
			if(attributeInfoEntry != null)
			{
				this.hashTable.put(attributeInfoEntry, currentVarSymbol);
				newInfoAreaRoot.addSubEntry(attributeInfoEntry);
			}
		}
		
		//Displaying component comment
		MultiLineInputInfoEntry   commentInfoEntry = new MultiLineInputInfoEntry("Commentaire", "Texte libre permettant de documenter le composant sélectionné ", componentSetup.getComment(), null, true, 5);
		// A new marker for each build, matching the fresh table.
		this.componentCommentHashTableValue = new Object();
		this.hashTable.put(commentInfoEntry, this.componentCommentHashTableValue);
		newInfoAreaRoot.addSubEntry(commentInfoEntry);
		
		//Displaying component rules (if any)
		NamedValueListInfoEntry   rulesInfoEntry = new NamedValueListInfoEntry(this.controller.getEvoleonController().getProjectController(), "Règles", "La liste de règles précisant les contraintes s'appliquant à cette étape.", componentSetup.getRules(), NamedValueListInfoEntry.NO_DISPLAY_MODE, this.controller.getDataTypeProvider());
		// Marker for the rules entry; same role as the comment marker.
		this.componentRulesHashTableValue = new Object();
		this.hashTable.put(rulesInfoEntry, this.componentRulesHashTableValue);
		newInfoAreaRoot.addSubEntry(rulesInfoEntry);

		//Other customizable properties
		NamedValueListInfoEntry   customPropertiesInfoEntry = new NamedValueListInfoEntry(this.controller.getEvoleonController().getProjectController(), "Autres...", "La liste de propriétés personnalisables enrichissant la définition du composant en cours d'édition.", componentSetup.getOtherCustomProperties(), NamedValueListInfoEntry.SHOW_AS_SUB_ENTRIES_MODE, this.controller.getDataTypeProvider());
		// Marker for the custom-properties entry; same role as the comment marker.
		this.componentOtherCustomPropertiesHashTableValue = new Object();
		this.hashTable.put(customPropertiesInfoEntry, this.componentOtherCustomPropertiesHashTableValue);
		newInfoAreaRoot.addSubEntry(customPropertiesInfoEntry);
		
		
		//Adding the list of elements we are interested into
		newInfoAreaRoot.addMutationListenerToAll(new MutationListener()
			{
				public void hasMutated(Mutable mutable, MutationDescriptor descriptor)
				{
					// The listener is added after all entries exist, so it covers every one of
					// them. Only InfoEntry mutations are forwarded.
					if(mutable instanceof InfoEntry)
					{
						final InfoEntry   modifiedEntry = (InfoEntry)mutable;
						infoEntryValueHasChanged(modifiedEntry, descriptor);
					}
				}
			}
		);
		
		return newInfoAreaRoot;
	}

	private InfoEntry buildParentEntry(VariableSymbol mainComponentSymbol, UISectionModel sectionModel, VariableSymbol parentSymbol, UIComponentSetup componentSetup)
	{
		final PossibleParentProvider   parentProvider;
		final VariableSymbol   parentComponentSymbol;
		final String   parentName;
				
		//Creating the correct parentInfoEntry depending if the parent component is already set
		if((parentComponentSymbol = componentSetup.getParent()) != null)
		{
			parentName = parentComponentSymbol.getHumanReadableName();
			parentProvider = new PossibleParentProvider(sectionModel, mainComponentSymbol);
			return new ComboBoxInfoEntry(parentSymbol.getHumanReadableName(), parentSymbol.getDescription(), parentName, null, parentProvider);
		}
		else
			return new DefaultInfoEntry(parentSymbol.getHumanReadableName(), parentSymbol.getDescription(), "Sans parent");
	}

	private InfoEntry buildSubComponentsEntry(UISectionInstance sectionInstance, VariableSymbol subComponentsSymbol, UIComponentInstance componentInstance)
	{
		return new SubComponentsInfoEntry(subComponentsSymbol.getHumanReadableName(), subComponentsSymbol.getDescription(), sectionInstance, componentInstance);
	}

	// -----------------------------------------------------------------------
	// Reactions from infoEntry edition and back affectations towards coxmo objects
	/**
	 * @param entryDescriptor
	 *            le descripteur d'infoEntry représentant la propriété concernée par ce
	 *            déclenchement.
	 * @param mutationDescriptor
	 *            une description de modification assez libre pour servir de paramètre à
	 *            d'autres infoEntries.
	 */
	public void infoEntryValueHasChanged(InfoEntry entryDescriptor, MutationDescriptor mutationDescriptor)
	{
		// Callable only after getInfoAreaRoot has built hashTable; before that this throws
		// NullPointerException. An unknown entry yields null, matches no branch and is ignored.
		final Object   relatedObject = this.hashTable.get(entryDescriptor);

		if(relatedObject == this.componentCommentHashTableValue)
		{
			try
			{
				//Updating model and the other MOCs consequently to the change of comment
				this.controller.executeNewCommand(new ModifyCommentCommandFactory(new UISectionCommentedTargetProvider(this.controller), this.controller,((MultiLineInputInfoEntry)entryDescriptor).getValue()));
			}
			catch(com.garnerix.utilities.command.CommandException   e) {ThrowableHelper.rethrowAsRuntimeException(e);}
		}
		else if(relatedObject == this.componentRulesHashTableValue)
		{
			try
			{
				//Updating model and the other MOCs consequently to the change of rules
				this.controller.executeNewCommand(new ModifyNamedValueListCommandFactory(new UISectionCommentedTargetProvider(this.controller), this.controller, "Règle", ((NamedValueListInfoEntry)entryDescriptor).getValue()));
			}
			catch(com.garnerix.utilities.command.CommandException   e) {ThrowableHelper.rethrowAsRuntimeException(e);}
		}
		else if(relatedObject == this.componentOtherCustomPropertiesHashTableValue)
		{
			try
			{
				//Updating model and the other MOCs consequently to the change of custom properties
				this.controller.executeNewCommand(new ModifyNamedValueListCommandFactory(new UISectionCommentedTargetProvider(this.controller), this.controller, null, ((NamedValueListInfoEntry)entryDescriptor).getValue()));
			}
			catch(CommandException   e) {ThrowableHelper.rethrowAsRuntimeException(e);}
		}
		else if(relatedObject instanceof VariableSymbol)
		{
			final VariableSymbol   relatedAttributeSymbol = (VariableSymbol)relatedObject;
			//Determining what kind of parameter we are going to treat
			if(relatedAttributeSymbol.getName().equals("Parent component"))
			{
				//Modifying the selected component to a different parent
				modifySelectedUIComponentParent((VariableSymbol)((PossibleParentProvider.ReferenceItem)((ComboBoxInfoEntry)entryDescriptor).getValue()).getSymbol().getDeclarationSymbol());
				return;
			}
			else if(relatedAttributeSymbol.getName().equals("Sub-components"))
			{
				//Modifying the sub components tree of the current component
				new UIComponentTreeChangeManager(this.controller).treatEntryDescriptor((SubComponentsInfoEntry)entryDescriptor, mutationDescriptor);
			}
			else
			{
				((UIComponentHandler)(this.controller.getSelection().getSelectableByIndex(0))).getComponent().getUIComponentModel();
				
				try
				{
					// Converts the entry back into an instruction typed by the attribute's data
					// type. It is applied through the generic command, addressed by attribute
					// name.
					final EvaluableInstruction   instructionToSet = UIComponentAttributeInfoEntryFactory.buildInstructionFromInfoEntry(this.controller.getUISectionModel(), entryDescriptor, relatedAttributeSymbol.getDataType());
					this.controller.executeNewCommand(new UIComponentModifyInstanceParameterCommandFactory(new SelectionTargetProvider(this.controller), this.controller, relatedAttributeSymbol.getName(), instructionToSet));
				}
				catch(CyclicRecursionException   e)
				{
					// A cyclic assignment is reported in a dialog instead of propagating, and the
					// controller is then notified of a selection update. Any other exception is
					// rethrown unchecked.
					EvoleonDialogHelper.showErrorDialog("Opération impossible",
							"La modification demandée déclenche une boucle infinie.",
							"Cette modification est impossible car elle entraîne une boucle infinie. Il se peut que l'objet affecté contienne déjà l'objet auquel il est affecté ce qui entraîne une boucle sans fin. Vous ne pouvez donc pas l'affecter à cet objet. Réessayez avec un autre objet.");
					this.controller.selectionUpdated(this.controller);
				}
				catch(Exception   e) {ThrowableHelper.rethrowAsRuntimeException(e);}
			}
		}
	}
	
	private void modifySelectedUIComponentParent(VariableSymbol repalcementParent)
	{
		try
		{
			this.controller.executeNewCommand(new UIComponentModifyParentAndOrderCommandFactory(new SelectionTargetProvider(this.controller), this.controller, repalcementParent));
		}
		catch(CommandException   e) {ThrowableHelper.rethrowAsRuntimeException(e);}
	}
}
