package com.garnerix.coxmo.language.data;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.analysis.Dependancy;
import com.garnerix.coxmo.language.analysis.DependancyList;
import com.garnerix.coxmo.language.data.exception.AttributeUnicityViolation;
import com.garnerix.coxmo.language.data.exception.ClassTypeAncestorIsInvalid;
import com.garnerix.coxmo.language.library.standard.StandardTypeLibrary;
import com.garnerix.coxmo.language.service.Constructor;
import com.garnerix.coxmo.language.service.Method;
import com.garnerix.coxmo.language.structure.CoxmoPackage;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

import java.util.ArrayList;

/**
 * la classe <em>ClassType</em> représente une classe Coxmo. une classe Coxmo
 * peut avoir un constructeur, tout comme dans les autres languages
 * orienté-objet. une classe peut avoir des méthodes et des attributes. les
 * classes possèdent un ancêtre. Toute classe Coxmo, hormis Object et les types
 * primitifs, doit avoir une classe ancêtre.
 */

public class ClassType extends StructureType implements MutationListener {

	// ANCESTOR
	protected ClassType ancestorClass;

	protected boolean abstractClass;

	// CONSTRUCTOR
	protected Constructor constructor;

	// METHOD LIST
	protected ArrayList methodList;

	/**
	 * constructeur protégé utilisé pour l'héritage.
	 */
	protected ClassType() {
		super();
	}

	/**
	 * construit une instance de <em>ClassType</em> selon les données
	 * fournies.
	 * 
	 * @param name
	 *            le nom de la classe.
	 * @param packageName
	 *            le nom du package ou sera placé la classe.
	 * @param rootTypeLoader
	 *            le RootTypeLoader qui gère l'espace de nom de cette classe.
	 * @param ancestorClass
	 *            la classe ancêtre.
	 * @param abstractClass
	 *            détermine si la classe est abstraite ou non. si true alors la
	 *            classe est abstraite, sinon la classe est concrète.
	 * @throws CoxmoException
	 *             exception levée si l'ensemble des contrôles de validité de la
	 *             classe n'est pas respecté.
	 */
	public ClassType(String name, String packageName, CoxmoRootTypeLoader rootTypeLoader, ClassType ancestorClass, boolean abstractClass) 
		throws CoxmoException {
		this(name, packageName, rootTypeLoader, ancestorClass, abstractClass, false);
	}

	/**
	 * construit une instance de <em>ClassType</em> selon les données
	 * fournies. l'instance tente de s'ajouter au package indiqué. si une entrée
	 * dans le package existe avec le paramètre overwriteDataTypeIfExisting
	 * défini à true alors cette entrée est remplacée.
	 * 
	 * @param name
	 *            le nom de la classe.
	 * @param packageName
	 *            le nom du package ou sera placé la classe.
	 * @param rootTypeLoader
	 *            le RootTypeLoader qui gère l'espace de nom de cette classe.
	 * @param ancestorClass
	 *            la classe ancêtre.
	 * @param abstractClass
	 *            détermine si la classe est abstraite ou non. si true alors la
	 *            classe est abstraite, sinon la classe est concrète.
	 * @param overwriteDataTypeIfExisting
	 *            permet d'écraser une entrée si une entrée existe déjà dans le
	 *            package.
	 * @throws CoxmoException
	 *             exception levée si l'ensemble des contrôles de validité de la
	 *             classe n'est pas respecté.
	 */

	public ClassType(String name, String packageName, CoxmoRootTypeLoader rootTypeLoader, ClassType ancestorClass, boolean abstractClass,
			boolean overwriteDataTypeIfExisting) throws CoxmoException {
		// The package is created before any check runs, so it remains even if the class is then
		// rejected.
		this(name, rootTypeLoader.getRootPackage().createPackageIfNeeded(packageName), rootTypeLoader, ancestorClass, abstractClass,
				overwriteDataTypeIfExisting);
	}

	/**
	 * construit une instance de <em>ClassType</em> selon les données
	 * fournies. l'instance tente de s'ajouter au package indiqué sans remplacer
	 * une entrée existante.
	 * 
	 * @param name
	 *            le nom de la classe.
	 * @param parentPackage
	 *            le package ou sera placé la classe.
	 * @param rootTypeLoader
	 *            le RootTypeLoader qui gère l'espace de nom de cette classe.
	 * @param ancestorClass
	 *            la classe ancêtre.
	 * @param abstractClass
	 *            détermine si la classe est abstraite ou non. si true alors la
	 *            classe est abstraite, sinon la classe est concrète.
	 * @throws CoxmoException
	 *             exception levée si l'ensemble des contrôles de validité de la
	 *             classe n'est pas respecté.
	 */
	public ClassType(String name, CoxmoPackage parentPackage, CoxmoRootTypeLoader rootTypeLoader, ClassType ancestorClass, boolean abstractClass)
			throws CoxmoException {
		this(name, parentPackage, rootTypeLoader, ancestorClass, abstractClass, false);
	}

