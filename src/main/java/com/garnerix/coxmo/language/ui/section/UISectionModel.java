/*
 * Models a UI section class whose ancestor chain must reach the loaded coxmo.ui.section.UISection
 * type, and which owns a UISectionConstructor holding one setup per component symbol. Component
 * symbols are exposed through a single index space where index 0 is the top component inherited
 * from UISection and later indexes are the model's own sub-components, which are also registered
 * as class attributes. The comment and the "other custom properties" list are wrapped in inner
 * Selectable/Replaceable objects, so that find-and-replace reaches them through locate and applies
 * edits as commands on the section model controller. Changes to the constructor and to the named
 * value lists are forwarded to this model's own mutation listeners.
 */
package com.garnerix.coxmo.language.ui.section;

import com.garnerix.coxmo.CoxmoCommentedObject;
import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;
import com.garnerix.coxmo.language.analysis.Dependancy;
import com.garnerix.coxmo.language.analysis.DependancyList;
import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.data.exception.ClassTypeAncestorIsInvalid;
import com.garnerix.coxmo.language.structure.CoxmoPackage;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.structure.exception.DataTypeNotFound;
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
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.utilities.text.ParameteredText;
import com.garnerix.utilities.text.TextHelper;

import d.D;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This UISectionModel class represent a generic model of UISection.
 * Its ancestor must be the UISection class (coxmo.ui.section.UISection) or inherit from it.
 * The UISectionConstructor defines the setups related to the components of the section
 * (the top component inherited from UISection and the sub-component symbols of the model class).
 * The model also holds a comment and a list of other custom properties.
 */
public class UISectionModel extends ClassType implements CoxmoCommentedObject, NamedValueListOwner, Locatable
{
	/**
	 * Attribute name used to look up the top component on the UISection class, so every model
	 * shares the symbol declared there.
	 */
	public static String TOP_COMPONENT_SYMBOL = "Top component";
	protected static final boolean UISECTION_ABSTRACT_STATE = false;
	
	/**
	 * The sub-component symbols of the model, excluding the top component.
	 */
	protected ArrayList subComponentSymbolsList;
	
	/**
	 * Created once in initializeUISectionModel; this model listens to it so that setup changes
	 * propagate as mutations of the model.
	 */
	protected UISectionConstructor sectionConstructor;

	/**
	 * The class associated to generic UI section management.
	 */
	protected ClassType uISectionClass;

	private Comment comment;
	
	/**
	 * Reads and writes go through namedValueLists under the null prototype key, so this object
	 * holds no list of its own.
	 */
	private OtherCustomProperties otherCustomProperties;
	public static final String OTHERS_PROTOTYPE = "Section.Autres";
	protected DefaultNamedValueListOwner namedValueLists;	//stores the other custom properties
	
	/**
	 * The four constructors differ only in whether the package is given as an object or a name and
	 * whether an abstract state is passed, and each finishes with initializeUISectionModel, which
	 * throws if the ancestor is not UISection or a descendant of it.
	 */
	public UISectionModel(String aSimpleName,
			CoxmoPackage aPackage,
			CoxmoRootTypeLoader aRootTypeLoader,
			ClassType anAncestorClass,
			NamedValueListPrototypeProvider prototypeProvider)
	throws CoxmoException
	{
		super(aSimpleName,aPackage,aRootTypeLoader,anAncestorClass,false);

		this.initializeUISectionModel(prototypeProvider);
	}
	
	public UISectionModel(String aSimpleName,
			CoxmoPackage aPackage,
			CoxmoRootTypeLoader aRootTypeLoader,
			ClassType anAncestorClass, 
			NamedValueListPrototypeProvider prototypeProvider,
			boolean anAbstractState)
	throws CoxmoException
	{
		super(aSimpleName,aPackage,aRootTypeLoader,anAncestorClass,false,anAbstractState);

		this.initializeUISectionModel(prototypeProvider);
	}
	
	public UISectionModel(String aSimpleName,
			String aPackageName,
			CoxmoRootTypeLoader aRootTypeLoader,
			ClassType anAncestorClass, 
			NamedValueListPrototypeProvider prototypeProvider)
	throws CoxmoException
	{
		super(aSimpleName,aPackageName,aRootTypeLoader,anAncestorClass,false);

		this.initializeUISectionModel(prototypeProvider);
	}
	
