/*
 * Connects the activation dialog to the objects that act on it. Dialog events arrive as mutations
 * and are dispatched by their descriptor to the SLS connection, the activation server connection,
 * the archive manager or the selected product's activation key. Edits to any product in the
 * current list are saved and rechecked through one shared listener. editProductList must run
 * before any SLS event is handled, because it supplies the SLS connection and attaches that
 * listener to each product. Machine ID generation is also exposed as a static helper, so it can
 * run without a controller instance.
 */
package com.garnerix.activator.client;

import com.garnerix.activator.MachineIDGenerationException;
import com.garnerix.activator.MachineIDNumber;
import com.garnerix.activator.NumberPartRegisterNumber;
import com.garnerix.activator.client.SLS.SLSConnection;
import com.garnerix.activator.client.server.ActivationServerConnection;
import com.garnerix.activator.server.SerialNumber;
import com.garnerix.utilities.display.DialogHelper;
import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.execution.Application;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.execution.ThrowableThrowerTask;
import com.garnerix.utilities.io.FileHelper;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.utilities.text.TextHelper;

import java.io.File;

public class ProductActivatorDialogController
{

	/**
	 * Source of the mutations dispatched below. It also provides the user's inputs (serial number,
	 * key, login, password) and the root component used for message boxes.
	 */
	private ProductActivatorDialog               dialog                   = null;

	/**
	 * Null until editProductList supplies it; the SLS branches of treatDialogMutation dereference
	 * it.
	 */
	private SLSConnection                        slsConnection            = null;

	private ActivationServerConnection           activationServerConnection;

	private ActivationArchiveManager             archiveManager;

	private ActivableProductDescriptorList       productList               = null;

	/**
	 * A single listener instance, kept so that editProductList can remove exactly the listener it
	 * added to each product of the previous list.
	 */
	private MutationListener                     productMutationListener;

	/**
	 * Directory holding serial number files. It is shared with the archive manager and checked for
	 * write access to decide whether key management is enabled.
	 */
	private String                               serialNumberFilesPath;

	public ProductActivatorDialogController(ProductActivatorDialog dialog,
			String serialNumberFilesPath)
	{
		this.dialog = dialog;
		this.activationServerConnection = new ActivationServerConnection(this.dialog);
		this.archiveManager = new ActivationArchiveManager(this.dialog, serialNumberFilesPath);
		this.serialNumberFilesPath = serialNumberFilesPath;

		this.dialog.addMutationListener(new MutationListener()
		{
			public void hasMutated(Mutable mutable, MutationDescriptor mutation)
			{
				treatDialogMutation(mutable, mutation);
			}
		});

		this.productMutationListener = new MutationListener()
		{
			public void hasMutated(Mutable mutable, MutationDescriptor mutation)
			{
				treatProductMutation(mutable, mutation);
			}
		};
	}

