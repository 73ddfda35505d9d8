package com.garnerix.evoleon.modules.modeling.formattedtext;

import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.modules.modeling.formattedtext.modeler.FormattedTextModelController;
import com.garnerix.evoleon.modules.modeling.formattedtext.project.FormattedTextEditorContext;
import com.garnerix.evoleon.project.resource.Locatable;
import com.garnerix.evoleon.project.resource.Replaceable;
import com.garnerix.evoleon.project.resource.Selectable;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListOwner;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.mutation.MutableMutationListener;
import com.garnerix.utilities.text.TextHelper;

import d.D;

import java.util.HashMap;

/**
 * Cette classe implémente les données associées à une page de texte enrichi.
 */
public class FormattedTextFileContent extends MutableMutationListener implements Cloneable, NamedValueListOwner, Locatable {

    // MEMBRES DE DONNEES

    /** Le texte associé à ce fichier */
    private Text text;

	/** Attribut contenant les propriétés de la marmite associée à cet objet */
    private FormattedTextProperties properties;

    // CONSTRUCTEURS ET DESTRUCTEURS

    /**
     * Constructeur par défaut. Les membres de données sont initialisés à leur valeur par défaut.
     * 
     * @param namedValueListPrototypeProvider le fournisseur de prototypes de listes nommées
     */
    public FormattedTextFileContent(NamedValueListPrototypeProvider namedValueListPrototypeProvider) {

    	// A new sheet starts as an HTML skeleton with one empty paragraph rather than an empty
    	// string.
    	this("<HTML><HEAD></HEAD><BODY><P></P></BODY></HTML>", namedValueListPrototypeProvider);
    	
    }
        
    /**
     * Constructeur à partir d'un texte.
     * 
     * @param data le texte initial
     * @param namedValueListPrototypeProvider le fournisseur de prototypes de listes nommées
     */
    public FormattedTextFileContent(String data, NamedValueListPrototypeProvider namedValueListPrototypeProvider) {

    	// Each sheet built this way gets its own properties from the given prototype provider.
    	this(data, new FormattedTextProperties(namedValueListPrototypeProvider));
    	
    }

    /**
     * Constructeur à partir d'un texte et de propriétés.
     * 
     * @param data le texte initial
     * @param properties les propriétés associées
     */
    public FormattedTextFileContent(String data, FormattedTextProperties properties) {

        // Le texte initial du fichier
        this.text = new Text(data);

        // Les propriétés associés à la marmite
        setProperties(properties);
        
    }

    // MODIFICATION DE L'OBJET

    /**
     * Modifie le contenu texte de la feuille.
     */
    public void setText(String data) {

    	// Text.setValue fires nothing itself. Only changes made through this method notify
    	// listeners.
    	text.setValue(data);
    	fireMutationOccured(null);
    	
    }
    
    /**
     * Renvoie le contenu texte de la feuille.
     * 
     * @return         le texte associé à ce fichier de données
     */
    public String getText() {

        return text.getValue();
        
    }

    // MODIFICATION DES PROPRIETES D'OBJET

    /**
     * Modifie les propriétés de cette feuille.
     * Ajoute l'objet courant comme écouteur sur les modifications (mutations) de la marmite.
     * 
     * @param properties la marmite associée au projet
     */
    public void setProperties(FormattedTextProperties properties) {

        // Si une marmite est déjà associée au projet, on supprime le lien indiquant que cet objet
        // est son gestionnaire de modification
        if (this.properties != null) {

            // The old properties stop notifying this object before the new ones are attached, so
            // only one set of properties reports to it. Null is accepted, and passing the same
            // object removes and re-adds the listener.
            this.properties.removeMutationListener(this);

        }
        this.properties = properties;

        // On établit que cet objet est le gestionnaire des modifications sur la marmite
        if (this.properties != null) {

            // The mutation below is fired in every case, including from the constructor.
            this.properties.addMutationListener(this);

        }

        // Propagation de la mutation
        fireMutationOccured(null);

    }
    
    /**
     * Renvoie les propriétés courantes de la feuille de données.
     * 
     * @return         les propriétés
     */
    public FormattedTextProperties getProperties() {

        return properties;
        
    }

    // GESTION DES LISTES NOMMEES DE VALEURS NOMMEES
    
	/* (non-Javadoc)
	 * @see com.garnerix.utilities.collection.named.NamedValueListOwner#getNamedValueList(java.lang.String)
	 */
	public NamedValueList getNamedValueList(String listName) {

		// The three list methods delegate to properties and fail with NullPointerException if
		// setProperties was given null.
		return properties.getNamedValueList(listName);
		
	}