	public UISectionModel(String aSimpleName,
			String aPackageName,
			CoxmoRootTypeLoader aRootTypeLoader,
			ClassType anAncestorClass, 
			NamedValueListPrototypeProvider prototypeProvider,
			boolean anAbstractState)
	throws CoxmoException
	{
		super(aSimpleName,aPackageName,aRootTypeLoader,anAncestorClass,false,anAbstractState);

		this.initializeUISectionModel(prototypeProvider);
	}
	
	private void initializeUISectionModel(NamedValueListPrototypeProvider prototypeProvider)
	throws CoxmoException
	{
		// The constructor is built before any other state, because UISectionConstructor resolves
		// the Void type through this model's package root.
		this.sectionConstructor = new UISectionConstructor(this);
		this.sectionConstructor.addMutationListener(this);
		this.subComponentSymbolsList = new ArrayList();
		//The class every section model must inherit from
		this.uISectionClass = (ClassType)rootTypeLoader.loadDataType("coxmo.ui.section.UISection");
		this.comment = new Comment(null);
		// Declares a single slot keyed by the null prototype; it must exist before
		// otherCustomProperties.setValue, which writes into that slot.
		this.namedValueLists = new DefaultNamedValueListOwner(new String[]{null});
		this.namedValueLists.addMutationListener(new MutationListener(){public void hasMutated(Mutable source, MutationDescriptor aDescriptor){UISectionModel.this.fireMutationOccured();}});
		
		this.otherCustomProperties = new OtherCustomProperties();
		NamedValueList otherCustomProperties = new NamedValueList(new NamedValueListPrototype(OTHERS_PROTOTYPE, prototypeProvider));
		// Goes through setNamedValueList with a null prototype, so the new list is checked against
		// OTHERS_PROTOTYPE and for simple multiplicity.
		this.otherCustomProperties.setValue(otherCustomProperties);
			
		this.checkAncestor(this.ancestorClass);
	}
	
	/**
	 * This method builds a copy of this section model under a numbered name
	 * in the context of the given type loader.
	 */
	public UISectionModel cloneForContext(CoxmoRootTypeLoader target, NamedValueListPrototypeProvider prototypeProvider) throws CoxmoException
	{
		// The loop probes the target loader for the fully qualified name, then for that name
		// followed by 2, 3 and so on, stopping at the first name that is absent or whose lookup
		// throws DataTypeNotFound. For example, if pkg.Foo and pkg.Foo2 both exist, i ends at 3
		// and the copy is named Foo3; if pkg.Foo is free, i stays 1 and the copy is named Foo1.
		int i = 1;
		String uniqueName = this.getFullyQualifiedName();
		try{
			while (target.loadDataType(uniqueName) != null)
			{
				i++;
				uniqueName = this.getFullyQualifiedName()+i;
			}
		}
		catch (DataTypeNotFound notFound)
		{
			//the name is free
		}
		// The ancestor is re-resolved by name in the target loader, so the copy inherits from the
		// target's version of the class and passes checkAncestor there.
		ClassType newAncestor = (ClassType)target.loadDataType(this.getAncestorClass().getFullyQualifiedName());
		
		UISectionModel result = new UISectionModel(this.getName()+i,this.getParentPackage().getFullyQualifiedName(),target,newAncestor,prototypeProvider);
		
		for(int subIterator = 0; subIterator<this.getSubComponentSymbolCount(); subIterator++)
		{
			VariableSymbol tmpSymbol = this.getSubComponentSymbolByIndex(subIterator);
			// Index 0 is the top component inherited from UISection, which the new model already
			// has through its ancestor, so only the model's own sub-components are cloned and
			// added.
			if (tmpSymbol != this.getTopComponentSymbol())
				result.addSubComponentSymbol(tmpSymbol.cloneForContext(target));
		}
		
		for(int subIterator = 0; subIterator<this.getUISectionConstructor().getUIComponentSetupCount(); subIterator++)
		{
			// Each setup is cloned with the new model passed in, and addUIComponentSetup rejects a
			// second setup for the same component symbol.
			result.getUISectionConstructor().addUIComponentSetup(this.getUISectionConstructor().getUIComponentSetupByIndex(subIterator).cloneForContext(target, prototypeProvider, result));
		}
		
		result.setOtherCustomProperties(this.getOtherCustomProperties().cloneForContext(prototypeProvider));
		result.setComment(this.getComment());
		
		return result;
	}

