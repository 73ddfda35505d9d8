package com.garnerix.evoleon.modules.modeling.type;

import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.utilities.collection.named.type.BasicNamedValueType;
import com.garnerix.utilities.collection.named.type.NamedValueType;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.execution.Log;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 *
 * Le prorvider de types de données associés à un projet
 *
 */
public class EvoleonProjectNamedValueTypeProvider extends NamedValueTypeProvider {

	private EvoleonProjectController projectController;

	private EvoleonProject project;

	private RefListNamedValueTypeParameterManager manager;

	private RefListNamedValueTypeParameterInterpretor interpretor;

	private MutationListener cardFileListener;

	private boolean isUpdatingProvider = false;


	/**
	 * Registers the predefined resource types at once. Custom drop-down types are added later by
	 * updateProvider.
	 */
	public EvoleonProjectNamedValueTypeProvider(EvoleonProjectController projectController, EvoleonProject project) {
		super();
		this.projectController=projectController;
		this.manager = RefListNamedValueTypeParameterManager.getManagerInstance(projectController);
		this.project = project;
		this.interpretor = null;
		this.cardFileListener = new MutationListener() {

			@Override
			public void hasMutated(Mutable target, MutationDescriptor descriptor) {
			}
		};
		registerEvoleonPredefinedDataTypes();
	}


	private void registerEvoleonPredefinedDataTypes() {
		namedValueTypeTable.put(PictureResourceNamedValueType.NAME, PictureResourceNamedValueType.getInstance());
		namedValueTypeTable.put("ScenarioResource", ScenarioResourceNamedValueType.getInstance());
		namedValueTypeTable.put("UserStoryResource", UserStoryResourceNamedValueType.getInstance());
		namedValueTypeTable.put(CardResourceNamedValueType.NAME, CardResourceNamedValueType.getInstance());
		namedValueTypeTable.put("UISectionResource", UISectionNamedValueType.getInstance());
		namedValueTypeTable.put("Resource", ResourceNamedValueType.getInstance());
	}


	public String getResourceIdentifierForCustomTypeName(String customTypeName) {
		return getInterpretor().getCardByCustomTypeName(customTypeName);
	}


	/**
	 * When no interpretor is held, a new default one is created on each call and not stored.
	 */
	private RefListNamedValueTypeParameterInterpretor getInterpretor() {
		if (interpretor==null) {
			return (RefListNamedValueTypeParameterInterpretor) manager.createDefaultInterpretorForProject(project);
		} else {
			return interpretor;
		}
	}

	/**
	 * Met à jour le provider, peut être utilisé suite au rechargement d'un interpretor par exemple
	 */
	@Override
	synchronized public void updateProvider() {

		/*
		 * Pour résoudre le pb de reentrance, on ne met à jour que si on est pas déjà
		 * en train de le faire.
		 */
		if (!isUpdatingProvider) {
			// The method is synchronized, so only the same thread can re-enter while a refresh is
			// running. This flag turns that nested call into a no-op.
			isUpdatingProvider=true;
			try {

				// on doit scanner les paramètre de ce type de l'interpretor pour compléter le provider

				ArrayList<String> customTypeNames = new ArrayList<String>(Arrays.asList(getInterpretor().getCustomTypeNames()));

				// il faut enlever les types du provider qui ne seraient plus présents dans l'interpretor
				// mais ignorer les types "basic"
				ArrayList<String> typeNamesToRemove = new ArrayList<String>();
				// Keys are copied and removals deferred so the table is not changed while it is
				// being iterated. BasicNamedValueType entries, such as the Card and Picture types,
				// always stay.
				for (String typeName : namedValueTypeTable.keySet().toArray(new String[0]) ) {
					if (!customTypeNames.contains(typeName) && !(namedValueTypeTable.get(typeName) instanceof BasicNamedValueType)) {
						typeNamesToRemove.add(typeName);
					}
				}
				for (String typeName : typeNamesToRemove) {
					namedValueTypeTable.remove(typeName);
				}


				// on parcourt la liste des types existants

				for (String typeName : customTypeNames) {

					// si on connait le type, rien à faire, sauf si il ne pointe pas vers la bonne source
					if (namedValueTypeTable.containsKey(typeName)) {
						NamedValueType type = namedValueTypeTable.get(typeName);
						// A known type is re-pointed only when the interpretor names a different,
						// non-empty card. An empty card name keeps the current source. If the new
						// card is not a valid drop-down list, setSourceFile keeps the old source.
						if (type instanceof RefListNamedValueType && !getInterpretor().getCardByCustomTypeName(typeName).equals(((RefListNamedValueType)type).getProjectPath()) && !getInterpretor().getCardByCustomTypeName(typeName).equals("")) {

							/*
							 * La source à changé, on délié l'écouteur dans le précédent, il sera ajouté sur le nouveau dans le setter
							 */
							((RefListNamedValueType)type).setSourceFile(getInterpretor().getCardByCustomTypeName(typeName));

						}
					} else {
						// le type n'existe pas, il faut le créer et se brancher sur la source
						RefListNamedValueType type = new RefListNamedValueType(typeName,project);
						// The type is added even when the source does not resolve. It then has no
						// source and offers no combo lines.
						type.setSourceFile(getInterpretor().getCardByCustomTypeName(typeName));
						namedValueTypeTable.put(typeName, type);
					}
				}
			}
			catch (Exception e) {
				// Any exception is logged and swallowed, so the table may be left partly updated.
				// The flag is cleared afterwards.
				new Log.Console().log(e);
			}
			isUpdatingProvider = false;
		}
	}

	@Override
	public String[] getKnownTypeNames() {
		try {
			// The provider is refreshed before listing, so callers see the interpretor's current
			// custom types. Names are sorted ignoring case, e.g. {"picture", "Card"} gives
			// ["Card", "picture"].
			updateProvider();
		} catch (Exception e) {
			new Log.Console().log(e);
		}
		String[] typeNames = namedValueTypeTable.keySet().toArray(new String[0]);
		Arrays.sort(typeNames,String.CASE_INSENSITIVE_ORDER);
		return typeNames;
	}

}
