/*
 * Creates editor contexts for scenario files. A single graphical modeler, its bridge to the
 * module's info area and one ScenarioModelController are built in the constructor. That controller
 * is reused by every context the factory produces. supportsDocument restricts the factory to
 * ScenarioProjectFile, and createEditorContext pairs the shared controller with the document and
 * the scenario icon.
 */
package com.garnerix.evoleon.modules.modeling.scenario.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.modeler.GraphicalModeler;
import com.garnerix.evoleon.common.modeler.ModelerAndInfoAreaEventBridge;
import com.garnerix.evoleon.edition.EditableDocument;
import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.edition.EditorContextFactory;
import com.garnerix.evoleon.edition.EvoleonEditionController;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import javax.swing.ImageIcon;

public class ScenarioEditorContextFactory  extends EditorContextFactory{

	private static ImageHolder editorIcon;
	
	/**
	 * Loaded lazily on first call and shared by all factories.
	 */
	private static ImageHolder getEditorIcon() {
		
		if (editorIcon == null) {

			editorIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/scenario/project/scenarioProjectFile.gif");
		}
		
		return editorIcon;
	}
	
	protected ScenarioModelController scenarioController;
	
	public ScenarioEditorContextFactory(EvoleonController controller, ModelingModule module) {
		
		GraphicalModeler modeler = new GraphicalModeler();
		
		// No reference to the bridge is kept by this factory.
		new ModelerAndInfoAreaEventBridge(module.getInfoArea(), modeler);
		
		scenarioController = new ScenarioModelController(controller, modeler, controller.getMainPanel().getPalette(), module.getInfoArea());
	}
	


	@Override
	public EditorContext createEditorContext(EvoleonEditionController editionController, EditableDocument document) {
		
		// The cast depends on supportsDocument having accepted the document; each context gets its
		// own ImageIcon around the shared image.
		return new ScenarioEditorContext(scenarioController, editionController, (ScenarioProjectFile) document, new ImageIcon(ScenarioEditorContextFactory.getEditorIcon().getImage()));
	}

	@Override
	public boolean supportsDocument(EditableDocument document) {
		
		return document instanceof ScenarioProjectFile;
	}

	@Override
	public String getName() {

		return "Scénario";
	}

}