	/**
	 * construit une instance de <em>ClassType</em> selon les données
	 * fournies. l'instance tente de s'ajouter au package indiqué. si le
	 * paramètre overwriteDataTypeIfExisting est défini à true alors une entrée
	 * existante est remplacée.
	 * 
	 * @param name
	 *            le nom de la classe.
	 * @param parentPackage
	 *            le package ou sera placé la classe.
	 * @param rootTypeLoader
	 *            le RootTypeLoader qui gère l'espace de nom de cette classe.
	 * @param ancestorClass
	 *            la classe ancêtre.
	 * @param abstractClass
	 *            détermine si la classe est abstraite ou non. si true alors la
	 *            classe est abstraite, sinon la classe est concrète.
	 * @param overwriteDataTypeIfExisting
	 *            permet d'écraser une entrée si une entrée existe déjà.
	 * @throws CoxmoException
	 *             exception levée si l'ensemble des contrôles de validité de la
	 *             classe n'est pas respecté.
	 */
	public ClassType(String name, CoxmoPackage parentPackage, CoxmoRootTypeLoader rootTypeLoader, ClassType ancestorClass, boolean abstractClass,
			boolean overwriteDataTypeIfExisting) throws CoxmoException {
		// Fields must be set first because the checks read them. The checks run before
		// registration, so a rejected class is never added to its package.
		initialize(name, parentPackage, rootTypeLoader, ancestorClass, abstractClass);

		checkNameValidity();
		// The package is checked before the ancestor, because the ancestor check reads
		// parentPackage.
		checkParentPackageValidity();
		checkAncestorClassValidity();

		addToParentPackage(overwriteDataTypeIfExisting);
	}

	/**
	 * initialise l'instance selon les données spécifiées.
	 * 
	 * @param name
	 *            le nom de la classe.
	 * @param parentPackage
	 *            le package ou sera placé la classe.
	 * @param rootTypeLoader
	 *            le RootTypeLoader qui gère l'espace de nom de cette classe.
	 * @param classType
	 *            la classe ancêtre.
	 * @param abstractClass
	 *            détermine si la classe est abstraite ou non.
	 */
	protected void initialize(String name, CoxmoPackage parentPackage, CoxmoRootTypeLoader rootTypeLoader, ClassType classType, boolean abstractClass) {
		super.initialize(name, parentPackage, rootTypeLoader);

		this.ancestorClass = classType;
		this.abstractClass = abstractClass;
		// This class's own methods only; inherited ones are reached through ancestorClass.
		this.methodList = new ArrayList();
		this.constructor = null;
	}

	/**
	 * exécute la vérification que la classe ancêtre spécifiée respecte les
	 * règles de validité.
	 * 
	 * @throws CoxmoException
	 *             exception levée si la classe ancêtre n'est pas valide.
	 */
	protected void checkAncestorClassValidity() throws CoxmoException {
		checkAncestorClassValidity(this.ancestorClass);
	}

	protected void checkAncestorClassValidity(ClassType ancestorClass) throws CoxmoException {
		// A null ancestor is accepted only for a class named "Object", in any package, or for a
		// class in the primitive type package.
		if (ancestorClass == null && !this.name.equals("Object") && !parentPackage.getFullyQualifiedName().equals(StandardTypeLibrary.getPrimitiveTypePackageName())) {
			throw new ClassTypeAncestorIsInvalid(this, ancestorClass);
		}
	}

	/**
	 * indique que la classe est abstraite ou non. une classe abstraite ne peut
	 * être instantiée et doit être spécialisée par une autre classe (donc
	 * hériter) afin de pouvoir être utilisée.
	 * 
	 * @param abstractClass
	 *            si la classe est abstraite.
	 */
	public void setAbstract(boolean abstractClass) {
		this.abstractClass = abstractClass;
		fireMutationOccured(null);
	}

	/**
	 * retourne si la classe est abstraite.
	 * 
	 * @return true si la classee st abstraite.
	 */
	public boolean getAbstract() {
		return this.abstractClass;
	}

