/*
 * Represents the predefined type library. createStandardTypeLibrary reads it from an XML file in
 * the standard libraries directory, using a converter that builds this subclass for the top-level
 * tag. Each type passed to addDataType goes into the inherited list. When its name and parent
 * package match a well-known type, it is also kept in a dedicated field that a getter returns, and
 * those getters return null until a matching type has been added. Static getters build package and
 * fully qualified names by appending elements with CoxmoPackage, each deeper name starting from a
 * shallower getter.
 */
package com.garnerix.coxmo.language.library.standard;

import com.garnerix.coxmo.format.library.DataTypeLibraryConverter;
import com.garnerix.coxmo.format.library.DataTypeLibraryFormat;
import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.library.DataTypeLibrary;
import com.garnerix.coxmo.language.structure.CoxmoPackage;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.io.FileHelper;
import com.garnerix.utilities.xml.XMLElementConverter;
import com.garnerix.utilities.xml.XMLFile;
import com.garnerix.utilities.xml.XMLTagReader;

public class StandardTypeLibrary extends DataTypeLibrary {

	/**
	 * Fixed name given to every instance through the protected constructor.
	 */
	public static final String PREDEFINED_TYPE_LIBRARY_NAME = "Predefined type library";
	/**
	 * Relative file name, resolved in createStandardTypeLibrary against the directory held by
	 * StandardLibrariesSystemInfo.
	 */
	public static final String PREDEFINED_TYPE_LIBRARY_FILE_NAME = "predefinedStandardLibrary.coxmo";

	/**
	 * Simple type names; addDataType compares them with DataType.getName() together with a package
	 * name, so a name alone never selects a field.
	 */
	public static final String INTEGER_DATA_TYPE_NAME = "Integer"; 
	public static final String FLOAT_DATA_TYPE_NAME = "Float";
	public static final String BOOLEAN_DATA_TYPE_NAME = "Boolean";
	public static final String CHARACTER_DATA_TYPE_NAME= "Character";
	public static final String VOID_DATA_TYPE_NAME= "Void";
	public static final String METHOD_DATA_TYPE_NAME = "Method";
	public static final String OBJECT_CLASS_NAME = "Object";
	public static final String STRING_CLASS_NAME = "String";
	public static final String COLOR_CLASS_NAME = "Color";
	public static final String FONT_CLASS_NAME = "Font";

	/**
	 * These class names belong to packages outside the data package; addDataType pairs each one it
	 * recognizes with one of the package getters below.
	 */
	public static final String POSITIONED2D_CLASS_NAME = "Positioned2D";
	public static final String UICOMPONENT_CLASS_NAME = "UIComponent";
	public static final String UISECTION_CLASS_NAME = "UISection";
	public static final String GRAPHICAL_OBJECT2D_CLASS_NAME = "GraphicalObject2D";
	public static final String SHAPE2D_CLASS_NAME = "Shape2D";
	public static final String PICTURE_CLASS_NAME = "Picture";
	public static final String TREATMENT_CLASS_NAME = "Treatment";
	public static final String NAVIGATION_CLASS_NAME = "Navigation";
	public static final String NAVIGATION_TARGET_CLASS_NAME = "NavigationTarget";
	public static final String APPLICATION_TARGET_CLASS_NAME = "Application";
	public static final String TREE_ELEMENT_CLASS_NAME = "TreeElement";

	/**
	 * Root of the language branch, made by appending "language" to "coxmo"; the data and service
	 * packages are built on it.
	 */
	static public String getLanguagePackageName(){
		return CoxmoPackage.appendPackageElementName("coxmo",
				"language").toString();
	}
	
	/**
	 * Root of the ui branch, a sibling of the language branch under "coxmo"; the component,
	 * section, positioning, graphics and navigation packages extend it.
	 */
	static public String getUIPackageName(){
		return CoxmoPackage.appendPackageElementName("coxmo",
				"ui").toString();
	}

	/**
	 * Package of Integer, Float, Boolean, Character, Void, Method, Object and String, made of the
	 * elements coxmo, language, data.
	 */
	static public String getPrimitiveTypePackageName(){
		return CoxmoPackage.appendPackageElementName(getLanguagePackageName(),
				"data").toString();
	}

	/**
	 * Each fully qualified getter recomputes the whole chain on every call; for Integer the
	 * elements are coxmo, language, data, Integer, in that order.
	 */
	static public String getIntegerFullyQualifiedName(){
		return CoxmoPackage.appendPackageElementName(getPrimitiveTypePackageName(),
				INTEGER_DATA_TYPE_NAME).toString();
	}
	static public String getFloatFullyQualifiedName(){
		return CoxmoPackage.appendPackageElementName(getPrimitiveTypePackageName(),
				FLOAT_DATA_TYPE_NAME).toString();
	}
	
