/*
 * Renders a scenario resource to a picture. The picture size comes from the bounds of a
 * ScenarioItem built for the scenario, and drawing paints a white background and then the item
 * moved to the picture origin.
 */
package com.garnerix.evoleon.modules.modeling.scenario.project;

import com.garnerix.evoleon.modules.modeling.pictureexport.DefaultPictureExportManager;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioItem;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.utilities.execution.ThrowableHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

public class ScenarioPictureExportManager extends DefaultPictureExportManager {

	@Override
	protected Dimension getExportedPictureSize(ProjectResource resource) {
		ScenarioItem scenarioItem = createScenarioItem((ScenarioProjectFile) resource);
		return new Dimension(scenarioItem.getWidth(), scenarioItem.getHeight());
	}

	@Override
	protected void drawExportedPicture(Graphics2D graphics, int width, int height, ProjectResource resource) {
		graphics.setColor(Color.white);
		graphics.fillRect(0, 0, width, height);
		ScenarioItem scenarioItem = createScenarioItem((ScenarioProjectFile) resource);
		// Shifts the origin by the item's negated position, so an item at (40, 25) is drawn
		// starting at (0, 0); the reverse translate afterwards undoes the shift for the caller.
		graphics.translate(-scenarioItem.getX(), -scenarioItem.getY());
		scenarioItem.render(graphics);
		graphics.translate(scenarioItem.getX(), scenarioItem.getY());
	}

	/**
	 * Loads the file if needed and builds a new item on every call, so sizing and drawing each use
	 * their own instance; failures are rethrown unchecked.
	 */
	private ScenarioItem createScenarioItem(ScenarioProjectFile scenarioProjectFile) {
		try {
			scenarioProjectFile.loadIfNeeded();
			return new ScenarioItem(null, scenarioProjectFile.getScenario());
		} catch (Exception exception) {
			ThrowableHelper.rethrowAsRuntimeException(exception);
			return null;
		}
	}
}
