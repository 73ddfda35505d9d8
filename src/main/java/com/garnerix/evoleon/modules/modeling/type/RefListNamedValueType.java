package com.garnerix.evoleon.modules.modeling.type;

import com.garnerix.evoleon.modules.modeling.card.Card;
import com.garnerix.evoleon.modules.modeling.card.project.CardProjectFile;
import com.garnerix.evoleon.modules.modeling.project.namedvalue.NamedValueListPrototypeProjectExtension;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceResolver;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListPrototype;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.type.CustomNamedValueType;
import com.garnerix.utilities.collection.named.type.NamedValueTypeComboLine;
import com.garnerix.utilities.collection.named.type.NamedValueTypeComboLinesOwner;
import com.garnerix.utilities.collection.named.type.NamedValueTypeSourceOwner;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Type whose values are the rows of a drop-down list card. It listens to that card so that cached
 * combo lines are dropped whenever the card changes.
 */
public class RefListNamedValueType extends CustomNamedValueType implements MutationListener, NamedValueTypeSourceOwner, NamedValueTypeComboLinesOwner {

	public static final String COMBO_PROTOTYPE_DISPLAY_COLUMN = "Libellé";

	public static final String COMBO_PROTOTYPE_STORED_COLUMN = "Identifiant";

	public static final String COMBO_PROTOTYPE_INFO_COLUMN = "Description";

	private EvoleonProject project;

	private CardProjectFile sourceFile;

	/**
	 * The garbage collector may clear this soft reference under memory pressure. Every reader
	 * rebuilds the lines when get() returns null.
	 */
	private SoftReference<ArrayList<NamedValueTypeComboLine>> cachedComboLines; 

	/**
	 * @param name
	 */
	public RefListNamedValueType(String name,EvoleonProject project) {
		// The type name is used as both the name and the display name.
		super(name,name);
		this.sourceFile=null;
		this.project=project;
		this.cachedComboLines = new SoftReference<ArrayList<NamedValueTypeComboLine>>(null);
	}


	/**
	 * Cherche la carte dans le projet associé à l'objet
	 * @param symbolicIdentifier uri de la carte dans le projet
	 * @return la carte si elle est ok ou null si il y a un problème
	 * @throws Exception pb lors de l'appel du resolver
	 */
	public CardProjectFile resolveSource(String symbolicIdentifier) throws Exception {

		// on vérifie que la carte est une liste prédéfinie de liste déroulantes
		if (symbolicIdentifier==null || symbolicIdentifier.equals("")) return null;

		CardProjectFile cardProjectFile = null;

		// Returns null for a null or empty identifier, for an unresolved resource, or for a
		// resource that is not a card file. It also returns null unless the card is a
		// non-prototype ref list with multiple content built on the project's "Liste déroulante"
		// prototype. Load errors propagate to the caller.
		ProjectResourceResolver resolver = new ProjectResourceResolver(project);
		ProjectResource res = resolver.resolveSymbolicIdentifier(symbolicIdentifier);
		if (res!=null) {
			Object physicalResource = res.getPhysicalResource();
			if (physicalResource instanceof CardProjectFile) {
				cardProjectFile = (CardProjectFile)physicalResource;
				// va vérifier la validité de la carte
				cardProjectFile.loadImplementationForRefList();
				Card card = cardProjectFile.getCard();
				if (card != null && card.getIsRefList() && !card.getIsPrototype() && card.getCardContent() != null) {
					NamedValueListPrototype proto = card.getCardContent().getPrototype();
					if (proto != null && card.getCardContent().getIsMultiple()) {
						NamedValueListPrototypeProvider prototypeProvider = NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(project);
						NamedValueListPrototype dropDownListPrototype = new NamedValueListPrototype("Liste d\u00e9roulante", prototypeProvider);
						if (proto.compareTo(dropDownListPrototype)==0) {
							return cardProjectFile;
						}
					}
				}
			}
		}
		return null;

	}