	static public String getBooleanFullyQualifiedName(){
		return CoxmoPackage.appendPackageElementName(getPrimitiveTypePackageName(),
				BOOLEAN_DATA_TYPE_NAME).toString();
	}

	static public String getCharacterFullyQualifiedName(){
		return CoxmoPackage.appendPackageElementName(getPrimitiveTypePackageName(),
				CHARACTER_DATA_TYPE_NAME).toString();
	}

	static public String getVoidFullyQualifiedName(){
		return CoxmoPackage.appendPackageElementName(getPrimitiveTypePackageName(),
				VOID_DATA_TYPE_NAME).toString();
	}

	/**
	 * Object and String are class types, but they sit in the same data package as the primitive
	 * types.
	 */
	static public String getObjectFullyQualifiedName(){
		return CoxmoPackage.appendPackageElementName(getPrimitiveTypePackageName(),
				OBJECT_CLASS_NAME).toString();
	}

	static public String getStringFullyQualifiedName(){
		return CoxmoPackage.appendPackageElementName(getPrimitiveTypePackageName(),
				STRING_CLASS_NAME).toString();
	}
	
	/**
	 * Treatment lives in the language branch (coxmo, language, service), not in the ui branch.
	 */
	static public String getTreatmentPackageName(){
		return CoxmoPackage.appendPackageElementName(
				getLanguagePackageName(), 
				"service")
				.toString();
	}
	static public String getTreatmentFullyQualifiedName(){
		return CoxmoPackage.appendPackageElementName(
				getTreatmentPackageName(), 
				StandardTypeLibrary.TREATMENT_CLASS_NAME)
				.toString();
	}

	/**
	 * Shared by UIComponent, TreeElement and the border set type built in
	 * StandardUIComponentLibrary; its elements are coxmo, ui, component.
	 */
	static public String getUIComponentPackageName(){
		return CoxmoPackage.appendPackageElementName(
				getUIPackageName(), 
				"component")
				.toString();
	}
	
	static public String getUIComponentFullyQualifiedName(){
		return CoxmoPackage.appendPackageElementName(
				getUIComponentPackageName(), 
				StandardTypeLibrary.UICOMPONENT_CLASS_NAME)
				.toString();
	}
	
	static public String getTreeElementFullyQualifiedName(){
		return CoxmoPackage.appendPackageElementName(
				getUIComponentPackageName(), 
				StandardTypeLibrary.TREE_ELEMENT_CLASS_NAME)
				.toString();
	}

	static public String getUISectionPackageName(){
		return CoxmoPackage.appendPackageElementName(
				getUIPackageName(), 
				"section")
				.toString();
	}
	
	static public String getUISectionFullyQualifiedName(){
		return CoxmoPackage.appendPackageElementName(
				getUISectionPackageName(), 
				StandardTypeLibrary.UISECTION_CLASS_NAME)
				.toString();
	}

	/**
	 * Used only by addDataType to recognize Positioned2D; no fully qualified getter is built on it
	 * here.
	 */
	static public String getPositioningPackageName(){
		return CoxmoPackage.appendPackageElementName(
				getUIPackageName(), 
				"positioning")
				.toString();
	}
	
	/**
	 * Package of Color, Font and Picture, whose getters follow, and also the package addDataType
	 * expects for Shape2D.
	 */
	static public String getGraphicsPackageName(){
		return CoxmoPackage.appendPackageElementName(
				getUIPackageName(), 
				"graphics")
				.toString();
	}
	
	static public String getColorFullyQualifiedName(){
		return CoxmoPackage.appendPackageElementName(
				getGraphicsPackageName(), 
				StandardTypeLibrary.COLOR_CLASS_NAME)
				.toString();
	}
	
	static public String getFontFullyQualifiedName(){
		return CoxmoPackage.appendPackageElementName(
				getGraphicsPackageName(), 
				StandardTypeLibrary.FONT_CLASS_NAME)
				.toString();
	}

	static public String getPictureFullyQualifiedName(){
		return CoxmoPackage.appendPackageElementName(
				getGraphicsPackageName(), 
				StandardTypeLibrary.PICTURE_CLASS_NAME)
				.toString();
	}
	
	static public String getNavigationPackageName(){
		return CoxmoPackage.appendPackageElementName(
				getUIPackageName(), 
				"navigation")
				.toString();
	}
	
