/*
 * Supplies the field lists of named-value-list prototypes for one project by merging built-in
 * fields, kept for a few predefined prototype names, with the fields of the prototype card file
 * that the project's interpretor maps to the prototype name. getPrototypeDefinition resolves that
 * card, caches the merged result per prototype name with the identifier it came from, and rebuilds
 * only when the identifier changes. One shared mutation listener is attached to each card file in
 * use, so a change to a card rebuilds every cached definition that points at it. Each rebuild also
 * stamps the prototype's modification time.
 */
package com.garnerix.evoleon.modules.modeling.project.namedvalue;

import com.garnerix.evoleon.modules.modeling.card.project.CardProjectFile;
import com.garnerix.evoleon.modules.modeling.card.project.CardPrototypeParameterInterpretor;
import com.garnerix.evoleon.modules.modeling.card.project.CardPrototypeParameterManager;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceResolver;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListPrototype;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.type.HTMLStringNamedValueType;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

import java.util.Hashtable;

public class EvoleonProjectPrototypeProvider extends NamedValueListPrototypeProvider {

    /**
     * Each name here gets a prototype bound to this provider at construction, but only five of
     * them ("Lexique", "Contact", "Règle", "Version", "Liste déroulante") get built-in fields in
     * predefinedTable; the others start from an empty list.
     */
    protected static final String[] PREDEFINED_NAMES = {
    "Lexique", // [0]
            "Contact", // [1]
            "Règle", // [2]
            "Version", // [3]
            "Liste déroulante", // [4]
            "Scenario.Autres", // [5]
            "Scenario.Etape.Autres", // [6]
            "Scenario.Transition.Autres", // [7]
            "TexteMisEnForme.Autres", // [8]
            "Section.Autres", // [9]
            "Section.Composant.Autres", // [10]
            "Récit.Autres" // [11]
    };

    /**
     * Cache entry for one prototype name: the identifier it was resolved from (may be null), the
     * prototype card file it uses (null when none was found) and the merged values;
     * treatCardFileUpdate replaces definition in place while keeping identifier and file.
     */
    protected class Definition {
        public String identifier;
        public CardProjectFile file;
        public NamedValue[] definition;

        public Definition( String identifier, CardProjectFile file, NamedValue[] definition ) {
            this.identifier = identifier;
            this.file = file;
            this.definition = definition;
        }
    }

    private EvoleonProjectController projectController;
    private EvoleonProject project;
    private ProjectResourceResolver resolver;
    /**
     * Keyed by prototype name; an entry stays valid only while the interpretor still maps that
     * name to the same identifier.
     */
    private Hashtable<String, Definition> definitionTable;
    /**
     * Built-in field templates keyed by prototype name; rebuildDefinition clones them so the
     * shared lists are never changed.
     */
    private Hashtable<String, NamedValueList> predefinedTable;
    private CardPrototypeParameterManager manager;
    /**
     * One instance is shared by all card files this provider listens to; it is added and removed
     * in getPrototypeDefinition.
     */
    private MutationListener cardFileListener;

    public EvoleonProjectPrototypeProvider( EvoleonProjectController controller, EvoleonProject project ) {
        super();

        this.projectController = controller;
        this.manager = CardPrototypeParameterManager.getManagerInstance(this.projectController);
        this.project = project;
        resolver = new ProjectResourceResolver(project);

        definitionTable = new Hashtable<String, EvoleonProjectPrototypeProvider.Definition>();
        predefinedTable = new Hashtable<String, NamedValueList>();

        // Must run after predefinedTable is created, since it fills that table.
        registerPredefinedPrototypes();

        cardFileListener = new MutationListener() {

            @Override
            public void hasMutated( Mutable emitter, MutationDescriptor descriptor ) {
                // The cast holds because this listener is only ever added to CardProjectFile
                // instances.
                treatCardFileUpdate((CardProjectFile) emitter);
            }
        };
    }

    private void registerPredefinedPrototypes() {
        for (int i = 0; i < PREDEFINED_NAMES.length; i++) {
            // The prototype instance is not kept here; it is created with this provider for each
            // name.
            new NamedValueListPrototype(PREDEFINED_NAMES[i], this);
        }

        // Lexique
        NamedValueList lexiqueList = new NamedValueList();
        lexiqueList.addNamedValue(new NamedValue("Terme", ""));
        lexiqueList.addNamedValue(new NamedValue("Définition", ""));
        predefinedTable.put("Lexique", lexiqueList);

        // Contact
        NamedValueList contactList = new NamedValueList();
        contactList.addNamedValue(new NamedValue("Nom", ""));
        contactList.addNamedValue(new NamedValue("Prénom", ""));
        contactList.addNamedValue(new NamedValue("Société", ""));
        contactList.addNamedValue(new NamedValue("Fonction", ""));
        contactList.addNamedValue(new NamedValue("Téléphone", ""));
        contactList.addNamedValue(new NamedValue("E-mail", ""));
        predefinedTable.put("Contact", contactList);

        // Liste déroulante
        NamedValueList dropDownListe = new NamedValueList();
        dropDownListe.addNamedValue(new NamedValue("Identifiant", ""));
        dropDownListe.addNamedValue(new NamedValue("Libellé", ""));
        // Only this field uses the HTML string type; every other built-in field uses the plain
        // NamedValue constructor.
        dropDownListe.addNamedValue(new NamedValue("Description", HTMLStringNamedValueType.getInstance(), ""));
        predefinedTable.put("Liste déroulante", dropDownListe);

        // Règle
        NamedValueList regleList = new NamedValueList();
        regleList.addNamedValue(new NamedValue("Règle", ""));
        predefinedTable.put("Règle", regleList);
        
        // Version
        NamedValueList versionList = new NamedValueList();
        versionList.addNamedValue(new NamedValue("Version", ""));
        versionList.addNamedValue(new NamedValue("Date", ""));
        versionList.addNamedValue(new NamedValue("Auteur", ""));
        versionList.addNamedValue(new NamedValue("Description", ""));
        predefinedTable.put("Version", versionList);
    }

