/*
 * Builds and shows selection dialogs for a type, a class or a package over the project's package
 * tree. Each show method follows the same steps. It binds a fresh PackageView to the root of the
 * project's PackageTreeFactory and registers the view as a mutation listener while the window is
 * open. It preselects the branch named by selectedEntityName and wires Ok/Annuler to store a
 * result code in dialogResult before disposing the window. After setVisible returns, it
 * unregisters the view and turns that code into the returned value. The selectTreeBranch and
 * getChildByName helpers resolve a dotted name into a tree path, and the getter and setter give
 * callers the chosen name in the selectedEntityName field.
 */
package com.garnerix.evoleon.modules.modeling.project.navigator;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.utilities.display.SwingTextChangeListener;
import com.garnerix.utilities.display.TreeElement;
import com.garnerix.utilities.display.TreeNode;
import com.garnerix.utilities.display.TreeView;
import com.garnerix.utilities.display.TreeViewSelectionListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.tree.TreePath;
import javax.swing.JOptionPane;

/**
 * Utilitaire, permet d'afficher des boites de dialogue portant sur un package.
 */
public class PackageViewDialogFactory
{
    /**
     * Stored by the constructor but not read by any method here.
     */
    private Component parent;
    private EvoleonProject project;
    /**
     * Dotted qualified name shared by all three dialogs. It is the input used to preselect a
     * branch and the output read through getSelectedEntityName. Each dialog writes it differently,
     * so callers must read it according to the dialog they showed.
     */
    private String selectedEntityName;
    /**
     * Holds the window most recently built by a show method. The button listeners dispose it
     * through this field, so the field must be assigned before the buttons can be clicked.
     */
    private JDialog dialog;
    //0 : validation, 1 : sélection invalide, 2 : annulation
    private int dialogResult = JOptionPane.CANCEL_OPTION;

    /**
     * Constructeur.
     *
     * @param parent
     * @param project
     */
    public PackageViewDialogFactory(Component parent, EvoleonProject project)
    {
        // The project must carry a PackageViewProjectExtension, because every show method
        // dereferences getPackageProjectExtension(project), which returns null when none is found.
        this.parent = parent;
        this.project = project;
        // With null, the first dialog opens with an empty text field, and selectTreeBranch selects
        // only the root.
        this.selectedEntityName = null;
    }