	/* (non-Javadoc)
	 * @see com.garnerix.utilities.collection.named.NamedValueListOwner#setNamedValueList(com.garnerix.utilities.collection.named.NamedValueList, java.lang.String)
	 */
	public void setNamedValueList(NamedValueList namedValueList, String listName) {

		properties.setNamedValueList(namedValueList, listName);

	}

	/* (non-Javadoc)
	 * @see com.garnerix.utilities.collection.named.NamedValueListOwner#getNamedValueListNames()
	 */
	public String[] getNamedValueListNames() {
		
		return properties.getNamedValueListNames();
		
	}

    // Duplication
    
    /**
     * Crée un clone acceptant les listes nommées d'un contexte donné comme prototypes pour ses propriétés.
     * Il suffit pour cela d'allouer une marmite associée et d'en réaliser un clone.
     */
    public Object cloneForContext(NamedValueListPrototypeProvider namedValueListPrototypeProvider) {
        
    	// The text String is reused and the properties are cloned for the new provider. The clone
    	// listens to its own properties.
    	return new FormattedTextFileContent(text.getValue(), (FormattedTextProperties)properties.cloneForContext(namedValueListPrototypeProvider));
        
    }
    
    // LOCALISATION

    /**
     * Localise un objet sélectionnable dans la page contenant le texte enrichi.
     * 
     * @param args       l'ensemble des paramètres de localisation
     */
    public Selectable locate(HashMap<String, String> args) {
    	
    	// Si les arguments demandent le texte
    	if (args.containsKey("Content")) {
    		
    		// On renvoie l'objet associé au texte
    		return text;
    		
    	}
    	
    	// Retour par défaut, on tente de localiser dans les propriétés
    	return getProperties().locate(args);
    	
    }

	// CLASSES PRIVEES
	
	/**
	 * Permet de modifier le texte de la feuille. 
	 */
	private class Text implements Selectable, Replaceable {

        // MEMBRES DE DONNEES
        
        /** Attribut contenant le texte rattaché à cette feuille */
        private String value;

		// CONSTRUCTEURS PUBLICS
		
		/**
		 * Constructeur par défaut. Les membres de données sont initialisés à leur valeur par défaut.
		 * 
		 * @param _value le texte initial
		 */
		public Text(String _value) {

			super();
			
			// Texte retenu
			value = _value;
			
		}
        
        // METHODES PUBLIQUES

		/**
		 * Renvoie le texte associé à cet objet.
		 * 
		 * @return la chaine de caractères associée au texte
		 */
		public String getValue() {

			return value;
			
		}

		/**
		 * Modifie le texte associé à cet objet.
		 * 
		 * @param value la nouvelle chaine de caractères 
		 */
		public void setValue(String value) {
			
			this.value = value;
			
		}

		/* (non-Javadoc)
		 * @see com.garnerix.evoleon.project.resource.Selectable#select(com.garnerix.evoleon.edition.EditorContext)
		 */
		public void select(EditorContext editorContext) {

			
			
		}

        // Implémentation de l'interface Replaceable

        /* (non-Javadoc)
         * @see com.garnerix.evoleon.project.resource.Replaceable#replace(com.garnerix.evoleon.edition.EditorContext, java.util.HashMap, java.lang.String)
         */
        public void replace(EditorContext editorContext, HashMap<String, String> args, String value) {

            // Récupération du contrôleur modèle de la feuille
            FormattedTextModelController fileModelController = (FormattedTextModelController)((FormattedTextEditorContext)editorContext).getModelController();

            // On extrait les deux index
            String[] valuesOfIndeces = args.get("Range").split("-");
                
            // Remplacement de la plage sélectionnée en utilisant une StringBuffer
            StringBuffer tempText = new StringBuffer(getValue());
            // "Range" holds two integers joined by '-'. For example, "3-7" passes 3 and 7 to
            // replaceAt. A missing key or a non-numeric part throws an exception, and a negative
            // number does not split correctly. The edit is made on a copy. The text changes only
            // through the command, which keeps the change undoable. editorContext must be a
            // FormattedTextEditorContext.
            TextHelper.replaceAt(tempText, Integer.valueOf(valuesOfIndeces[0]).intValue(), Integer.valueOf(valuesOfIndeces[1]).intValue(), value);

            try {
    			
            	// On exécute une commande permettant d'annuler ce remplacement
        		fileModelController.executeNewCommand(fileModelController.getFormattedTextReplaceCommandFactory(tempText.toString()));
						
            } catch (CommandException e) {
				
            	// A CommandException is only passed to D.debug and is not rethrown, so the caller
            	// of replace gets no sign of failure.
            	D.debug(e);
            	
            }
            
        }

	}
	
}