	/**
	 * Hangs directly off "coxmo", giving coxmo, application, which is outside both the language
	 * and ui branches.
	 */
	static public String getApplicationPackageName(){
		return CoxmoPackage.appendPackageElementName(
				"coxmo", 
				"application")
				.toString();
	}
	
	/**
	 * Reads the predefined library from disk and returns it typed as this subclass; any exception
	 * raised while reading is passed on to the caller.
	 */
	static public StandardTypeLibrary createStandardTypeLibrary(CoxmoRootTypeLoader rootTypeLoader) throws Exception{
		
		// Local subclass of the library format whose one change in behavior is the top-level
		// converter it supplies.
		class PredefinedTypeLibraryFormat extends DataTypeLibraryFormat{
			
			private PredefinedTypeLibraryFormat(CoxmoRootTypeLoader rootTypeLoader){
				super(rootTypeLoader);
			}
			
			private CoxmoRootTypeLoader getCoxmoRootTypeLoader(){
				return rootTypeLoader;
			}

			/**
			 * Returns the same overridden converter whether isWriter is true or false.
			 */
			protected XMLElementConverter createTopLevelConverter(boolean isWriter){

				return new DataTypeLibraryConverter(getCoxmoRootTypeLoader()){
					// Builds an empty StandardTypeLibrary rather than whatever the parent
					// converter would build. This is what makes the cast at the end of
					// createStandardTypeLibrary succeed, and it sends any addDataType calls made
					// during reading to this class's override.
					protected Object buildObjectFromXMLTag(XMLTagReader xmlTagReader) throws Exception{
						return new StandardTypeLibrary();
					}
				};
			}
		}

		PredefinedTypeLibraryFormat predefinedTypeLibraryformat = new PredefinedTypeLibraryFormat(rootTypeLoader);
		// The directory is read from the singleton at this call, so a directory set later has no
		// effect on the library returned here.
		XMLFile predefinedLibraryXMLFile = 
				new XMLFile(FileHelper.getAbsolutePathForRelativePath(
						StandardLibrariesSystemInfo.getUniqueStandardLibrariesSystemInfo().getStandardLibrariesDirectory(),
						PREDEFINED_TYPE_LIBRARY_FILE_NAME));
		// Attaches the predefined format so that readObject goes through its top-level converter.
		predefinedLibraryXMLFile.setFormatConverter(predefinedTypeLibraryformat);

		// The cast succeeds because the top-level converter builds a StandardTypeLibrary.
		return (StandardTypeLibrary)predefinedLibraryXMLFile.readObject();
	}
	
	/**
	 * Protected and fixed to PREDEFINED_TYPE_LIBRARY_NAME; the converter in
	 * createStandardTypeLibrary creates instances through it, each starting with an empty list and
	 * every cached type null.
	 */
	protected StandardTypeLibrary(){
		super(PREDEFINED_TYPE_LIBRARY_NAME);
	}

	/**
	 * Cached references to recognized types, each null until addDataType receives a type with the
	 * matching name and package; a later match replaces the earlier reference.
	 */
	private DataType integerType;
	private DataType floatType;
	private DataType booleanType;
	private DataType voidType;
	private DataType methodType;
	private DataType characterType;
	/**
	 * The ClassType fields are filled through a cast, so a matching type that is not a ClassType
	 * makes addDataType throw ClassCastException after the type has already been added to the
	 * list.
	 */
	private ClassType objectClass;
	private ClassType stringClass;
	private ClassType positioned2DClass;
	private ClassType uIcomponentClass;
	private ClassType uISectionClass;
	private ClassType shape2DClass;
	private ClassType pictureClass;
	private ClassType treatmentClass;
	private ClassType navigationClass;
	private ClassType navigationTargetClass;
	private ClassType applicationClassType;
	private ClassType treeElementClassType;

	public DataType getIntegerType(){
		return integerType;
	}

	public DataType getFloatType(){
		return floatType;
	}
	
	public DataType getVoidType(){
		return voidType;
	}

	public DataType getMethodType(){
		return methodType;
	}
	
	public DataType getBooleanType(){
		return booleanType;
	}

	public DataType getCharacterType(){
		return characterType;
	}

	public ClassType getObjectClass(){
		return objectClass;
	}
	
	public ClassType getStringClass(){
		return stringClass;
	}
	
	public ClassType getPositioned2DClass(){
		return positioned2DClass;
	}
	
	public ClassType getUIComponentClass(){
		return uIcomponentClass;
	}
	
	public ClassType getUISectionClass(){
		return uISectionClass;
	}

	public ClassType getShape2DClass(){
		return shape2DClass;
	}
	
	public ClassType getPictureClass(){
		return pictureClass;
	}
	
