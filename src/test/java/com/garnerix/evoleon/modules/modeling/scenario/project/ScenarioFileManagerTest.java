/*
 * Two tests of scenario files, both working on scenarios made through the creation dialog. The
 * first builds steps, a transition and a path point in code, then saves. It moves the path point
 * and saves again, checks the DTD named in the file, and reads the scenario back through a new
 * project file. The second shows that a project search over a scenario with an unsaved change
 * neither saves it nor clears its modified flag.
 */
package com.garnerix.evoleon.modules.modeling.scenario.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.modules.modeling.ModelingTestSupport;
import com.garnerix.evoleon.modules.modeling.scenario.Scenario;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.StepType;
import com.garnerix.evoleon.modules.modeling.scenario.Transition;
import com.garnerix.evoleon.modules.modeling.scenario.TransitionPathPoint;
import com.garnerix.evoleon.project.ProjectTestSupport;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;

import org.junit.Test;

/**
 * Scenario: created through the "Nouveau scénario" dialog, edited (steps, transition, path point),
 * saved and read back through the Scenario format and its DTD.
 */
public class ScenarioFileManagerTest
{
    @Test
    public void createdScenarioIsSavedWithItsStepsTransitionAndPathPointAndReadBack() throws Exception
    {
        ScenarioProjectFile file = ModelingTestSupport.createScenario("Connexion", "L'utilisateur se connecte.");
        // The resource identifier is the entered name with ".scenario" appended.
        assertEquals("Connexion.scenario", file.getResourceIdentifier());

        NamedValueListPrototypeProvider prototypeProvider = ModelingTestSupport.prototypeProvider();
        Scenario scenario = file.getScenario();
        assertEquals("Connexion", scenario.getName());
        Step start = new Step(scenario, prototypeProvider);
        start.setType(StepType.INITIAL_TYPE);
        // The read-back asserts treat the four arguments as x, y, width and height: login's (200,
        // 10, 100, 50) reads back with x 200 and height 50.
        start.setBounds(10, 10, 80, 40);
        scenario.addStep(start);
        Step login = new Step(scenario, prototypeProvider);
        login.setType(StepType.INTERACTIVE_TYPE);
        login.setSectionClassName("ecrans.Connexion");
        login.setBounds(200, 10, 100, 50);
        scenario.addStep(login);
        // The transition links the two steps already added and is added to the scenario after
        // them.
        Transition transition = new Transition(start, login, prototypeProvider);
        transition.addPathPoint(new TransitionPathPoint(150, 80));
        scenario.addTransition(transition);
        file.save();

        // Moving a path point is a change of the scenario file
        transition.getPathPointByIndex(0).setY(90);
        assertTrue(file.getModified());
        file.save();
        assertFalse(file.getModified());

        // The saved text must name "Scenario-2.4.dtd", quotes included.
        assertTrue(ProjectTestSupport.read(ModelingTestSupport.file(file)).contains("\"Scenario-2.4.dtd\""));

        // A new project file over the same directory and identifier reads the scenario from disk.
        ScenarioProjectFile readBack = new ScenarioProjectFile(ModelingTestSupport.directory(), file.getResourceIdentifier(),
            ModelingTestSupport.controller().getFileController(), prototypeProvider, ModelingTestSupport.typeProvider());
        readBack.loadIfNeeded();
        Scenario read = readBack.getScenario();
        assertEquals("Connexion", read.getName());
        assertEquals("L'utilisateur se connecte.", read.getDescription());
        assertEquals(2, read.getStepsCount());
        Step readLogin = read.getStepByIndex(1);
        assertSame(StepType.INTERACTIVE_TYPE, readLogin.getType());
        assertEquals("ecrans.Connexion", readLogin.getSectionClassName());
        assertEquals(200, readLogin.getX());
        assertEquals(50, readLogin.getHeight());
        assertEquals(1, read.getTransitionsCount());
        Transition readTransition = read.getTransitionByIndex(0);
        assertSame(read.getStepByIndex(0), readTransition.getOriginStep());
        assertSame(readLogin, readTransition.getDestinationStep());
        assertEquals(1, readTransition.getPathPointCount());
        assertEquals(150, readTransition.getPathPointByIndex(0).getX());
        // Reading 90 rather than 80 shows that the second save wrote the moved point.
        assertEquals(90, readTransition.getPathPointByIndex(0).getY());
    }

    @Test
    public void aProjectSearchLeavesTheUnsavedChangesOfAScenarioUnsaved() throws Exception
    {
        ScenarioProjectFile file = ModelingTestSupport.createScenario("Commande", "Avant la recherche.");
        file.save();
        // The new description exists in memory only, and the file on disk still holds "Avant la
        // recherche.".
        file.getScenario().setDescription("Changée, non enregistrée.");

        // The project search asks each resource's manager, as the search tab does
        assertNotNull(ModelingTestSupport.controller().getProjectController().getProjectResourceManagerForResource(file)
            .searchInResource(file, "/" + file.getResourceIdentifier(), "Changée"));
        assertTrue(file.getModified());
        // The disk text still holding the old description shows the search did not save the
        // scenario.
        assertTrue(ProjectTestSupport.read(ModelingTestSupport.file(file)).contains("Avant la recherche."));
    }
}