    /**
     * Affiche une boite de dialogue pour la sélection d'un type.
     * @return
     */
    public int showTypeDialog() throws Exception
    {
        // The dialog shares the project's live tree instead of a copy, which is why the view is
        // registered for mutations while it is shown.
        final PackageTreeFactory packageTreeFactory = PackageViewProjectExtension.getPackageProjectExtension(project).getPackageTreeFactory();
        // A null filter is passed here, whereas the package dialog passes a
        // DefaultPackageViewFilter.
        final PackageView packageView = new PackageView(null);
        packageView.setRoot(packageTreeFactory.getRoot());
        // Keeps the view in step with tree changes that happen while the dialog is open; it is
        // removed again after setVisible returns.
        packageTreeFactory.addMutationListener(packageView);

        // Runs before the selection listener is installed, so this initial selection does not
        // rewrite selectedEntityName or the text field.
        selectTreeBranch(packageView, selectedEntityName);

            //Préparation du sélecteur
            final JPanel panel = new JPanel();
            panel.setLayout(new BorderLayout());
            final JLabel label = new JLabel("Type : ");
            // Tree selection fills this field, but the type dialog ignores text typed into it; the
            // result is read from the tree selection only.
            final JTextField packageField = new JTextField(selectedEntityName);
            panel.add(label, BorderLayout.WEST);
            panel.add(packageField, BorderLayout.CENTER);

        //Création de la fenêtre
        packageView.setSelectionListener(new TreeViewSelectionListener()
                                                            {
                                                                // Called on every selection change, so
                                                                // selectedEntityName follows the highlighted element
                                                                // even if the user then cancels.
                                                                public void selectionChanged(TreeView treeView)
                                                                {

                                                                    //Récupération du chemin
                                                                    if(treeView.getSelectedObject() != null)
                                                                    {
                                                                        // For example, selecting the leaf C under branches a
                                                                        // and b stores the qualified name produced by
                                                                        // getElementFullyQualifiedName for that element.
                                                                        selectedEntityName = PackageTreeFactory.getElementFullyQualifiedName((TreeElement) treeView.getSelectedObject());
                                                                    }
                                                                    else
                                                                    {
                                                                        // An empty string, not null, marks a cleared
                                                                        // selection.
                                                                        selectedEntityName = "";
                                                                    }

                                                                    // Mirrors the new name into the read-only-in-effect
                                                                    // text field so the user sees the qualified name.
                                                                    packageField.setText(selectedEntityName);
                                                                }
                                                            });

        //Préparation du panel
        final JPanel displayPanel = new JPanel();
        displayPanel.setLayout(new BorderLayout(5,5));
        displayPanel.add(packageView, BorderLayout.CENTER);
        displayPanel.add(panel, BorderLayout.SOUTH);

        //Création des boutons
        final JButton ok = new JButton("Ok");
        final JButton cancel = new JButton("Annuler");
        final JButton[] buttons = new JButton[] {ok, cancel};

        //Définition des listeners
        ok.addActionListener(new ActionListener()
                                                {
                                                    public void actionPerformed(ActionEvent e)
                                                    {
                                                        // Stores 0 (JOptionPane.OK_OPTION) so the code after
                                                        // setVisible goes on to validate the selection.
                                                        dialogResult = JOptionPane.OK_OPTION;
                                                        // Closing the window lets the code after setVisible
                                                        // run and read dialogResult.
                                                        dialog.dispose();
                                                    }
                                                });
        cancel.addActionListener(new ActionListener()
                                                {
                                                    public void actionPerformed(ActionEvent e)
                                                    {
                                                        // Stores 2 (JOptionPane.CANCEL_OPTION); that value
                                                        // passes through unchanged as the return value.
                                                        dialogResult = JOptionPane.CANCEL_OPTION;
                                                        dialog.dispose();
                                                    }
                                                });

        // Fixes the initial size of the tree and name area at 350 by 350 pixels before the helper
        // builds and positions the dialog.
        displayPanel.setPreferredSize(new Dimension(350,350));

        //Préparation de la boite de dialogue
        dialog = EvoleonDialogHelper.buildAndPositionDialog("Sélection d'un type",
                                                "Cette fenêtre vous permet de choisir un type de données dans l'arbre des types de données disponibles " +
                                                " dans le projet, organisés par paquetages.", displayPanel, buttons);

        //Affichage et sélection
        dialog.setVisible(true);

        // Unregisters the view from the shared factory so the discarded view stops receiving tree
        // mutations.
        packageTreeFactory.removeMutationListener(packageView);

        //Traitement de la validation
        int result = dialogResult;

        //Préparation du retour
        if(result == 0)
        {
            //Récupération de l'élément sélectionné et traitement des erreurs
            TreeElement selected = (TreeElement) packageView.getSelectedObject();

            // Turns an Ok press into 1 when nothing is selected or the element is not a type, so
            // callers see three outcomes: 0 accepted, 1 invalid, 2 cancelled.
            if(selected != null)
            {
                //Seuls les éléments de type 1, 2 et 104 sont acceptés
                if(selected.getType() != PackageTreeFactory.CLASS_TYPE && selected.getType() != PackageTreeFactory.DATA_TYPE && selected.getType() != PackageTreeFactory.UI_SECTION_MODEL)
                {
                    // The message is shown only for a wrong kind of element; an empty selection
                    // returns 1 silently.
                    EvoleonDialogHelper.showInformationDialog("Erreur", "Vous n'avez pas sélectionné de type.",
                            "Vous ne pouvez sélectionner que des types. " +
                                    "Vous avez probablement sélectionné un paquetage au lieu d'un type.");

                    // selectedEntityName still holds the rejected element's name here, because the
                    // listener already wrote it.
                    result = 1;
                }
            }
            else
            {
                // An Ok press with no selection also yields 1.
                result = 1;
            }
        }

        // 0 only when Ok was pressed on an element of an accepted kind.
        return result;
    }

