/*
 * Holds the setup of one UI component in a section: its component and parent symbols, its model, a
 * comment, two named value lists (rules and other properties), three kinds of named parameters and
 * a list of affectations. Every parameter and affectation added gets this object as its mutation
 * listener, and hasMutated re-fires, so a change anywhere below reaches this setup's own
 * listeners. The two lists live in a shared DefaultNamedValueListOwner under the keys "Règle" and
 * null. They are reached through the inner Rules and OtherCustomProperties wrappers, which, like
 * the Comment wrapper, rewrite a text span through commands of the section controller.
 */
package com.garnerix.coxmo.language.ui.section;

import com.garnerix.coxmo.CoxmoCommentedObject;
import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoObject;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.service.Affectation;
import com.garnerix.coxmo.language.service.AttributeReferenceSymbol;
import com.garnerix.coxmo.language.service.IntegerValueSymbol;
import com.garnerix.coxmo.language.service.ReferenceSymbol;
import com.garnerix.coxmo.language.service.StringValueSymbol;
import com.garnerix.coxmo.language.service.ValueSymbol;
import com.garnerix.coxmo.language.service.exception.AffectationDoesNotRelateToClass;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.component.UIComponentModel;
import com.garnerix.coxmo.language.ui.section.exception.ComponentSetupAlreadyHasParameter;
import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelController;
import com.garnerix.evoleon.modules.modeling.ui.section.project.UISectionEditorContext;
import com.garnerix.evoleon.project.resource.Locatable;
import com.garnerix.evoleon.project.resource.ReplaceException;
import com.garnerix.evoleon.project.resource.Replaceable;
import com.garnerix.evoleon.project.resource.Selectable;
import com.garnerix.utilities.collection.named.DefaultNamedValueListOwner;
import com.garnerix.utilities.collection.named.InvalidListMultiplicityException;
import com.garnerix.utilities.collection.named.InvalidListPrototypeException;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListOwner;
import com.garnerix.utilities.collection.named.NamedValueListPrototype;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.mutation.DefaultMutableImplementation;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.utilities.text.TextHelper;

