package com.garnerix.activator.client.server;

import com.garnerix.activator.client.ActivableProductDescriptor;
import com.garnerix.activator.client.ProductActivatorDialog;
import com.garnerix.utilities.display.DialogHelper;
import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.execution.BrowserLauncher;
import com.garnerix.utilities.io.HTTPSimpleMessage;
import com.garnerix.utilities.io.HTTPSimpleMessage.Parameter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

/**
 * Proposes a list of mean to reach the activation server to provide the activation informations including :
 * <ul>
 * <li>Manual activation through a user friendly HTTP Request sent to the web servers</li>
 * <li>Automatic mail activation request through the default mail client after building the message content</li>
 * <li>Clipboard re-injection to manually send the activation request through the user mail client</li>
 * </ul>
 */
public class ActivationServerConnection {

	/**
	 * Sent as the activationInfo parameter of every web activation request.
	 */
	public static final String ACTIVATION_COMMENT = "Activation logicielle"; //$NON-NLS-1$
	/** The parent dialog. */
	private ProductActivatorDialog dialog;

	/**
	 * Mail activation requires a non-null dialog. Web activation checks for null and then runs
	 * without a parent component.
	 */
	public ActivationServerConnection(ProductActivatorDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Request a mail activation. Some hints will be displayed to the user so he can choose between a direct emailing
	 * using the default mail client or a clipboard fill-in in order to manually send his activation request through
	 * his regular mail client.
	 * 
	 * @param productDescriptor The descriptor of the product to activate.
	 */
	public void requestMailActivation(ActivableProductDescriptor productDescriptor) {
		// With no customer name, the message ends after the machine id line.
		requestMailActivation(productDescriptor, null);
	}

	/**
	 * Request a mail activation. Some hints will be displayed to the user so he can choose between a direct emailing
	 * using the default mail client or a clipboard fill-in in order to manually send his activation request through
	 * his regular mail client.
	 * 
	 * @param productDescriptor The descriptor of the product to activate.
	 * @param customerName optional customer name.
	 */
	public void requestMailActivation(ActivableProductDescriptor productDescriptor, String customerName) {

		// build the mail message and the user experience
		String mailTA = "Pour : Assistance Produit (assistance@support.example)" + "\n" //$NON-NLS-1$ //$NON-NLS-2$
				+ "\n" + "-- Demande de clé d'activation --" + "\n" //$NON-NLS-1$ //$NON-NLS-2$
				+ "Nom du produit : " + productDescriptor.getProductName() + "\n" //$NON-NLS-1$ //$NON-NLS-2$
				+ "Numéro de série : " //$NON-NLS-1$
				+ productDescriptor.getActivationKey().getSerialNumberAsString() + "\n" //$NON-NLS-1$
				+ "Identifiant de poste : " //$NON-NLS-1$
				+ productDescriptor.getActivationKey().getMachineIDNumberAsString() + "\n"; //$NON-NLS-1$

		// The name line has no trailing newline, so it is always the last line of the message.
		if (customerName != null) {
			mailTA = mailTA.concat("Nom : " + customerName); //$NON-NLS-1$
		}

		JPanel panel = buildMailActivationPanel(mailTA);
		DialogHelper.showOptionDialog(dialog.getDialogRootComponent(),
				"Message de demande d'activation", //$NON-NLS-1$
				panel,
				JOptionPane.INFORMATION_MESSAGE,
				new Object[] { "Fermer" }); //$NON-NLS-1$
	}

	/**
	 * mailTA is final because both button listeners capture it. The displayed, mailed and copied
	 * texts are therefore identical.
	 */
	private JPanel buildMailActivationPanel(final String mailTA) {

		// build the componnets
		JPanel panel = new JPanel();
		JTextArea textarea = new JTextArea(mailTA);
		textarea.setEditable(false);
		textarea.setLineWrap(true);
		// Wraps at any character, so a long identifier breaks mid-word instead of widening the
		// area.
		textarea.setWrapStyleWord(false);
		JScrollPane pane = new JScrollPane(textarea);
		pane.setPreferredSize(new Dimension(400, 150));
		// With line wrap on, the text always fits the width, so a horizontal bar is never needed.
		pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		// layout the panel
		panel.setLayout(new GridBagLayout());
		// The text area spans all three columns of the button row below it.
		panel.add(pane, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));
		JButton mailButton = new JButton("Envoyer directement..."); //$NON-NLS-1$
		panel.add(mailButton, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 5, 0), 0, 0));
		mailButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sendMailMessage(mailTA);
			}
		});

		GridBagConstraints gc = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0);
		panel.add(new JLabel("ou"), gc); //$NON-NLS-1$

		JButton clipboardButton = new JButton("Copier dans le presse-papier"); //$NON-NLS-1$
		panel.add(clipboardButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 5, 0), 0, 0));
		clipboardButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				StringSelection sel = new StringSelection(mailTA);
				// The selection also acts as its own clipboard owner.
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(sel, sel);
			}
		});

		return panel;
	}

	private void sendMailMessage(String mailTA) {
		try {
			// URLEncoder uses form encoding, which turns spaces into '+'. A mailto body needs %20,
			// so every '+' is replaced. A literal '+' is already %2B, so it survives. Example:
			// "Nom : A" becomes "Nom%20%3A%20A".
			BrowserLauncher.openURL("mailto:assistance@support.example?subject=Activation&body=" //$NON-NLS-1$
					+ URLEncoder.encode(mailTA, "UTF-8").replaceAll("\\+", "%20")); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (Exception e) {
			DialogHelper.showErrorBox(dialog.getDialogRootComponent(),
					"Erreur d'envoi", //$NON-NLS-1$
					"Impossible d'envoyer le message. Utilisez le presse-papier.\n\n" + e.getMessage()); //$NON-NLS-1$
		}
	}

	/**
	 * Tries to perform an automatic activation through an HTML request to the activation server.
	 * 
	 * @param productDescriptor the descriptor of the product to activate.
	 */
	public void requestWebActivation(ActivableProductDescriptor productDescriptor) {
		// Without credentials, the login and password parameters are left out of the request.
		requestWebActivation(productDescriptor, null, null);
	}
    
    public void requestWebActivation(ActivableProductDescriptor productDescription, String webActivationLogin,
                                     String webActivationPassword) {
        // gather the required values
        List<Parameter> parameterList = new ArrayList<Parameter>();
        parameterList.add(new Parameter("productName", productDescription.getProductName())); //$NON-NLS-1$
        parameterList.add(new Parameter("serialNumber", productDescription.getActivationKey().getSerialNumberAsString())); //$NON-NLS-1$
        parameterList.add(new Parameter("machineID", productDescription.getActivationKey().getMachineIDNumberAsString())); //$NON-NLS-1$
        // Sent in Locale.toString form, for example "fr_FR".
        parameterList.add(new Parameter("language", Locale.getDefault().toString())); //$NON-NLS-1$
        parameterList.add(new Parameter("activationInfo", ACTIVATION_COMMENT)); //$NON-NLS-1$
        
        // Credentials are sent only when both are non-null. A login alone or a password alone
        // sends neither.
        if (webActivationLogin != null && webActivationPassword != null) {
            parameterList.add(new Parameter("login", webActivationLogin));
            parameterList.add(new Parameter("password", webActivationPassword));
        }

        // build the parameter array.
        Parameter[] parameters = parameterList.toArray(new Parameter[parameterList.size()]);

        // issue the post request and wait until it is done.
        Component parentComponent = ((dialog != null) ? dialog.getDialogRootComponent() : null);
        // Blocks until the POST completes, showing progress under parentComponent. A null result
        // leaves the activation key number unchanged.
        String activationKeyNumber = new HTTPSimpleMessage(parentComponent, "Activation de " //$NON-NLS-1$
                + productDescription.getProductName() + " en cours...", //$NON-NLS-1$
                "https://activation.vendor.example/Commun/activation-logicielle.php", parameters, true) //$NON-NLS-1$
                .requestWithFeedback();
        if (activationKeyNumber != null) {
            // inject the response into the store key.
            productDescription.getActivationKey().setActivationKeyNumber(activationKeyNumber);
        }

        // release the dialog's activation UI lock on the Swing thread
        new SwingInvoker(1) {
            @Override
            public void doAction() {
                // Runs whether or not a key was received, so a failed or cancelled request still
                // unlocks the dialog. It does nothing when there is no dialog.
                if (dialog != null) {
                    dialog.releaseActivationUILock();
                }
            }
        };
    }

}