	/**
	 * retourne la classe ancêtre de cette classe.
	 * 
	 * @return la classe ancêtre de cette classe.
	 */
	public ClassType getAncestorClass() {
		return this.ancestorClass;
	}

	/**
	 * défini la classe ancêtre de cette classe.
	 * 
	 * @param ancestorClass
	 *            la nouvelle classe ancêtre de cette classe.
	 * @throws CoxmoException
	 *             exception levée si la nouvelle classe ancêtre n'est pas
	 *             valide.
	 */
	public void setAncestorClass(ClassType ancestorClass) throws CoxmoException {
		// The check runs before assignment, so a rejected ancestor leaves the current one in
		// place.
		checkAncestorClassValidity(ancestorClass);
		if (ancestorClass != null && ancestorClass.hasAncestorClass(this)) {
			throw new ClassTypeAncestorIsInvalid(this, ancestorClass);
		}

		this.ancestorClass = ancestorClass;
		fireMutationOccured(null);
	}

	/**
	 * indique si la classe est la classe passée en paramètre ou l'a pour
	 * ascendant de manière directe ou indirecte (vertical).
	 * 
	 * @return dans la hiérarchie de classe, la classe possède un ascendant de
	 *         type classType.
	 */
	public boolean hasAncestorClass(ClassType classType) {
		boolean returnValue = false;

		// The cursor starts at this class, so a class counts as its own ancestor. Classes are
		// compared by identity, and a null argument gives false.
		ClassType cursor = this;
		while (cursor != null && returnValue == false) {
			if (cursor == classType) {
				returnValue = true;
			} else {
				cursor = cursor.getAncestorClass();
			}
		}

		return returnValue;
	}

	/**
	 * définir le constructeur de la classe.
	 * 
	 * @param constructor
	 *            le constructeur de la classe.
	 */
	public void setConstructor(Constructor constructor) {
		this.constructor = constructor;
		fireMutationOccured(null);
	}

	/**
	 * retourne le constructeur.
	 * 
	 * @return le constructeur de la classe. peut être null.
	 */
	public Constructor getConstructor() {
		return this.constructor;
	}

	/**
	 * ajoute une nouvelle méthode à la fin de cette classe, en retirant
	 * d'abord la même méthode si elle existe.
	 * 
	 * @param method
	 *            la nouvelle méthode à ajouter
	 */
	public void addMethod(Method method) {
		// The class listens to its methods so that their changes are relayed as class mutations.
		method.addMutationListener(this);
		// Removing first keeps each method listed once; adding an existing method again moves it
		// to the end.
		this.methodList.remove(method);
		this.methodList.add(method);
		fireMutationOccured(null);
	}

	/**
	 * ajoute une méthode à la classe selon l'index spécifié.
	 */
	public void addMethod(int index, Method method) {
		method.addMutationListener(this);
		// The index applies to this class's own list after the removal. For example, [a,b,c] with
		// addMethod(2, a) becomes [b,c] and then [b,c,a].
		this.methodList.remove(method);
		this.methodList.add(index, method);
		fireMutationOccured(null);
	}

	/**
	 * retourne le nombre de méthodes exposées par cette classe, méthodes
	 * ancêtres comprises.
	 * 
	 * @return le nombre de méthodes exposées par cette classe.
	 */
	public int getMethodCount() {
		int count = 0;

		if (ancestorClass != null) {
			// Counts are summed up the ancestor chain. For example, 3 inherited methods and 2 own
			// methods give 5.
			count = ancestorClass.getMethodCount() + this.methodList.size();
		} else {
			count = this.methodList.size();
		}

		return count;
	}

	/**
	 * retourne la méthode selon sa position dans la classe. les méthodes des
	 * classes ancêtres occupent les premières positions, suivies de celles
	 * définies dans cette classe.
	 * 
	 * @param index
	 *            la position de la méthode, méthodes ancêtres comprises.
	 * @return la méthode correspondante à la position.
	 */
	public Method getMethodByIndex(int index) {
		Method returnValue = null;

		if (ancestorClass != null) {
			// les premières méthodes appartiennent aux classes ancêtres.
			int ancestorMethodCount = ancestorClass.getMethodCount();

			// Inherited methods come first, with no merging by signature. With 3 inherited
			// methods, index 4 maps to own index 1.
			if (index < ancestorMethodCount) {
				// la méthode spécifiée correspond à une méthode de la classe
				// ancêtre.
				returnValue = ancestorClass.getMethodByIndex(index);
			} else {
				// la méthode spécifiée correspond à une méthode de cette classe.
				returnValue = (Method) methodList.get(index - ancestorMethodCount);
			}
		} else {
			// pas d'ancêtre.
			returnValue = (Method) methodList.get(index);
		}

		return returnValue;
	}