	/**
	 * Renseigne la source du ref list
	 * @param symbolicIdentifier uri de la carte dans le projet
	 * @return false si la source n'est pas valide
	 */
	public boolean setSourceFile(String symbolicIdentifier) throws Exception {
		// On failure the previous source and its listener are kept unchanged.
		CardProjectFile sourceCandidate = resolveSource(symbolicIdentifier);
		if (sourceCandidate != null) {
			if (sourceFile != null) {
				// The old card is detached before switching, so its later mutations no longer
				// clear this type's cache.
				sourceFile.removeMutationListener(this);
			}
			sourceFile = sourceCandidate;
			cachedComboLines = new SoftReference<ArrayList<NamedValueTypeComboLine>>(null);
			sourceFile.addMutationListener(this);
			return true;
		}
		return false;
	}


	/**
	 * One combo line per card row, in row order. A missing Libellé or Description column gives a
	 * null name or info. Load errors are rethrown as runtime exceptions.
	 */
	private ArrayList<NamedValueTypeComboLine> rebuildComboLines() {
		ArrayList<NamedValueTypeComboLine> comboList = new ArrayList<NamedValueTypeComboLine>();
		if (sourceFile != null) {
			NamedValueList content = null;
			try {
				sourceFile.loadIfNeeded();
				content = sourceFile.getCard().getCardContent();
			} catch (Exception e) {
				ThrowableHelper.rethrowAsRuntimeException(e);
			}
			for (int i=0;i<content.getNamedValueRowCount();i++) {
				NamedValueList.Row line = content.getNamedValueRowByIndex(i);
				String libelle = (line.getNamedValueByName(COMBO_PROTOTYPE_DISPLAY_COLUMN)!=null)?line.getNamedValueByName(COMBO_PROTOTYPE_DISPLAY_COLUMN).getValue():null;
				String info = (line.getNamedValueByName(COMBO_PROTOTYPE_INFO_COLUMN)!=null)?line.getNamedValueByName(COMBO_PROTOTYPE_INFO_COLUMN).getValue():null;
				NamedValueTypeComboLine currentItem = new NamedValueTypeComboLine(libelle, line.getNamedValueByName(COMBO_PROTOTYPE_STORED_COLUMN),info);
				comboList.add(currentItem);
			}
		}
		return comboList;
	}


	/**
	 * Only fills the cache; the lines are read through the getters.
	 */
	public void displayComboLines() {
		if (cachedComboLines.get()==null) {
			cachedComboLines = new SoftReference<ArrayList<NamedValueTypeComboLine>>(rebuildComboLines());
		}
	}


	public String[] getComboDiplayLines() {
		ArrayList<NamedValueTypeComboLine> comboList = cachedComboLines.get();
		if (comboList == null) {
			comboList = rebuildComboLines();
			cachedComboLines = new SoftReference<ArrayList<NamedValueTypeComboLine>>(comboList);
		}

		// Returns null rather than an empty array when there is no source or the card has no rows.
		if (!comboList.isEmpty()) {
			String[] diplayedValues = new String[comboList.size()];
			int i=0;
			for (NamedValueTypeComboLine currentItem : comboList) {
				diplayedValues[i] = currentItem.getName();
				i++;
			}
			return diplayedValues;
		} else {
			return null;
		}

	}


	@Override
	public NamedValueTypeComboLine[] getComboLines() {
		ArrayList<NamedValueTypeComboLine> comboList = cachedComboLines.get();
		if (comboList == null) {
			comboList = rebuildComboLines();
			cachedComboLines = new SoftReference<ArrayList<NamedValueTypeComboLine>>(comboList);
		}

		// Returns null rather than an empty array when there are no lines.
		if (!comboList.isEmpty()) {
			NamedValueTypeComboLine[] values = new NamedValueTypeComboLine[comboList.size()];
			int i=0;
			for (NamedValueTypeComboLine currentItem : comboList) {
				values[i] = currentItem;
				i++;
			}
			return values;
		} else {
			return null;
		}

	}
	
	
	private String getFirstDisplayString(String valueToResolve) {
		ArrayList<NamedValueTypeComboLine> comboList = cachedComboLines.get();
		if (comboList == null) {
			comboList = rebuildComboLines();
			cachedComboLines = new SoftReference<ArrayList<NamedValueTypeComboLine>>(comboList);
		}

		if (!comboList.isEmpty()) {
			for (NamedValueTypeComboLine currentItem : comboList) {
				// The first line with a matching stored value wins when stored values repeat.
				// Returns null when nothing matches.
				if (currentItem.getStorageValue() != null && currentItem.getStorageValue().equals(valueToResolve)) {
					return currentItem.getName();
				}
			}
		}
		return null;
	}


