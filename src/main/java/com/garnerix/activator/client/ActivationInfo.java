/*
 * Models one activation problem as a type tag plus optional caller text, and renders it as a
 * French message with HTML tags. Type is an empty nested class used only for identity: each
 * constant below is its own instance, and getMessage tells them apart with ==. getMessage picks a
 * fixed text through an if/else chain on the type, then appends the caller's message after a <br>
 * separator. A type with no branch, such as UNKNOWN or null, yields only the caller's message, or
 * an empty string.
 */
package com.garnerix.activator.client;

/**
 * Contient le détail d'une information liée à l'activation du produit.
 * 
 */
public class ActivationInfo {

	/**
	 * Type d'information d'activation
	 * 
	 */
	public static class Type {
	}

	/** le type de l'information d'activation n'est pas défini */
	static public final Type UNKNOWN = new Type();
	/**
	 * Constants from here to EXPIRED_ACTIVATION_KEY produce texts headed "Clé d'activation".
	 * Because matching is by reference, a Type created elsewhere with new Type() never matches any
	 * branch and behaves like UNKNOWN.
	 */
	static public final Type CANT_WRITE_ACTIVATION_KEY_FILE_ID = new Type();
	static public final Type CANT_READ_ACTIVATION_KEY_FILE_ID = new Type();
	static public final Type INVALID_REGISTER_FOR_ACTIVATION = new Type();
	static public final Type CANT_GENERATE_REGISTER_FOR_ACTIVATION = new Type();
	static public final Type INVALID_MACHINE_ID_FOR_ACTIVATION = new Type();
	static public final Type INVALID_MACHINE_ID_FOR_REGISTER = new Type();
	static public final Type CANT_GENERATE_MACHINE_ID_FOR_ACTIVATION = new Type();
	static public final Type UNDEFINED_SERIAL = new Type();
	static public final Type INVALID_SERIAL = new Type();
	static public final Type UNDEFINED_ACTIVATION_KEY = new Type();
	static public final Type INVALID_ACTIVATION_KEY = new Type();
	static public final Type EXPIRED_ACTIVATION_KEY = new Type();

	/**
	 * This group and the two groups below produce texts headed "Jeton d'utilisation", the
	 * usage-token counterpart of the activation-key group above.
	 */
	static public final Type CANT_READ_USAGE_TOKEN_FILE_ID = new Type();
	static public final Type CANT_WRITE_USAGE_TOKEN_FILE_ID = new Type();
	static public final Type UNDEFINED_USAGE_TOKEN = new Type();
	static public final Type INVALID_USAGE_TOKEN = new Type();
	static public final Type EXPIRED_USAGE_TOKEN = new Type();
	
	/**
	 * These mirror INVALID_MACHINE_ID_FOR_ACTIVATION and CANT_GENERATE_MACHINE_ID_FOR_ACTIVATION,
	 * but their texts offer a new token instead of a new activation key.
	 */
	static public final Type INVALID_MACHINE_ID_FOR_TOKEN = new Type();
	static public final Type CANT_GENERATE_MACHINE_ID_FOR_TOKEN = new Type();

	/**
	 * These mirror the register constants of the activation-key group.
	 */
	static public final Type INVALID_REGISTER_FOR_TOKEN = new Type();
	static public final Type CANT_GENERATE_REGISTER_FOR_TOKEN = new Type();

	/**
	 * Set only by the constructors and never reassigned; a null value makes getMessage skip every
	 * branch.
	 */
	private Type type;
	/**
	 * Stays null when the one-argument constructor is used, and getMessage then returns the fixed
	 * text alone.
	 */
	private String message;

	public ActivationInfo( Type type ) {
		this.type = type;
	}

	public ActivationInfo( Type type, String message ) {
		// Delegates to the one-argument constructor so the type is stored first; the message is
		// then added on top.
		this( type );
		this.message = message;
	}

	public Type getType() {
		return type;
	}