	public ClassType getTreatmentClass(){
		return treatmentClass;
	}
	
	public ClassType getNavigationClass(){
		return navigationClass;
	}
	
	public ClassType getNavigationTargetClass(){
		return navigationTargetClass;
	}
	
	public ClassType getApplicationClassType(){
		return applicationClassType;
	}
	
	public ClassType getTreeElementClassType(){
		return treeElementClassType;
	}
	
	/**
	 * Appends the type first, so unrecognized types are kept too, then tests it against each known
	 * name and package pair and stores it in the first field that matches. For example, a type
	 * named "Integer" whose parent package name equals getPrimitiveTypePackageName() sets
	 * integerType, while an "Integer" in any other package stays in the list and leaves
	 * integerType as it was. removeDataType is inherited unchanged, so removing a recognized type
	 * does not clear its field.
	 */
	public void addDataType(DataType aDataType){
		super.addDataType(aDataType);

		// All the pairs tested here are distinct, so at most one branch can match, and reordering
		// them does not change which field is set.
		if (identifyDataType(aDataType, OBJECT_CLASS_NAME, getPrimitiveTypePackageName())){
			objectClass = (ClassType)aDataType;	
		}
		else if (identifyDataType(aDataType, UICOMPONENT_CLASS_NAME, getUIComponentPackageName())){
			uIcomponentClass = (ClassType)aDataType;
		}
		else if (identifyDataType(aDataType, INTEGER_DATA_TYPE_NAME, getPrimitiveTypePackageName())){
			integerType = aDataType;	
		}
		else if (identifyDataType(aDataType, FLOAT_DATA_TYPE_NAME, getPrimitiveTypePackageName())){
			floatType = aDataType;	
		}
		else if (identifyDataType(aDataType, BOOLEAN_DATA_TYPE_NAME, getPrimitiveTypePackageName())){
			booleanType = aDataType;	
		}
		else if (identifyDataType(aDataType, CHARACTER_DATA_TYPE_NAME, getPrimitiveTypePackageName())){
			characterType = aDataType;	
		}
		else if (identifyDataType(aDataType, VOID_DATA_TYPE_NAME, getPrimitiveTypePackageName())){
			voidType = aDataType;
		}
		else if (identifyDataType(aDataType, METHOD_DATA_TYPE_NAME, getPrimitiveTypePackageName())){
			methodType = aDataType;
		}
		else if (identifyDataType(aDataType, STRING_CLASS_NAME, getPrimitiveTypePackageName())){
			stringClass = (ClassType)aDataType;
		}
		else if (identifyDataType(aDataType, UISECTION_CLASS_NAME, getUISectionPackageName())){
			uISectionClass = (ClassType)aDataType;	
		}
		else if (identifyDataType(aDataType, POSITIONED2D_CLASS_NAME, getPositioningPackageName())){
			positioned2DClass = (ClassType)aDataType;	
		}
		else if (identifyDataType(aDataType, SHAPE2D_CLASS_NAME, getGraphicsPackageName())){
			shape2DClass = (ClassType)aDataType;	
		}
		else if (identifyDataType(aDataType, PICTURE_CLASS_NAME, getGraphicsPackageName())){
			pictureClass = (ClassType)aDataType;	
		}
		else if (identifyDataType(aDataType, TREATMENT_CLASS_NAME, getTreatmentPackageName())){
			treatmentClass = (ClassType)aDataType;	
		}
		else if (identifyDataType(aDataType, NAVIGATION_CLASS_NAME, getNavigationPackageName())){
			navigationClass = (ClassType)aDataType;	
		}
		else if (identifyDataType(aDataType, NAVIGATION_TARGET_CLASS_NAME, getNavigationPackageName())){
			navigationTargetClass = (ClassType)aDataType;	
		}
		else if (identifyDataType(aDataType, APPLICATION_TARGET_CLASS_NAME, getApplicationPackageName())){
			applicationClassType = (ClassType)aDataType;	
		}
		else if (identifyDataType(aDataType, TREE_ELEMENT_CLASS_NAME, getUIComponentPackageName())){
			treeElementClassType = (ClassType)aDataType;	
		}
	}	

	/**
	 * True only when both the simple name and the parent package's fully qualified name are equal
	 * under case-sensitive String.equals; for example, "integer" never matches
	 * INTEGER_DATA_TYPE_NAME.
	 */
	protected boolean identifyDataType(DataType aDataType, String elementName, String expectedPackageName){
		return (aDataType.getName().equals(elementName) && 
				aDataType.getParentPackage().getFullyQualifiedName().equals(expectedPackageName)); 
	}
}
