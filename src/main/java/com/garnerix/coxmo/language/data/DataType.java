package com.garnerix.coxmo.language.data;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoNamedObject;
import com.garnerix.coxmo.language.analysis.DependancyList;
import com.garnerix.coxmo.language.data.exception.DataTypeInvalidName;
import com.garnerix.coxmo.language.data.exception.DataTypePackageIsInvalid;
import com.garnerix.coxmo.language.structure.CoxmoPackage;
import com.garnerix.coxmo.language.structure.CoxmoRootPackage;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.localization.DefaultLocalizedString;
import com.garnerix.utilities.mutation.DefaultMutableImplementation;

/**
 * la classe DataType est la classe de base pour représenter un type dans Coxmo.
 * il représente toutes les informations de base d'un type.
 */
public class DataType extends DefaultMutableImplementation implements CoxmoNamedObject {

	/**
	 * la valeur par défaut du paramètre 'overwriteDataTypeIfExists' qui indique
	 * comment un type géré par le RootTypeLoader est chargé dans son parent par
	 * défaut.
	 */
	protected static final boolean DEFAULT_OVERWRITE_VALUE = false;

	protected String name;

	protected DefaultLocalizedString humanReadableLocalizedName;

	/**
	 * l'instance de RootTypeLoader qui gère le type.
	 */
	protected CoxmoRootTypeLoader rootTypeLoader;

	protected CoxmoPackage parentPackage;

	/**
	 * constructeur protégé qui est utilisée par les classes qui dérive de la
	 * classe DataType et qui permet de les construire sans l'aide des données
	 * requises en initialisation.
	 */
	protected DataType() {
		super();
	}

	/**
	 * construit une instance de DataType qui n'est pas indiqué pour
	 * l'utilisation directe. qui permet par contre d'en dériver une sous-classe
	 * de manière aisée tout en conservant les fonctionnalités de base. par
	 * exemple StructureType ou SetType est une sous-classe directe de DataType.
	 * 
	 * @param name
	 *            le nom simple du type.
	 * @param packageName
	 *            le nom du package ou sera ajouté le type. si le package
	 *            n'existe pas, il est créé.
	 * @param rootTypeLoader
	 *            le RootTypeLoader lié au type.
	 * @throws CoxmoException
	 *             exception levée si la création du type n'est pas valide.
	 */
	public DataType(String name, String packageName, CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
		this(name, packageName, rootTypeLoader, DataType.DEFAULT_OVERWRITE_VALUE);
	}

	/**
	 * construit une instance de DataType qui n'est pas indiqué pour
	 * l'utilisation directe. qui permet par contre d'en dériver une sous-classe
	 * de manière aisée tout en conservant les fonctionnalités de base. par
	 * exemple StructureType ou SetType est une sous-classe directe de DataType.
	 * 
	 * @param name
	 *            le nom simple du type.
	 * @param packageName
	 *            le nom du package ou sera ajouté le type. si le package
	 *            n'existe pas, il est créé.
	 * @param rootTypeLoader
	 *            le RootTypeLoader lié au type.
	 * @param overwriteDataTypeIfExisting
	 *            si un élément dans le package existe déjà, si true, alors il
	 *            est remplacé, sinon une exception est lancée.
	 * @throws CoxmoException
	 *             exception levée si la création du type n'est pas valide.
	 */
	public DataType(String name, String packageName, CoxmoRootTypeLoader rootTypeLoader, boolean overwriteDataTypeIfExisting) throws CoxmoException {
		// The package is created before the name is checked, so it remains even if the type is
		// rejected.
		this(name, rootTypeLoader.getRootPackage().createPackageIfNeeded(packageName), rootTypeLoader, overwriteDataTypeIfExisting);
	}

	/**
	 * construit une instance de DataType qui n'est pas indiqué pour
	 * l'utilisation directe. qui permet par contre d'en dériver une sous-classe
	 * de manière aisée tout en conservant les fonctionnalités de base. par
	 * exemple StructureType ou SetType est une sous-classe directe de DataType.
	 * 
	 * @param name
	 *            le nom simple du type.
	 * @param parentPackage
	 *            le package ou sera ajouté le type.
	 * @param rootTypeLoader
	 *            le RootTypeLoader lié au type.
	 * @throws CoxmoException
	 *             exception levée si la création du type n'est pas valide.
	 */
	public DataType(String name, CoxmoPackage parentPackage, CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
		this(name, parentPackage, rootTypeLoader, DataType.DEFAULT_OVERWRITE_VALUE);
	}