    /**
     * Returns the shared template itself, or a new empty list for a name without built-in fields
     * (for example "Scenario.Autres"), so callers must clone before adding to it.
     */
    private NamedValueList getPredefinedPrototypeDefinition( NamedValueListPrototype prototype ) {
        NamedValueList predefined = predefinedTable.get(prototype.getPrototypeName());

        if (predefined == null) {
            return new NamedValueList();
        }

        return predefined;
    }

    @Override
    public NamedValue[] getPrototypeDefinition( NamedValueListPrototype prototype ) {
        // Null when the interpretor maps no card to this prototype name.
        String identifier = getResourceIdentifierForPrototype(prototype);
        Definition definition = definitionTable.get(prototype.getPrototypeName());

        // A cached entry is reused when both identifiers are null or they are equal; for example a
        // cache built from "a" followed by a lookup that now yields "b" forces a rebuild.
        if (!cachedVersionIsValid(definition, identifier)) {
            CardProjectFile file = null;
            ProjectResource resource = resolver.resolveSymbolicIdentifier(identifier);

            // The stale entry is removed before isFileReferenced runs, so it does not count as a
            // reference; the listener is detached only when no other cached prototype still uses
            // that file.
            if (definition != null && definition.file != null) {
                definitionTable.remove(prototype.getPrototypeName());
                if (!isFileReferenced(definition.file)) {
                    definition.file.removeMutationListener(cardFileListener);
                }
            }

            // Only a resource whose physical file is a card flagged as prototype is used and
            // listened to; otherwise file stays null and the definition holds only the built-in
            // fields.
            if (resource != null && resource.getPhysicalResource() instanceof CardProjectFile) {
                if (((CardProjectFile) resource.getPhysicalResource()).getIsPrototype()) {
                    file = (CardProjectFile) resource.getPhysicalResource();
                    file.addMutationListener(cardFileListener);
                }
            }

            updatePrototypeModificationTime(prototype, System.currentTimeMillis());
            definition = new Definition(identifier, file, rebuildDefinition(prototype, file));
            definitionTable.put(prototype.getPrototypeName(), definition);
        }

        // The same array is handed to every caller until the next rebuild.
        return definition.definition;
    }

    /**
     * Compares by identity, so two distinct objects for the same card count as different files.
     */
    private boolean isFileReferenced( CardProjectFile file ) {
        for (Definition def : definitionTable.values()) {
            if (def.file == file) {
                return true;
            }
        }
        return false;
    }

    private boolean cachedVersionIsValid( Definition def, String identifier ) {
        return (def != null && ((identifier == null && def.identifier == null) || (identifier != null && identifier.equals(def.identifier))));
    }

    /**
     * The interpretor is obtained afresh from the manager on each call.
     */
    private String getResourceIdentifierForPrototype( NamedValueListPrototype prototype ) {
        return (getInterpretor().getPrototypeCardByPrototypeName(prototype.getPrototypeName()));
    }

    private NamedValue[] rebuildDefinition( NamedValueListPrototype prototype, CardProjectFile file ) {
        // The clone keeps card fields out of the shared template; for example "Contact" plus a
        // card with two fields yields eight values, the six built-in ones first.
        NamedValueList list = (NamedValueList) getPredefinedPrototypeDefinition(prototype).clone();
        NamedValueList definition = null;

        if (file != null) {
            try {
                // The card is loaded on demand before its content is read; any exception is
                // rethrown as a runtime exception.
                file.loadIfNeeded();
                definition = file.getCard().getCardContent();
            }
            catch (Exception exception) {
                ThrowableHelper.rethrowAsRuntimeException(exception);
            }

            for (int i = 0; i < definition.getNamedValueCount(); i++) {
                NamedValue value = definition.getNamedValueByIndex(i);
                // Each card value is wrapped in a new NamedValue with the same name, type and
                // value, so the result does not hold the card's own NamedValue objects.
                list.addNamedValue(new NamedValue(value.getName(), value.getType(), value.getValue()));
            }
        }
        return list.getNamedValues();
    }

    /**
     * Called by cardFileListener whenever a listened card mutates.
     */
    private void treatCardFileUpdate( CardProjectFile file ) {
        if (file == null) {
            return;
        }

        // Only names the interpretor currently knows are checked, so a cached entry whose name is
        // no longer listed is not refreshed here.
        String[] names = getInterpretor().getPrototypeNames();
        for (int i = 0; i < names.length; i++) {
            Definition def = definitionTable.get(names[i]);
            if (def != null && def.file == file) {
                // A new prototype object is made just to carry the name into the timestamp update
                // and the rebuild.
                NamedValueListPrototype prototype = new NamedValueListPrototype(names[i], this);
                updatePrototypeModificationTime(prototype, System.currentTimeMillis());
                def.definition = rebuildDefinition(prototype, def.file);
            }
        }
    }

    private CardPrototypeParameterInterpretor getInterpretor() {
        return ((CardPrototypeParameterInterpretor) manager.createDefaultInterpretorForProject(project));
    }
}
