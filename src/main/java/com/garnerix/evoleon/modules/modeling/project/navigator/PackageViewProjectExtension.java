package com.garnerix.evoleon.modules.modeling.project.navigator;

import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.evoleon.Evoleon;
import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.modules.modeling.project.coxmo.CoxmoProjectXMLFileResource;
import com.garnerix.evoleon.modules.modeling.project.coxmo.CoxmoRootTypeLoaderProjectExtension;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectExtension;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResourceRepositoryListener;
import com.garnerix.evoleon.project.resource.ProjectResourceCollection;
import com.garnerix.utilities.display.TreeElement;
import com.garnerix.utilities.display.TreeNode;
import com.garnerix.utilities.execution.Application;
import com.garnerix.utilities.execution.ApplicationWaitTaskManager;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.execution.WaitCursorManager;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.tree.TreePath;

/**
 * Extension de projet, permet de gérer une arborescence virtuelle de packages.
 *
 * Suit l'ajout et la suppression des ressources du projet pour tenir l'arbre à jour.
 *
 */
public class PackageViewProjectExtension extends EvoleonProjectExtension implements ProjectPhysicalResourceRepositoryListener
{
    /// L'onglet associé à l'arbre de packages.
    private PackageTab packageTab;

    /// Le gestionnaire de l'arbre de packages. Il permet d'avoir l'arborescence organisée "à jour".
    private PackageTreeFactory packageTreeFactory;

    /// Le chargeur de types enregistré dans le projet, peut ne pas exister.
    private CoxmoRootTypeLoader rootTypeLoaderCache;

    //Ecouteurs et listeners
    private MouseListener viewSelectionListener;
    private MutationListener packageTreeMutationListener;
        

    /**
     * Constructeur.
     * @param tab
     * Le constructeur est initialisé avec l'onglet qui va afficher la
     * donnée, afin qu'il soit possible d'agir sur son contenu.
     */
    public PackageViewProjectExtension(PackageTab tab)
    {
        super();

        this.packageTab = tab;

        // Only exactly two clicks open a resource; later clicks in the same burst report 3, 4 and
        // so on.
        viewSelectionListener = new MouseAdapter()
                                        {
                                            public void mouseClicked(MouseEvent e)
                                            {
                                                if(e.getClickCount() == 2)
                                                {
                                                    treatPackageViewDoubleClick();
                                                }
                                            }
                                        };

        packageTreeMutationListener = new MutationListener()
                                        {
                                            public void hasMutated(Mutable o, MutationDescriptor d)
                                            {
                                                treatPackageTreeChange();
                                            }
                                        };

        //Création du gestionnnaire d'arbre de packages
        packageTreeFactory = new PackageTreeFactory(PackageTreeFactory.FILTER_NONE);

        rootTypeLoaderCache = null;
    }

    /**
     * Réimplémentation pour enregistrer l'extension comme listener des ressources du projet
     * @param project
     */
    public void setProject(EvoleonProject project)
    {
        // The old repository must be read before super.setProject replaces this.project. Otherwise
        // the extension would stay registered on the previous project.
        if(this.project != null)
        {
            this.project.getResourceRepository().removeRepositoryListener(this);
        }

        super.setProject(project);

        if(this.project != null)
        {
            this.project.getResourceRepository().addRepositoryListener(this);
        }
    }

    /**
     * Lancé quand l'utilisateur réalise un double-clic dans la vue des
     * packages : ouvre la ressource correspondant à l'élément sélectionné.
     */
    private void treatPackageViewDoubleClick()
    {
        // Only the last node of the selected path is looked up.
        TreePath path = packageTab.getPackageView().getSelectionPath();

        //Si il y a une sélection, lancer la recherche
        if(path != null)
        {
            new ThrowableThrower()
            {
                public void doThrowingTask() throws Exception
                {
                   ApplicationWaitTaskManager waitCursorManager = new WaitCursorManager();
                   waitCursorManager.notifyOfTaskStart();

                   //Recherche de la ressource
                   Evoleon app = (Evoleon) Application.getUniqueApplication();
                   EvoleonController controller = app.getEvoleonController();
                   // The resource is searched in the active project, not in this extension's
                   // project.
                   EvoleonProject project = controller.getProjectController().getProjectEditionContextCollection().getActiveProjectEditionContext().getProject();

                   String name = PackageTreeFactory.getElementFullyQualifiedName((TreeElement) path.getLastPathComponent());

                   // A name with no matching resource, such as a package node, opens nothing.
                   CoxmoProjectXMLFileResource resource = findResourceByName(project, name);

                   if(resource != null)
                   {
                       controller.getProjectController().getProjectResourceManagerForResource(resource).openResource(resource);
                   }

                   //Fin
                   waitCursorManager.notifyOfTaskEnd();
            }}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
        }
    }

    /**
     * Effectue une recherche récursive d'une ressource de CoxmoProjectXMLFileResource correspondant à un
     * nom qualifié de type.
     *
     * @param collection
     * @param resourceName
     * @return
     */
    private CoxmoProjectXMLFileResource findResourceByName(ProjectResourceCollection collection, String resourceName)
    {
        // Depth-first search in index order; the first match wins.
        int count = collection.getProjectResourceCount();

        for(int i = 0; i < count; i++)
        {
            ProjectPhysicalResource resource = collection.getProjectResourceByIndex(i).getPhysicalResource();

            if(resource instanceof CoxmoProjectXMLFileResource)
            {
                // A resource whose type name cannot be read is skipped, so one failure does not
                // stop the search.
                try
                {
                    CoxmoProjectXMLFileResource dataResource = (CoxmoProjectXMLFileResource) resource;

                    if(dataResource.getDataTypeFullyQualifiedName().equals(resourceName))
                    {
                        return dataResource;
                    }
                }
                catch (Exception e)	{ /* Exception ignorée */ }
            }
            else if(resource instanceof ProjectResourceCollection)
            {
                CoxmoProjectXMLFileResource res = findResourceByName((ProjectResourceCollection) resource, resourceName);

                if(res != null)
                {
                    return res;
                }
            }
        }

        return null;
    }