	/**
	 * This method controls if the generated model
	 * section's ancestor is a ClassType that is uiSection
	 * or inherits from it
	 * @param anAncestorClass
	 * @throws CoxmoException
	 */
	protected void checkAncestor(ClassType anAncestorClass) throws CoxmoException
	{
		// Walks up the ancestor chain by reference equality. If the ancestor's parent is
		// UISection, the method returns on the second step; a null ancestor, or a chain that ends
		// without meeting UISection, throws ClassTypeAncestorIsInvalid.
		ClassType currentClass = anAncestorClass;
		
		while (currentClass!=null)
		{
			if (currentClass == this.uISectionClass)
				return;
			else
				currentClass = currentClass.getAncestorClass();
		}
		
		throw new ClassTypeAncestorIsInvalid(this,anAncestorClass);
	}
	
	public ClassType getUISectionClass()
	{
		return uISectionClass;
	}
	
	public UISectionConstructor getUISectionConstructor()
	{
		return this.sectionConstructor;
	}
	
	public void addSubComponentSymbol(VariableSymbol aVariableSymbol)
	throws CoxmoException
	{
		// The symbol is kept both in the sub-component list and as a class attribute, and
		// removeSubComponentSymbol undoes both.
		this.subComponentSymbolsList.add(aVariableSymbol);
		this.addAttribute(aVariableSymbol);
	}
	
	public void removeSubComponentSymbol(VariableSymbol aVariableSymbol)
	{
		this.subComponentSymbolsList.remove(aVariableSymbol);
		this.removeAttribute(aVariableSymbol);
	}
	
	public int getSubComponentSymbolCount()
	{
		// The count includes the top component, so a model with two own sub-components reports 3.
		return this.subComponentSymbolsList.size()+1;	//+1 for the top component
	}
	
	public VariableSymbol getSubComponentSymbolByIndex(int anIndex)
	{
		// Index 0 maps to the top component and the other indexes shift down by one, so index 2
		// reads list position 1.
		if(anIndex == 0)
			return this.getTopComponentSymbol();
		else
			return (VariableSymbol)this.subComponentSymbolsList.get(anIndex-1);	//-1 offset for an array list
	}
	
	public VariableSymbol getSubComponentSymbolByName(String aSymbolName)
	{
		// Scans in index order starting with the top component and returns the first symbol whose
		// name matches; it returns null when no symbol matches.
		for(int i = 0; i< this.getSubComponentSymbolCount(); i++)
		{
			if(this.getSubComponentSymbolByIndex(i).getName().equals(aSymbolName))
				return this.getSubComponentSymbolByIndex(i);
		}
		
		return null;
	}
	
	/**
	 * This method answers true iff symbol given in parameter 
	 * is part of the sub-components (including top component) of
	 * this section model.
	 * @param symbol
	 */
	public boolean isSubComponentSymbol(VariableSymbol symbol)
	{
		// The top component is tested separately because it lives on the UISection class rather
		// than in the sub-component list.
		return this.subComponentSymbolsList.contains(symbol) || symbol == this.getTopComponentSymbol();
	}
	
	public VariableSymbol getTopComponentSymbol()
	{
		return this.uISectionClass.getAttributeByName(TOP_COMPONENT_SYMBOL);
	}

	/**
	 * @return the comment
	 */
	public String getComment()
	{
		return comment.getValue();
	}

	/**
	 * @param comment the comment to set
	 */
	public void setComment(String comment)
	{
		this.comment.setValue(comment);
		// Only the setter signals a mutation; the inner Comment.setValue does not.
		this.fireMutationOccured(null);
	}

	/**
	 * @return the otherCustomProperties
	 */
	public NamedValueList getOtherCustomProperties()
	{
		return otherCustomProperties.getValue();
	}

	/**
	 * @param otherCustomProperties the otherCustomProperties to set
	 */
	public void setOtherCustomProperties(NamedValueList otherCustomProperties)
	{
		this.otherCustomProperties.setValue(otherCustomProperties);
	}
	
