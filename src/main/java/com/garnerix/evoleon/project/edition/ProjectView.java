/*
 * Shows an Evoleon project as a drag-and-drop tree whose root is the project itself, and selects a
 * chosen resource, action or server on request. Drag-and-drop behaviour comes from a
 * ProjectViewRules instance built from the project controller and installed as the tree's rules.
 * Each setSelection overload follows the same steps: reload the tree while keeping its expansion
 * states, scan the root's children for the first collection of the matching kind, build a TreePath
 * from the root through that collection down to the target, then scroll to it and select it.
 */
package com.garnerix.evoleon.project.edition;

import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.action.ProjectAction;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.server.ProjectServer;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.DraggableTreeView;
import com.garnerix.utilities.display.ToolTipTimingHandler;

import javax.swing.tree.TreePath;

public class ProjectView extends DraggableTreeView
{
  /**
   * Created once per view from the project controller; getProjectViewRules returns this same
   * instance.
   */
  private ProjectViewRules rules;

  public ProjectView(EvoleonProjectController projectController)
  {
    super();

    setDropLocationColor(UbloGUIDesign.TREE_DRAGANDDROPLOCATION_COLOR);

    setDragEnabled(true);

    setDoubleBuffered(true);

    rules = new ProjectViewRules(projectController);

    setTreeViewRules(rules);

    addMouseListener(new ToolTipTimingHandler(1000, 10000, 0));
  }

  public ProjectView(EvoleonProjectController projectController,
                     EvoleonProject project)
  {
    this(projectController);
    setEvoleonProject(project);
  }

  public void setEvoleonProject(EvoleonProject project)
  {
    // The project object is the tree root, so its direct children are the resource, action and
    // server collections that the setSelection methods search.
    setRoot(project);
  }

  public ProjectViewRules getProjectViewRules()
  {
    return rules;
  }

  /**
   * containerResources lists the enclosing resources from outermost to innermost; null means the
   * target sits directly in the resource collection.
   */
  public void setSelection(ProjectResource targetResource,
                           ProjectResource[] containerResources)
  {
    // The tree is reloaded first so that the model holds the current children before the path is
    // built, while expanded nodes stay expanded.
    reloadTreeKeepingStates();

    Object root;
    Object collection;

    {
      int i;

      root = getModel().getRoot();
      i = 0;
      collection = getModel().getChild(root, i);
      // The scan has no upper bound, so the root must have a ResourceCollection child. Children
      // are read by index until the first one of that type is found.
      while (collection instanceof EvoleonProject.ResourceCollection != true)
      {
        i++;
        collection = getModel().getChild(root, i);
      }
    }

    {
      TreePath path;

      path = new TreePath(root);
      path = path.pathByAddingChild(collection);

      // Example: containers [dirA, dirB] and target f give the path root / resourceCollection /
      // dirA / dirB / f.
      if (containerResources != null)
      {
        iterateOnContainerResources:
        for (int i = 0; i < containerResources.length; i++)
        {
          path = path.pathByAddingChild(containerResources[i]);
        }
      }

      // The path is built from objects, not looked up in the tree, so each element has to be the
      // actual node object held by the model for the selection to match.
      path = path.pathByAddingChild(targetResource);

      scrollPathToVisible(path);
      setSelectionPath(path);
    }
  }

  /**
   * Same steps as the resource overload, but actions sit directly under the ActionCollection, so
   * the path is always root / collection / action.
   */
  public void setSelection(ProjectAction action)
  {
    reloadTreeKeepingStates();

    Object root;
    Object collection;

    {
      int i;

      root = getModel().getRoot();
      i = 0;
      collection = getModel().getChild(root, i);
      while (collection instanceof EvoleonProject.ActionCollection != true)
      {
        i++;
        collection = getModel().getChild(root, i);
      }
    }

    {
      TreePath path;

      path = new TreePath(root);
      path = path.pathByAddingChild(collection);
      path = path.pathByAddingChild(action);

      scrollPathToVisible(path);
      setSelectionPath(path);
    }
  }

  /**
   * Same steps again, with servers sitting directly under the ServerCollection.
   */
  public void setSelection(ProjectServer server)
  {
    reloadTreeKeepingStates();

    Object root;
    Object collection;

    {
      int i;

      root = getModel().getRoot();
      i = 0;
      collection = getModel().getChild(root, i);
      while (collection instanceof EvoleonProject.ServerCollection != true)
      {
        i++;
        collection = getModel().getChild(root, i);
      }
    }

    {
      TreePath path;

      path = new TreePath(root);
      path = path.pathByAddingChild(collection);
      path = path.pathByAddingChild(server);

      scrollPathToVisible(path);
      setSelectionPath(path);
    }
  }
}
