/*
 * Lets a user activate licensed products from a Swing panel. A table lists the products and their
 * activation state; for the selected row, text fields show its serial number, machine ID, register
 * and activation key, and an HTML pane shows its information messages. The panel does no
 * activation work itself. Button presses and edits to the serial or key field become named events
 * sent through a DefaultMutableManager to the listeners added with addMutationListener, and those
 * listeners can call back into informationsUpdate, updatedSelectedProduct or
 * releaseActivationUILock. A change of table selection drives updatedSelectedProduct, so
 * setProductList (called by showWithProductList before the modal dialog opens) is what first fills
 * the fields.
 */
package com.garnerix.activator.client.standard;

import com.garnerix.activator.KeyNumber;
import com.garnerix.activator.client.ActivableProductDescriptor;
import com.garnerix.activator.client.ActivableProductDescriptorList;
import com.garnerix.activator.client.ProductActivatorDialog;
import com.garnerix.activator.client.ProductActivatorDialogController;
import com.garnerix.activator.server.ActivationKey;
import com.garnerix.utilities.display.ComponentHelper;
import com.garnerix.utilities.display.SwingTextChangeListener;
import com.garnerix.utilities.mutation.DefaultMutableManager;
import com.garnerix.utilities.mutation.MutationListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

/**
 * Swing panel that implements the dialog contract; it holds the product list, the selection, and
 * every input the event listeners read back.
 */
public class DefaultActivatorDialogPanel extends JPanel implements ProductActivatorDialog {

    /**
     * <p>Construit le panneau d'activation.</p>
     *
     * @param title   a {@link java.lang.String} object.
     * @param message a {@link java.lang.String} object.
     */
    public DefaultActivatorDialogPanel(String title, String message) {
        // Runs first because every later step in the constructor uses components that
        // initComponents creates.
        initComponents();
        // Builds the token-server widgets in their own GridBagLayout panel, apart from the main
        // layout.
        initServerComponents();

        // title becomes the dialog title in showWithProductList; message replaces the default text
        // of the message pane.
        this.title = title;
        this.message = message;
        // Starts with an empty list so getSelectedProduct and the table model have a non-null list
        // to query before setProductList supplies the real one.
        productList = new ActivableProductDescriptorList();
        // Every event this panel emits goes out through this manager, with the panel passed in as
        // the source.
        mutableManager = new DefaultMutableManager(this);
        // The pane's built-in default text is overwritten even when message is null; in that case
        // the pane is also hidden so it takes no room.
        messagePane.setText(message);
        if (message == null) {
            messagePane.setVisible(false);
        }
        // HTML content type lets the list markup built in updateInformationPane render as bullets
        // instead of raw tags.
        informationPane.setContentType("text/html");

        // Les colonnes du tableau ne peuvent pas être réordonnées
        productListTable.getTableHeader().setReorderingAllowed(false);

        // Must come after initComponents, because it attaches listeners to the documents and
        // selection model of components created there.
        registerListeners();
        // The order of labelList matters: position 0 is the activation state, 1 the expiration
        // date and 2 the importance, matching the index cases in updateProductValues.
        labelList = new ArrayList<JLabel>();
        labelList.add(activationStateValue);
        labelList.add(expirationDateValue);
        labelList.add(importanceValue);

    }

    /**
     * Stores each listener in a field as it registers it, so informationsUpdate and
     * updatedSelectedProduct can remove and re-add the very same instance around programmatic
     * updates.
     */
    private void registerListeners() {
        // Ajout du ListSelectionListener a la JTable
        productListTable.getSelectionModel().addListSelectionListener(tableListener = new ListSelectionListener() {
            // Every change in the table's selection refreshes all the fields from the newly
            // selected descriptor.
            public void valueChanged(ListSelectionEvent e) {
                updatedSelectedProduct();
            }
        });

        // Every insert or remove in the serial field tells listeners SERIAL_NUMBER_CHANGED; they
        // read the new text with getSerialNumber.
        serialNumberValue.getDocument().addDocumentListener(serialListener = new SwingTextChangeListener() {
            public void valueChanged(DocumentEvent evt) {
                mutableManager.informListenersOfMutation(ProductActivatorDialog.SERIAL_NUMBER_CHANGED);
            }
        });

        // Key field edits emit ACTIVATION_CHANGED; listeners read the text back with
        // getActivationKey.
        activationKeyValue.getDocument().addDocumentListener(keyListener = new SwingTextChangeListener() {
            public void valueChanged(DocumentEvent evt) {
                mutableManager.informListenersOfMutation(ProductActivatorDialog.ACTIVATION_CHANGED);
            }
        });
    }

    /* (non-Javadoc)
     * @see com.garnerix.activator.client.ProductActivatorDialog#informationsUpdate()
     */
    public void informationsUpdate() {
        // The document listeners are detached first so the setText calls below do not come back as
        // SERIAL_NUMBER_CHANGED or ACTIVATION_CHANGED events, which could make a listener call
        // this method again.
        serialNumberValue.getDocument().removeDocumentListener(serialListener);
        activationKeyValue.getDocument().removeDocumentListener(keyListener);

        // With no row selected, nothing is refreshed and the method only reattaches the listeners.
        ActivableProductDescriptor activableProductDescriptor = getSelectedProduct();
        if (activableProductDescriptor != null) {
            // A descriptor whose key has no serial number is treated as not shared, which greys
            // out and disables the login and password fields.
            setSharedSerialSpecificities(
                    activableProductDescriptor.getActivationKey().getSerialNumber() == null ?
                            false : activableProductDescriptor.getActivationKey().getSerialNumber().isShared()
            );
            // Only the serial and key fields are refreshed here. Machine ID, register and button
            // states are left as they are; updatedSelectedProduct is the method that recomputes
            // those.
            updateField(serialNumberValue, activableProductDescriptor.getActivationKey().getSerialNumberAsString(), activableProductDescriptor.getActivationKey().getSerialNumber());
            updateField(activationKeyValue, activableProductDescriptor.getActivationKey().getActivationKeyNumberAsString(), activableProductDescriptor.getActivationKey().getActivationKeyNumber());

            // Rewrites the HTML pane from the descriptor's current infos, then repaints the table
            // so state and expiration columns read the latest values.
            updateInformationPane(activableProductDescriptor);
            productListTable.repaint();
        }

        // Reattaches in the same pair as the removal above, so user typing is reported again once
        // the programmatic update is done.
        serialNumberValue.getDocument().addDocumentListener(serialListener);
        activationKeyValue.getDocument().addDocumentListener(keyListener);
    }

    /* (non-Javadoc)
     * @see com.garnerix.activator.client.ProductActivatorDialog#updatedSelectedProduct()
     */
    public void updatedSelectedProduct() {
        // Desactivation des field pour eviter les updates suite à un appel programmatique de la méthode.
        serialNumberValue.getDocument().removeDocumentListener(serialListener);
        // Both document listeners stay removed until the end of the method, so field rewrites
        // caused by a selection change are not reported as user edits.
        activationKeyValue.getDocument().removeDocumentListener(keyListener);

        // A null descriptor covers both no selection and a selected row past the end of the
        // product list.
        ActivableProductDescriptor descriptor = getSelectedProduct();
        // active drives the enabled and opaque state of the editable fields and of both activation
        // buttons.
        boolean active = descriptor != null;

        // Mise à jour des propriétés des fields
        serialNumberValue.setEnabled(active);
        // Colours are reset to black before validation so red left by a previously selected
        // product does not carry over; the checks below turn fields red again as needed.
        serialNumberValue.setOpaque(active);
        serialNumberValue.setForeground(Color.black);
        activationKeyValue.setEnabled(active);
        activationKeyValue.setOpaque(active);
        activationKeyValue.setForeground(Color.black);
        machineIDValue.setForeground(Color.black);

        // Gestion des boutons et panneau d'activation
        activationByWebButton.setEnabled(active);
        // The regenerate button always starts disabled; it is re-enabled below only when the
        // register is invalid or the machine ID is invalid or missing.
        activationRequestButton.setEnabled(active);
        rebuildMachineIDButton.setEnabled(false);

        // With a product selected, each field is filled from its key number and then checked
        // against the related numbers.
        if (active) {
            rebuildMachineIDButton.setEnabled(false);

            // If the descriptor has no activation key, the fields keep whatever text they had
            // before.
            ActivationKey activationKey = descriptor.getActivationKey();
            if (activationKey != null) {
                // updateField checks each number on its own; the blocks below add the cross
                // checks, register against machine ID and machine ID against key.
                updateField(serialNumberValue, activationKey.getSerialNumberAsString(), activationKey.getSerialNumber());
                setSharedSerialSpecificities(activationKey.getSerialNumber() == null ? false : activationKey.getSerialNumber().isShared());
                updateField(machineIDValue, activationKey.getMachineIDNumberAsString(), activationKey.getMachineIDNumber());
                updateField(registerField, activationKey.getRegisterNumberAsString(), activationKey.getRegisterNumber());
                updateField(activationKeyValue, activationKey.getActivationKeyNumberAsString(), activationKey.getActivationKeyNumber());

                // A register that exists but fails validation is shown red and lets the user
                // regenerate. A null register has already been made red by updateField but does
                // not enable the button by itself.
                if (activationKey.getRegisterNumber() != null && !activationKey.getRegisterNumber().isValid()) {
                    registerField.setForeground(Color.RED);
                    rebuildMachineIDButton.setEnabled(true);
                }
                // The machine ID is validated against the register, so an ID that passed its own
                // check in updateField still turns red if it does not match the register.
                if (activationKey.getMachineIDNumber() != null) {
                    if (!activationKey.getMachineIDNumber().isValid(activationKey.getRegisterNumber())) {
                        machineIDValue.setForeground(Color.RED);
                        rebuildMachineIDButton.setEnabled(true);
                    }
                } else {
                    // With no machine ID at all, the controller is asked to generate one for this
                    // descriptor, and regeneration stays available.
                    ProductActivatorDialogController.treatGenerateMachineID(descriptor, null, 1);
                    rebuildMachineIDButton.setEnabled(true);
                }

                // The key is validated against the machine ID, so a well-formed key made for
                // another machine is shown red.
                if (!activationKey.isValid(activationKey.getMachineIDNumber())) {
                    activationKeyValue.setForeground(Color.red);
                }
            }
        } else {
            // With no selection, the serial, machine ID and key fields are emptied; the register
            // field is left as it is.
            serialNumberValue.setText("");
            machineIDValue.setText("");
            activationKeyValue.setText("");

        }

        // Repaints the table and refreshes the info pane; a null descriptor clears the pane.
        productListTable.repaint();
        updateInformationPane(descriptor);

        // Reactivation du listener
        serialNumberValue.getDocument().addDocumentListener(serialListener);
        // Reattached last, after every programmatic setText in this method has run.
        activationKeyValue.getDocument().addDocumentListener(keyListener);
    }