	public DependancyList buildDependancyList()
	{
		// Extends the inherited dependencies with the ancestor class, with each setup's component
		// model, and with the types named by the value symbols of "Mouse clicked" and "Model"
		// parameters.
		DependancyList result = super.buildDependancyList();
		
		result.addDependancy(new Dependancy(this,this.getAncestorClass()));
		
		UIComponentSetup currentUIComponentSetup;
		UIComponentSetupParameter currentuIComponentSetupParameter;
		
		for(int i = 0; i< this.sectionConstructor.getUIComponentSetupCount(); i++)
		{
			currentUIComponentSetup = this.sectionConstructor.getUIComponentSetupByIndex(i);
			result.addDependancy(new Dependancy(this,currentUIComponentSetup.getUIComponentModel()));
			
			for(int j = 0; j<currentUIComponentSetup.getParametersCount(); j++)
			{
				currentuIComponentSetupParameter = currentUIComponentSetup.getParameterByIndex(j);
				if(currentuIComponentSetupParameter.getParameterName().equals("Mouse clicked"))
				{
					try{
						// A null lookup result is turned into an exception, so that a missing type
						// and a loader failure both end in the same RuntimeException carrying the
						// localized navigation message with the value's text as the "class"
						// parameter.
						if (this.rootTypeLoader.loadDataType(currentuIComponentSetupParameter.getParameterValueSymbol().getStringRepresentation())==null) throw new Exception("");
						result.addDependancy(new Dependancy(this,this.rootTypeLoader.loadDataType(currentuIComponentSetupParameter.getParameterValueSymbol().getStringRepresentation())));
					}
					catch(Exception e)
					{
						ParameteredText localized = new ParameteredText(CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_SECTION_NAVIGATION_NOT_LOADED.getDefaultLocaleString());
						localized.setParameterValue("class", currentuIComponentSetupParameter.getParameterValueSymbol().getStringRepresentation());
						throw new RuntimeException(localized.buildParameteredString(),e);
					}
				}
				else if(currentuIComponentSetupParameter.getParameterName().equals("Model"))
				{					
					try{
						// Same handling as the "Mouse clicked" branch, except that the localized
						// message is the image-not-loaded one.
						if (this.rootTypeLoader.loadDataType(currentuIComponentSetupParameter.getParameterValueSymbol().getStringRepresentation())==null) throw new Exception("No treatment defined");						
						result.addDependancy(new Dependancy(this,this.rootTypeLoader.loadDataType(currentuIComponentSetupParameter.getParameterValueSymbol().getStringRepresentation())));
					}
					catch(Exception e)
					{
						ParameteredText localized = new ParameteredText(CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_SECTION_IMAGE_NOT_LOADED.getDefaultLocaleString());
						localized.setParameterValue("class", currentuIComponentSetupParameter.getParameterValueSymbol().getStringRepresentation());
						throw new RuntimeException(localized.buildParameteredString(),e);
					}
				}
			}
		}
		
		return result;
	}

	public NamedValueList getNamedValueList(String prototype)
	{
		return this.namedValueLists.getNamedValueList(prototype);
	}

	public void setNamedValueList(NamedValueList namedValueList, String prototype)
	{
		// Only the null-prototype slot, which holds the other custom properties, is validated
		// before storage.
		if (prototype == null)
		{
			InvalidListPrototypeException.checkPrototypeConformance(namedValueList, OTHERS_PROTOTYPE);
			InvalidListMultiplicityException.checkSimple(namedValueList);
		}
		this.namedValueLists.setNamedValueList(namedValueList, prototype);	
	}

	public String[] getNamedValueListNames()
	{		
		return this.namedValueLists.getNamedValueListNames();
	}

	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.project.resource.Locatable#locate(java.util.HashMap)
	 */
	public Selectable locate(HashMap<String, String> filters) throws ReplaceException
	{
		// Checks run in a fixed order, so a "Component" filter takes precedence: its value is read
		// as an integer index into the constructor's setups, and the lookup continues on that
		// setup.
		if (filters.containsKey("Component"))
		{
			//Filters contains a component filter, delegate this call
			int index = Integer.valueOf(filters.get("Component")).intValue(); 
			return this.getUISectionConstructor().getUIComponentSetupByIndex(index).locate(filters);
		}
		if (filters.containsKey("Name"))
		{
			// The section name cannot be replaced through this path, so a "Name" filter is
			// rejected.
			throw new ReplaceException();
		}
		if (filters.containsKey("Comment"))
		{
			return this.comment;
		}
		if (filters.containsKey("OtherCustomProperties"))
		{
			return this.otherCustomProperties;
		}
		// Returns null when none of the recognised filter keys is present.
		return null;
	}
	
	private class OtherCustomProperties implements Selectable, Replaceable
	{
		/**
		 * Never reassigned, so this wrapper always addresses the null-prototype slot of
		 * namedValueLists.
		 */
		private String prototype = null;

		public OtherCustomProperties()
		{
		}

