/*
 * Scenario resource stored as an XML file, read and written through a ScenarioFormat built from
 * the two providers given at construction. The file registers itself as a mutation listener on its
 * current scenario, so any change to the scenario marks the file as modified. setScenario and
 * loadImplementation move that registration whenever the content is replaced.
 */
package com.garnerix.evoleon.modules.modeling.scenario.project;

import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.scenario.Scenario;
import com.garnerix.evoleon.modules.modeling.scenario.format.ScenarioFormat;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.evoleon.project.resource.NamedXMLFileResource;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.utilities.xml.XMLFormatConverter;

public class ScenarioProjectFile extends NamedXMLFileResource implements MutationListener {
	
	public static final String FILE_EXTENSION = "scenario";
	private NamedValueListPrototypeProvider prototypeProvider;
	private EvoleonProjectNamedValueTypeProvider dataTypeProvider;

	public ScenarioProjectFile(ProjectDirectoryResource containerDirectoryResource, String resourceName, EvoleonFileController controller,
			NamedValueListPrototypeProvider prototypeProvider, EvoleonProjectNamedValueTypeProvider dataTypeProvider) {
		super(containerDirectoryResource, resourceName, controller);
		this.prototypeProvider = prototypeProvider;
		this.dataTypeProvider = dataTypeProvider;
	}

	@Override
	protected XMLFormatConverter createWrappedFormatConverter() {
		// A new format is created from the providers passed to the constructor, so parsing uses
		// those prototypes and data types.
		return new ScenarioFormat(prototypeProvider, dataTypeProvider);
	}
	
	@Override
	public String getPredefinedStandardFileExtension() {
		return FILE_EXTENSION;
	}
	
	@Override
	public String getPredefinedStandardFileExtensionDescription() {
		return ModelingModuleLocalization.getUniqueInstance().SCENARIO_FILES.getDefaultLocaleString();
	}

	public Scenario getScenario() {
		return (Scenario) getContent();
	}
	
	public void setScenario(Scenario scenario) {
		// Detaching from the old scenario first means later edits to a scenario this file no
		// longer holds cannot mark the file modified.
		if (getScenario() != null) {
			getScenario().removeMutationListener(this);
		}
		setContent(scenario);
		if (getScenario() != null) {
			getScenario().addMutationListener(this);
		}
	}
	
	public void hasMutated(Mutable source, MutationDescriptor mutation) {
		setModified(true);
	}
	
	@Override
	protected void loadImplementation() throws Exception {
		// The listener is removed from the outgoing scenario before the base class loads new
		// content, then added to the freshly loaded scenario. That scenario is expected to be
		// non-null here, since it is used without a check.
		if (getScenario() != null) {
			getScenario().removeMutationListener(this);
		}
		super.loadImplementation();
		getScenario().addMutationListener(this);
	}
	
	@Override
	protected String getContentNameIfAvailable() {
		// Returns null while no scenario is held.
		if (getScenario() != null) {
			return getScenario().getName();
		}
		return null;
	}
}
