/*
 * Saves a scenario whose sub-scenario step names an unknown scenario, then runs
 * ModelCheckingAction on its own thread and answers its end dialog. It then searches the result
 * frame's list for an entry naming the step, the unknown scenario and the file's identifier. Both
 * windows are disposed in finally.
 */
package com.garnerix.evoleon.modules.modeling.modelchecking;

import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.le.EvoleonLETestWindows;
import com.garnerix.evoleon.modules.modeling.ModelingTestSupport;
import com.garnerix.evoleon.modules.modeling.scenario.Scenario;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.StepType;
import com.garnerix.evoleon.modules.modeling.scenario.project.ScenarioProjectFile;
import com.garnerix.evoleon.project.ProjectTestSupport;

import java.awt.Frame;

import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.Test;

/**
 * Model checking of the active project: a sub-scenario step naming an unknown scenario is listed
 * in the "Résultat de la vérification" frame.
 */
public class ModelCheckingActionTest
{
    @Test
    public void unknownSubScenarioIsListedInTheResultFrame() throws Exception
    {
        ScenarioProjectFile file = ModelingTestSupport.createScenario("Commande", "Passer une commande.");
        Scenario scenario = file.getScenario();
        Step step = new Step(scenario, ModelingTestSupport.prototypeProvider());
        step.setName("Paiement");
        step.setType(StepType.SUB_SCENARIO_TYPE);
        step.setScenarioName("Scenario inexistant");
        scenario.addStep(step);
        file.save();

        final ModelCheckingAction action = new ModelCheckingAction("Vérification");
        // The action runs on its own thread while this thread answers its "Vérification terminée"
        // dialog; checked exceptions are wrapped because run cannot throw them.
        Thread job = ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                try
                {
                    action.executeAction(ProjectTestSupport.projectController(), false, false);
                }
                catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
        });
        // The dialog is answered before the join, since the action thread is still showing it
        // until it is answered.
        ProjectTestSupport.answer("Vérification terminée", "OK");
        EvoleonLETestWindows.join(job);

        Frame frame = ModelingTestSupport.waitForFrame("Résultat de la vérification");
        try
        {
            ListModel model = EvoleonLETestWindows.find(frame, JList.class).getModel();
            boolean listed = false;
            for (int i = 0; i < model.getSize(); i++)
            {
                String entry = String.valueOf(model.getElementAt(i));
                // An entry counts only if it holds all three texts, and |= keeps listed true once
                // any entry has matched.
                listed |= entry.contains("Paiement") && entry.contains("Scenario inexistant") && entry.contains(file.getResourceIdentifier());
            }
            assertTrue(listed);
        }
        finally
        {
            // Both the result frame and the progress window are disposed even when the assertion
            // fails.
            frame.dispose();
            ModelingTestSupport.dispose("Progression de la vérification du modèle");
        }
    }
}