		/**
		 * @param namedValues the namedValues to set
		 */
		public void setValue(NamedValueList namedValues)
		{
			UISectionModel.this.setNamedValueList(namedValues, this.prototype);
		}

		/**
		 * @return the namedValues
		 */
		public NamedValueList getValue()
		{
			return UISectionModel.this.getNamedValueList(this.prototype);
		}

		/**
		 * @return the prototype
		 */
		public String getPrototype()
		{
			return prototype;
		}

        /* (non-Javadoc)
         * @see com.garnerix.evoleon.project.resource.Selectable#select(com.garnerix.evoleon.edition.EditorContext)
         */
        public void select(EditorContext currentEditorContext)
        {
        }

        /* (non-Javadoc)
         * @see com.garnerix.evoleon.project.resource.Replaceable#replace(com.garnerix.evoleon.edition.EditorContext, java.util.HashMap, java.lang.String)
         */
        public void replace(EditorContext currentEditorContext, HashMap<String, String> map, String newValue)
        {
            UISectionModelController uisectionmodelController = (UISectionModelController) ((UISectionEditorContext)currentEditorContext).getGraphicalModelController();
            // The "OtherCustomProperties" entry has the form "type-index". For example, "2-3"
            // selects the value of the named value at index 3, "0-3" selects its name, and any
            // other type leaves the text empty.
            String[] pathTokens = map.get("OtherCustomProperties").split("-");
			int type = Integer.valueOf(pathTokens[0]).intValue(); //0 edits the name, 2 edits the value
			int index = Integer.valueOf(pathTokens[1]).intValue(); 
			
			String result = "";
			switch(type)
			{
			case 2:
				result = UISectionModel.this.getOtherCustomProperties().getNamedValueByIndex(index).getValue();
				break;
			case 0:
				result = UISectionModel.this.getOtherCustomProperties().getNamedValueByIndex(index).getName();
				break;
			}
			
			// The "Range" entry gives start and end offsets, which TextHelper.replaceAt uses to
			// splice newValue into the selected text.
			pathTokens = map.get("Range").split("-");
			StringBuffer modified = new StringBuffer(result);
			TextHelper.replaceAt(modified, Integer.valueOf(pathTokens[0]), Integer.valueOf(pathTokens[1]), newValue);

            try{                
                // The edit is applied by executing a command built by the controller rather than
                // by writing the list directly; a CommandException is passed to D.debug and is not
                // rethrown.
                uisectionmodelController.executeNewCommand(uisectionmodelController.getModifyNamedValueCommandFactory(UISectionModel.this.getOtherCustomProperties(), type, index, modified.toString()));            	
            }
            catch(CommandException e)
            {
                D.debug(e);
            }
        }
		
	}
	
	private class Comment implements Replaceable, Selectable
	{
		private String value;
		
		public Comment(String initValue)
		{
			this.value = initValue;
		}

		/**
		 * @return the comment
		 */
		public String getValue()
		{
			return value;
		}

		/**
		 * @param comment the comment to set
		 */
		public void setValue(String comment)
		{
			this.value = comment;
		}

        /* (non-Javadoc)
         * @see com.garnerix.evoleon.project.resource.Selectable#select(com.garnerix.evoleon.edition.EditorContext)
         */
        public void select(EditorContext currentEditorContext)
        {
        }

        /* (non-Javadoc)
         * @see com.garnerix.evoleon.project.resource.Replaceable#replace(com.garnerix.evoleon.edition.EditorContext, java.util.HashMap, java.lang.String)
         */
        public void replace(EditorContext currentEditorContext, HashMap<String, String> map, String newValue)
        {
            UISectionModelController uisectionmodelController = (UISectionModelController) ((UISectionEditorContext)currentEditorContext).getGraphicalModelController();
            // The range splices newValue into the current comment text, and the result is
            // submitted as a comment-change command, so the model is updated through
            // setComment-style command handling rather than by this object.
            String[] pathTokens = map.get("Range").split("-");
            StringBuffer modified = new StringBuffer(this.getValue());
			TextHelper.replaceAt(modified, Integer.valueOf(pathTokens[0]), Integer.valueOf(pathTokens[1]), newValue);
            
            try{                
                uisectionmodelController.executeNewCommand(uisectionmodelController.getCommentChangeCommandFactory(modified.toString()));            	
            }
            catch(CommandException e)
            {
                D.debug(e);
            }
        }
		
	}
	
}