	/**
	 * Mutations are compared by identity against the dialog's descriptor constants. The three SLS
	 * setting changes and the two archive actions run whatever is selected. Every other mutation
	 * needs a selected product and is silently ignored when there is none.
	 */
	private void treatDialogMutation(Mutable mutable, MutationDescriptor mutation)
	{
		final ActivableProductDescriptor activableProductDescriptor = dialog.getSelectedProduct();

		if (mutation == ProductActivatorDialog.SLS_SERVER_CHANGED)
		{
			this.slsConnection.setServerName(this.dialog.getSLSServerName());
		}
		else if (mutation == ProductActivatorDialog.SLS_SERVICE_CHANGED)
		{
			this.slsConnection.setServiceName(this.dialog.getSLSServiceName());
		}
		else if (mutation == ProductActivatorDialog.TOKEN_DURATION_CHANGED)
		{
			this.slsConnection.setTokenDuration(this.dialog.getSLSTokenDuration());
		}
		else if (mutation == ProductActivatorDialog.ACTIVATION_FILES_EXPORT)
		{
			this.archiveManager.exportActivationFiles();
		}
		else if (mutation == ProductActivatorDialog.ACTIVATION_FILES_IMPORT)
		{
			this.archiveManager.importActivationFiles();
		}
		else if (activableProductDescriptor != null)
		{
			if (mutation == ProductActivatorDialog.SERIAL_NUMBER_CHANGED)
			{
				treatSerialNumberChanged(activableProductDescriptor);
			}
			else if (mutation == ProductActivatorDialog.ACTIVATION_CHANGED)
			{
				this.treatActivationKeyChanged(activableProductDescriptor);
			}
			else if (mutation == ProductActivatorDialog.MACHINE_ID_REGENERATE)
			{
				treatRegenerateMachineID(activableProductDescriptor);
			}
			else if (mutation == ProductActivatorDialog.MAIL_ACTIVATION)
			{
				// The login is sent only for shared serial numbers; otherwise null is passed.
				String userName = (testSharedSerialNumber(activableProductDescriptor) ? this.dialog
						.getLogin() : null);

				this.activationServerConnection.requestMailActivation(activableProductDescriptor, userName);
			}
			else if (mutation == ProductActivatorDialog.WEB_ACTIVATION)
			{
				// Runs as a ThrowableThrowerTask under a throwable manager, so failures from
				// reading the credentials or from the web request go to that manager instead of
				// out of the listener.
				new ThrowableThrowerTask("ProductActivatorDialogController treatDialogMutation 1") {

					@Override
					public void doThrowingTask() throws Exception
					{
						String userName = (testSharedSerialNumber(activableProductDescriptor) ?
								ProductActivatorDialogController.this.dialog.getLogin() : null);
						// For shared serial numbers the password is sent in the hexadecimal text
						// form produced by TextHelper; otherwise null is sent.
						String hexPassword = (testSharedSerialNumber(activableProductDescriptor) ? TextHelper.stringToHexadecimal(ProductActivatorDialogController.this.dialog.getPassword()) : null);

						ProductActivatorDialogController.this.activationServerConnection.requestWebActivation(activableProductDescriptor, userName,
								hexPassword);
					}
				}.executeUsingManager(ThrowableHelper.createBestThrowableManager());
			}
			else if (mutation == ProductActivatorDialog.TOKEN_TEST)
			{
				this.slsConnection.testConnection(this.dialog.getDialogRootComponent());
			}
			else if (mutation == ProductActivatorDialog.TOKEN_REQUEST)
			{
				new ThrowableThrowerTask("ProductActivatorDialogController treatDialogMutation 2") {
					public void doThrowingTask() throws Exception
					{
						ProductActivatorDialogController.this.slsConnection.requestToken(activableProductDescriptor, ProductActivatorDialogController.this.dialog.getDialogRootComponent());
					}
				}.executeUsingManager(ThrowableHelper.createBestThrowableManager());
			}
		}
	}

	/**
	 * Called for every mutation of any product in the current list. Saving is tried first, and a
	 * failure is reported with a message about administrator rights. The activation check and the
	 * dialog refresh still run afterwards either way.
	 */
	private void treatProductMutation(Mutable mutable, MutationDescriptor mutation)
	{
		if (mutable != null)
		{
			if (mutable instanceof ActivableProductDescriptor)
			{
				ActivableProductDescriptor activableProductDescriptor = (ActivableProductDescriptor) mutable;

				try
				{
					activableProductDescriptor.saveAll();
				}
				catch (Exception e)
				{
					DialogHelper
							.showErrorBox(
									this.dialog.getDialogRootComponent(),
									"Erreur de mise à jour de l'activation",
									"L'enregistrement des paramètres d'activation" +
                                            " à échoué" +
                                            " : Afin d’activer le logiciel Evoleon, il " +
                                            "est nécessaire de disposer d’un profil " +
                                            "utilisateur possédant les droits " +
                                            "administrateur sur le poste de travail." +
                                            " Si cela n'est pas le cas, veuillez" +
                                            " contacter un administrateur système afin" +
                                            " qu’il procède à l'installation du programme.");
				}
				
				// Rechecks activation after each change, whether or not the save succeeded.
				activableProductDescriptor.checkActivation();

				// The refresh is handed to a SwingInvoker instead of being called directly on the
				// dialog.
				new SwingInvoker(1) {

					@Override
					public void doAction()
					{
						dialog.informationsUpdate();
					}
				};
			}
		}
	}

	/**
	 * Detaches the listener from every product of the previous list, so old products stop
	 * triggering saves, then copies the SLS settings into the dialog. It then attaches the
	 * listener to each new product and shows the dialog. A null list is accepted and simply gets
	 * no listeners, but slsConnection must not be null because it is read at once.
	 */
	public void editProductList(ActivableProductDescriptorList productList, SLSConnection slsConnection)
	{
		if (this.productList != null)
		{
			for (int i = 0; i < this.productList.getActivableProductDescriptorCount(); i++)
			{
				this.productList.getActivableProductDescriptorByIndex(i).removeMutationListener(
						this.productMutationListener);
			}
		}

		this.slsConnection = slsConnection;
		// Copies the stored SLS values into the dialog, so its fields start from the connection's
		// current state.
		this.dialog.setSLSServerName(this.slsConnection.getServerName());
		this.dialog.setSLSServiceName(this.slsConnection.getServiceName());
		this.dialog.setSLSTokenDuration(this.slsConnection.getTokenDuration());

		this.productList = productList;

		if (this.productList != null)
		{
			for (int i = 0; i < this.productList.getActivableProductDescriptorCount(); i++)
			{
				this.productList.getActivableProductDescriptorByIndex(i).addMutationListener(
						this.productMutationListener);
			}
		}


		// Key management is enabled only when the serial number directory can be written.
		this.dialog.setActivationKeyManagementEnabled(FileHelper.isDirectoryWritable(new File(
				this.serialNumberFilesPath)));
		this.dialog.showWithProductList(this.productList);
	}