import d.D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UIComponentSetup extends DefaultMutableImplementation  implements CoxmoObject, MutationListener,CoxmoCommentedObject, NamedValueListOwner,Locatable {
	
	/**
	 * Prototype name the other-properties list must conform to; the list itself is stored under
	 * the null key, not under this name.
	 */
	public final static String OTHERS_PROTOTYPE = "Section.Composant.Autres";
	protected VariableSymbol component; 
	protected UIComponentModel model; 
	protected VariableSymbol parent;
	private Rules rules;
	private Comment comment;
	private OtherCustomProperties otherCustomProperties;
	/**
	 * Holds both named value lists keyed by prototype name: null for the other properties and
	 * "Règle" for the rules.
	 */
	protected DefaultNamedValueListOwner namedValueLists;

	/**
	 * These lists are raw; each holds only the type its add method accepts, and the getters cast
	 * on read.
	 */
	private ArrayList parameters; 
	private ArrayList arrayParameters; 
	private ArrayList classParameters; 
	private List affectationList;
	
	/**
	 * Creates a component setup matching a component symbol
	 * @param component Symbol of the component
	 * @param provider NamedValueListPrototypeProvider used to create generated NamedValueList
	 */
	public UIComponentSetup(VariableSymbol component, NamedValueListPrototypeProvider provider){
		// Starts without model, parent or comment; the rules list is built on the "Règle"
		// prototype and the other-properties list on OTHERS_PROTOTYPE, which setNamedValueList
		// later checks.
		this(component,null,null,null,new NamedValueList("Règle", new NamedValueListPrototype("Règle",provider), true),new NamedValueList(new NamedValueListPrototype(OTHERS_PROTOTYPE, provider)));
	}
	
	/**
	 * Creates a component setup with all property set up
	 * @param component
	 * @param model
	 * @param parent
	 * @param comment
	 * @param rules
	 * @param otherCustomProperties
	 */
	public UIComponentSetup(VariableSymbol component, UIComponentModel model, VariableSymbol parent, String comment, NamedValueList rules, NamedValueList otherCustomProperties){
		this.component = component;
		this.model = model;
		this.parent = parent;
		this.comment = new Comment(comment);
		
		// Registers the two keys the inner wrappers use, and forwards every change in these lists
		// to this setup's listeners.
		namedValueLists = new DefaultNamedValueListOwner(new String[]{null,"Règle"});
		namedValueLists.addMutationListener(new MutationListener(){
			public void hasMutated(Mutable mutableSource, MutationDescriptor descriptor) {
				fireMutationOccured();
			}
		});
		
		// Both lists are required before the wrappers store them, since setNamedValueList
		// validates their prototype and multiplicity.
		if (rules == null)
			throw new NullPointerException("A component setup must have a named value list for rules property");

		if (otherCustomProperties == null)
			throw new NullPointerException("A component setup must have a named value list for others... property");
		
		this.rules = new Rules();
		this.otherCustomProperties = new OtherCustomProperties();
		
		// Goes through setNamedValueList, so each list is checked against its prototype and
		// multiplicity here.
		this.rules.setValue(rules);
		this.otherCustomProperties.setValue(otherCustomProperties);

		parameters = new ArrayList();
		arrayParameters = new ArrayList();
		classParameters = new ArrayList();
		this.affectationList = new ArrayList();
		
	}
	
	/**
	 * Detaches this setup from every parameter and affectation before emptying the lists, so
	 * removed items no longer trigger its mutation events; one event is fired at the end.
	 */
	public void clearParameters(){
		for (int i = 0 ; i < parameters.size() ; i++){
			getParameterByIndex(i).removeMutationListener(this);
		}
		for (int i = 0 ; i < arrayParameters.size() ; i++){
			getArrayParameterByIndex(i).removeMutationListener(this);
		}
		for (int i = 0 ; i < classParameters.size() ; i++){
			getClassParameterByIndex(i).removeMutationListener(this);
		}
		for (int i = 0 ; i < affectationList.size() ; i++){
			getAffectationByIndex(i).removeMutationListener(this);
		}
		parameters.clear();
		arrayParameters.clear();
		classParameters.clear();
		affectationList.clear();
		fireMutationOccured(null);
	}
	
	/**
	 * Creates a new component setup instance dedicated to the specified context
	 */
	public UIComponentSetup cloneForContext(CoxmoRootTypeLoader loader, NamedValueListPrototypeProvider prototypeProvider,UISectionModel context) throws CoxmoException{
		// Component
		VariableSymbol myComponent = context.getSubComponentSymbolByName(getComponent().getName());
		
		// Model
		UIComponentModel myModel = (UIComponentModel)loader.loadDataType(getUIComponentModel().getFullyQualifiedName());
		
		// Parent
		VariableSymbol myParent = getParent() != null? context.getSubComponentSymbolByName(getParent().getName()):null;
		
		// The component and parent are looked up by name among the context's sub-components and
		// the model is reloaded by its fully qualified name, so the copy points to the context's
		// own symbols; rules and other properties are cloned with the given provider.
		UIComponentSetup uicomponentSetup = new UIComponentSetup(myComponent, myModel, myParent, getComment(), getRules().cloneForContext(prototypeProvider),getOtherCustomProperties().cloneForContext(prototypeProvider));
		
		// Each affectation is retargeted: its target's declaration symbol, which must be a
		// VariableSymbol, gives an attribute name, that attribute is taken from the new model, and
		// the affectation is cloned with it. Example: a target declared as label becomes a
		// reference to the new model's label attribute.
		for (int i = 0 ; i < getAffectationCount() ; i++){
			VariableSymbol sourceSymbol = (VariableSymbol)getAffectationByIndex(i).getTarget().getDeclarationSymbol();
			AttributeReferenceSymbol targetSymbol = new AttributeReferenceSymbol(uicomponentSetup.getUIComponentModel(),uicomponentSetup.getUIComponentModel().getAttributeByName(sourceSymbol.getName()));
			Affectation contextAffectation = getAffectationByIndex(i).cloneForRootTypeLoader(loader, targetSymbol);
			uicomponentSetup.addAffectation(contextAffectation);
		}
		
		return uicomponentSetup;
	}
	
	
	/**
	 * Adds an affectation linked to the component setup
	 * @param affectation Affectation to add
	 * @throws AffectationDoesNotRelateToClass Exception raised when affectation does not relate to class
	 */
	public void addAffectation(Affectation affectation) throws AffectationDoesNotRelateToClass{
		// A null affectation is rejected with AffectationDoesNotRelateToClass carrying the current
		// model.
		if (affectation == null){
			throw new AffectationDoesNotRelateToClass(affectation, getUIComponentModel());
		}
		
		// Adding, subscribing and firing happen under the list's lock, so listeners are told only
		// once the affectation is in place.
		synchronized(affectationList){
			affectationList.add(affectation);
			affectation.addMutationListener(this);
			fireMutationOccured(null);			
		}
	}
	
	public int getAffectationCount(){
		return affectationList.size();
	}
	
	public Affectation getAffectationByIndex(int index){
		return (Affectation)affectationList.get(index);
	}
	
	/**
	 * Returns the first affectation whose target equals the reference, or null when none does.
	 */
	public Affectation getAffectationByTarget(ReferenceSymbol reference){
		for (int i = 0 ; i < affectationList.size() ; i++){
			Affectation current = getAffectationByIndex(i);
			if (current.getTarget().equals(reference)){
				return current;
			}
		}
		return null;
	}
	
	/**
	 * Matches on the target's fully qualified name; the first match wins and null means no match.
	 */
	public Affectation getAffectationByTargetFullyQualifiedName(String name){
		for (int i = 0 ; i < affectationList.size() ; i++){
			Affectation current = getAffectationByIndex(i);
			if (current.getTarget().getFullyQualifiedName().equals(name)){
				return current;
			}
		}
		return null;
	}
	
	public Affectation getAffectationByTargetName(String name){
		// Builds a reference to the model's attribute with that name only to obtain its fully
		// qualified name, so a model must be set before calling.
		return getAffectationByTargetFullyQualifiedName(new AttributeReferenceSymbol(this.getUIComponentModel(),this.getUIComponentModel().getAttributeByName(name)).getFullyQualifiedName());
	}
	
	/**
	 * An affectation not in the list is ignored and fires no event.
	 */
	public void removeAffectation(Affectation affectation){
		synchronized(affectationList){
			if (affectationList.contains(affectation)){
				affectationList.remove(affectation);
				affectation.removeMutationListener(this);
				fireMutationOccured(null);
			}
		}
	}
	
	/**
	 * Add a parameter to the component setup
	 * @param parameter Parameter to add
	 * @throws CoxmoException Throws an exception if this component setup already has a parameter with the same name
	 */
	public void addParameter(UIComponentSetupParameter parameter) throws CoxmoException{
		// Names are unique within each of the three lists; a second parameter with the same name
		// throws ComponentSetupAlreadyHasParameter and is not added. Each add method checks only
		// its own list, so one name may appear in two lists.
		if (getParameterByName(parameter.getParameterName()) != null){
			throw new ComponentSetupAlreadyHasParameter(component,parameter);
		}
		
		parameters.add(parameter);
		parameter.addMutationListener(this);
		fireMutationOccured(null);
	}
	
	public void addArrayParameter(UIComponentSetupArrayParameter parameter) throws CoxmoException{
		if (getArrayParameterByName(parameter.getParameterName()) != null){
			throw new ComponentSetupAlreadyHasParameter(component,parameter);
		}
		
		arrayParameters.add(parameter);
		parameter.addMutationListener(this);
		fireMutationOccured(null);
	}
	
	public void addClassParameter(UIComponentSetupClassParameter parameter) throws CoxmoException{
		if (getClassParameterByName(parameter.getParameterName()) != null){
			throw new ComponentSetupAlreadyHasParameter(component,parameter);
		}
		
		classParameters.add(parameter);
		parameter.addMutationListener(this);
		fireMutationOccured(null);
	}
	
	public int getParametersCount(){
		return parameters.size();
	}

	public int getArrayParametersCount(){
		return arrayParameters.size();
	}

	public int getClassParametersCount(){
		return classParameters.size();
	}
	
	public UIComponentSetupParameter getParameterByIndex(int index){
		return (UIComponentSetupParameter)parameters.get(index);
	}

	public UIComponentSetupArrayParameter getArrayParameterByIndex(int index){
		return (UIComponentSetupArrayParameter)arrayParameters.get(index);
	}

	public UIComponentSetupClassParameter getClassParameterByIndex(int index){
		return (UIComponentSetupClassParameter)classParameters.get(index);
	}
	
	/**
	 * Linear search by name returning the first match or null; the index variants below return -1
	 * instead.
	 */
	public UIComponentSetupParameter getParameterByName(String parameterName){
		UIComponentSetupParameter found = null;
		for (int i = 0 ; i < parameters.size() ; i++){
			if (getParameterByIndex(i).getParameterName().equals(parameterName)){
				found = getParameterByIndex(i);
				break;
			}
		}
		return found;		
	}

	public UIComponentSetupArrayParameter getArrayParameterByName(String parameterName){
		UIComponentSetupArrayParameter found = null;
		for (int i = 0 ; i < arrayParameters.size() ; i++){
			if (getArrayParameterByIndex(i).getParameterName().equals(parameterName)){
				found = getArrayParameterByIndex(i);
				break;
			}
		}
		return found;		
	}

	public UIComponentSetupClassParameter getClassParameterByName(String parameterName){
		UIComponentSetupClassParameter found = null;
		for (int i = 0 ; i < classParameters.size() ; i++){
			if (getClassParameterByIndex(i).getParameterName().equals(parameterName)){
				found = getClassParameterByIndex(i);
				break;
			}
		}
		return found;		
	}
	
	
	public int getParameterIndexByName(String parameterName){
		int foundIndex = -1;
		for (int i = 0 ; i < parameters.size() ; i++){
			if (getParameterByIndex(i).getParameterName().equals(parameterName)){
				foundIndex = i;
				break;
			}
		}
		return foundIndex;		
	}

	public int getArrayParameterIndexByName(String parameterName){
		int foundIndex = -1;
		for (int i = 0 ; i < arrayParameters.size() ; i++){
			if (getArrayParameterByIndex(i).getParameterName().equals(parameterName)){
				foundIndex = i;
				break;
			}
		}
		return foundIndex;		
	}

	public int getClassParameterIndexByName(String parameterName){
		int foundIndex = -1;
		for (int i = 0 ; i < classParameters.size() ; i++){
			if (getClassParameterByIndex(i).getParameterName().equals(parameterName)){
				foundIndex = i;
				break;
			}
		}
		return foundIndex;		
	}
	
	public void setUIComponentModel(UIComponentModel model){
		this.model = model;
	}
	
	public UIComponentModel getUIComponentModel(){
		return this.model;
	}
	
	public VariableSymbol getComponent(){
		return this.component;
	}
	
	public VariableSymbol getParent(){
		return this.parent;
	}
	
	public void setParent(VariableSymbol parent){
		this.parent = parent;
	}
	
	public String getComment(){
		return this.comment.getValue();
	}
	
	public void setComment(String comment){
		this.comment.setValue(comment);
		fireMutationOccured(null);
	}
	
	public NamedValueList getRules(){
		return this.rules.getValue();
	}
	
	/**
	 * Stored under "Règle", so setNamedValueList checks the new list against that prototype and
	 * for multiple multiplicity.
	 */
	public void setRules(NamedValueList rules){
		this.rules.setValue(rules);
	}
	
	public NamedValueList getOtherCustomProperties(){
		return this.otherCustomProperties.getValue();
	}
	
	/**
	 * Stored under the null key, so the new list must conform to OTHERS_PROTOTYPE and pass the
	 * simple multiplicity check.
	 */
	public void setOtherCustomProperties(NamedValueList otherCustomProperties){
		this.otherCustomProperties.setValue(otherCustomProperties);
	}
	
	/**
	 * Adds a new parameter or, when addParameter throws because the name is taken, sets the value
	 * on the existing one. Example: calling twice with "width" first creates the parameter, then
	 * updates its value symbol.
	 */
	public void setValueSymbolToParameterName(String parameterName, ValueSymbol valueSymbol){
		try {
			addParameter(new UIComponentSetupParameter(parameterName, valueSymbol));
		} catch (CoxmoException e) {
			getParameterByName(parameterName).setValueSymbol(valueSymbol);
		}
	}
	
	/**
	 * Remove a component-setup parameter
	 * @param parameterName Name of the parameter to remove
	 */
	public void removeComponentSetupParameter(String parameterName){
		// The name must exist: an unknown name gives index -1, and getParameterByIndex then throws
		// IndexOutOfBoundsException before anything is removed; the class and array variants below
		// behave the same way.
		int index = getParameterIndexByName(parameterName);
		// Detaches this setup first so the removed parameter no longer forwards its changes.
		getParameterByIndex(index).removeMutationListener(this);
		parameters.remove(index);
		fireMutationOccured(null);
	}
	
	/**
	 * Remove a component-setup class parameter
	 * @param parameterName Name of the parameter to remove
	 */
	public void removeComponentSetupClassParameter(String parameterName){
		int index = getClassParameterIndexByName(parameterName);
		getClassParameterByIndex(index).removeMutationListener(this);
		classParameters.remove(index);
		fireMutationOccured(null);
	}
	
	/**
	 * Remove a component-setup array parameter
	 * @param parameterName Name of the parameter to remove
	 */
	public void removeComponentSetupArrayParameter(String parameterName){
		int index = getArrayParameterIndexByName(parameterName);
		getArrayParameterByIndex(index).removeMutationListener(this);
		arrayParameters.remove(index);
		fireMutationOccured(null);
	}
	
	/**
	 * To String method
	 */
	public String toString(){
		// Lists the class name, component and parent, each plain parameter with its value and each
		// affectation as target name and source; array and class parameters are not printed.
		String str = this.getClass().getName()+"\n";
		
		// A missing parent is shown as null.
		str += this.component.getName() + " in " + (this.parent != null ? this.parent.getName() : "null") + "\n";
		
		// Parameters
		String valueSymbolString;
		str += "ParameterCount = " + getParametersCount() + "\n";
		for (int i = 0 ; i < getParametersCount() ; i++){
			UIComponentSetupParameter parameter = getParameterByIndex(i);
			str += "\t" + "Name="+parameter.getParameterName()+", ";
			ValueSymbol valueSymbol = parameter.getParameterValueSymbol();
			// Integer values print as numbers; every other value symbol is cast to
			// StringValueSymbol for its definition.
			if (valueSymbol instanceof IntegerValueSymbol){
				valueSymbolString = String.valueOf(((IntegerValueSymbol)valueSymbol).getDefinition()); 
			}else{
				valueSymbolString = ((StringValueSymbol)valueSymbol).getDefinition(); 
			}
			str += "value="+valueSymbolString + "\n";
		}

		// Affectation
		str += "AffectationCount = " + getAffectationCount() + "\n";
		for (int i = 0 ; i < getAffectationCount() ; i++){
			Affectation affectation = getAffectationByIndex(i);
			str += "\t" + "Name="+affectation.getTarget().getFullyQualifiedName()+", ";
			str += "value="+affectation.getSource().toString() + "\n";
		}
		
		return str;
	}
	
	/**
	 * Exposes the rules list as a selectable, replaceable target; its value lives in the owner's
	 * list under "Règle".
	 */
	private class Rules implements Selectable, Replaceable{
		private String prototype = "Règle";
		
		public Rules(){
		}

		public NamedValueList getValue(){
			return getNamedValueList(prototype);
		}
		public String getPrototype(){
			return prototype;
		}
		public void setValue(NamedValueList value){
			setNamedValueList(value,prototype);
		}
		
		
		public void select(EditorContext context) {}

		/**
		 * Expects "Rules" as "index-row" and "Range" as two bounds joined by a dash. Example:
		 * Rules "1-3" with Range "4-7" reads the value in row 3 of the rule at index 1, replaces
		 * the span between 4 and 7 with the replacement, and submits the result as a modify
		 * command for index 1, row 3.
		 */
		public void replace(EditorContext context,HashMap<String, String> parameters, String replacement) {
			UISectionEditorContext myContext = (UISectionEditorContext)context;
			// The context must be a UISectionEditorContext whose controller is a
			// UISectionModelController; otherwise these casts throw ClassCastException.
			UISectionModelController controller = (UISectionModelController)myContext.getGraphicalModelController();
			
			
			String temp = parameters.get("Rules");
			String[] ruleInfos = temp.split("-");
			int index = Integer.valueOf(ruleInfos[0]);
			int row = Integer.valueOf(ruleInfos[1]);

			// The rule's name at the index selects the named value, then the row picks which of
			// its values is edited.
			String insert = UIComponentSetup.this.getRules().getNamedValueByNameInRow(UIComponentSetup.this.getRules().getNamedValueByIndex(index).getName(),row).getValue();
			
			String intervalle = parameters.get("Range");
			String[] bornes = intervalle.split("-");
			StringBuffer buffer = new StringBuffer(insert);
			TextHelper.replaceAt(buffer, Integer.valueOf(bornes[0]), Integer.valueOf(bornes[1]), replacement);
			
			
			// The edit runs as a controller command; a CommandException is caught here and not
			// rethrown to the caller.
			try {
				controller.executeNewCommand(controller.getModifyNamedValueCommandFactory(UIComponentSetup.this.getRules(), index, row, buffer.toString()));
			} catch (CommandException e) {
				D.debug(e);
			}
		}
	}
	
	/**
	 * Holds the comment text; replace rewrites a span of it through the controller's
	 * comment-change command instead of setting it directly.
	 */
	private class Comment implements Selectable, Replaceable{
		private String value;
		
		public Comment(String value){
			this.value = value;
		}
		
		public String getValue(){
			return value;
		}
		
		public void setValue(String value){
			this.value = value;
		}
		
		public void select(EditorContext context) {}

		/**
		 * Only "Range" is read here; the whole comment with that span replaced is sent as the new
		 * comment text.
		 */
		public void replace(EditorContext context, HashMap<String, String> parameters, String replacement) {
			UISectionEditorContext myContext = (UISectionEditorContext)context;
			UISectionModelController controller = (UISectionModelController)myContext.getGraphicalModelController();
			
			
			String intervalle = parameters.get("Range");
			String[] bornes = intervalle.split("-");
			StringBuffer buffer = new StringBuffer(getValue());
			TextHelper.replaceAt(buffer, Integer.valueOf(bornes[0]), Integer.valueOf(bornes[1]), replacement);
			String insert = buffer.toString();			
			
			try {
				controller.executeNewCommand(controller.getCommentChangeCommandFactory(insert));
			} catch (CommandException e) {
				D.debug(e);
			}
		}
		
	}

	/**
	 * Exposes the other-properties list, stored under the null key of the shared owner.
	 */
	private class OtherCustomProperties implements Selectable, Replaceable{
		private String prototype = null;
		
		public OtherCustomProperties(){}

		public NamedValueList getValue(){
			return getNamedValueList(prototype);
		}

		public void setValue(NamedValueList value){
			setNamedValueList(value,prototype);
		}

		public String getPrototype(){
			return prototype;
		}

		public void select(EditorContext context){}

		/**
		 * Expects "OtherCustomProperties" as "column-index"; the column is passed on to the modify
		 * command together with the entry index.
		 */
		public void replace(EditorContext context, HashMap<String, String> parameters, String replacement) {
			UISectionEditorContext myContext = (UISectionEditorContext)context;
			UISectionModelController controller = (UISectionModelController)myContext.getGraphicalModelController();
			
			String temp = parameters.get("OtherCustomProperties");
			String[] indexes = temp.split("-");
			int column = Integer.valueOf(indexes[0]);
			int index = Integer.valueOf(indexes[1]);


			// The column selects what is edited: 0 is the name, 2 is the value
			String insert = "";
			// Any column other than 0 or 2 leaves insert empty, and the replacement is then
			// applied to that empty text.
			switch(column){
				case 0:{
					insert = UIComponentSetup.this.getOtherCustomProperties().getNamedValueByIndex(index).getName();
					break;
				}
				case 2:{
					insert = UIComponentSetup.this.getOtherCustomProperties().getNamedValueByIndex(index).getValue();
					break;
				}
			}

			String intervalle = parameters.get("Range");
			String[] bornes = intervalle.split("-");
			StringBuffer buffer = new StringBuffer(insert);
			TextHelper.replaceAt(buffer, Integer.valueOf(bornes[0]), Integer.valueOf(bornes[1]), replacement);
			
			try {
				controller.executeNewCommand(controller.getModifyNamedValueCommandFactory(UIComponentSetup.this.getOtherCustomProperties(), column, index, buffer.toString()));
			} catch (CommandException e) {
				D.debug(e);
			}
		}		
	}
	
	/**
	 * Called by each parameter and affectation this setup listens to; re-fires with a null
	 * descriptor, so the source's detail is not passed on.
	 */
	public void hasMutated(Mutable mutableSource, MutationDescriptor descriptor) {
		fireMutationOccured(null);
	}

	/**
	 * @see com.garnerix.utilities.collection.named.NamedValueListOwner#getNamedValueList(java.lang.String)
	 */
	public NamedValueList getNamedValueList(String prototypeName) {
		return namedValueLists.getNamedValueList(prototypeName);
	}
	

	/**
	 * @see com.garnerix.utilities.collection.named.NamedValueListOwner#setNamedValueList(com.garnerix.utilities.collection.named.NamedValueList, java.lang.String)
	 */
	public void setNamedValueList(NamedValueList namedValueList, String prototypeName) {
		// Validation depends on the key: null is the other-properties list, checked against
		// OTHERS_PROTOTYPE and for simple multiplicity; "Règle" is the rules list, checked for
		// multiple multiplicity; any other key is stored without checks.
		if (prototypeName == null){
			InvalidListPrototypeException.checkPrototypeConformance(namedValueList,OTHERS_PROTOTYPE);
			InvalidListMultiplicityException.checkSimple(namedValueList);
		}else if (prototypeName.equals("Règle")){
			InvalidListPrototypeException.checkPrototypeConformance(namedValueList,"Règle");
			InvalidListMultiplicityException.checkMultiple(namedValueList);
		}
		namedValueLists.setNamedValueList(namedValueList, prototypeName);
	}

	/**
	 * @see com.garnerix.utilities.collection.named.NamedValueListOwner#getNamedValueListNames()
	 */
	public String[] getNamedValueListNames() {
		return namedValueLists.getNamedValueListNames();
	}
	

	/**
	 * Throws ReplaceException when any of the keys Rules, Comment, Name or OtherCustomProperties
	 * is present, and returns null otherwise, so none of the inner wrappers is ever returned.
	 */
	public Selectable locate(HashMap<String, String> parameters) throws ReplaceException {

        if (parameters.containsKey("Rules"))
            throw new ReplaceException();

        if (parameters.containsKey("Comment"))
            throw new ReplaceException();

        if (parameters.containsKey("Name"))
            throw new ReplaceException();

        if (parameters.containsKey("OtherCustomProperties"))
            throw new ReplaceException();
        
        return null;
    }
}
