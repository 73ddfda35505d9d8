/*
 * Builds the common base for the application variants on top of Application. Subclasses supply the
 * controller, the activation key generator and the naming strings, and this class assembles
 * display names from them and drives startup. startApplication creates the controller and
 * initializes it with the command-line arguments. getActivableProductDescriptor and reloadEvoleon
 * dereference that controller, so they need startApplication to have run first. The activation
 * descriptor is built on its first request and kept in a field for later calls.
 */
package com.garnerix.evoleon;

import com.garnerix.activator.client.ActivableProductDescriptor;
import com.garnerix.activator.client.ProductActivator;
import com.garnerix.activator.client.server.ActivationKeyFile;
import com.garnerix.activator.key.KeyGenerator;
import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.environment.EvoleonConfigurationInterpretor;
import com.garnerix.evoleon.serial.EvoleonSerialNumberedProduct;
import com.garnerix.utilities.execution.Application;
import com.garnerix.utilities.execution.ApplicationUniquenessException;
import com.garnerix.utilities.execution.LogOutputRedirector;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.execution.ThrowableManager;
import com.garnerix.utilities.execution.Version;
import com.garnerix.utilities.execution.VersionVerifierException;

import d.D;

import java.awt.Window;
import java.io.File;
import java.io.IOException;

/**
 * Evoleon parent class, integrating the characteristics common to all Evoleon
 * variants.<br>
 * 
 */

