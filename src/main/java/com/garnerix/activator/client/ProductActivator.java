package com.garnerix.activator.client;

import com.garnerix.activator.client.SLS.SLSConnection;
import com.garnerix.utilities.display.DialogHelper;
import com.garnerix.utilities.execution.Application;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.io.FileHelper;

/**
 * Lanceur de l'activateur de produit. Permet de générer, de tester et de sauvegarder les informations
 * d'activation liées à un ou plusieurs produits activables.
 * 
 */
public class ProductActivator {

	/** l'interface de l'activateur */
	private ProductActivatorDialogController controller;

	/** indique si l'activation est intéractive ou pas */
	private boolean interactiveActivation;
	
	/**
	 * Returns the "Token/" folder resolved under the application user directory. Any failure is
	 * rethrown as a runtime exception.
	 */
	public static String buildTokenPath() {
		try {
			return FileHelper.getAbsolutePathForRelativePath( Application.getUniqueApplication()
					.getApplicationUserDirectoryPath(), "Token/" ); //$NON-NLS-1$
		}
		catch( Exception e ) {
			ThrowableHelper.rethrowAsRuntimeException( e );
		}
		
		// Reached only if rethrowAsRuntimeException returns without throwing.
		return null;
	}
	
	public ProductActivator( ProductActivatorDialogController controller ) {
		this.controller = controller;
		// Starts false and is set only by openDialog. It is never reset, so it stays true after
		// the first dialog.
		this.interactiveActivation = false;
	}

	/**
	 * Lance la vérification de validité de tous les produits de la liste et requière si besoin une intéraction
	 * utilisateur pour modifier leurs informations d'activation.
	 * @param productList la liste des produits ( de base ) pour lequels une vérification va être effectuée.
	 * @param sls la connexion SLS à utiliser pour l'activation par jeton.
	 * @throws Exception si une erreur survient durant le processus de vérification des informations d'activation.
	 */
	public void checkActivationAndOpenDialogIfNeeded( ActivableProductDescriptorList productList, 
			SLSConnection sls ) throws Exception {
		// Runs before the two queries below. When every product is activated, no dialog or message
		// is shown.
		productList.checkActivation();

		if( !productList.allProductsAreActivated() ) {
			boolean openDialog = false;
			if( productList.compulsoryProductsAreActivated() ) {
				// si tous les produits obligatoires ont été activés, alors on peut laisser à l'utilisateur la possibilité
				// d'activer les autres ( optionnels )
				openDialog = DialogHelper.getQuestionMessageBoxAnswer( null, "Erreur d'activation", //$NON-NLS-1$
						"Certains produits optionnels ne sont pas activ\u00e9s.\n\n" //$NON-NLS-1$
								+ "Voulez-vous renseigner leurs informations d'activation ?" ) == 0; //$NON-NLS-1$
			} else {
				// A compulsory product is missing, so the user gets no choice: the notice is shown
				// and the dialog always opens.
				DialogHelper.showInformationBox( null, "Erreur d'activation", //$NON-NLS-1$
						"Un ou plusieurs produits dont l'activation est obligatoire ne sont pas activ\u00e9s.\n\n" //$NON-NLS-1$
								+ "Veuillez renseigner leurs informations d'activation.\n\n" //$NON-NLS-1$
								+ "Afin de garantir le succ\u00e8s de la g\u00e9n\u00e9ration de "+ //$NON-NLS-1$
								"l'identifiant de poste, veuillez vous assurez que toutes les sources "+ //$NON-NLS-1$
								"de connexion \u00e0 internet susceptibles d'\u00eatre utilis\u00e9es "+ //$NON-NLS-1$
								"sont activ\u00e9es (Wi-Fi, ethernet, usb ...)."); //$NON-NLS-1$
				openDialog = true;
			}

			if( openDialog ) {
				openDialog( productList, sls );
			}
		}
	}

	/**
	 * Ouvre une fenêtre de dialogue d'activation pour éditer les informations d'activation associées
	 * à la liste de produits.
	 * @param productList la liste des produits ( de base ) pour lequels une vérification va être effectuée.
	 * @param sls la connexion SLS à utiliser par défaut par les produits pour l'activation par jeton.
	 */
	public void openDialog( ActivableProductDescriptorList productList, SLSConnection sls ) throws Exception {
		// Set before editing starts, so the flag is already true if editProductList throws.
		this.interactiveActivation = true;

		controller.editProductList( productList, sls );
	}

	/**
	 * Indique si l'activateur a été lancé de manière intéractive, c'est à dire avec ouverture d'une fenêtre de dialogue,
	 * ou à l'initiative d'une classe cliente. On peut donc en déduire si la vérification d'activation a échoué ou pas.
	 * @return <code>true</code> si l'activateur a été lancé de manière intéractive, <code>false</code> sinon.
	 */
	public boolean hasGoneThroughInteractiveActivation() {
		return interactiveActivation;
	}
}