	/**
	 * Donne le chemin de la carte dans le projet sous la forme d'une uri
	 * @return
	 */
	public String getProjectPath() {
		if (sourceFile != null) {
			// Joins the resource identifiers along the project path, e.g. [lists, countries] gives
			// "/lists/countries". Without a source the result is null.
			StringBuilder path = new StringBuilder();
			List<Object> resPath = Arrays.asList(project.getProjectResourcePath(sourceFile, false));
			for (int i=0;i<resPath.size();i++) {
				path.append("/");
				path.append(((ProjectResource) resPath.get(i)).getResourceIdentifier());
			}
			return path.toString();
		} else {
			return null;
		}
	}


	@Override
	public CardProjectFile getSource() {
		return sourceFile;
	}


	@Override
	public void hasMutated(Mutable target, MutationDescriptor descriptor) {
		// Any mutation of the source card drops the cache, and the next read rebuilds it.
		cachedComboLines = new SoftReference<ArrayList<NamedValueTypeComboLine>>(null);
	}


	/**
	 * Vérifie que l'identifiant désigne une carte de liste déroulante prédéfinie valide
	 * @param symbolicIdentifier uri de la carte dans le projet
	 * @return true si la carte est une source valide
	 */
	public static boolean checkSourceValidity(EvoleonProject project, String symbolicIdentifier) {
		// Applies the same card checks as resolveSource without loading for ref list. A null or
		// empty identifier goes straight to the resolver.
		ProjectResourceResolver resolver = new ProjectResourceResolver(project);
		ProjectResource res = resolver.resolveSymbolicIdentifier(symbolicIdentifier);
		if (res!=null) {
			Object physicalResource = res.getPhysicalResource();
			if (physicalResource instanceof CardProjectFile) {
				return checkCardValidity(project,(CardProjectFile)physicalResource);
			}
		}
		return false;
	}


	/**
	 * Vérifie que la carte est une liste déroulante prédéfinie valide
	 * @param file
	 * @return true si la carte est une source valide
	 */
	public static boolean checkCardValidity(EvoleonProject project, CardProjectFile file) {
		// Load failures are ignored. Validation runs on whatever card is present, and a null card
		// gives false.
		try {
			file.loadIfNeeded();
		} catch (Exception e) {
			// trop tard, on se prend les réperecussions d'une exception dans le chargement
		}
		Card card = file.getCard();
		if (card != null && card.getIsRefList() && !card.getIsPrototype() && card.getCardContent() != null) {
			NamedValueListPrototype proto = card.getCardContent().getPrototype();
			if (proto != null && card.getCardContent().getIsMultiple()) {
				NamedValueListPrototypeProvider prototypeProvider = NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(project);
				NamedValueListPrototype dropDownListPrototype = new NamedValueListPrototype("Liste d\u00e9roulante", prototypeProvider);
				if (proto.compareTo(dropDownListPrototype)==0) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Donne la valeur à afficher correspondant à la valeur à stocker passée en paramètre
	 * @param valueToResolve valeur à stocker dont la valeur à afficher est a chercher
	 * @return la valeur à afficher en UI
	 */
	@Override
	public String getDisplayValueOf(String valueToResolve) {
		
		String firstDisplayString = getFirstDisplayString(valueToResolve);
		
		if (firstDisplayString != null) {
			return firstDisplayString;
		} else {
		
			// Falls back to the raw stored value when no line matches.
			return valueToResolve;
		}
	}
	
	/**
	 * Donne le texte à afficher dans les listes des types, peut être utilisé pour afficher un texte plus explicite
	 * à l'utilisateur que le nom du type (par exemple faire apparaître l'origine de la liste)
	 * @return le libellé à afficher dans la liste des types
	 */
	@Override
	public String getComboListDisplay() {
		// The html wrapper bolds the type name and adds an italic "- liste" suffix to mark it as a
		// list type.
		return "<html><b>"+this.toString()+"</b> <i> - liste</i></html>";
	}

}
