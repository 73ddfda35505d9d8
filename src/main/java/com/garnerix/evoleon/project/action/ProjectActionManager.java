/*
 * Base for one kind of project action. Subclasses describe how the kind appears in the creation
 * dialog (label, tooltip, icon), build new instances, give a default name and say which actions
 * and type strings they support. The manager owns a single ActionWrapperTreeNode that
 * getWrapperTreeNode rebinds to whichever action is asked for, and that node supplies the tree's
 * text, tooltip, rename handling and context menu. Enter or a double-click on the node runs the
 * wrapped action. Editing goes through editActionSafelyWithFeedback and creation through
 * createNewActionSafely, and both pass exceptions to the default throwable manager.
 */
package com.garnerix.evoleon.project.action;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.EvoleonMenuLeaf;
import com.garnerix.evoleon.common.utilities.action.EvoleonSafeActivableAction;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.edition.EvoleonProjectEditionController;
import com.garnerix.utilities.action.ActivableAction;
import com.garnerix.utilities.display.MenuAction;
import com.garnerix.utilities.display.TreeView;
import com.garnerix.utilities.display.WrapperLeafTreeNode;
import com.garnerix.utilities.display.WrapperTreeNode;
import com.garnerix.utilities.display.WrapperTreeNodeAdapter;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.execution.WaitCursorManager;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public abstract class ProjectActionManager
{
   /**
    * Tree leaf that presents one ProjectAction. node stays null until setWrappedAction is called,
    * and the text and tooltip methods dereference it, so it must be bound first.
    */
   protected class ActionWrapperTreeNode extends WrapperLeafTreeNode
   {
      protected ProjectAction node;
      private String tooltipPrefix;
      private EvoleonProjectController projectController;

      public ActionWrapperTreeNode(EvoleonProjectController projectController, String text, String tooltipPrefix)
      {
         super(text);
         initialize(projectController, tooltipPrefix);
      }

      public ActionWrapperTreeNode(EvoleonProjectController projectController, ImageHolder icon, String tooltipPrefix)
      {
         super(icon);
         initialize(projectController, tooltipPrefix);
      }

      private void initialize(EvoleonProjectController projectController, String tooltipPrefix)
      {
         node = null;
         this.tooltipPrefix = tooltipPrefix;
         this.projectController = projectController;
      }

      protected EvoleonProjectEditionController getProjectEditionController()
      {
         return (projectController.getProjectEditionContextCollection().getProjectEditionController());
      }

      public void setWrappedAction(ProjectAction newNode)
      {
         this.node = newNode;
      }

      public Object getWrappedObject()
      {
         return node;
      }

      public String getToolTipText()
      {
         // The prefix given at construction is followed by the action name; for example, a prefix
         // 'Action : ' and the name 'build' give 'Action : build'.
         return (tooltipPrefix + node.getName());
      }
      public String getNodeText(boolean selected, boolean expanded,
         boolean leaf, int row, boolean hasFocus)
      {
         return (node.getName());
      }
      public void changeValue(Object newValue)
      {
         // Receives the committed tree cell value, which is cast to String, and applies it through
         // the same checks as a direct call to tryToRenameAction.
         String newActionName = (String)newValue;
         tryToRenameAction(node, newActionName);
      }

      public void tryToRenameAction(ProjectAction actionToRename, String newName)
      {
         // Names are checked against the active edition context's project. A rename is applied
         // only when the new name differs and no action there already has it; otherwise a warning
         // dialog is shown. Renaming to the current name does nothing and shows no warning.
         EvoleonProject project = projectController.
            getProjectEditionContextCollection().getActiveProjectEditionContext().getProject();
         if (!actionToRename.getName().equals(newName))
         {
            if (!actionToRename.getName().equals(newName) && project.getProjectActionByName(newName) == null)
            {
               actionToRename.setName(newName);
               // Reaches the project view through the enclosing manager's evoleonController, not
               // the node's projectController, and reloads the tree with reloadTreeKeepingStates
               // so the new name appears.
               evoleonController.getProjectController().getProjectGUIFactory()
                  .getProjectTab().getProjectView().reloadTreeKeepingStates();
            }
            else
               EvoleonDialogHelper.showWarningDialog("Echec du renommage", "Le nom de l'action n'a pas pu être changé",
                  "L'action n'a pas pu être renommée, veuillez vérifier que le nom ne contient pas de caractères interdits," +
                     " qu'il n'est pas déjà utilisé par une autre action du projet et que vous avez des droits suffisants pour la renommer.");
         }
      }

      public boolean getEditable()
      {
         return true;
      }

      // Menu contextuel par défaut d'un noeud d'action : exécution, édition, renommage,
      // copie, coupe et suppression.
      protected MenuAction[] getMenuActions(final TreeView treeView)
      {
         // Captured once when the menu is built, so the Exécuter entry acts on the action wrapped
         // at that moment even if the shared node is rebound later.
         final EvoleonProjectEditionController projectEditionController = getProjectEditionController();
         final ProjectAction action = this.node;

         return (new MenuAction[] {new MenuAction(new EvoleonSafeActivableAction()
            {
               public void performActionSafely() throws Exception
               {
                  // Runs with both flags false, the same values used for Enter and double-click.
                  action.executeAction(projectEditionController.getProjectController(), false, false);
               }
            }, "Exécuter", null, null, new Character('X')),
            new MenuAction(new EvoleonSafeActivableAction()
            {
               public void performActionSafely() throws Exception
               {
                  // Edits whatever the tree's selection path ends with, cast to ProjectAction,
                  // rather than the captured action.
                  editActionSafelyWithFeedback((ProjectAction)treeView.getSelectionPath().getLastPathComponent());
               }
            }, "Editer", null, null, new Character('E')),
            new MenuAction(new EvoleonSafeActivableAction()
            {
               public void performActionSafely() throws Exception
               {
                  // Starts in-place editing; the committed text comes back through changeValue.
                  treeView.startEditingAtPath(treeView.getSelectionPath());
               }
            }, "Renommer", null, null, new Character('R')),
            new MenuAction(projectEditionController.getCopyAction(), "Copier", null, null, new Character('P')),
            new MenuAction(projectEditionController.getCutAction(), "Couper", null, null, new Character('U')),
            new MenuAction(projectEditionController.getActionDeleteAction(), "Supprimer", null, null, new Character('S'))});
      }
   };
   /**
    * Assigned in initialize, after the tree node is created; the node's rename code reads it
    * through the enclosing instance.
    */
   private EvoleonController evoleonController;

   private EvoleonMenuLeaf menuItem;
   private ActivableAction menuAction;
   /**
    * One node per manager, shared by every action this manager displays; see getWrapperTreeNode.
    */
   private ActionWrapperTreeNode wrapperTreeNode;

   public ProjectActionManager(EvoleonController evoleonController, String treeNodeText, String tooltipPrefix)
   {
      wrapperTreeNode = new ActionWrapperTreeNode(evoleonController.getProjectController(), treeNodeText, tooltipPrefix);
      initialize(evoleonController);
   }

   public ProjectActionManager(EvoleonController evoleonController, ImageHolder treeNodeIcon, String tooltipPrefix)
   {
      wrapperTreeNode = new ActionWrapperTreeNode(evoleonController.getProjectController(), treeNodeIcon, tooltipPrefix);
      initialize(evoleonController);
   }

   /**
    * Both constructors end here. The listener makes a newline key character or a double-click
    * execute the action currently wrapped by the node.
    */
   private void initialize(EvoleonController evoleonController)
   {
      this.evoleonController = evoleonController;
      wrapperTreeNode.addWrapperTreeNodeListener(new WrapperTreeNodeAdapter()
      {
         public void keyTyped(WrapperTreeNode node, KeyEvent event)
         {
            if (event.getKeyChar() == '\n')
            {
               executeAction((ProjectAction)node.getWrappedObject());
            }
         }

         public void mouseClicked(WrapperTreeNode node, MouseEvent event)
         {
            // Only exactly two clicks trigger execution; a triple click reports a count of 3 and
            // is ignored.
            if (event.getClickCount() == 2)
            {
               executeAction((ProjectAction)node.getWrappedObject());
            }
         }

         private void executeAction(ProjectAction action)
         {
            action.executeAction(getEvoleonController().getProjectController(), false, false);
         }
      });
   }

   protected EvoleonController getEvoleonController()
   {
      return (evoleonController);
   }

   public abstract String getNewActionIconLabel();

   public abstract String getNewActionIconTooltipText();

   public abstract ImageHolder getNewActionIconImage();

   /**
    * Cette méthode permet de créer l'action correspondante, avec le nom correspondant.
    * @param userSimpleName Le nom de l'action à créer.
    */
   public abstract ProjectAction buildNewProjectAction(String userSimpleName);

   /**
    * Cette méthode permet de créer l'action correspondante, avec le nom par défaut. Elle ne doit pas être surchargée dans les classes
    * filles.
    */
   public final ProjectAction buildNewProjectAction()
   {
      // Delegates with getNewProjectActionDefaultName, so repeated creations all receive the same
      // default name at this point.
      return (buildNewProjectAction(getNewProjectActionDefaultName()));
   }

   /**
    * Rebinds the shared node and returns it, so a caller holding an earlier result sees it switch
    * to this action.
    */
   public WrapperTreeNode getWrapperTreeNode(ProjectAction node)
   {
      wrapperTreeNode.setWrappedAction(node);
      return (wrapperTreeNode);
   }

   protected abstract String getNewProjectActionDefaultName();

   public abstract String getProjectActionType();

   public abstract boolean supportsProjectAction(ProjectAction action);

   public final boolean supportsProjectActionType(String projectActionType)
   {
      // A null type never matches; otherwise the comparison with getProjectActionType is exact and
      // case-sensitive.
      if (projectActionType != null)
         return (projectActionType.equals(getProjectActionType()));
      else
         return (false);
   }

   public void editActionSafelyWithFeedback(final ProjectAction action)
   {
      // Shows a wait cursor around editAction and then reloads the project tree, keeping states.
      // Any exception goes to the default throwable manager; if editAction throws, notifyOfTaskEnd
      // and the reload are not reached.
      new ThrowableThrower()
      {
         public void doThrowingTask() throws Exception
         {
            WaitCursorManager waitCursorManager = new WaitCursorManager();
            waitCursorManager.notifyOfTaskStart();
            editAction(action);
            waitCursorManager.notifyOfTaskEnd();
            evoleonController.getProjectController().getProjectGUIFactory().
               getProjectTab().getProjectView().reloadTreeKeepingStates();
         }
      }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
   }

   /**
    * Cette méthode a pour but de permettre l'édition d'une action. Elle peut être redéfinie
    * dans les classes filles.
    */
   protected void editAction(ProjectAction action) throws Exception
   {
      // Par défaut, on ne fait rien.
   }

   public void createNewActionSafely()
   {
      // Same work as createNewAction, but exceptions go to the default throwable manager instead
      // of the caller.
      new ThrowableThrower()
      {
         public void doThrowingTask() throws Exception
         {
            createNewAction();
         }
      }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
   }

   public void createNewAction()
   {
      // Get the active project edit controller
      EvoleonProjectController projectController = evoleonController.getProjectController();
      // Adds a new default-named action to the selected project through the edition controller;
      // exceptions propagate to the caller.
      EvoleonProjectEditionController projectEditionController =
         projectController.getProjectEditionContextCollection().getProjectEditionController();
      projectEditionController.addActionToSelectedProject(buildNewProjectAction());
   }
}
