/*
 * Renders a user story project file as an exported picture. The size hook and the draw hook each
 * load the file if needed and build a fresh UserStoryItem from its story. Both therefore work from
 * the same bounds as long as the story does not change between the two calls. Drawing paints a
 * white background, then moves the item so its top-left corner lands at the picture origin.
 */
package com.garnerix.evoleon.modules.modeling.userstory.project;

import com.garnerix.evoleon.modules.modeling.pictureexport.DefaultPictureExportManager;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryItem;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.utilities.execution.ThrowableHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

public class UserStoryPictureExportManager extends DefaultPictureExportManager
{
  @Override
  protected Dimension getExportedPictureSize(final ProjectResource a_rProjectResource)
  {
    // The resource must be a UserStoryProjectFile; any other type fails this cast with a
    // ClassCastException.
    final UserStoryItem l_xUserStoryItemCompose = createUserStoryItem((UserStoryProjectFile) a_rProjectResource);
    return new Dimension(l_xUserStoryItemCompose.getWidth(), l_xUserStoryItemCompose.getHeight());
  }

  @Override
  protected void drawExportedPicture(final Graphics2D a_xGraphics2D, final int a_iWidth, final int a_iHeight, final ProjectResource a_rProjectResource)
  {
    // The whole requested area is filled white first, so any part the item does not cover shows
    // white.
    a_xGraphics2D.setColor(Color.white);
    a_xGraphics2D.fillRect(0, 0, a_iWidth, a_iHeight);
    final UserStoryItem l_xUserStoryItemCompose = createUserStoryItem((UserStoryProjectFile) a_rProjectResource);
    // Shifting by minus the item's origin draws its top-left corner at (0,0): an item at (40, 25)
    // is moved 40 left and 25 up.
    a_xGraphics2D.translate(-l_xUserStoryItemCompose.getX(), -l_xUserStoryItemCompose.getY());
    l_xUserStoryItemCompose.render(a_xGraphics2D);
    // Undoes the shift, so the caller gets its Graphics2D transform back as it was before this
    // method.
    a_xGraphics2D.translate(l_xUserStoryItemCompose.getX(), l_xUserStoryItemCompose.getY());
  }

  private UserStoryItem createUserStoryItem(final UserStoryProjectFile a_xUserStoryProjectFile)
  {
    try
    {
      a_xUserStoryProjectFile.loadIfNeeded();
      return new UserStoryItem(null, a_xUserStoryProjectFile.getUserStory());
    }
    catch (final Exception l_xException)
    {
      // Any exception from loading or building is handed to ThrowableHelper to surface unchecked.
      // The null below is reached only if that helper returns, and Java requires a return after
      // the catch.
      ThrowableHelper.rethrowAsRuntimeException(l_xException);
    }
    return null;
  }
}