	/**
	 * Reads the key text from the dialog, treating null as empty and trimming surrounding spaces,
	 * so " AB12 " is stored as "AB12" on the product's activation key.
	 */
	private void treatActivationKeyChanged(ActivableProductDescriptor activableProductDescriptor)
	{
		String activationKeyString = this.dialog.getActivationKey();
		activationKeyString = (activationKeyString != null ? activationKeyString.trim() : "");

		activableProductDescriptor.getActivationKey().setActivationKeyNumber(activationKeyString);
	}

	/**
	 * Uses the same normalisation as the activation key: null becomes empty and surrounding spaces
	 * are removed before the serial number is set.
	 */
	private void treatSerialNumberChanged(ActivableProductDescriptor activableProductDescriptor)
	{
		String serialNumberString = this.dialog.getSerialNumber();
		serialNumberString = (serialNumberString != null ? serialNumberString.trim() : "");

		activableProductDescriptor.getActivationKey().setSerialNumber((serialNumberString));

	}

	/**
	 * Asks for confirmation first, since regeneration may invalidate the current activation, and
	 * proceeds only when the answer index is 0. It passes an exceptionAction of 2, so generation
	 * errors are shown to the user.
	 */
	private void treatRegenerateMachineID(final ActivableProductDescriptor activableProductDescriptor)
	{
		String question = "Régénération de l'identifiant de poste";

		String message = "L'identifiant de poste va être regénéré. L'activation risque de ne plus être valide et vous devriez l'archiver auparavant.\n" +
                "Afin de garantir le succès de la régénération de l'identifiant de poste, veuillez vous assurer que toutes les sources de connexion à internet susceptibles d'être utilisées sont activées (ethernet, Wi-Fi, usb ...).\n\nEtes-vous sûr de vouloir régénérer l'identifiant de poste ?";

		if (DialogHelper.getQuestionMessageBoxAnswer(this.dialog.getDialogRootComponent(), question,
				message) == 0)
		{
			treatGenerateMachineID(activableProductDescriptor, this.dialog, 2);
		}
	}
	
	/**
	 * A product without a serial number counts as not shared, so no login or password is sent for
	 * it.
	 */
	private boolean testSharedSerialNumber(final ActivableProductDescriptor activableProductDescriptor)
	{
		SerialNumber serialNumber = activableProductDescriptor.getActivationKey().getSerialNumber();
		
		if (serialNumber == null)
		{
			return (false);
		}
		else
		{
			return (serialNumber.isShared());
		}
	}

	/**
	 * Public and static, so it can be called with any dialog and product. A new register number is
	 * created and stored first, and the machine ID is then built from that same instance. Only
	 * MachineIDGenerationException is handled here, according to exceptionAction. Any other
	 * exception goes to the application's default throwable manager.
	 */
	public static void treatGenerateMachineID(
			final ActivableProductDescriptor activableProductDescriptor, final ProductActivatorDialog dialog, final int exceptionAction)
	{
		new ThrowableThrower() {

			protected void doThrowingTask() throws Exception
			{
				try
				{
					NumberPartRegisterNumber registerNumber = new NumberPartRegisterNumber();
					activableProductDescriptor.getActivationKey().setRegisterNumber(registerNumber);
					activableProductDescriptor.getActivationKey().setMachineIDNumber(
							new MachineIDNumber(registerNumber));

				}
				catch (MachineIDGenerationException e)
				{
					// 1: fall back to a blank machine ID instead of reporting the error
					if (exceptionAction == 1)
					{
						activableProductDescriptor.getActivationKey().setMachineIDNumber(
								new MachineIDNumber("00000-00000-00000-00000-00000-00000-00000"));
					}
					else
					{
						// Any exceptionAction other than 1 shows the generation error and its
						// message. The key's machine ID is left as it was, because
						// setMachineIDNumber is never reached.
						DialogHelper
								.showErrorBox(
										dialog.getDialogRootComponent(),
										"Anomalie(s) détectée(s)",
										"Une ou plusieurs anomalies ont été détectées et empêchent la génération de votre identifiant de poste :\n" +
                                                e.getMessage());
					}
				}
			}

		}.executeUsingManager(Application.getUniqueApplication().createDefaultThrowableManager());
	}
}