    /**
     * Met à jour une donnée de l'ihm et vérifie sa validité.
     *
     * @param field a {@link javax.swing.JTextField} object.
     * @param value a {@link java.lang.String} object.
     * @param keyNumber a {@link com.garnerix.activator.KeyNumber} object.
     */
    public void updateField(JTextField field, String value, KeyNumber keyNumber) {
        // Text is written only when it differs, which avoids a document remove-and-insert pair
        // while listeners are attached and keeps the caret in place when the user's text already
        // matches.
        if (!field.getText().equals(value)) {
            field.setText(value);
        }

        // Validation du champ
        if (keyNumber != null && keyNumber.isValid()) {
            // Black only when a key number exists and passes isValid(); a null keyNumber makes the
            // field red whatever its text.
            field.setForeground(Color.black);
        } else {
            field.setForeground(Color.RED);
        }
    }

    /**
     * Builds the information pane from the descriptor's info messages and retitles the surrounding
     * border with the product name.
     */
    private void updateInformationPane(ActivableProductDescriptor activableProductDescriptor) {
        // A null descriptor clears the pane but leaves the border title as it was.
        if (activableProductDescriptor == null) {
            informationPane.setText(null);
        } else {
            // Mise à jour du titre du panneau d'information
            informationPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black, 1), "Etat de l'activation du produit " + activableProductDescriptor.getProductName(), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(0, 0, 0)));
            // The style block sets the same font for paragraphs and list items, so the messages
            // match the rest of the panel.
            String text = "<html><head><style type=\"text/css\">p {font-family:tahoma; font-size:11pt}" +
                    "li {font-family:tahoma; font-size:11pt}" +
                    "</style></head><body><ul>";
                    // Each info message becomes one list item, inserted as it is.
                    for (int i = 0; i < activableProductDescriptor.getInfos().length; i++) {
                        text += "<li>" + activableProductDescriptor.getInfos()[i].getMessage() + "</li>";

                    }
            // An empty infos array is read as success: two infos give two items, zero infos give
            // the single success item.
            if (activableProductDescriptor.getInfos().length == 0) {
                text += "<li>Succès de l'activation du produit.</li>";
            }
            text += "</ul></body></html>";
            // Works because the content type was set to HTML in the constructor; as plain text the
            // tags would show.
            informationPane.setText(text);
        }
    }

    /**
     * Builds the token-server controls in a GridBagLayout: row 0 holds the step-one label and
     * title, row 1 the server and service fields with a test button, row 3 the step-two label and
     * duration title, and row 5 the duration spinner, unit combo and request button.
     */
    @SuppressWarnings("unused")
	private void initServerComponents() {

        serverPanel = new JPanel();
        sPanel1 = new JPanel();
        sPanel2 = new JPanel();
        sLabel1 = new JLabel();
        sLabel2 = new JLabel();
        sLabel3 = new JLabel();
        sLabel4 = new JLabel();
        sLabel5 = new JLabel();
        sLabel6 = new JLabel();
        serverNameOrURLValue = new JTextField();
        serviceNameValue = new JTextField();
        slsTestConnectionButton = new JButton();
        connectionDurationValue = new JSpinner();
        connectionDurationUnitComboBox = new JComboBox();
        slsRequestButton = new JButton();

        // Column 0 of this grid holds the step numbers and column 1 the step contents.
        serverPanel.setLayout(new GridBagLayout());

        // Spans two columns with weightx 1 so the title takes the spare width to the right of the
        // step number.
        sLabel1.setText("Définir l'accès au Serveur de licences Altiverre (SLS)");
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.gridwidth = 2;
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(5, 0, 5, 0);
        serverPanel.add(sLabel1, gridBagConstraints13);

        // The extra top inset of 10 separates step two from the server row above it.
        sLabel2.setText("Demander un jeton d'utilisation pour une durée de");
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 1;
        gridBagConstraints14.gridy = 3;
        gridBagConstraints14.gridwidth = 2;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.anchor = GridBagConstraints.WEST;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.insets = new Insets(10, 0, 5, 0);
        serverPanel.add(sLabel2, gridBagConstraints14);

        // Step number in column 0, on the same row as its title.
        sLabel3.setText("1.");
        sLabel3.setMaximumSize(null);
        sLabel3.setMinimumSize(null);
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 0;
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.anchor = GridBagConstraints.WEST;
        gridBagConstraints15.insets = new Insets(0, 5, 0, 3);
        serverPanel.add(sLabel3, gridBagConstraints15);

        sLabel4.setText("2.");
        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 0;
        gridBagConstraints24.gridy = 3;
        gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints24.anchor = GridBagConstraints.WEST;
        gridBagConstraints24.insets = new Insets(10, 5, 5, 3);
        serverPanel.add(sLabel4, gridBagConstraints24);

        // Inner grid for one row: server label, server field, service label, service field and
        // test button, in columns 0 to 4.
        sPanel1.setLayout(new GridBagLayout());

        sLabel5.setText("Nom de serveur :");
        GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
        gridBagConstraints37.gridx = 0;
        gridBagConstraints37.gridy = 0;
        gridBagConstraints37.anchor = GridBagConstraints.WEST;
        sPanel1.add(sLabel5, gridBagConstraints37);

        // The field starts with a default value; setSLSServerName overwrites it.
        serverNameOrURLValue.setText("license-host.example");
        serverNameOrURLValue.setFocusTraversalPolicyProvider(true);
        serverNameOrURLValue.setMinimumSize(new Dimension(150, 19));
        serverNameOrURLValue.setPreferredSize(new Dimension(150, 19));
        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.gridx = 1;
        gridBagConstraints25.gridy = 0;
        gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints25.anchor = GridBagConstraints.WEST;
        gridBagConstraints25.weightx = 1.0;
        gridBagConstraints25.insets = new Insets(0, 10, 0, 0);
        sPanel1.add(serverNameOrURLValue, gridBagConstraints25);
        serverNameOrURLValue.getAccessibleContext().setAccessibleName("serverAddressEdit");

        sLabel6.setText("Nom du service :");
        GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
        gridBagConstraints38.gridx = 2;
        gridBagConstraints38.gridy = 0;
        gridBagConstraints38.anchor = GridBagConstraints.WEST;
        gridBagConstraints38.insets = new Insets(0, 10, 0, 0);
        sPanel1.add(sLabel6, gridBagConstraints38);

        // Default service name, overwritten by setSLSServiceName.
        serviceNameValue.setText("sls");
        serviceNameValue.setMinimumSize(new Dimension(100, 19));
        serviceNameValue.setPreferredSize(new Dimension(100, 19));
        GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
        gridBagConstraints39.gridx = 3;
        gridBagConstraints39.gridy = 0;
        gridBagConstraints39.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints39.anchor = GridBagConstraints.WEST;
        gridBagConstraints39.insets = new Insets(0, 10, 0, 0);
        sPanel1.add(serviceNameValue, gridBagConstraints39);
        serviceNameValue.getAccessibleContext().setAccessibleName("serviceNameEdit");

        slsTestConnectionButton.setText("Tester");
        // The test button only emits TOKEN_TEST; listeners make the connection using
        // getSLSServerName and getSLSServiceName.
        slsTestConnectionButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                slsTestConnectionButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints38517 = new GridBagConstraints();
        gridBagConstraints38517.gridx = 4;
        gridBagConstraints38517.gridy = 0;
        gridBagConstraints38517.insets = new Insets(0, 10, 0, 0);
        sPanel1.add(slsTestConnectionButton, gridBagConstraints38517);
        slsTestConnectionButton.getAccessibleContext().setAccessibleName("testConnexionButton");

        // Places the server row in column 1 of the outer grid, under the step-one title.
        GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
        gridBagConstraints33.gridx = 1;
        gridBagConstraints33.gridy = 1;
        gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints33.anchor = GridBagConstraints.WEST;
        gridBagConstraints33.weightx = 1.0;
        gridBagConstraints33.insets = new Insets(0, 10, 0, 5);
        serverPanel.add(sPanel1, gridBagConstraints33);

        // Inner grid for the duration spinner, unit combo and request button.
        sPanel2.setLayout(new GridBagLayout());

        // Initial model in hours (value 24, range 24 to 10000, step 1), since the unit combo
        // starts at index 0. The first unit change replaces it with a model bounded by
        // MIN_DAY_COUNT and MAX_DAY_COUNT, so 10000 applies only until then.
        connectionDurationValue.setModel(new SpinnerNumberModel(24, 24, 10000, 1));
        connectionDurationValue.setMinimumSize(new Dimension(85, 18));
        connectionDurationValue.setOpaque(false);
        connectionDurationValue.setPreferredSize(new Dimension(85, 18));
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 0;
        gridBagConstraints16.fill = GridBagConstraints.BOTH;
        sPanel2.add(connectionDurationValue, gridBagConstraints16);

        // Index 0 means hours and index 1 means days. The combo handler, getSLSTokenDuration and
        // setSLSTokenDuration all rely on this order.
        connectionDurationUnitComboBox.setModel(new DefaultComboBoxModel(new String[]{"Heures", "Jours"}));
        connectionDurationUnitComboBox.setMaximumSize(new Dimension(100, 20));
        connectionDurationUnitComboBox.setMinimumSize(new Dimension(100, 26));
        connectionDurationUnitComboBox.setOpaque(false);
        connectionDurationUnitComboBox.setPreferredSize(new Dimension(100, 25));
        // An item listener gets both a deselect and a select event when the choice changes; the
        // handler acts only on the select event.
        connectionDurationUnitComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                connectionDurationUnitComboBoxItemStateChanged(evt);
            }
        });
        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.gridx = 1;
        gridBagConstraints26.gridy = 0;
        gridBagConstraints26.fill = GridBagConstraints.BOTH;
        gridBagConstraints26.anchor = GridBagConstraints.WEST;
        gridBagConstraints26.insets = new Insets(0, 5, 0, 0);
        sPanel2.add(connectionDurationUnitComboBox, gridBagConstraints26);
        connectionDurationUnitComboBox.getAccessibleContext().setAccessibleName("assignementDurationUnitCombo");

        slsRequestButton.setText("Prendre le jeton");
        // Emits TOKEN_REQUEST; listeners read the duration in hours through getSLSTokenDuration.
        slsRequestButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                slsRequestButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints1246 = new GridBagConstraints();
        gridBagConstraints1246.gridx = 3;
        gridBagConstraints1246.gridy = 0;
        gridBagConstraints1246.insets = new Insets(0, 5, 0, 0);
        sPanel2.add(slsRequestButton, gridBagConstraints1246);
        slsRequestButton.getAccessibleContext().setAccessibleName("connectButton");

        // Puts the duration row at grid row 5 of the outer panel, under the step-two title.
        GridBagConstraints gridBagConstraints3465 = new GridBagConstraints();
        gridBagConstraints3465.gridx = 1;
        gridBagConstraints3465.gridy = 5;
        gridBagConstraints3465.anchor = GridBagConstraints.WEST;
        gridBagConstraints3465.insets = new Insets(0, 10, 10, 0);
        serverPanel.add(sPanel2, gridBagConstraints3465);

    }

    // Variables declaration - do not modify
    private JPanel serverPanel;
    private JLabel sLabel1;
    private JLabel sLabel2;
    private JLabel sLabel3;
    private JLabel sLabel4;
    private JLabel sLabel5;
    private JLabel sLabel6;
    private JPanel sPanel1;
    private JPanel sPanel2;
    private JTextField serverNameOrURLValue;
    private JTextField serviceNameValue;
    private JButton slsTestConnectionButton;
    private JSpinner connectionDurationValue;
    private JComboBox connectionDurationUnitComboBox;
    private JButton slsRequestButton;

    /**
     * Sends every event this panel emits to the listeners registered with addMutationListener.
     */
    private DefaultMutableManager mutableManager;
    private String message;
    private String title;
    /**
     * Created on the first showWithProductList and set back to null on close, so the next show
     * builds a new dialog.
     */
    private JDialog dialog;
    /**
     * Row i of the table shows descriptor i of this list; getSelectedProduct and the table model
     * both rely on that one-to-one order.
     */
    private ActivableProductDescriptorList productList;

    /**
     * The same instances are removed and re-added around programmatic updates. Replacing one of
     * these fields without first detaching the old listener would leave the old one active.
     */
    private SwingTextChangeListener serialListener;
    private SwingTextChangeListener keyListener;
    private SwingTextChangeListener serverListener;
    private SwingTextChangeListener serviceListener;
    private ChangeListener durationListener;
    /**
     * Kept so the registered selection listener can be referred to later; it is never detached in
     * this class.
     */
    private ListSelectionListener tableListener;

    /**
     * Filled in the constructor in index order state, expiration, importance;
     * buildProductInformationPanel writes label i from updateProductValues case i.
     */
    private java.util.ArrayList<JLabel> labelList;

    /**
     * Day bounds for the token duration. In hours they are 1 × 24 = 24 and 92 × 24 = 2208, the
     * limits used when the unit is hours.
     */
    final int MIN_DAY_COUNT = 1;
    final int MAX_DAY_COUNT = 92;
    
    private JLabel SaveRestoreDescription;
    private JButton activationByWebButton;
    private JLabel activationKeyLabel;
    private JTextField activationKeyValue;
    private JButton activationRequestButton;
    private JLabel activationRequestLabel;
    private JLabel activationStateLabel;
    private JLabel activationStateValue;
    private ButtonGroup buttonGroup1;
    private JPanel buttonPanel;
    private JLabel chooseLabel;
    private JButton closeButton;
    private JLabel expirationDateLabel;
    private JLabel expirationDateValue;
    private JButton exportActivationFilesButton;
    private JButton importActivationFilesButton;
    private JLabel importanceLabel;
    private JLabel importanceValue;
    private JTextPane informationPane;
    private JPanel informationPanel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPasswordField jPasswordField;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JPanel localPanel;
    private JLabel loginAndPassLabel;
    private JTextField loginField;
    private JLabel loginLabel;
    private JLabel machineIDLabel;
    private JTextField machineIDValue;
    private JTextPane messagePane;
    private JLabel orLabel;
    private JPanel panelTest;
    private JLabel passLabel;
    private JRadioButton productButton1;
    private JRadioButton productButton2;
    private JTable productListTable;
    private JPanel productSelectionPanel;
    private JScrollPane productTablePane;
    private JButton rebuildMachineIDButton;
    private JTextField registerField;
    private JLabel registerLabel;
    private javax.swing.JTextArea restoreDescription;
    private javax.swing.JTextArea saveDescription;
    private javax.swing.JPanel saveRestorePanel;
    private JPanel serialManagementPanel;
    private JLabel serialNumberLabel;
    private JTextField serialNumberValue;
    private JTabbedPane serialTabbedPane;
    // End of variables declaration

    @SuppressWarnings("unused")
	private void initComponents() {
        
        // Builds the main layout: the tabbed pane at grid row 0, the close button row at row 1 and
        // the message pane at row 2. The first tab holds the product table, the activation fields
        // and the info pane; the second holds save and restore.
        buttonGroup1 = new ButtonGroup();
        panelTest = new JPanel();
        activationStateLabel = new JLabel();
        expirationDateLabel = new JLabel();
        importanceLabel = new JLabel();
        activationStateValue = new JLabel();
        expirationDateValue = new JLabel();
        importanceValue = new JLabel();
        productSelectionPanel = new JPanel();
        productButton1 = new JRadioButton();
        productButton2 = new JRadioButton();
        chooseLabel = new JLabel();
        buttonPanel = new JPanel();
        closeButton = new JButton();
        messagePane = new JTextPane();
        serialTabbedPane = new JTabbedPane();
        serialManagementPanel = new JPanel();
        productTablePane = new JScrollPane();
        productListTable = new JTable();
        localPanel = new JPanel();
        rebuildMachineIDButton = new JButton();
        machineIDValue = new JTextField();
        machineIDLabel = new JLabel();
        serialNumberLabel = new JLabel();
        serialNumberValue = new JTextField();
        activationKeyLabel = new JLabel();
        activationKeyValue = new JTextField();
        activationRequestLabel = new JLabel();
        jPanel1 = new JPanel();
        activationByWebButton = new JButton();
        jPanel2 = new JPanel();
        orLabel = new JLabel();
        activationRequestButton = new JButton();
        loginAndPassLabel = new JLabel();
        jPanel3 = new JPanel();
        loginField = new JTextField();
        loginLabel = new JLabel();
        passLabel = new JLabel();
        jPasswordField = new JPasswordField();
        jLabel3 = new JLabel();
        jSeparator1 = new JSeparator();
        registerLabel = new JLabel();
        registerField = new JTextField();
        informationPanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        informationPane = new JTextPane();
        jLabel1 = new JLabel();
        jSeparator2 = new JSeparator();
        saveRestorePanel = new javax.swing.JPanel();
        SaveRestoreDescription = new JLabel();
        jLabel2 = new JLabel();
        exportActivationFilesButton = new JButton();
        importActivationFilesButton = new JButton();
        jLabel4 = new JLabel();
        restoreDescription = new javax.swing.JTextArea();
        saveDescription = new javax.swing.JTextArea();
        jSeparator3 = new JSeparator();

        // Absolute layout; each child below gets bounds 0,0,0,0 and so has no size until bounds
        // are set elsewhere.
        panelTest.setBackground(new Color(255, 255, 255));
        panelTest.setMinimumSize(new Dimension(300, 55));
        panelTest.setPreferredSize(new Dimension(280, 55));
        panelTest.setLayout(null);

        // Caption labels; the value labels that follow are the ones listed in labelList.
        activationStateLabel.setText("Etat de l'activation :");
        activationStateLabel.setMaximumSize(new Dimension(125, 15));
        activationStateLabel.setMinimumSize(new Dimension(125, 15));
        activationStateLabel.setPreferredSize(new Dimension(125, 15));
        panelTest.add(activationStateLabel);
        activationStateLabel.setBounds(0, 0, 0, 0);
        activationStateLabel.getAccessibleContext().setAccessibleName("activationState");

        expirationDateLabel.setText("Date d'expiration :");
        expirationDateLabel.setMaximumSize(new Dimension(125, 15));
        expirationDateLabel.setMinimumSize(new Dimension(125, 15));
        expirationDateLabel.setPreferredSize(new Dimension(125, 15));
        panelTest.add(expirationDateLabel);
        expirationDateLabel.setBounds(0, 0, 0, 0);

        importanceLabel.setText("Importance :");
        importanceLabel.setMaximumSize(new Dimension(125, 15));
        importanceLabel.setMinimumSize(new Dimension(125, 15));
        importanceLabel.setPreferredSize(new Dimension(125, 15));
        panelTest.add(importanceLabel);
        importanceLabel.setBounds(0, 0, 0, 0);

        // Font style 2 is Font.ITALIC. The dash is a placeholder until
        // buildProductInformationPanel writes the real values.
        activationStateValue.setFont(new Font("Tahoma", 2, 11));
        activationStateValue.setText("-");
        activationStateValue.setMaximumSize(new Dimension(125, 15));
        activationStateValue.setMinimumSize(new Dimension(125, 15));
        activationStateValue.setPreferredSize(new Dimension(125, 15));
        panelTest.add(activationStateValue);
        activationStateValue.setBounds(0, 0, 0, 0);
        activationStateValue.getAccessibleContext().setAccessibleName("activationStateValue");
        activationStateValue.getAccessibleContext().setAccessibleDescription("");

        expirationDateValue.setFont(new Font("Tahoma", 2, 11));
        expirationDateValue.setText("-");
        expirationDateValue.setMaximumSize(new Dimension(125, 15));
        expirationDateValue.setMinimumSize(new Dimension(125, 15));
        expirationDateValue.setPreferredSize(new Dimension(125, 15));
        panelTest.add(expirationDateValue);
        expirationDateValue.setBounds(0, 0, 0, 0);

        importanceValue.setFont(new Font("Tahoma", 2, 11));
        importanceValue.setText("-");
        importanceValue.setMaximumSize(new Dimension(125, 15));
        importanceValue.setMinimumSize(new Dimension(125, 15));
        importanceValue.setPreferredSize(new Dimension(125, 15));
        panelTest.add(importanceValue);
        importanceValue.setBounds(0, 0, 0, 0);

        // Absolute layout for the product radio buttons and their caption.
        productSelectionPanel.setBackground(new Color(255, 255, 255));
        productSelectionPanel.setMaximumSize(new Dimension(500, 25));
        productSelectionPanel.setMinimumSize(new Dimension(500, 25));
        productSelectionPanel.setPreferredSize(new Dimension(500, 25));
        productSelectionPanel.setLayout(null);

        // Both radio buttons share buttonGroup1, so only one is selected at a time; the first
        // starts selected.
        productButton1.setBackground(new Color(255, 255, 255));
        buttonGroup1.add(productButton1);
        productButton1.setSelected(true);
        productButton1.setText("Altiverre Orbis");
        productButton1.setMaximumSize(new Dimension(120, 23));
        productButton1.setMinimumSize(new Dimension(120, 23));
        productButton1.setPreferredSize(new Dimension(120, 23));
        // Only mouse clicks reach the handler; choosing the button with the keyboard does not.
        productButton1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                productButton1MouseClicked(evt);
            }
        });
        productSelectionPanel.add(productButton1);
        productButton1.setBounds(0, 0, 0, 0);

        // Its handler does the same as the first button's: it refreshes from the table selection,
        // not from which radio is selected.
        productButton2.setBackground(new Color(255, 255, 255));
        buttonGroup1.add(productButton2);
        productButton2.setText("Module Documentation");
        productButton2.setMaximumSize(new Dimension(150, 23));
        productButton2.setMinimumSize(new Dimension(150, 23));
        productButton2.setPreferredSize(new Dimension(150, 23));
        productButton2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                productButton2MouseClicked(evt);
            }
        });
        productSelectionPanel.add(productButton2);
        productButton2.setBounds(0, 0, 0, 0);

        chooseLabel.setFont(new Font("Tahoma", 1, 12));
        chooseLabel.setText("Sélectionnez un produit : ");
        chooseLabel.setMaximumSize(new Dimension(160, 15));
        chooseLabel.setMinimumSize(new Dimension(160, 15));
        chooseLabel.setPreferredSize(new Dimension(160, 15));
        productSelectionPanel.add(chooseLabel);
        chooseLabel.setBounds(0, 0, 0, 0);

        // Sets the panel's minimum and preferred size, then switches it to GridBagLayout for the
        // rows added below.
        setMinimumSize(new Dimension(650, 400));
        setPreferredSize(new Dimension(700, 400));
        setLayout(new GridBagLayout());

        buttonPanel.setMaximumSize(null);

        // The close button disposes the dialog this panel sits in, if one was created.
        closeButton.setText("Fermer");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(closeButton);

        // Row 1 of the panel: the button row under the tabbed pane.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.weightx = 1.0;
        add(buttonPanel, gridBagConstraints1);

        // Disabled and non-editable but with black disabled text, so the message reads like normal
        // text while taking no focus or edits; the constructor replaces this default text.
        messagePane.setEditable(false);
        messagePane.setText("Votre produit n'est pas activé ! Veuillez contacter l'assistance technique de Altiverre pour obtenir les informations indispensables à l'activation.");
        messagePane.setDisabledTextColor(new Color(0, 0, 0));
        messagePane.setEnabled(false);
        messagePane.setMaximumSize(null);
        messagePane.setOpaque(false);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        add(messagePane, gridBagConstraints2);

        // The tabbed pane is filled later in this method and added at row 0.
        serialTabbedPane.setMaximumSize(null);

        serialManagementPanel.setBackground(new Color(255, 255, 255));
        serialManagementPanel.setLayout(new GridBagLayout());

        // Minimum height 75 keeps a few table rows visible when the dialog shrinks.
        productTablePane.setBackground(new Color(255, 255, 255));
        productTablePane.setBorder(null);
        productTablePane.setMaximumSize(null);
        productTablePane.setMinimumSize(new Dimension(21, 75));
        productTablePane.setPreferredSize(new Dimension(450, 300));

        // modele provisoire, remplacé par celui de updatedProductList()
        productListTable.setModel(new DefaultTableModel(
                new Object[][]{
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null}
                },
                new String[]{
                        "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));

        // Resizing a column takes or gives width only to the column next to it; the model and
        // column widths are replaced in updatedProductList.
        productListTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        productListTable.setMaximumSize(null);
        productListTable.setMinimumSize(null);
        productListTable.setPreferredSize(null);
        productListTable.setShowVerticalLines(false);
        productTablePane.setViewportView(productListTable);

        // The table sits at row 2 of the license tab, under the "product information" heading in
        // row 1.
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new Insets(3, 5, 0, 5);
        serialManagementPanel.add(productTablePane, gridBagConstraints4);

        localPanel.setBackground(new Color(255, 255, 255));
        localPanel.setLayout(new GridBagLayout());

        // Starts disabled; updatedSelectedProduct enables it only when the register or machine ID
        // needs to be regenerated.
        rebuildMachineIDButton.setText("Regénérer");
        rebuildMachineIDButton.setEnabled(false);
        rebuildMachineIDButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rebuildMachineIDButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
        gridBagConstraints29.gridx = 2;
        gridBagConstraints29.gridy = 1;
        gridBagConstraints29.gridheight = 2;
        gridBagConstraints29.anchor = GridBagConstraints.WEST;
        gridBagConstraints29.insets = new Insets(0, 5, 1, 5);
        localPanel.add(rebuildMachineIDButton, gridBagConstraints29);

        // Machine ID and register are read-only displays; the serial number and activation key are
        // the fields the user types into.
        machineIDValue.setEditable(false);
        machineIDValue.setMaximumSize(null);
        machineIDValue.setMinimumSize(new Dimension(150, 20));
        machineIDValue.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(2, 0, 1, 0);
        localPanel.add(machineIDValue, gridBagConstraints3);

        machineIDLabel.setText("Identifiant de poste :");
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.insets = new Insets(4, 8, 3, 5);
        localPanel.add(machineIDLabel, gridBagConstraints5);

        serialNumberLabel.setText("Saisir le numéro de série : ");
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 3;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.insets = new Insets(2, 8, 3, 5);
        localPanel.add(serialNumberLabel, gridBagConstraints6);

        // Serial and key fields stay disabled and transparent until updatedSelectedProduct sees a
        // selected product.
        serialNumberValue.setEnabled(false);
        serialNumberValue.setMaximumSize(null);
        serialNumberValue.setMinimumSize(new Dimension(150, 20));
        serialNumberValue.setOpaque(false);
        serialNumberValue.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.gridwidth = 2;
        gridBagConstraints7.fill = GridBagConstraints.BOTH;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new Insets(2, 0, 3, 5);
        localPanel.add(serialNumberValue, gridBagConstraints7);

        activationKeyLabel.setText("Saisir la clé d'activation : ");
        activationKeyLabel.setMaximumSize(null);
        activationKeyLabel.setMinimumSize(null);
        activationKeyLabel.setPreferredSize(null);
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 7;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.insets = new Insets(2, 8, 3, 5);
        localPanel.add(activationKeyLabel, gridBagConstraints8);

        // Same start state as the serial field; enabled together with it once a product is
        // selected.
        activationKeyValue.setAutoscrolls(false);
        activationKeyValue.setEnabled(false);
        activationKeyValue.setMaximumSize(null);
        activationKeyValue.setMinimumSize(new Dimension(150, 20));
        activationKeyValue.setOpaque(false);
        activationKeyValue.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 7;
        gridBagConstraints9.gridwidth = 2;
        gridBagConstraints9.fill = GridBagConstraints.BOTH;
        gridBagConstraints9.insets = new Insets(3, 0, 3, 5);
        localPanel.add(activationKeyValue, gridBagConstraints9);

        activationRequestLabel.setText("Demander l'activation :");
        activationRequestLabel.setMaximumSize(null);
        activationRequestLabel.setMinimumSize(null);
        activationRequestLabel.setPreferredSize(null);
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 5;
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        gridBagConstraints10.insets = new Insets(2, 8, 3, 5);
        localPanel.add(activationRequestLabel, gridBagConstraints10);

        // Flow row holding the web button, the "or" label and the mail button, left-aligned with
        // no gaps.
        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // Fixed size keeps the row stable; the button is disabled after a click until
        // releaseActivationUILock.
        activationByWebButton.setText("En ligne (automatique)...");
        activationByWebButton.setMaximumSize(new Dimension(241, 23));
        activationByWebButton.setMinimumSize(new Dimension(241, 23));
        activationByWebButton.setPreferredSize(null);
        // Clicking emits WEB_ACTIVATION and disables the button.
        activationByWebButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                activationByWebButtonActionPerformed(evt);
            }
        });
        jPanel1.add(activationByWebButton);

        // Nested panel that centres the "or" label with 10-pixel gaps between the two buttons.
        jPanel2.setBackground(new Color(255, 255, 255));
        jPanel2.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));

        orLabel.setText("ou");
        orLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        orLabel.setMaximumSize(new Dimension(32, 24));
        orLabel.setMinimumSize(new Dimension(32, 24));
        jPanel2.add(orLabel);

        jPanel1.add(jPanel2);

        // Emits MAIL_ACTIVATION; building and sending the request is left to the listeners.
        activationRequestButton.setText("Par courriel (manuel)...");
        activationRequestButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                activationRequestButtonActionPerformed(evt);
            }
        });
        jPanel1.add(activationRequestButton);

        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 5;
        gridBagConstraints11.gridwidth = 2;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.insets = new Insets(0, 0, 1, 0);
        localPanel.add(jPanel1, gridBagConstraints11);

        loginAndPassLabel.setForeground(new Color(102, 102, 102));
        loginAndPassLabel.setText("Entrez vos identifiants :");
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 4;
        gridBagConstraints12.anchor = GridBagConstraints.WEST;
        gridBagConstraints12.insets = new Insets(0, 8, 3, 5);
        localPanel.add(loginAndPassLabel, gridBagConstraints12);

        // Inner grid for login and password: label, field, label, field in columns 0 to 3.
        jPanel3.setBackground(new Color(255, 255, 255));
        jPanel3.setLayout(new GridBagLayout());

        // Login and password start disabled; setSharedSerialSpecificities(true) enables them for
        // shared serial numbers.
        loginField.setEnabled(false);
        loginField.setMaximumSize(null);
        loginField.setMinimumSize(new Dimension(210, 20));
        loginField.setOpaque(false);
        loginField.setPreferredSize(new Dimension(210, 20));
        // Pressing Enter in the login field calls an empty handler, so it has no effect.
        loginField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loginFieldActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints133 = new GridBagConstraints();
        gridBagConstraints133.gridx = 1;
        gridBagConstraints133.gridy = 0;
        gridBagConstraints133.anchor = GridBagConstraints.WEST;
        gridBagConstraints133.weightx = 1.0;
        gridBagConstraints133.insets = new Insets(0, 0, 0, 5);
        jPanel3.add(loginField, gridBagConstraints133);

        loginLabel.setForeground(new Color(102, 102, 102));
        loginLabel.setText("Nom");
        GridBagConstraints gridBagConstraints143 = new GridBagConstraints();
        gridBagConstraints143.gridx = 0;
        gridBagConstraints143.gridy = 0;
        gridBagConstraints143.anchor = GridBagConstraints.WEST;
        gridBagConstraints143.insets = new Insets(2, 0, 2, 5);
        jPanel3.add(loginLabel, gridBagConstraints143);

        passLabel.setForeground(new Color(102, 102, 102));
        passLabel.setText("Mot de passe");
        GridBagConstraints gridBagConstraints153 = new GridBagConstraints();
        gridBagConstraints153.gridx = 2;
        gridBagConstraints153.gridy = 0;
        gridBagConstraints153.anchor = GridBagConstraints.WEST;
        gridBagConstraints153.insets = new Insets(2, 0, 2, 5);
        jPanel3.add(passLabel, gridBagConstraints153);

        // Read back through getPassword; enabled and made opaque together with the login field.
        jPasswordField.setEnabled(false);
        jPasswordField.setMinimumSize(new Dimension(205, 20));
        jPasswordField.setOpaque(false);
        jPasswordField.setPreferredSize(new Dimension(205, 20));
        GridBagConstraints gridBagConstraints163 = new GridBagConstraints();
        gridBagConstraints163.gridx = 3;
        gridBagConstraints163.gridy = 0;
        gridBagConstraints163.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints163.anchor = GridBagConstraints.WEST;
        gridBagConstraints163.weightx = 1.0;
        jPanel3.add(jPasswordField, gridBagConstraints163);

        // weighty 1 gives this row any extra height inside localPanel.
        GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
        gridBagConstraints34.gridx = 1;
        gridBagConstraints34.gridy = 4;
        gridBagConstraints34.gridwidth = 2;
        gridBagConstraints34.fill = GridBagConstraints.BOTH;
        gridBagConstraints34.weightx = 1.0;
        gridBagConstraints34.weighty = 1.0;
        gridBagConstraints34.insets = new Insets(0, 0, 3, 5);
        localPanel.add(jPanel3, gridBagConstraints34);

        // The heading and the separator below share grid cell (0,0). The heading is anchored
        // NORTHWEST and the separator SOUTHWEST, so the line sits under the text.
        jLabel3.setBackground(new Color(255, 255, 255));
        jLabel3.setFont(new Font("Tahoma", 1, 12));
        jLabel3.setForeground(new Color(0, 159, 227));
        jLabel3.setText("Activation du produit");
        GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
        gridBagConstraints42.gridx = 0;
        gridBagConstraints42.gridy = 0;
        gridBagConstraints42.gridwidth = 2;
        gridBagConstraints42.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints42.insets = new Insets(0, 3, 1, 0);
        localPanel.add(jLabel3, gridBagConstraints42);

        jSeparator1.setBackground(new Color(0, 159, 227));
        jSeparator1.setForeground(new Color(0, 159, 227));
        jSeparator1.setMinimumSize(new Dimension(330, 2));
        jSeparator1.setName("");
        jSeparator1.setPreferredSize(new Dimension(330, 2));
        GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
        gridBagConstraints43.gridx = 0;
        gridBagConstraints43.gridy = 0;
        gridBagConstraints43.gridwidth = 3;
        gridBagConstraints43.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints43.insets = new Insets(0, 3, 1, 0);
        localPanel.add(jSeparator1, gridBagConstraints43);

        registerLabel.setText("Registre de poste :");
        GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
        gridBagConstraints44.gridx = 0;
        gridBagConstraints44.gridy = 2;
        gridBagConstraints44.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints44.anchor = GridBagConstraints.WEST;
        gridBagConstraints44.insets = new Insets(2, 8, 3, 5);
        localPanel.add(registerLabel, gridBagConstraints44);

        // Read-only; updatedSelectedProduct turns it red when the register fails validation.
        registerField.setEditable(false);
        registerField.setMaximumSize(null);
        registerField.setMinimumSize(new Dimension(150, 20));
        registerField.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
        gridBagConstraints45.gridx = 1;
        gridBagConstraints45.gridy = 2;
        gridBagConstraints45.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints45.insets = new Insets(3, 0, 2, 0);
        localPanel.add(registerField, gridBagConstraints45);

        // The activation block sits at row 3 of the license tab, between the product table and the
        // info panel.
        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 0;
        gridBagConstraints22.gridy = 3;
        gridBagConstraints22.fill = GridBagConstraints.BOTH;
        gridBagConstraints22.insets = new Insets(5, 0, 0, 0);
        serialManagementPanel.add(localPanel, gridBagConstraints22);

        informationPanel.setBackground(new Color(255, 255, 255));
        // Default border title; updateInformationPane replaces the whole border with one that adds
        // the product name.
        informationPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "Etat de l'activation du produit", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 10)));
        informationPanel.setMinimumSize(new Dimension(31, 80));
        informationPanel.setLayout(new BorderLayout());

        jScrollPane1.setBorder(null);

        // Read-only HTML view; the constructor sets its content type and updateInformationPane
        // writes its text.
        informationPane.setEditable(false);
        informationPane.setBorder(null);
        jScrollPane1.setViewportView(informationPane);
        informationPane.getAccessibleContext().setAccessibleDescription("text/html");

        informationPanel.add(jScrollPane1, BorderLayout.CENTER);

        // Only the info panel has vertical weight in this grid, so it takes the license tab's
        // extra height.
        GridBagConstraints gridBagConstraints3465 = new GridBagConstraints();
        gridBagConstraints3465.gridx = 0;
        gridBagConstraints3465.gridy = 4;
        gridBagConstraints3465.fill = GridBagConstraints.BOTH;
        gridBagConstraints3465.weightx = 1.0;
        gridBagConstraints3465.weighty = 1.5;
        gridBagConstraints3465.insets = new Insets(5, 0, 0, 0);
        serialManagementPanel.add(informationPanel, gridBagConstraints3465);

        // Same overlay as the activation heading: text anchored NORTHWEST and separator SOUTHWEST
        // in cell (0,1).
        jLabel1.setBackground(new Color(255, 255, 255));
        jLabel1.setFont(new Font("Tahoma", 1, 12));
        jLabel1.setForeground(new Color(0, 159, 227));
        jLabel1.setText("Informations sur le produit");
        GridBagConstraints gridBagConstraints381 = new GridBagConstraints();
        gridBagConstraints381.gridx = 0;
        gridBagConstraints381.gridy = 1;
        gridBagConstraints381.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints381.insets = new Insets(0, 3, 0, 0);
        serialManagementPanel.add(jLabel1, gridBagConstraints381);

        jSeparator2.setBackground(new Color(0, 159, 227));
        jSeparator2.setForeground(new Color(0, 159, 227));
        jSeparator2.setMinimumSize(new Dimension(330, 2));
        jSeparator2.setOpaque(true);
        jSeparator2.setPreferredSize(new Dimension(330, 2));
        GridBagConstraints gridBagConstraints391 = new GridBagConstraints();
        gridBagConstraints391.gridx = 0;
        gridBagConstraints391.gridy = 1;
        gridBagConstraints391.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints391.insets = new Insets(0, 3, 0, 0);
        serialManagementPanel.add(jSeparator2, gridBagConstraints391);
        // Tab index 0; setActivationKeyManagementEnabled forces this tab to be shown.
        serialTabbedPane.addTab("Gestion des licences",  serialManagementPanel);
        
        
        
        // Panel Export/Import de licence
        saveRestorePanel.setBackground(new java.awt.Color(255, 255, 255));
        // Absolute layout; every child gets fixed pixel bounds below, so the tab does not adapt to
        // resizing.
        saveRestorePanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        saveRestorePanel.setLayout(null);

        SaveRestoreDescription.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        SaveRestoreDescription.setForeground(new java.awt.Color(0, 159, 227));
        SaveRestoreDescription.setText("Sauvegarde ou restauration des licences locales.");
        saveRestorePanel.add(SaveRestoreDescription);
        SaveRestoreDescription.setBounds(5, 5, 295, 15);

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel2.setText("Restauration de licences :");
        saveRestorePanel.add(jLabel2);
        jLabel2.setBounds(12, 30, 145, 14);

        exportActivationFilesButton.setText("Sauvegarder les licences...");
        // Emits ACTIVATION_FILES_EXPORT; choosing the file and writing it is left to the
        // listeners.
        exportActivationFilesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exportActivationFilesButtonActionPerformed(evt);
            }
        });
        saveRestorePanel.add(exportActivationFilesButton);
        exportActivationFilesButton.setBounds(220, 170, 180, 23);

        importActivationFilesButton.setText("Restaurer des licences...");
        importActivationFilesButton.setMaximumSize(new java.awt.Dimension(163, 23));
        importActivationFilesButton.setMinimumSize(new java.awt.Dimension(163, 23));
        importActivationFilesButton.setPreferredSize(new java.awt.Dimension(163, 23));
        // Emits ACTIVATION_FILES_IMPORT; the listeners do the import and can then refresh the
        // panel.
        importActivationFilesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                importActivationFilesButtonActionPerformed(evt);
            }
        });
        saveRestorePanel.add(importActivationFilesButton);
        importActivationFilesButton.setBounds(220, 80, 180, 23);

        jLabel4.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel4.setText("Sauvegarder les licences :");
        saveRestorePanel.add(jLabel4);
        jLabel4.setBounds(12, 120, 146, 14);

        restoreDescription.setEditable(false);
        restoreDescription.setFont(new java.awt.Font("Tahoma", 2, 12)); // NOI18N
        restoreDescription.setText("Restaurer des licences depuis une version antérieure compatible du produit ou depuis un fichier de sauvegarde.");
        restoreDescription.setFocusable(false);
        restoreDescription.setOpaque(false);
        restoreDescription.setRequestFocusEnabled(false);
        saveRestorePanel.add(restoreDescription);
        restoreDescription.setBounds(12, 50, 614, 19);

        saveDescription.setEditable(false);
        saveDescription.setFont(new java.awt.Font("Tahoma", 2, 12)); // NOI18N
        saveDescription.setText("Sauvegarder les licences de la version courante du produit dans un fichier de sauvegarde.");
        saveDescription.setFocusable(false);
        saveDescription.setOpaque(false);
        saveDescription.setRequestFocusEnabled(false);
        saveRestorePanel.add(saveDescription);
        saveDescription.setBounds(12, 140, 493, 19);

        jSeparator3.setBackground(new java.awt.Color(0, 159, 227));
        jSeparator3.setForeground(new java.awt.Color(0, 159, 227));
        jSeparator3.setMinimumSize(new java.awt.Dimension(330, 2));
        jSeparator3.setPreferredSize(new java.awt.Dimension(330, 2));
        saveRestorePanel.add(jSeparator3);
        jSeparator3.setBounds(5, 20, 330, 2);
        
        
        
        
       
        // Tab index 1; setActivationKeyManagementEnabled enables or disables this tab by that
        // index.
        serialTabbedPane.addTab("Sauvegarder/Restaurer",  saveRestorePanel);
        

        // weighty 5 gives the tabbed pane most of the panel's extra height; the button row and
        // message have none.
        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 0;
        gridBagConstraints23.gridy = 0;
        gridBagConstraints23.fill = GridBagConstraints.BOTH;
        gridBagConstraints23.anchor = GridBagConstraints.NORTH;
        gridBagConstraints23.weightx = 1.0;
        gridBagConstraints23.weighty = 5.0;
        add(serialTabbedPane, gridBagConstraints23);

    }

    /**
     * Only emits the event; this panel has no file handling of its own.
     */
    private void exportActivationFilesButtonActionPerformed(java.awt.event.ActionEvent evt) {
        mutableManager.informListenersOfMutation(ProductActivatorDialog.ACTIVATION_FILES_EXPORT);
    }

    /**
     * Only emits the event; this panel has no file handling of its own.
     */
    private void importActivationFilesButtonActionPerformed(java.awt.event.ActionEvent evt) {
        mutableManager.informListenersOfMutation(ProductActivatorDialog.ACTIVATION_FILES_IMPORT);
    }

    // Evènements des boutons actifs (non saisies)
    private void rebuildMachineIDButtonActionPerformed(ActionEvent evt) {
        // The refresh runs right after the event is sent, so any change the listeners make before
        // informListenersOfMutation returns is shown and re-validated.
        mutableManager.informListenersOfMutation(ProductActivatorDialog.MACHINE_ID_REGENERATE);

        updatedSelectedProduct();
    }

    private void activationRequestButtonActionPerformed(ActionEvent evt) {
        // Only emits the event; the panel state is left unchanged.
        mutableManager.informListenersOfMutation(ProductActivatorDialog.MAIL_ACTIVATION);
    }

    private void activationByWebButtonActionPerformed(ActionEvent evt) {
        // Le bouton reste désactivé jusqu'à l'appel de releaseActivationUILock().
        mutableManager.informListenersOfMutation(ProductActivatorDialog.WEB_ACTIVATION);
        // updatedSelectedProduct also re-enables this button whenever a product is selected, not
        // only releaseActivationUILock.
        activationByWebButton.setEnabled(false);
    }

    private void closeButtonActionPerformed(ActionEvent evt) {
        // Disposing the modal dialog returns control to the setVisible call in
        // showWithProductList; the field is cleared so the next show creates a new dialog.
        if (dialog != null) {
            dialog.dispose();
        }
        dialog = null;
    }

    // Evènements TextField et TextArea
    private void loginFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * Fills the state, expiration and importance labels for the selected row, then refreshes the
     * fields.
     */
    private void productButton1MouseClicked(MouseEvent evt) {
        buildProductInformationPanel();
        updatedSelectedProduct();
    }

    /**
     * Identical to the first radio button's handler.
     */
    private void productButton2MouseClicked(MouseEvent evt) {
        buildProductInformationPanel();
        updatedSelectedProduct();
    }

    // Evènements provenant de l'onglet du serveur de licences (SLS)
    private void slsRequestButtonActionPerformed(ActionEvent evt) {
        // Only emits the request event; listeners read server, service and duration through the
        // getters.
        mutableManager.informListenersOfMutation(ProductActivatorDialog.TOKEN_REQUEST);
    }

    /**
     * Converts the spinner value when the unit changes and rebuilds its model with bounds in the
     * new unit. Days to hours multiplies by 24: 3 days gives 72 hours, clamped to 24..2208. Hours
     * to days divides with truncation: 50 hours gives 2 days, 10 hours gives 0 and is raised to 1,
     * and 10000 hours gives 416, capped at 92.
     */
    private void connectionDurationUnitComboBoxItemStateChanged(ItemEvent evt) {
        // Only the SELECTED event is handled, so the value is converted once per change rather
        // than again on the DESELECTED event.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            // The duration change listener is detached while the model is swapped, so the swap is
            // not reported as a user edit.
            connectionDurationValue.removeChangeListener(durationListener);
			// Index 0 of the unit combo is hours.
			boolean modeHoraire = connectionDurationUnitComboBox.getSelectedIndex() == 0;
			int duration = ((Integer) connectionDurationValue.getValue()).intValue();
			int newDuration;
			if (modeHoraire) {
				// The value was in days, so it is converted to hours and clamped to the hour range
				// of the new model.
				newDuration = Math.min(MAX_DAY_COUNT * 24, Math.max(MIN_DAY_COUNT * 24, duration * 24));
				connectionDurationValue.setModel(new SpinnerNumberModel(newDuration, MIN_DAY_COUNT * 24, MAX_DAY_COUNT * 24, 1));
			} else {
				// The value was in hours; integer division drops the remainder before clamping to
				// the day range.
				newDuration = Math.min(MAX_DAY_COUNT, Math.max(MIN_DAY_COUNT, duration / 24));
				connectionDurationValue.setModel(new SpinnerNumberModel(newDuration, MIN_DAY_COUNT, MAX_DAY_COUNT, 1));
			}
			connectionDurationValue.setValue(new Integer(newDuration));
			connectionDurationValue.addChangeListener(durationListener);
            // Sent after the new model is in place, so a listener calling getSLSTokenDuration sees
            // the converted value.
            mutableManager.informListenersOfMutation(ProductActivatorDialog.TOKEN_DURATION_CHANGED);
        }
    }

    private void slsTestConnectionButtonActionPerformed(ActionEvent evt) {
        // Only emits TOKEN_TEST; the listener does the connection test using the server and
        // service fields.
        mutableManager.informListenersOfMutation(ProductActivatorDialog.TOKEN_TEST);

    }

    /**
     * Réactive le bouton de demande d'activation en ligne.
     *
     * @see com.garnerix.activator.client.ProductActivatorDialog#releaseActivationUILock()
     */
    public void releaseActivationUILock() {
        // Counterpart of the disable in the web button handler, so listeners can unlock the button
        // when web activation ends.
        activationByWebButton.setEnabled(true);
    }

    // Gestion du MutationManager *************************************************************************************

    /** {@inheritDoc} */
    public void addMutationListener(MutationListener mutationListener) {
        // Listeners added here receive every event emitted through mutableManager.
        mutableManager.addMutationListener(mutationListener);
    }

    /** {@inheritDoc} */
    public void removeMutationListener(MutationListener mutationListener) {
        // Removes a listener from mutableManager so it gets no further events.
        mutableManager.removeMutationListener(mutationListener);
    }

    /** {@inheritDoc} */
    public ActivableProductDescriptor getSelectedProduct() {
        // The bounds check returns null both for no selection (row -1) and for a selected row the
        // current list does not have, as when row 0 is selected over an empty list.
        int index = productListTable.getSelectedRow();
        if ((index >= 0) && (index < productList.getActivableProductDescriptorCount())) {
            return productList.getActivableProductDescriptorByIndex(index);
        }
        return null;
    }

    /**
     * Remplace la liste des produits et sélectionne le premier produit non utilisable.
     *
     * @param activableProductDescriptorList la liste des produits activables.
     */
    public void setProductList(ActivableProductDescriptorList activableProductDescriptorList) {
        // Installs the list, clears the selection, rebuilds the table model, then selects the
        // first product whose state is not usable. Example: states usable, not usable, not usable
        // select row 1; if every product is usable, or the list is empty, row 0 is selected.
        productList = activableProductDescriptorList;

        // Currently, no products can be selected.
        productListTable.getSelectionModel().clearSelection();

        // On va mettre a jour l'affichage de la liste de produits
        updatedProductList();

        // On selectionne le premier produit non utilisable.
        int index = 0;
        // Stops at the first product that is not usable, so that product is shown first.
        for (int i = 0; i < activableProductDescriptorList.getActivableProductDescriptorCount(); i++) {
            ActivableProductDescriptor productDescriptor = activableProductDescriptorList.getActivableProductDescriptorByIndex(i);

            if (!productDescriptor.getState().isUsable()) {
                index = i;
                break;
            }
        }

        // Puis on le selectionne.
        productListTable.getSelectionModel().setSelectionInterval(index, index);
    }

    /**
     * Accesseur encapsulant la liste des produits.
     *
     * @return une liste de produits activables.
     */
    public ActivableProductDescriptorList getProductList() {
        // Returns the same list instance the panel edits and displays, with no copy.
        return productList;
    }

    /**
     * <p>Active ou désactive les champs d'identifiants.</p>
     *
     * @param enable a boolean.
     */
    public void setEnableIdsFields(boolean enable) {
        // Opacity follows the enabled state, so disabled fields blend into the white panel.
        loginField.setEnabled(enable);
        jPasswordField.setEnabled(enable);

        loginField.setOpaque(enable);
        jPasswordField.setOpaque(enable);
    }

    /** {@inheritDoc} */
    public void showWithProductList(ActivableProductDescriptorList activableProductDescriptorList) {
        // Setting the list first selects a row, which fills the fields before the dialog is built.
        setProductList(activableProductDescriptorList);
        if (dialog == null) {
            dialog = new JDialog();
        }
        // Modal: setVisible(true) below blocks until the close button disposes the dialog.
        dialog.setModal(true);
        dialog.setTitle(title);

        dialog.getContentPane().add(this);
        dialog.pack();
        // pack sizes the dialog from the panel's preferred size, then it is centred on screen.
        ComponentHelper.centerFrameOnScreen(dialog);
        dialog.setVisible(true);
    }

    /**
     * On réinitialise le panneau d'affichage de la liste des produits (la table dans notre cas), après avoir
     * vérifié l'activation des produits.
     */
    public void updatedProductList() {
        // Refreshes each product's activation state first, so the new model shows current states
        // and dates.
        productList.checkActivation();

        // on instancie un model pour delegué les informations a la JTable.
        AbstractTableModel tableModel = new AbstractTableModel() {
            // The anonymous model reads the productList field on every call, so row count and
            // values follow the current list without the model being rebuilt.
            private final String[] columns = {
                    "Nom du produit",
                    "Etat d'activation",
                    "Date d'expiration",
                    "Importance"
            };

            /** {@inheritDoc} */
            public String getColumnName(int colIndex) {
                // A column index past the four names falls back to AbstractTableModel's default
                // letter names.
                if (colIndex < columns.length) {
                    return columns[colIndex];
                }
                return super.getColumnName(colIndex);
            }

            /** {@inheritDoc} */
            public int getColumnCount() {
                // Always four columns: name, state, expiration and importance.
                return columns.length;
            }

            /** {@inheritDoc} */
            public int getRowCount() {
                return productList.getActivableProductDescriptorCount();
            }

            /** {@inheritDoc} */
            public Object getValueAt(int rowIndex, int colIndex) {
                // Column 1 shows states 1 and 2 both as key activation, while updateProductValues
                // shows state 2 as limited activation. Column 2 shows state 1 as unlimited, then
                // "-" when there is no expiration date, otherwise the date and time in the default
                // locale's format.
                ActivableProductDescriptor activableProductDescriptor = productList.getActivableProductDescriptorByIndex(rowIndex);
                switch (colIndex) {
                    case 0:
                        return activableProductDescriptor.getProductName();
                    case 1:
                        switch (activableProductDescriptor.getState().getActivationState()) {
                            case 0:
                                return "Verrouillé";
                            case 1:
                            case 2:
                                return "Activé par clé";
                            case 3:
                                return "Activé par jeton";
                        }
                    case 2:
                        if (activableProductDescriptor.getState().getActivationState() == 1) {
                            return "Illimité";
                        } else if (activableProductDescriptor.getState().getExpirationDate() == null) {
                            return "-";
                        } else {
                            return SimpleDateFormat.getDateTimeInstance().format(activableProductDescriptor.getState().getExpirationDate());
                        }
                    case 3:
                        // Importance column: compulsory or optional activation.
                        return activableProductDescriptor.getCompulsoryActivation() ? "Obligatoire" : "Facultative";
                }
                return null;
            }
        };

        // Obtention du model de selection avant le changement pour eviter toute perte d'information.
        ListSelectionModel model = productListTable.getSelectionModel();

        // setModel resets the table selection, so the selected row is saved first and reapplied to
        // the same selection model afterwards; reapplying it fires the selection listener, which
        // refreshes the fields.
        int selectedRow = productListTable.getSelectedRow();

        // With the default auto-create setting, setModel rebuilds the column model, so the width
        // setting below has to come after this call.
        productListTable.setModel(tableModel);

        // On definit ici une propriété pour la jTable, en l'occurence la taille de la
        // colonne 0.

        productListTable.getColumnModel().getColumn(0).setMinWidth(300);

        // On restaure la ligne sélectionnée avant le changement de model.
        model.setSelectionInterval(selectedRow, selectedRow);
    }

    /**
     * Refreshes activation states, then writes each label in labelList from updateProductValues
     * with the label's index and the selected product.
     */
    public void buildProductInformationPanel() {
        productList.checkActivation();
        for (int i = 0; i < labelList.size(); i++) {
            labelList.get(i).setText(updateProductValues(getSelectedProduct(), i));
        }
    }

    /**
     * Index 0 gives the activation state text, 1 the expiration text and 2 the importance; any
     * other index gives an empty string.
     */
    private String updateProductValues(ActivableProductDescriptor activableProductDescriptor, int index) {

        switch (index) {
            case 0:
                // Unlike the table, state 2 shows here as limited activation instead of key
                // activation.
                switch (activableProductDescriptor.getState().getActivationState()) {
                    case 0:
                        return "Verrouillé";
                    case 1:
                        return "Activé par clé";
                    case 2:
                        return "Activation limitée";
                    case 3:
                        return "Activé par jeton";
                }
            case 1:
                // State 1 never expires; for other states a missing date shows as "-" and a
                // present one as a locale date-time.
                if (activableProductDescriptor.getState().getActivationState() == 1) {
                    return "Illimité";
                } else if (activableProductDescriptor.getState().getExpirationDate() == null) {
                    return "-";

                } else {
                    return SimpleDateFormat.getDateTimeInstance().format(activableProductDescriptor.getState().getExpirationDate());

                }
            case 2:
                // Compulsory or optional, from the descriptor's flag.
                return activableProductDescriptor.getCompulsoryActivation() ? "Obligatoire" : "Facultative";
        }
        return "";
    }

    /**
     * Accesseur donnant le numéro de série entré.
     *
     * @return a {@link java.lang.String} object.
     */
    public String getSerialNumber() {
        // Current text of the serial field, read by listeners after SERIAL_NUMBER_CHANGED.
        return serialNumberValue.getText();
    }

    /**
     * Accesseur donnant le login entré.
     *
     * @return une chaine de caractère représentant le login.
     */
    public String getLogin() {
        // Login text; only used when the serial number is shared and the field is enabled.
        return loginField.getText();
    }

    /**
     * Accesseur donnant le mot de passe entré.
     *
     * @return une chaine de caractère représentant le mot de passe.
     */
    public String getPassword() {
        // Returns the password field's text as a String.
        return jPasswordField.getText();
    }

    /**
     * Accesseur donnant la clef d'activation entré.
     *
     * @return une chaine de caractère représentant la clef d'activation.
     */
    public String getActivationKey() {
        // Current key text, read by listeners after ACTIVATION_CHANGED.
        return activationKeyValue.getText();
    }

    /**
     * <p>Getter for the field <code>closeButton</code>.</p>
     *
     * @return a {@link javax.swing.JButton} object.
     */
    public JButton getCloseButton() {
        // Gives callers access to the close button outside the dialog's own handling.
        return closeButton;
    }

    /**
     * Current text of the server field, defaulted in initServerComponents.
     */
    public String getSLSServerName() {
        return serverNameOrURLValue.getText();
    }

    /**
     * Overwrites the default server name set in initServerComponents.
     */
    public void setSLSServerName(String serverName) {
        serverNameOrURLValue.setText(serverName);
    }

    /**
     * Current text of the service field.
     */
    public String getSLSServiceName() {
        return serviceNameValue.getText();
    }

    /**
     * Overwrites the default service name.
     */
    public void setSLSServiceName(String serviceName) {
        serviceNameValue.setText(serviceName);
    }


    /**
     * Always returns hours whatever unit is shown: 3 in days mode gives 72, 3 in hours mode gives
     * 3. With no unit selected (index -1) it returns 24.
     */
    public int getSLSTokenDuration() {
        if (connectionDurationUnitComboBox.getSelectedIndex() == 0) {
            return ((Integer) connectionDurationValue.getValue()).intValue();
        } else if (connectionDurationUnitComboBox.getSelectedIndex() == 1) {
            return 24 * ((Integer) connectionDurationValue.getValue()).intValue();
        }
        return 24;
    }

    /**
     * Takes hours. In days mode it divides by 24 with truncation, so 50 becomes 2; with no unit
     * selected nothing changes.
     */
    public void setSLSTokenDuration(int duration) {
        if (connectionDurationUnitComboBox.getSelectedIndex() == 0) {
            connectionDurationValue.setValue(new Integer(duration));
        } else if (connectionDurationUnitComboBox.getSelectedIndex() == 1) {
            connectionDurationValue.setValue(new Integer(duration / 24));
        }
    }

    /**
     * Index 1 is the save/restore tab. Selecting tab 0 afterwards means a just-disabled tab is not
     * left on screen.
     */
    public void setActivationKeyManagementEnabled(boolean enabled) {
        serialTabbedPane.setEnabledAt(1, enabled);

        // Forcer l'affichage du panneau des licences.
        serialTabbedPane.setSelectedIndex(0);
    }

    /**
     * The panel itself serves as the parent component for any window opened over the dialog.
     */
    public java.awt.Component getDialogRootComponent() {
        return this;
    }


    /**
     * Same instance as getProductList, including any changes listeners made to its descriptors.
     */
    public ActivableProductDescriptorList getEditedProductList() {
        return productList;
    }

    /**
     * Enables the login and password fields only for a shared serial number, and darkens or greys
     * their labels to match.
     */
    public void setSharedSerialSpecificities(boolean shared) {
        setEnableIdsFields(shared);

        if (shared) {
            // Paramétrage pour serial partagé
            loginLabel.setForeground(Color.black);
            // Black labels match the enabled login and password fields.
            passLabel.setForeground(Color.black);
            loginAndPassLabel.setForeground(Color.black);
        } else {
            // Paramétrage pour serial non partagé
            Color grey = new Color(170, 170, 170);

            // Grey labels match the disabled login and password fields.
            loginLabel.setForeground(grey);
            passLabel.setForeground(grey);
            loginAndPassLabel.setForeground(grey);

        }
    }

}