    /**
     * Affiche une boite de dialogue pour la sélection d'une classe.
     * @return
     */
    public int showClassDialog() throws Exception
    {
        // Same setup as the type dialog, also without a filter; only the accepted element kinds
        // differ.
        PackageTreeFactory packageTreeFactory= PackageViewProjectExtension.getPackageProjectExtension(project).getPackageTreeFactory();
        final PackageView packageView = new PackageView(null);
        packageView.setRoot(packageTreeFactory.getRoot());

        packageTreeFactory.addMutationListener(packageView);

        // Preselection runs before the listener is installed, so it leaves selectedEntityName
        // untouched.
        selectTreeBranch(packageView, selectedEntityName);

            //Préparation du sélecteur
            JPanel panel = new JPanel();
            panel.setLayout(new BorderLayout());
            JLabel label = new JLabel("Classe : ");
            // Unlike the type dialog, this field is filled once here and is not refreshed when the
            // selection changes.
            JTextField packageField = new JTextField(selectedEntityName);
            panel.add(label, BorderLayout.WEST);
            panel.add(packageField, BorderLayout.CENTER);

        //Création de la fenêtre
        packageView.setSelectionListener(new TreeViewSelectionListener()
                                                            {
                                                                // Updates only selectedEntityName; the text field
                                                                // keeps the name given at opening.
                                                                public void selectionChanged(TreeView view)
                                                                {

                                                                    //Récupération du chemin
                                                                    if(view.getSelectedObject() != null)
                                                                    {
                                                                        // As in the type dialog, the name follows the
                                                                        // selection even if the dialog is later cancelled.
                                                                        selectedEntityName = PackageTreeFactory.getElementFullyQualifiedName((TreeElement) view.getSelectedObject());
                                                                    }
                                                                    else
                                                                    {
                                                                        // A cleared selection leaves an empty string in
                                                                        // selectedEntityName.
                                                                        selectedEntityName = "";
                                                                    }
                                                                }
                                                            });

        //Préparation du panel
        JPanel displayPanel = new JPanel();
        displayPanel.setLayout(new BorderLayout(5,5));
        displayPanel.add(packageView, BorderLayout.CENTER);
        displayPanel.add(panel, BorderLayout.SOUTH);

        //Création des boutons
        JButton ok = new JButton("Ok");
        JButton cancel = new JButton("Annuler");
        JButton[] buttons = new JButton[] {ok, cancel};

        //Définition des listeners
        ok.addActionListener(new ActionListener()
                                                {
                                                    public void actionPerformed(ActionEvent e)
                                                    {
                                                        // Same result protocol as the type dialog: 0 here, 2
                                                        // on cancel, 1 set later for an invalid pick.
                                                        dialogResult = JOptionPane.OK_OPTION;
                                                        dialog.dispose();
                                                    }
                                                });
        cancel.addActionListener(new ActionListener()
                                                {
                                                    public void actionPerformed(ActionEvent e)
                                                    {
                                                        dialogResult = JOptionPane.CANCEL_OPTION;
                                                        dialog.dispose();
                                                    }
                                                });

        // Same 350 by 350 preferred size as the type dialog.
        displayPanel.setPreferredSize(new Dimension(350,350));

        //Préparation de la boite de dialogue
        dialog = EvoleonDialogHelper.buildAndPositionDialog("Sélection d'une classe",
                                                "Cette fenêtre vous permet de choisir une classe dans l'arbre des classes disponibles " +
                                                " dans le projet, organisés par paquetages.", displayPanel, buttons);

        //Affichage et sélection
        dialog.setVisible(true);

        // Removes the view from the factory listeners once the window is gone.
        packageTreeFactory.removeMutationListener(packageView);

        //Traitement de la validation
        int result = dialogResult;

        //Préparation du retour
        if(result == 0)
        {
            //Récupération de l'élément sélectionné et traitement des erreurs
            TreeElement selected = (TreeElement) packageView.getSelectedObject();

            // A missing selection and a selection of the wrong kind both end as result 1.
            if(selected != null)
            {
                //Seuls les éléments de type 1 et 104 sont acceptés
                if(selected.getType() != PackageTreeFactory.CLASS_TYPE && selected.getType() != PackageTreeFactory.UI_SECTION_MODEL)
                {
                    EvoleonDialogHelper.showInformationDialog("Erreur", "Vous n'avez pas sélectionné de classe.",
                            "Vous ne pouvez sélectionner que des classes. " +
                                    "Vous avez probablement sélectionné un paquetage au lieu d'un classe.");

                    // The element name stays in selectedEntityName even though the choice is
                    // rejected.
                    result = 1;
                }
            }
            else
            {
                result = 1;
            }
        }

        // 0 accepted, 1 invalid selection, 2 cancelled.
        return result;
    }

