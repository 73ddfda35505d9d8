/*
 * Scans a scenario resource for steps whose references cannot be resolved, and returns one
 * ModelCheckingInfo for each problem found. Sub-scenario steps are matched against scenario
 * resource names. Interactive steps are matched against the fully qualified data type names of UI
 * section files. Both lookups use the active project's resource category, and steps of other types
 * are not examined. Blank references are reported only when the caller asks for them, and any
 * failure while reading resources is rethrown unchecked.
 */
package com.garnerix.evoleon.modules.modeling.scenario.project;

import com.garnerix.evoleon.modules.modeling.modelchecking.ModelCheckingInfo;
import com.garnerix.evoleon.modules.modeling.modelchecking.ModelCheckingManager;
import com.garnerix.evoleon.modules.modeling.scenario.Scenario;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.StepType;
import com.garnerix.evoleon.modules.modeling.ui.section.project.LightUISectionFileManager;
import com.garnerix.evoleon.modules.modeling.ui.section.project.UISectionProjectFile;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.evoleon.project.resource.ResourceCategoryExtension;
import com.garnerix.utilities.execution.ThrowableHelper;

import java.util.ArrayList;
import java.util.List;

public class ScenarioModelCheckingManager implements ModelCheckingManager {
	
	public ScenarioModelCheckingManager() {}
	
	@Override
	public ModelCheckingInfo[] checkResource(ProjectPhysicalResource resource, EvoleonProjectController controller, boolean reportEmptyReferences) {
		List<ModelCheckingInfo> modelCheckingInfos = new ArrayList<ModelCheckingInfo>();
		String scenarioName = null;
		if (resource instanceof ScenarioProjectFile) {
			ScenarioProjectFile scenarioProjectFile = (ScenarioProjectFile) resource;
			// Loads the scenario before its steps are read, so that getScenario returns the file's
			// content; a load failure propagates instead of producing a partial report.
			scenarioProjectFile.loadIfNeededRethrowingFailure();
			Scenario scenario = scenarioProjectFile.getScenario();
			for (int i = 0; i < scenario.getStepsCount(); ++i) {
				Step step = scenario.getStepByIndex(i);
				if (step.getType() == StepType.SUB_SCENARIO_TYPE) {
					scenarioName = step.getScenarioName();
					// A null name and an empty string both count as a missing reference; when
					// reportEmptyReferences is false, such steps add nothing.
					if (scenarioName == null || scenarioName.equals("")) {
						if (reportEmptyReferences) {
							modelCheckingInfos.add(new ModelCheckingInfo(resource, step, "Le scénario contient une étape "
									+ "\"" + step.getName() + "\" ne contenant pas de référence à un scénario."));
						}
					} else {
						// Only non-blank names reach the project lookup, so the existence check
						// never runs on a blank reference.
						if (!checkScenarioNameExistence(scenarioName, controller)) {
							modelCheckingInfos.add(new ModelCheckingInfo(resource, step, "Le scénario contient une étape "
									+ "\"" + step.getName() + "\" référençant un sous-scénario qui est introuvable dans le "
									+ "projet (\"" + scenarioName + "\").")); 
						}
					}
				} else if (step.getType() == StepType.INTERACTIVE_TYPE) {
					String sectionClassName = step.getSectionClassName();
					if (sectionClassName == null || sectionClassName.equals("")) {
						if (reportEmptyReferences) {
							modelCheckingInfos.add(new ModelCheckingInfo(resource, step, "Le scénario contient une étape "
									+ "\"" + step.getName() + "\" ne contenant pas de référence à une section d'interface."));
						}						
					} else {
						if (!checkUISectionNameExistence(sectionClassName, controller)) {
							modelCheckingInfos.add(new ModelCheckingInfo(resource, step, "Le scénario contient une étape "
									+ "\"" + step.getName() + "\" référençant une section d'interface qui est "
									+ "introuvable dans le projet (\"" + sectionClassName + "\")."));
						}
					}
				}
			}
		}
		// Messages follow step order, with at most one per step.
		return modelCheckingInfos.toArray(new ModelCheckingInfo[0]);
	}
	
	/**
	 * Scans the scenario files registered in the active project's category one by one. It returns
	 * true on the first exact, case-sensitive name match, and false when nothing matches or the
	 * category is empty.
	 */
	private boolean checkScenarioNameExistence(String expectedScenarioName, EvoleonProjectController controller) {
		ResourceCategoryExtension scenariosCategoryExtension = ResourceCategoryExtension.getResourceCategoryExtension(
				controller.getProjectEditionContextCollection().getActiveProjectEditionContext().getProject());
		ProjectResourceManager scenarioFileManager = controller.
				getProjectResourceManagerByClass(ScenarioFileManager.class);
		for (int i = 0; i < scenariosCategoryExtension.getResourceCount(scenarioFileManager); ++i) {
			// The cast assumes that every resource returned for the scenario file manager is a
			// ScenarioProjectFile.
			ScenarioProjectFile scenarioProjectFile = (ScenarioProjectFile) scenariosCategoryExtension.getResourceByIndex(scenarioFileManager, i);
			try {
				if (scenarioProjectFile.getName().equals(expectedScenarioName)) {
					return true;
				}
			} catch (Exception exception) {
				// A checked exception from reading one file is wrapped unchecked and ends the
				// whole check; the file is not skipped.
				ThrowableHelper.rethrowAsRuntimeException(exception);
			}
		}
		return false;		
	}
	
	/**
	 * Same scan as the scenario lookup, but over the files of LightUISectionFileManager. It
	 * compares the step's section class name with each file's fully qualified data type name.
	 */
	private boolean checkUISectionNameExistence(String expectedUISectionName, EvoleonProjectController controller) {
		ResourceCategoryExtension uiSectionsCategoryExtension = ResourceCategoryExtension.getResourceCategoryExtension(
				controller.getProjectEditionContextCollection().getActiveProjectEditionContext().getProject());
		ProjectResourceManager uiSectionFileManager = controller.
				getProjectResourceManagerByClass(LightUISectionFileManager.class);
		for (int i = 0; i < uiSectionsCategoryExtension.getResourceCount(uiSectionFileManager); ++i) {
			UISectionProjectFile uiSectionProjectFile = (UISectionProjectFile) uiSectionsCategoryExtension.getResourceByIndex(uiSectionFileManager, i);
			try {
				if (uiSectionProjectFile.getDataTypeFullyQualifiedName().equals(expectedUISectionName)) {
					return true;
				}
			} catch (Exception exception) {
				ThrowableHelper.rethrowAsRuntimeException(exception);
			}
		}
		return false;		
	}

}