	/**
	 * construit une instance de DataType qui n'est pas indiqué pour
	 * l'utilisation directe. qui permet par contre d'en dériver une sous-classe
	 * de manière aisée tout en conservant les fonctionnalités de base. par
	 * exemple StructureType ou SetType est une sous-classe directe de DataType.
	 * 
	 * @param name
	 *            le nom simple du type.
	 * @param parentPackage
	 *            le package ou sera ajouté le type.
	 * @param rootTypeLoader
	 *            le RootTypeLoader lié au type.
	 * @param overwriteDataTypeIfExisting
	 *            si un élément dans le package existe déjà, si true, alors il
	 *            est remplacé, sinon une exception est lancée.
	 */
	public DataType(String name, CoxmoPackage parentPackage, CoxmoRootTypeLoader rootTypeLoader, boolean overwriteDataTypeIfExisting) throws CoxmoException {
		// Fields are set before validation because the checks read them. Validation runs before
		// registration, so a type with a null package or an empty name is never added.
		initializeAttributes(name, parentPackage, rootTypeLoader);

		checkParentPackageValidity();
		checkNameValidity();

		addToParentPackage(overwriteDataTypeIfExisting);
	}

	protected void initializeAttributes(String name, CoxmoPackage parentPackage, CoxmoRootTypeLoader rootTypeLoader) {
		this.humanReadableLocalizedName = null;
		this.name = name;
		this.parentPackage = parentPackage;
		setRootTypeLoader(rootTypeLoader);
	}

	/**
	 * ArrayType calls this directly instead of using a constructor that registers in a package.
	 */
	protected void setRootTypeLoader(CoxmoRootTypeLoader rootTypeLoader) {
		this.rootTypeLoader = rootTypeLoader;
	}

	protected void addToParentPackage(boolean overwriteDataTypeIfExisting) throws CoxmoException {
		parentPackage.addDataType(this, overwriteDataTypeIfExisting);
	}

	protected void checkParentPackageValidity() throws CoxmoException {
		checkParentPackageValidity(parentPackage);
	}

	protected void checkParentPackageValidity(CoxmoPackage parentPackage) throws CoxmoException {
		if (parentPackage == null) {
			throw new DataTypePackageIsInvalid(this, parentPackage);
		}
	}

	protected void checkNameValidity() throws CoxmoException {
		checkNameValidity(name);
	}

	protected void checkNameValidity(String newName) throws CoxmoException {
		// Only null and "" are rejected; whitespace-only names pass.
		if (newName == null || newName.equals("")) {
			throw new DataTypeInvalidName(newName);
		}
	}

	public CoxmoRootTypeLoader getRootTypeLoader() {
		return this.rootTypeLoader;
	}

	/**
	 * définit le nouveau nom du type sans changer la valeur du package.
	 * 
	 * @param newName
	 *            Le nouveau nom qui remplace l'ancien. il ne peut être null ou
	 *            vide.
	 * @exception CoxmoException
	 *                 Exception levée si le nouveau nom du type est invalide.
	 */
	public void setName(String newName) throws CoxmoException {
		// The new name is checked before anything changes, so a rejected name leaves the type
		// untouched.
		checkNameValidity(newName);
		String oldFullyQualifiedName = getFullyQualifiedName();

		this.name = newName;

		String newFullyQualifiedName = getFullyQualifiedName();
		// The event fires only if the qualified name changes other than by case. Renaming "client"
		// to "Client" updates the name without notifying listeners.
		if (!newFullyQualifiedName.equalsIgnoreCase(oldFullyQualifiedName)) {
			fireMutationOccured(new NameOrPackageMutationDescriptor(oldFullyQualifiedName, newFullyQualifiedName));
		}
	}

	/**
	 * retourne le nom de la classe.
	 * 
	 * @return le nom de la classe.
	 */
	public String getName() {
		return this.name;
	}