    /**
     * Affiche une fenêtre de sélection de packages.
     * @return
     */
    public int showPackageDialog() throws Exception            //Le nom du package est enregistré dans l'attribut selectedEntityName
    {
        PackageTreeFactory packageTreeFactory = PackageViewProjectExtension.getPackageProjectExtension(project).getPackageTreeFactory();
        // The DefaultPackageViewFilter limits the elements the view shows, unlike the type and
        // class dialogs.
        final PackageView packageView = new PackageView(new DefaultPackageViewFilter());
        packageView.setRoot(packageTreeFactory.getRoot());
        packageTreeFactory.addMutationListener(packageView);

        // Preselects from the current name before either listener exists, so neither side echoes
        // this first selection.
        selectTreeBranch(packageView, selectedEntityName);

            //Préparation du sélecteur
            JPanel panel = new JPanel();
            panel.setLayout(new BorderLayout());
            JLabel label = new JLabel("Paquetage : ");
            // Final because both anonymous listeners use it; here the field is editable and drives
            // the tree.
            final JTextField packageField = new JTextField(selectedEntityName);
            panel.add(label, BorderLayout.WEST);
            panel.add(packageField, BorderLayout.CENTER);

            // One-element array so the anonymous listeners can share and change a flag. It marks
            // which side is currently propagating, so a change made by one listener is not sent
            // back by the other.
            final boolean[] ignoreChanges = new boolean[] {false};

        //Création de la fenêtre
        packageView.setSelectionListener(new TreeViewSelectionListener()
                                                            {
                                                                // Runs only for selections made by the user, not
                                                                // those caused by typing in the field.
                                                                public void selectionChanged(TreeView view)
                                                                {
                                                                    if(!ignoreChanges[0])
                                                                    {
                                                                        // This local shadows the field, so tree selections
                                                                        // in this dialog never write the field; only the Ok
                                                                        // path does.
                                                                        String selectedEntityName;

                                                                        //Récupération du chemin
                                                                        if (view.getSelectedObject() != null)
                                                                        {
                                                                            selectedEntityName = PackageTreeFactory.getElementFullyQualifiedName((TreeElement) view.getSelectedObject());
                                                                        }
                                                                        else
                                                                        {
                                                                            selectedEntityName = "";
                                                                        }

                                                                        // setText fires the document listener. The flag
                                                                        // makes that listener skip selectTreeBranch, which
                                                                        // would otherwise select the branch again from the
                                                                        // text just written.
                                                                        ignoreChanges[0] = true;
                                                                        packageField.setText(selectedEntityName);
                                                                        ignoreChanges[0] = false;
                                                                    }
                                                                }
                                                            });


        // Lets the user type a dotted name and see the matching branch selected live.
        packageField.getDocument().addDocumentListener(new SwingTextChangeListener()
                                                {
                                                    public void valueChanged(DocumentEvent e)
                                                    {
                                                        // Skips changes that come from the selection
                                                        // listener's own setText.
                                                        if(!ignoreChanges[0])
                                                        {
                                                            ignoreChanges[0] = true;
                                                            // While the user types, a partial name such as
                                                            // "com.ga" with no child "ga" clears the tree
                                                            // selection but keeps the text. A trailing dot such
                                                            // as "com." still selects com, because the empty
                                                            // remainder ends the walk.
                                                            selectTreeBranch(packageView, packageField.getText());
                                                            ignoreChanges[0] = false;
                                                        }
                                                    }
                                                });

        //Préparation du panel
        JPanel displayPanel = new JPanel();
        // The tree takes the centre and the name field sits below, with a 5 pixel gap.
        displayPanel.setLayout(new BorderLayout(5,5));
        displayPanel.add(packageView, BorderLayout.CENTER);
        displayPanel.add(panel, BorderLayout.SOUTH);

        //Création des boutons
        JButton ok = new JButton("Ok");
        JButton cancel = new JButton("Annuler");
        JButton[] buttons = new JButton[] {ok, cancel};

        //Définition des listeners
        ok.addActionListener(new ActionListener()
                                                {
                                                    public void actionPerformed(ActionEvent e)
                                                    {
                                                        // Only this path leads to selectedEntityName being
                                                        // updated from the text field.
                                                        dialogResult = JOptionPane.OK_OPTION;
                                                        dialog.dispose();
                                                    }
                                                });
        cancel.addActionListener(new ActionListener()
                                                {
                                                    public void actionPerformed(ActionEvent e)
                                                    {
                                                        // Cancelling leaves selectedEntityName unchanged in
                                                        // this dialog.
                                                        dialogResult = JOptionPane.CANCEL_OPTION;
                                                        dialog.dispose();
                                                    }
                                                });

        // Same 350 by 350 preferred size as the other dialogs.
        displayPanel.setPreferredSize(new Dimension(350, 350));

        //Préparation de la boite de dialogue
        dialog = EvoleonDialogHelper.buildAndPositionDialog("Sélection d'un paquetage",
                                                "Cette fenêtre vous permet de choisir un paquetage dans l'arbre des paquetages disponibles.", displayPanel, buttons);

        //Affichage et sélection
        dialog.setVisible(true);

        // Detaches the view from the shared factory once the dialog has closed.
        packageTreeFactory.removeMutationListener(packageView);


        //Traitement de la validation
        int result = dialogResult;

        //Préparation du retour
        if(result == 0)
        {
            // The text field is the source of the result, not the tree selection, and no check is
            // made that the name exists in the tree. A returned 0 therefore only means Ok was
            // pressed.
            selectedEntityName = packageField.getText();

            //Suppression d'un éventuel POINT final
            while(selectedEntityName.endsWith("."))
            {
                // Strips every trailing dot one at a time, for example "com.foo.." becomes
                // "com.foo".
                selectedEntityName = selectedEntityName.substring(0, selectedEntityName.length() - 1);
            }
        }

        // Never 1 in this dialog, since no validation sets it.
        return result;
    }