    /**
     * permet de récupérer le PackageTreeFactory associé.
     * @return
     */
    public PackageTreeFactory getPackageTreeFactory()
    {
        return packageTreeFactory;
    }

    /**
     * Recherche d'un loader associé au projet.
     */
    public void initialize()
    {
        findRootTypeLoader();
        if(rootTypeLoaderCache != null)
        {

        }
    }

    /**
     * L'extension de projet a été sélectionnée, on met l'extension et la vue du package
     * sous contrôle de celle-ci.
     */
    public void selected()
    {
        //Mise à jour de la vue des packages
        //Arbre
        if(packageTab.getPackageView().getRoot() == null || !packageTab.getPackageView().getRoot().equals(packageTreeFactory.getRoot()))
        {
            // The view is rebuilt only when its root is missing or is not equal to the factory's
            // root.
            packageTreeFactory.updateView(packageTab.getPackageView());
        }

        //Listeners
        packageTreeFactory.addMutationListener(packageTab.getPackageView());

        //Gestion de la visibilité
        treatPackageTreeChange();

        //Listeners
        packageTreeFactory.addMutationListener(packageTreeMutationListener);
        // Every listener added here is removed in deselected, so selected and deselected must
        // alternate.
        packageTab.getPackageView().addMouseListener(viewSelectionListener);
    }

    /**
     * Désélection de l'extension
     */
    public void deselected()
    {
        //Listeners
        packageTab.getPackageView().removeMouseListener(viewSelectionListener);
        // Removes the listeners in the reverse order of selected.
        packageTreeFactory.removeMutationListener(packageTreeMutationListener);
        packageTreeFactory.removeMutationListener(packageTab.getPackageView());

        //Rafraichissement du composant visuel pour le vider
        PackageTreeFactory emptyFactory = new PackageTreeFactory();
        // The view is emptied through a separate empty factory, so the shared factory keeps its
        // tree for the next selection.
        emptyFactory.setRoot(new TreeNode(null, "", PackageTreeFactory.PACKAGE));
        emptyFactory.updateView(packageTab.getPackageView());

        //Gestion de la visibilité
        packageTab.setPackageViewVisible(false);
    }

    /**
     * Recherche du chargeur adéquat
     */
    private void findRootTypeLoader()
    {
        // The loader is looked up only while the cache is null, so a null result is retried on the
        // next call.
        if(rootTypeLoaderCache == null)
        {
            rootTypeLoaderCache = CoxmoRootTypeLoaderProjectExtension.getProjectTypeLoader(project);
        }
    }



    /**
     * Appelé quand une mutation intervient dans la vie du gestionnaire d'arbre de
     * packages, permet de rapidement rendre visible l'arbre si des packages sont
     * disponibles.
     */
    private void treatPackageTreeChange()
    {
        // The tab is shown only when the root has at least one child. This requires the factory's
        // root to be non-null.
        boolean visible = (packageTreeFactory.getRoot().getSubElementCount() != 0);
        packageTab.setPackageViewVisible(visible);
    }

    //Actions liées à la gestion de la vue des packages

    /**
     * Notification de mutation, sans traitement.
     * @param mutable l'objet ayant muté.
     * @param mutation le descripteur de mutation.
     */
    public void hasMutated(Mutable mutable, MutationDescriptor mutation)
    {

    }


    //Utilitaires liés aux ressources

    /**
     * Suppression d'une ressource associée à un type.
     * @param resource
     */
    private void treatProjectPhysicalResourceRemoved(ProjectPhysicalResource resource) throws Exception
    {
        //Mise à jour de l'arbre des paquetages
        packageTreeFactory.removeNodesFromResource(resource);
    }

    /**
     * Ajout d'une ressource
     * @param resource
     */
    private void treatProjectPhysicalResourceAdded(ProjectPhysicalResource resource) throws Exception
    {
        //Mise à jour de l'arbre des paquetages
        packageTreeFactory.buildAndInsertNodesFromResource(resource);
    }

    //Actions liées aux ressources

    /**
     * Une ressource a été ajoutée au projet.
     *
     * @param resource
     */
    public void projectPhysicalResourceAdded(final ProjectPhysicalResource resource)
    {
        // Errors go to the application's default throwable manager instead of reaching the
        // repository that notifies.
        new ThrowableThrower()
        {
            public void doThrowingTask() throws Exception
            {
                treatProjectPhysicalResourceAdded(resource);
            }
        }.executeUsingManager(Application.getUniqueApplication().createDefaultThrowableManager());
    }

    /**
     * une ressource a été supprimée du projet.
     *
     * @param resource
     */
    public void projectPhysicalResourceRemoved(final ProjectPhysicalResource resource)
    {
        new ThrowableThrower()
        {
            public void doThrowingTask() throws Exception
            {
                treatProjectPhysicalResourceRemoved(resource);
            }
        }.executeUsingManager(Application.getUniqueApplication().createDefaultThrowableManager());
    }

    /**
     * Retourne l'extension de navigation par packages du projet (s'il y en a une).
     */
    public static PackageViewProjectExtension getPackageProjectExtension(EvoleonProject project)
    {
        for (int i = 0; i < project.getExtensionCount(); i++)
        {
            if (project.getExtensionByIndex(i) instanceof PackageViewProjectExtension)
            {
                return (PackageViewProjectExtension) project.getExtensionByIndex(i);
            }
        }
        return null;
    }

}