	/**
	 * supprime une méthode de la classe.
	 * 
	 * @param method
	 *            la méthode à supprimer
	 */
	public void removeMethod(Method method) {
		method.removeMutationListener(this);
		methodList.remove(method);
		fireMutationOccured(null);
	}

	public void addAttribute(VariableSymbol symbol) throws CoxmoException {

		// The lookup covers inherited attributes, so a subclass cannot reuse an ancestor's
		// attribute name.
		if (getAttributeByName(symbol.getName()) != null) {
			throw new AttributeUnicityViolation(this, symbol.getName());
		} else {
			// The class listens to the attribute so that its changes fire a class mutation.
			symbol.addMutationListener(this);
			attributeList.add(symbol);
			fireMutationOccured(null);
		}

	}

	public void removeAttribute(VariableSymbol symbol) {
		symbol.removeMutationListener(this);
		attributeList.remove(symbol);
		fireMutationOccured(null);
	}

	public int getAttributeCount() {
		if (ancestorClass != null) {
			// The count covers the whole chain, in the same order getAttributeByIndex uses.
			return ancestorClass.getAttributeCount() + attributeList.size();
		} else {
			return attributeList.size();
		}
	}

	public boolean ownsAttribute(VariableSymbol symbol) {
		if (ancestorClass != null) {
			// True when this class or any ancestor holds the symbol.
			return super.ownsAttribute(symbol) || ancestorClass.ownsAttribute(symbol);
		} else {
			return super.ownsAttribute(symbol);
		}
	}

	public VariableSymbol getAttributeByIndex(int index) {
		VariableSymbol returnValue = null;
		if (ancestorClass != null) {
			// les premiers attributs appartiennent aux classes ancêtres.
			int ancestorAttributeCount = ancestorClass.getAttributeCount();

			if (index < ancestorAttributeCount) {
				// l'attribut spécifié correspond à un attribut de la classe
				// ancêtre.
				returnValue = ancestorClass.getAttributeByIndex(index);
			} else {
				// l'attribut spécifié correspond à un attribut de cette classe.
				returnValue = (VariableSymbol) attributeList.get(index - ancestorAttributeCount);
			}
		} else {
			// pas d'ancêtre.
			returnValue = (VariableSymbol) attributeList.get(index);
		}
		return returnValue;
	}

	/**
	 * Returns the first match starting from the most distant ancestor, or null if none. A null
	 * name matches nothing. Each step walks the chain again for the count and the index.
	 */
	public VariableSymbol getAttributeByName(String name) {
		VariableSymbol returnValue = null;

		int i = 0;
		// on parcourt les attributs, ceux des classes ancêtres compris, et on
		// retourne le premier qui porte ce nom.
		while (i < getAttributeCount() && returnValue == null) {
			if (getAttributeByIndex(i).getName().equals(name)) {
				returnValue = getAttributeByIndex(i);
			} else {
				i++;
			}
		}

		return returnValue;
	}
	
	public boolean belongsToType(DataType dataType) {
		boolean returnValue = false;
		
		if (dataType instanceof ClassType) {
			// Only class types qualify. A class belongs to itself and to each of its ancestors.
			returnValue = this.hasAncestorClass((ClassType)dataType);
		}
		
		return returnValue;
	}

	public DependancyList buildDependancyList() {
		DependancyList returnValue = new DependancyList();

		// Inherited attributes and methods are included. Each attribute type, return type and
		// parameter type adds one dependency.
		for(int i=0; i<getAttributeCount(); i++) {
			returnValue.addDependancy(new Dependancy(this,getAttributeByIndex(i).getDataType()));
		}
		
		for(int i=0; i<getMethodCount(); i++) {
			Method m = getMethodByIndex(i);
			returnValue.addDependancy(new Dependancy(this,m.getReturnDataType()));
			for(int j=0; j<m.getParameterCount(); j++) {
				returnValue.addDependancy(new Dependancy(this,m.getParameterByIndex(j).getDataType()));
			}
		}
		
		return returnValue;
	}
	
	/**
	 * Any change to a listened method or attribute is refired as a mutation of this class with a
	 * null descriptor.
	 */
	public void hasMutated(Mutable mutable, MutationDescriptor descriptor) {
		fireMutationOccured(null);
	}

}