public abstract class Evoleon extends Application implements
		EvoleonSerialNumberedProduct {

	private static String EVOLEON_NAME = "Garnerix Evoleon";

	public static String getEvoleonName() {
		// Returns a new String instance rather than the static field itself.
		return new String(EVOLEON_NAME);
	}

	/**
	 * Joins the parts with single spaces in this order: name, variant, commercial name, qualifier
	 * in parentheses, then "version" and the readable version. Null parts are skipped, and an
	 * empty variant name is skipped too. A null evoleonName gives an empty string whatever the
	 * other arguments are. Example: ("Garnerix Evoleon", "Pro", null, "2", null) gives "Garnerix
	 * Evoleon Pro 2".
	 */
	public static String getEvoleonFullName(String evoleonName,
			String evoleonVariantName, Version version,
			String evoleonVariantCommercialName,
			String evoleonVariantQualifierName) {
		StringBuffer fullnameStringBuffer = new StringBuffer();
		if (evoleonName != null) {
			fullnameStringBuffer.append(evoleonName);
			if (evoleonVariantName != null && !evoleonVariantName.equals(""))
				fullnameStringBuffer.append(" ").append(evoleonVariantName);
			if (evoleonVariantCommercialName != null)
				fullnameStringBuffer.append(" ").append(
						evoleonVariantCommercialName);
			if (evoleonVariantQualifierName != null)
				fullnameStringBuffer.append(" (").append(
						evoleonVariantQualifierName).append(")");
			// The version is appended only when both the object and its readable string are
			// non-null.
			if (version != null && version.getHumanReadableVersionString() != null) {
				fullnameStringBuffer.append(" version ").append(
						version.getHumanReadableVersionString());
			}
		}
		return fullnameStringBuffer.toString();
	}

	/**
	 * Assigned only by startApplication, so it is null until then.
	 */
	private EvoleonController evoleonController;

	private ActivableProductDescriptor activableProductDescriptor;

	public Evoleon(final String[] arguments, final boolean testDuplicate)
			throws ApplicationUniquenessException, VersionVerifierException,
			IOException {

		super(arguments, testDuplicate);

	}

	public void performBuildStatusDependantInitialization() {

		// Debug builds redirect log output to a file and register that file with the unique
		// Application instance. Other builds skip the redirection.
		if (getBuildStatus() == BuildStatus.DEBUG) {

			try {

				LogOutputRedirector.Redirection logRedirection = LogOutputRedirector
						.activateRedirection();

				Application.getUniqueApplication().setLogFileInformation(
						logRedirection.redirectionFilePath,
						logRedirection.redirectionFileStream);

			} catch (IOException ioe) {

				// An IOException from the redirection is handed to
				// ThrowableHelper.rethrowAsRuntimeException instead of being declared.
				ThrowableHelper.rethrowAsRuntimeException(ioe);
			}

			D.setActivated(false);
		} else {

			D.setActivated(true);
		}

	}

	public void startApplication(final String[] arguments) {

		try {
			// The field is assigned before init runs, so getEvoleonController returns the
			// controller even when init throws.
			evoleonController = createEvoleonController();

			evoleonController.init(arguments);

		} catch (Exception e) {

			// Any exception from creation or init is handed to
			// ThrowableHelper.rethrowAsRuntimeException.
			ThrowableHelper.rethrowAsRuntimeException(e);
		}

	}

	protected abstract KeyGenerator createActivationKeyGenerator();

	public final ActivableProductDescriptor getActivableProductDescriptor() {
		// Needs startApplication to have set the controller; a null controller makes this call
		// throw NullPointerException.
		EvoleonConfigurationInterpretor evoleonConfigurationInterpretor = getEvoleonController()
				.createEvoleonConfigurationInterpretor();
		// Only the first call builds the descriptor. Later changes to the serial path or to the
		// variant names do not reach the cached one.
		if (activableProductDescriptor == null) {
			String userAuthenticationPath = evoleonConfigurationInterpretor
					.getSerialPath();
			// This instruction will create all the directories on the path
			new File(userAuthenticationPath).mkdirs();
			// The product name has the same form as getApplicationFullUserName: the commercial
			// version, and no technical version.
			activableProductDescriptor = new ActivableProductDescriptor(
					getEvoleonFullName(getEvoleonName(), getVariantName(), null,
							getCommercialVersion(), null), new ActivationKeyFile(
							userAuthenticationPath), createActivationKeyGenerator(),
							ProductActivator.buildTokenPath(), true);
		}
		return activableProductDescriptor;
	}

	public abstract String getVariantDescription();

	public abstract String getVariantName();

	public abstract String getCommercialVersion();

	/**
	 * The user-facing name puts the commercial version in the commercial-name slot and leaves out
	 * the version suffix.
	 */
	public String getApplicationFullUserName() {
		return getEvoleonFullName(getEvoleonName(), getVariantName(), null,
				getCommercialVersion(), null);
	}

	/**
	 * The technical name appends getVersionOwnerVersion after "version" and has no commercial
	 * name.
	 */
	public String getApplicationFullTechnicalName() {
		return getEvoleonFullName(getEvoleonName(), getVariantName(),
				getVersionOwnerVersion(), null, null);
	}

	protected abstract EvoleonController createEvoleonController();

	protected void prepareDefaultThrowableManager(
			final ThrowableManager throwableManager) {

		EvoleonThrowableFactory
				.prepareDefaultThrowableManager(throwableManager);

	}

	protected static ThrowableManager createStartupThrowableManager(
			final String localizedStartupErrorMessage) {

		return EvoleonThrowableFactory
				.createStartupThrowableManager(localizedStartupErrorMessage);
	}

	public Window getMainWindow() {

		// Returns null until startApplication has created the controller.
		if (evoleonController != null) {
			return evoleonController.getMainFrame();
		} else {
			return null;
		}
	}

	protected String[] getSupportedOptions() {

		// The base class accepts no extra command-line options.
		return new String[0];
	}

	public EvoleonController getEvoleonController() {
		return evoleonController;
	}

	public void reloadEvoleon() {
		String startScript;
		try {
			EvoleonController evoleonController = getEvoleonController();
			EvoleonConfigurationInterpretor evoleonConfigurationInterpretor = evoleonController
					.createEvoleonConfigurationInterpretor();

			startScript = evoleonConfigurationInterpretor
					.getApplicationLaunchPath();
			// The configured start script is launched as a separate process. Any exception from
			// the lookup or the launch is caught, so quitApplication(0) runs in either case.
			Runtime.getRuntime().exec(new String[] { startScript });
		} catch (Exception e) {
		}
		quitApplication(0);
	}

}