    /**
     * Renvoie le nom qualifié de l'entité sélectionnée.
     * @return
     */
    public String getSelectedEntityName()
    {
        // Holds the trimmed text after an accepted package dialog. After a type or class dialog,
        // it holds the name of the last selected element, or "" if the selection was cleared,
        // whatever the result code.
        return selectedEntityName;
    }

    /**
     * Définit le nom qualifié de l'entité sélectionnée.
     * @param s
     */
    public void setSelectedEntityName(String s)
    {
        // Sets the name preselected in the tree and shown in the field the next time a dialog is
        // opened.
        this.selectedEntityName = s;
    }

    /**
     * Sélection d'une branche de l'arbre.
     * @param treeView
     * @param entityName
     */
    private void selectTreeBranch(TreeView treeView, String entityName)
    {
        // A null view, null root or root that is not a TreeElement leaves the current selection
        // untouched.
        if(treeView != null)
        {
            Object tmpRoot = treeView.getRoot();

            if(tmpRoot != null)
            {
                if(tmpRoot instanceof TreeElement)
                {
                    TreeElement root = (TreeElement) tmpRoot;

                    // Collects the nodes from the root downward to form the TreePath, so the root
                    // is always its first entry.
                    ArrayList elements = new ArrayList();
                    elements.add(root);

                    TreeElement child = root;
                    // null or "" skips the loop, so only the root is selected.
                    String remainingEntityName = entityName;

                    while(remainingEntityName != null && !remainingEntityName.equals(""))
                    {
                        //Récupération de la position du prochain split
                        int splitPosition = remainingEntityName.indexOf(".");
                        String childName;

                        // The last segment consumes the rest of the name; the null ends the loop
                        // after this pass.
                        if(splitPosition == -1)
                        {
                            childName = remainingEntityName;
                            remainingEntityName = null;
                        }
                        else
                        {
                            // For "a.b.C" this takes "a" and leaves "b.C"; the next passes take
                            // "b", then "C". An empty segment, as in "a..b", is looked up by name
                            // like any other.
                            childName = remainingEntityName.substring(0, splitPosition);
                            remainingEntityName = remainingEntityName.substring(splitPosition + 1);
                        }

                        //Récupération de l'enfant
                        child = getChildByName(child, childName);

                        // Any segment not found, including a lookup below a leaf, clears the
                        // selection instead of selecting a partial path.
                        if(child == null)
                        {
                            treeView.clearSelection();
                            return;
                        }

                        // For "a.b.C" the list ends as root, a, b, C.
                        elements.add(child);
                    }

                    TreePath path = new TreePath(elements.toArray());

                    // The path starts at the view's root, which matches the path shape the view
                    // expects.
                    treeView.setSelectionPath(path);
                    // Expands the ancestors so the selected element is shown.
                    treeView.makeVisible(path);
                }
            }
        }
    }

    /**
     * Retourne l'enfant d'un noeud ayant un nom donné.
     * @param parent
     * @param entityName
     * @return
     */
    private TreeElement getChildByName(TreeElement parent, String entityName)
    {
        // Returns null when the parent is null or a leaf that is not a TreeNode, which makes
        // selectTreeBranch clear the selection.
        if(parent != null)
        {
            if(parent instanceof TreeNode)
            {
                TreeNode node = (TreeNode) parent;

                // Matching by name is left to TreeNode.getSubElementByName.
                return node.getSubElementByName(entityName);
            }
        }

        return null;
    }


}