	/**
	 * Builds the text fresh on every call, so the result never depends on earlier calls.
	 */
	public String getMessage() {
		// Starting from an empty string lets the separator check below tell whether any branch
		// matched.
		String returnedString = ""; //$NON-NLS-1$

		// Since every constant is a distinct instance, at most one branch of this chain can match,
		// so the order of the branches does not change the result.
		if( type == CANT_WRITE_ACTIVATION_KEY_FILE_ID ) {
			// Points the user to a temporary token because writing the activation key failed for
			// lack of access rights to the application directory.
			returnedString = "<b>Cl\u00e9 d'activation</b> : Activation par cl\u00e9 "+ //$NON-NLS-1$
					"impossible par manque de droits d'acc\u00e8s au r\u00e9pertoire de "+ //$NON-NLS-1$
					"l'application. Contactez votre administrateur ou connectez-vous \u00e0 "+ //$NON-NLS-1$
					"votre serveur de licences pour obtenir un jeton d'utilisation temporaire."; //$NON-NLS-1$
		}
		else if( type == CANT_READ_ACTIVATION_KEY_FILE_ID ) {
			returnedString = "<b>Cl\u00e9 d'activation</b> : Une erreur s'est produite lors"+ //$NON-NLS-1$
					" de la lecture des informations d'activation."; //$NON-NLS-1$
		}
		else if( type == INVALID_REGISTER_FOR_ACTIVATION ) {
			// Shares its remedy text with INVALID_MACHINE_ID_FOR_ACTIVATION; only the opening
			// subject differs.
			returnedString = "<b>Cl\u00e9 d'activation</b> : Le registre du poste "+ //$NON-NLS-1$
					"n'est pas valide car la configuration logicielle ou mat\u00e9riel "+ //$NON-NLS-1$
					"du poste sur lequel est install\u00e9 le produit a chang\u00e9."+ //$NON-NLS-1$
					"<br>Vous pouvez r\u00e9soudre ce probl\u00e8me en r\u00e9tablissant "+ //$NON-NLS-1$
					"votre poste dans sa configuration initiale ou en demandant \u00e0 "+ //$NON-NLS-1$
					"reg\u00e9n\u00e9rer un nouvel identifiant."+ //$NON-NLS-1$
					"<br>Dans ce dernier cas, nous vous conseillons de sauvegarder les cl\u00e9s auparavant. "+ //$NON-NLS-1$
					"Vous devrez ensuite obtenir une nouvelle cl\u00e9 d'activation."; //$NON-NLS-1$
		}
		else if( type == CANT_GENERATE_REGISTER_FOR_ACTIVATION ) {
			returnedString = "<b>Cl\u00e9 d'activation</b> : Impossible de g\u00e9n\u00e9rer le "+ //$NON-NLS-1$
					"registre du poste."; //$NON-NLS-1$
		}
		else if( type == INVALID_MACHINE_ID_FOR_ACTIVATION ) {
			returnedString = "<b>Cl\u00e9 d'activation</b> : L'identifiant de poste "+ //$NON-NLS-1$
					"n'est pas valide car la configuration logicielle ou mat\u00e9riel "+ //$NON-NLS-1$
					"du poste sur lequel est install\u00e9 le produit a chang\u00e9."+ //$NON-NLS-1$
					"<br>Vous pouvez r\u00e9soudre ce probl\u00e8me en "+ //$NON-NLS-1$
					"r\u00e9tablissant votre poste dans sa configuration initiale ou en demandant \u00e0 "+ //$NON-NLS-1$
					"reg\u00e9n\u00e9rer un nouvel identifiant."+ //$NON-NLS-1$
					"<br>Dans ce dernier cas, nous vous conseillons de sauvegarder "+ //$NON-NLS-1$
					"les cl\u00e9s auparavant. Vous devrez ensuite obtenir une nouvelle cl\u00e9 d'activation."; //$NON-NLS-1$
		}
		else if( type == INVALID_MACHINE_ID_FOR_REGISTER ) {
			// Unlike the case above, this text blames a mismatch between the machine identifier
			// and the register rather than a configuration change.
			returnedString = "<b>Cl\u00e9 d'activation</b> : L'identifiant de poste "+ //$NON-NLS-1$
					"n'est pas valide car il ne correspond pas au registre du poste sur "+ //$NON-NLS-1$
					"lequel est install\u00e9 le produit."+ //$NON-NLS-1$
					"<br>Vous pouvez r\u00e9soudre ce probl\u00e8me en "+ //$NON-NLS-1$
					"r\u00e9tablissant votre poste dans sa configuration initiale ou en "+ //$NON-NLS-1$
					"demandant \u00e0 reg\u00e9n\u00e9rer un nouvel identifiant."+ //$NON-NLS-1$
					"<br>Dans ce dernier cas, nous vous conseillons de sauvegarder "+ //$NON-NLS-1$
					"les cl\u00e9s auparavant. Vous devrez ensuite obtenir une "+ //$NON-NLS-1$
					"nouvelle cl\u00e9 d'activation."; //$NON-NLS-1$
		}
		else if( type == CANT_GENERATE_MACHINE_ID_FOR_ACTIVATION ) {
			returnedString = "<b>Cl\u00e9 d'activation</b> : Impossible de g\u00e9n\u00e9rer "+ //$NON-NLS-1$
					"l'identifiant du poste."; //$NON-NLS-1$
		}
		else if( type == UNDEFINED_SERIAL ) {
			returnedString =
					"<b>Cl\u00e9 d'activation</b> : Le num\u00e9ro de s\u00e9rie est manquant. "+ //$NON-NLS-1$
							"Vous devrez en saisir un."; //$NON-NLS-1$
		}
		else if( type == INVALID_SERIAL ) {
			returnedString =
					"<b>Cl\u00e9 d'activation</b> : Le n\u00b0 de s\u00e9rie n'est pas valide ! "+ //$NON-NLS-1$
							"Veuillez v\u00e9rifier le format du num\u00e9ro de s\u00e9rie et le corriger."; //$NON-NLS-1$
		}
		else if( type == UNDEFINED_ACTIVATION_KEY ) {
			returnedString =
					"<b>Cl\u00e9 d'activation</b> : La cl\u00e9 d'activation est manquante. "+ //$NON-NLS-1$
							"Vous devrez en saisir une pour activer le produit."; //$NON-NLS-1$
		}
		else if( type == INVALID_ACTIVATION_KEY ) {
			returnedString =
					"<b>Cl\u00e9 d'activation</b> : La cl\u00e9 d'activation n'est pas valide !"+ //$NON-NLS-1$
							"<br>Veuillez demander une nouvelle cl\u00e9 d'activation pour votre produit."; //$NON-NLS-1$
		}
		else if( type == EXPIRED_ACTIVATION_KEY ) {
			returnedString =
					"<b>Cl\u00e9 d'activation</b> : La date d'expiration de l'activation "+ //$NON-NLS-1$
							"est d\u00e9pass\u00e9e !<br>Veuillez demander une nouvelle "+ //$NON-NLS-1$
							"cl\u00e9 d'activation pour votre produit."; //$NON-NLS-1$
		}

		else if( type == CANT_WRITE_USAGE_TOKEN_FILE_ID ) {
			// The token case names the user directory, while CANT_WRITE_ACTIVATION_KEY_FILE_ID
			// names the application directory.
			returnedString = "<b>Jeton d'utilisation</b> : Activation par jeton impossible "+ //$NON-NLS-1$
					"par manque de droits d'acc\u00e8s au r\u00e9pertoire utilisateur. "+ //$NON-NLS-1$
					"Contactez votre administrateur."; //$NON-NLS-1$
		}
		else if( type == CANT_READ_USAGE_TOKEN_FILE_ID ) {
			returnedString = "<b>Jeton d'utilisation</b> : Une erreur s'est produite lors"+ //$NON-NLS-1$
					" de la lecture des informations du jeton."; //$NON-NLS-1$
		}
		else if( type == UNDEFINED_USAGE_TOKEN ) {
			returnedString = "<b>Jeton d'utilisation</b> : Le jeton d'utilisation est manquant. "+ //$NON-NLS-1$
					"Vous devrez en demander un au serveur pour activer le produit."; //$NON-NLS-1$
		}
		else if( type == INVALID_USAGE_TOKEN ) {
			returnedString =
					"<b>Jeton d'utilisation</b> : Le jeton d'utilisation n'est pas valide !"+ //$NON-NLS-1$
							"<br>Veuillez en demander un nouveau au serveur pour votre produit."; //$NON-NLS-1$
		}
		else if( type == EXPIRED_USAGE_TOKEN ) {
			returnedString =
					"<b>Jeton d'utilisation</b> : La date d'expiration du jeton d'utilisation "+ //$NON-NLS-1$
							"est d\u00e9pass\u00e9e !<br>Veuillez demander un nouveau jeton "+ //$NON-NLS-1$
							"d'utilisation au serveur pour votre produit."; //$NON-NLS-1$
		}

		else if( type == INVALID_MACHINE_ID_FOR_TOKEN ) {
			// The remedy warns that requesting a new token loses the previous one; the
			// activation-key variants instead suggest saving the keys first.
			returnedString = "<b>Jeton d'utilisation</b> : L'identifiant de poste "+ //$NON-NLS-1$
					"n'est pas valide car la configuration logicielle ou mat\u00e9riel "+ //$NON-NLS-1$
					"du poste sur lequel est install\u00e9 le produit et correspondant "+ //$NON-NLS-1$
					"\u00e0 votre jeton d'utilisation a chang\u00e9.<br>Vous pouvez r\u00e9soudre ce "+ //$NON-NLS-1$
					"probl\u00e8me en r\u00e9tablissant votre poste dans sa configuration initiale "+ //$NON-NLS-1$
					"ou en demandant un nouveau jeton (le pr\u00e9c\u00e9dent sera d\u00e9finitivement perdu)."; //$NON-NLS-1$
		}
		else if( type == CANT_GENERATE_MACHINE_ID_FOR_TOKEN ) {
			returnedString = "<b>Jeton d'utilisation</b> : Impossible de g\u00e9n\u00e9rer "+ //$NON-NLS-1$
					"l'identifiant du poste."; //$NON-NLS-1$
		}

		else if( type == INVALID_REGISTER_FOR_TOKEN ) {
			returnedString = "<b>Jeton d'utilisation</b> : Le registre du poste "+ //$NON-NLS-1$
					"n'est pas valide car la configuration logicielle ou mat\u00e9riel "+ //$NON-NLS-1$
					"du poste sur lequel est install\u00e9 le produit et correspondant "+ //$NON-NLS-1$
					"\u00e0 votre jeton d'utilisation a chang\u00e9.<br>Vous pouvez r\u00e9soudre ce probl\u00e8me en "+ //$NON-NLS-1$
					"r\u00e9tablissant votre poste dans sa configuration initiale ou en demandant "+ //$NON-NLS-1$
					"un nouveau jeton (le pr\u00e9c\u00e9dent sera d\u00e9finitivement perdu)."; //$NON-NLS-1$
		}
		else if( type == CANT_GENERATE_REGISTER_FOR_TOKEN ) {
			returnedString = "<b>Jeton d'utilisation</b> : Impossible de g\u00e9n\u00e9rer "+ //$NON-NLS-1$
					"le registre du poste."; //$NON-NLS-1$
		}

		// on ajoute le message explicatif à la fin ( s'il est défini )
		if( message != null ) {
			// Adds a <br> only when a fixed text was chosen. For example, INVALID_SERIAL with
			// message "x" gives the fixed text + "<br>x", while UNKNOWN with "x" gives just "x".
			if( !returnedString.equals( "" ) ) { //$NON-NLS-1$
				returnedString += "<br>"; //$NON-NLS-1$
			}
			// An empty but non-null message still triggers the separator, so a matched type then
			// ends with a trailing "<br>".
			returnedString += message;
		}
		// Never returns null: an unmatched type with no message gives "". The embedded <b> and
		// <br> tags show up literally unless the caller renders the text as HTML.
		return returnedString;
	}
}
