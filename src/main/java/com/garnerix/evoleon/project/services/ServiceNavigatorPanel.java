/*
 * Builds a fixed Swing form for browsing services: a header row with a server chooser, two refresh
 * buttons and a filter chooser, and below it a service list, a resource list with open and unlink
 * buttons, and a column of labels about the selected service. The constructor builds and lays out
 * every child once through initComponents. The panel attaches no listeners and loads no data of
 * its own. Other classes reach the lists, combo boxes, buttons, labels and the parameters panel
 * through the getters and drive them from outside, so all state lives in those Swing components.
 */
package com.garnerix.evoleon.project.services;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ServiceNavigatorPanel extends JPanel {

	/**
	 * Holds only the entry Tout until another class changes its model.
	 */
	private JComboBox filterComboBox;
	private JPanel headerPanel;
	private JLabel serveurLabel;
	private JLabel filterLabel;
	private JList placeholderJList;
	private JScrollPane placeholderScrollPane;
	private JButton openButton;
	private JButton refreshAllButton;
	private JButton refreshOneButton;
	private JPanel ressourceInfoPanel;
	private JList ressourceJList;
	private JPanel ressourceParametersPanel;
	private JScrollPane ressourceScrollPane;
	private JLabel ressourceServiceDescriptionLabel;
	private JLabel ressourceServiceNameLabel;
	private JLabel ressourceServiceParametersLabel;
	/**
	 * Created with Swing's default empty model; nothing in this class adds servers to it.
	 */
	private JComboBox serveurComboBox;
	/**
	 * Single-selection list on a light blue background, shown 230 pixels tall in the service
	 * panel.
	 */
	private JList serviceJList;
	private JPanel servicePanel;
	private JScrollPane serviceScrollPane;
	/**
	 * Created disabled, like openButton, and nothing in this class enables either of them.
	 */
	private JButton unlinkButton;

	/** Creates new form ServiceNavigatorPanel */
	public ServiceNavigatorPanel() {
		// All fields are assigned once this returns, so after construction none of the getters
		// returns null.
		initComponents();
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		// Every component is created before any property or layout is set, so the layout blocks
		// below can refer to any of them.
		placeholderScrollPane = new javax.swing.JScrollPane();
		placeholderJList = new javax.swing.JList();
		headerPanel = new javax.swing.JPanel();
		serveurLabel = new javax.swing.JLabel();
		serveurComboBox = new javax.swing.JComboBox();
		refreshOneButton = new javax.swing.JButton();
		refreshAllButton = new javax.swing.JButton();
		filterLabel = new javax.swing.JLabel();
		filterComboBox = new javax.swing.JComboBox();
		servicePanel = new javax.swing.JPanel();
		serviceScrollPane = new javax.swing.JScrollPane();
		serviceJList = new javax.swing.JList();
		ressourceScrollPane = new javax.swing.JScrollPane();
		ressourceJList = new javax.swing.JList();
		openButton = new javax.swing.JButton();
		unlinkButton = new javax.swing.JButton();
		ressourceInfoPanel = new javax.swing.JPanel();
		ressourceServiceNameLabel = new javax.swing.JLabel();
		ressourceServiceDescriptionLabel = new javax.swing.JLabel();
		ressourceServiceParametersLabel = new javax.swing.JLabel();
		ressourceParametersPanel = new javax.swing.JPanel();

		// The model reads a fixed array of five strings, so getSize returns 5 and getElementAt
		// accepts indices 0 to 4.
		placeholderJList.setModel(new javax.swing.AbstractListModel() {

            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};

            @Override
            public int getSize() {
                return strings.length;
            }

            @Override
            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        placeholderScrollPane.setViewportView(placeholderJList);

        // The outer panel is white with a grey line border, and each nested panel is also set
        // white so it blends into it.
        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(170, 170, 170)));

        headerPanel.setBackground(new java.awt.Color(255, 255, 255));

        serveurLabel.setText("Serveur");

        refreshOneButton.setText("Rafraichir un");

        refreshAllButton.setText("Rafraichir tout");

        filterLabel.setText("Filtre");

        // A DefaultComboBoxModel built from a non-empty array selects its first item, so the
        // filter shows Tout from the start.
        filterComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Tout" }));

        // Labels sit in a right-aligned column, with the filter label pinned at 38 pixels, and
        // both combo boxes share the next column. That column is not resizable, so both boxes
        // stretch to the wider one's width; the server box prefers 146 pixels. The refresh buttons
        // follow only on the server row.
        javax.swing.GroupLayout headerPanelLayout = new javax.swing.GroupLayout(headerPanel);
        headerPanel.setLayout(headerPanelLayout);
        headerPanelLayout.setHorizontalGroup(
            headerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(headerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(headerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(filterLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(serveurLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(headerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(filterComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(serveurComboBox, 0, 146, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(refreshOneButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(refreshAllButton)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Each row is baseline-aligned, and the gap between the two rows is at least 7 pixels and
        // may grow when the header is given more height.
        headerPanelLayout.setVerticalGroup(
            headerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(headerPanelLayout.createSequentialGroup()
                .addGroup(headerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(serveurLabel)
                    .addComponent(serveurComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(refreshOneButton)
                    .addComponent(refreshAllButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 7, Short.MAX_VALUE)
                .addGroup(headerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(filterLabel)
                    .addComponent(filterComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            )
        );

        servicePanel.setBackground(new java.awt.Color(255, 255, 255));

        // Both lists allow only one selected item, so a listener can read a single selected value.
        serviceJList.setBackground(new java.awt.Color(239, 249, 253));
        serviceJList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        serviceScrollPane.setViewportView(serviceJList);

        ressourceJList.setBackground(new java.awt.Color(239, 249, 253));
        ressourceJList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        ressourceScrollPane.setViewportView(ressourceJList);

        // The open and unlink buttons start disabled.
        openButton.setText("Ouvrir");
        openButton.setEnabled(false);

        unlinkButton.setText("D\u00e9lier");
        unlinkButton.setEnabled(false);

        javax.swing.GroupLayout servicePanelLayout = new javax.swing.GroupLayout(servicePanel);
        servicePanel.setLayout(servicePanelLayout);
        // Horizontally the service list is fixed at 139 pixels and the resource list at 102,
        // followed by a button column that prefers 86 pixels and may widen.
        servicePanelLayout.setHorizontalGroup(
            servicePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(servicePanelLayout.createSequentialGroup()
                .addComponent(serviceScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 139, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ressourceScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 102, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(servicePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(openButton, javax.swing.GroupLayout.DEFAULT_SIZE, 86, Short.MAX_VALUE)
                    .addComponent(unlinkButton, javax.swing.GroupLayout.DEFAULT_SIZE, 86, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Both lists are fixed at 230 pixels tall, with the two buttons stacked from the top
        // beside them. The zero-minimum gap at the end absorbs any extra height below.
        servicePanelLayout.setVerticalGroup(
            servicePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(servicePanelLayout.createSequentialGroup()
                .addGroup(servicePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(serviceScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 230, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(ressourceScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 230, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(servicePanelLayout.createSequentialGroup()
                        .addComponent(openButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(unlinkButton)))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        ressourceInfoPanel.setBackground(new java.awt.Color(255, 255, 255));

        // The initial texts say what each label describes for the selected service, and other
        // classes reach the labels through the getters.
        ressourceServiceNameLabel.setText("Nom du service s\u00e9lectionn\u00e9");

        ressourceServiceDescriptionLabel.setText("Description du service s\u00e9lectionn\u00e9");

        ressourceServiceParametersLabel.setText("Param\u00e8tres du service s\u00e9lectionn\u00e9");

        // The parameters panel holds only a gap, giving it a preferred width of 246 and a
        // preferred height of 0 until its contents or layout change.
        javax.swing.GroupLayout ressourceParametersPanelLayout = new javax.swing.GroupLayout(ressourceParametersPanel);
        ressourceParametersPanel.setLayout(ressourceParametersPanelLayout);
        ressourceParametersPanelLayout.setHorizontalGroup(
            ressourceParametersPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 246, Short.MAX_VALUE)
        );
        ressourceParametersPanelLayout.setVerticalGroup(
            ressourceParametersPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout ressourceInfoPanelLayout = new javax.swing.GroupLayout(ressourceInfoPanel);
        ressourceInfoPanel.setLayout(ressourceInfoPanelLayout);
        // The three labels keep their natural widths with at least 82 pixels of space to their
        // right, and the parameters panel spans the full width below them.
        ressourceInfoPanelLayout.setHorizontalGroup(
            ressourceInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(ressourceInfoPanelLayout.createSequentialGroup()
                .addGroup(ressourceInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(ressourceServiceNameLabel)
                    .addComponent(ressourceServiceDescriptionLabel)
                    .addComponent(ressourceServiceParametersLabel))
                .addContainerGap(82, Short.MAX_VALUE))
            .addComponent(ressourceParametersPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertically the order is name, description, parameters, then the parameters panel at its
        // preferred height, with any spare height left at the bottom.
        ressourceInfoPanelLayout.setVerticalGroup(
            ressourceInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(ressourceInfoPanelLayout.createSequentialGroup()
                .addComponent(ressourceServiceNameLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ressourceServiceDescriptionLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ressourceServiceParametersLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ressourceParametersPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The header spans the full width, and below it the service panel and the info panel sit
        // side by side at their preferred widths.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(servicePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ressourceInfoPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(headerPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Content starts 6 pixels from the top and ends at least 12 pixels from the bottom. The
        // two lower panels share a non-resizable parallel group, so both take the same height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(headerPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(servicePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(ressourceInfoPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(12, Short.MAX_VALUE))
        );
    }// </editor-fold>	

	/**
	 * Each getter returns the component held in its field, not a copy, so listeners and models set
	 * through it act on what this panel shows.
	 */
	public JComboBox getServeurComboBox() {
		return serveurComboBox;
	}

	public JList getServiceJList() {
		return serviceJList;
	}

	public JComboBox getFilterComboBox() {
		return filterComboBox;
	}

	public JButton getRefreshAllButton() {
		return refreshAllButton;
	}

	public JButton getRefreshOneButton() {
		return refreshOneButton;
	}

	public JButton getOpenButton() {
		return openButton;
	}

	public JButton getUnlinkButton() {
		return unlinkButton;
	}

	public JList getRessourceJList() {
		return ressourceJList;
	}

	public JLabel getRessourceServiceDescriptionLabel() {
		return ressourceServiceDescriptionLabel;
	}

	public JLabel getRessourceServiceNameLabel() {
		return ressourceServiceNameLabel;
	}

	public JLabel getRessourceServiceParametersLabel() {
		return ressourceServiceParametersLabel;
	}

	/**
	 * This panel keeps the GroupLayout from initComponents, which places nothing but a gap.
	 */
	public JPanel getRessourceParametersPanel() {
		return ressourceParametersPanel;
	}
}