	public DefaultLocalizedString getHumanReadableLocalizedName() {
		return this.humanReadableLocalizedName;
	}

	public void setHumanReadableLocalizedName(DefaultLocalizedString humanReadableLocalizedName) {
		this.humanReadableLocalizedName = humanReadableLocalizedName;
	}

	public String getHumanReadableName() {
		String returnValue = null;

		if (this.humanReadableLocalizedName != null) {
			returnValue = this.humanReadableLocalizedName.getDefaultLocaleString();
		} else {
			// Falls back to the qualified name when no localized name is set.
			returnValue = this.getFullyQualifiedName();
		}

		return returnValue;
	}

	public void setParentPackage(CoxmoPackage parentPackage) throws CoxmoException {
		setParentPackage(parentPackage, false);
	}

	/**
	 * définit le nouveau package auquel appartient cette classe.
	 * 
	 * @param parentPackage
	 *            le nouveau package contenant cette classe.
	 * @param overwriteDataTypeIfExisting
	 *            si true, remplace une entrée existante dans le package.
	 * @throws CoxmoException
	 *             exception levée si le nouveau package n'est pas valide.
	 */
	public void setParentPackage(CoxmoPackage parentPackage, boolean overwriteDataTypeIfExisting) throws CoxmoException {
		checkParentPackageValidity(parentPackage);

		String oldFullyQualifiedName = this.getFullyQualifiedName();

		// The type leaves the old package before joining the new one. If adding then throws, for
		// example on an existing entry without overwrite, the type is put back in the old package.
		CoxmoPackage oldParentPackage = this.parentPackage;
		if (this.parentPackage != null)
			this.parentPackage.removeDataType(this);

		this.parentPackage = parentPackage;

		try {
			addToParentPackage(overwriteDataTypeIfExisting);
		} catch (CoxmoException e) {
			this.parentPackage = oldParentPackage;
			if (oldParentPackage != null)
				oldParentPackage.addDataType(this, true);
			throw e;
		}

		String newFullyQualifiedName = this.getFullyQualifiedName();

		if (!newFullyQualifiedName.equalsIgnoreCase(oldFullyQualifiedName)) {
			fireMutationOccured(new NameOrPackageMutationDescriptor(oldFullyQualifiedName, newFullyQualifiedName));
		}
	}

	/**
	 * retourne le package auquel appartient cette classe.
	 * 
	 * @return le package contenant cette classe. null si cette classe n'appartient
	 *         à aucun package.
	 */
	public CoxmoPackage getParentPackage() {
		return this.parentPackage;
	}

	/**
	 * retourne le nom complet qualifié du type. le nom complet inclut le nom du
	 * type préfixé par le nom de chacun des packages parent du type séparé par un
	 * point. Exemple : Net.Client.
	 * 
	 * @return le nom complet qualifié du type.
	 */
	public String getFullyQualifiedName() {
		String returnValue;
		// The root package adds no prefix. Client in package Net gives "Net.Client", while in the
		// root package or with no package it gives "Client".
		if (parentPackage != null && !(parentPackage instanceof CoxmoRootPackage)) {
			returnValue = getParentPackage().getFullyQualifiedName() + "." + getName();
		} else {
			returnValue = getName();
		}

		return returnValue;
	}

	/**
	 * retourne si le type est le même type. pour tous les types normaux, la
	 * comparaison est de même instance. les sous-classes peuvent redéfinir
	 * cette comparaison.
	 */
	public boolean equals(DataType dataType) {
		// This overloads equals with a DataType parameter; the comparison is by identity unless a
		// subclass redefines it.
		return this == dataType;
	}

	/**
	 * retourne si le type est le même type ou est une spécialisation du type
	 * courant.
	 */
	public boolean belongsToType(DataType dataType) {
		// By default only the same type qualifies; ClassType widens this to ancestors.
		return this.equals(dataType);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer(this.getClass().getName());
		sb.append(" [");
		sb.append(getFullyQualifiedName());
		sb.append("]");

		return sb.toString();
	}

	/**
	 * A fresh empty list on each call; types with members add their own dependencies.
	 */
	public DependancyList buildDependancyList() {
		return new DependancyList();
	}
}
