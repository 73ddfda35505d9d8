/*
 * Adds two timed animations to the top sub menu, both driven through its
 * EvoleonMenuRootItemManager: a hint pulse that starts when a renderer is attached, and a hover
 * progression that opens the menu once it runs to its end. Each animation is a
 * LimitedTaskRepetition around a Task whose callbacks change a factor on the item manager and ask
 * the renderer to repaint. enter, select and exit each kill both tasks first, so only one
 * progression runs at a time and no hint survives interaction. setRenderer must run before any
 * redraw or resize request, since both go straight to the renderer.
 */
package com.garnerix.evoleon.common;

import com.garnerix.utilities.execution.LimitedTaskRepetition;
import com.garnerix.utilities.execution.Task;

/**
 * Menu root
 * <p>
 * Serves to handle menu's opening/closing animations
 */
public class EvoleonMenuRoot extends EvoleonSubMenu
{
    /**
     * Stays null until setRenderer, so askForRendererRedraw and askForRendererResize need that
     * call first.
     */
    private EvoleonMenuRenderer m_renderer = null;
    /**
     * Held only so it can be killed; killProgressionTask sets it back to null.
     */
    private LimitedTaskRepetition m_progressionTask;
    private LimitedTaskRepetition m_hintMessageTask;

    public EvoleonMenuRoot(EvoleonMenuItemManager i_MANAGER, EvoleonSubMenuManager i_SUBMENUMANAGER)
    {
        super(i_MANAGER, i_SUBMENUMANAGER);
    }
    
    public EvoleonMenuRoot()
    {
        this(new EvoleonMenuRootItemManager(), new EvoleonMenuRootSubMenuManager());
    }

    void setRenderer(EvoleonMenuRenderer i_RENDERER)
    {
        m_renderer = i_RENDERER;
        
        // Within this class the hint task is created only here, so once enter, select or exit
        // kills it the hint stays off.
        m_hintMessageTask = 
                new LimitedTaskRepetition(
                new HintMessageManager(15),
                "EvoleonMenuRoot setRenderer HintMessageTask",
                new LimitedTaskRepetition.Parameter(50L, 600));

        // The renderer's setRoot assigns its root before calling this, so updateSize can already
        // read it.
        askForRendererResize();
    }

    public EvoleonMenuRenderer getRenderer()
    {
        return m_renderer;
    }

    @Override
    public void askForRendererRedraw()
    {
        getRenderer().repaint();
    }

    @Override
    public void askForRendererResize()
    {
        getRenderer().updateSize();
    }
    
    /**
     * Drives the hint factor as a triangle wave: with 15 steps, calls 1 to 15 raise it from 1/15
     * to 1, calls 16 to 29 lower it to 1/15, and call 30 brings it back to 0.
     */
    private class HintMessageManager implements Task
    {
        int m_stepCount;
        int m_currentStepCount;
        
        public HintMessageManager(int i_stepCount)
        {
            m_stepCount = i_stepCount;
        }

        @Override
        public void doBeforeTask()
        {
            // Resets the counter so each run of the task starts the wave at its bottom.
            m_currentStepCount = 0;
        }

        @Override
        public boolean doTask()
        {
            m_currentStepCount++;
            
            if(getManager() instanceof EvoleonMenuRootItemManager)
            {
                EvoleonMenuRootItemManager manager = (EvoleonMenuRootItemManager)getManager();
                
                // Goes back and forth between 0 and the step count
                int actualStep;
                // Even periods count up and odd periods count down. At call 16, 16/15 is 1, which
                // is odd, so actualStep is 15 - 1 = 14.
                if(m_currentStepCount/m_stepCount%2 == 0)
                {
                    actualStep = m_currentStepCount%m_stepCount;
                }
                else
                {
                    actualStep = m_stepCount-m_currentStepCount%m_stepCount;
                }
                        
                
                manager.setHintFactor((float)actualStep/(float)m_stepCount);
                
                askForRendererRedraw();

                // Returns false once the factor has been updated; with any other manager type it
                // returns true and changes nothing.
                return false;
            }
            return true;
        }

        @Override
        public void doAfterTask()
        {
        }
    }
    
    /**
     * Raises the hover fade from 1/10 to 10/10 over ten calls, and opens the menu if all ten
     * happen while it is still closed.
     */
    private class ProgressionManager implements Task
    {
        int m_maxCallCount, m_callCount;

        public ProgressionManager(int i_maxCallCount)
        {
            m_maxCallCount = i_maxCallCount;
        }

        @Override
        public void doBeforeTask()
        {
            m_callCount = 0;
        }

        @Override
        public boolean doTask()
        {
            m_callCount++;
            // Skips the update once the menu is deployed, but the counter still grows.
            if(EvoleonMenuRoot.this.getManager() instanceof EvoleonMenuRootItemManager && !getDeployedStatus())
            {
                ((EvoleonMenuRootItemManager)EvoleonMenuRoot.this.getManager()).setMouseOverProgressionFactor((float)m_callCount/(float)m_maxCallCount);
                
                askForRendererRedraw();

                return false;
            }
            return true;
        }

        @Override
        public void doAfterTask()
        {
            // Opens the menu only when the count reached its maximum and the menu is still closed,
            // so a menu that was already deployed is not selected again.
            if(m_callCount == m_maxCallCount && !EvoleonMenuRoot.this.getDeployedStatus())
            {
                select();
            }
        }
    }
    
    @Override
    public void enter()
    {
        // Lets the item manager react to the hover first; its enter resets the progression factor
        // to 0, so the fade starts from the first layer.
        getManager().enter();
        killProgressionTask();
        killHintMessageTask();
        
        // Kills any earlier task first, so repeated entering restarts the progression instead of
        // adding a second one.
        m_progressionTask = 
                new LimitedTaskRepetition(
                new ProgressionManager(10),
                "EvoleonMenuRoot enter ProgressionTask",
                new LimitedTaskRepetition.Parameter(50L, 10));
    }
    
    @Override
    public void select()
    {
        killProgressionTask();
        killHintMessageTask();
        
        // Calls the inherited enter, not this class's override, so selecting opens the menu
        // without starting a new hover progression.
        super.enter();
    }
    
    @Override
    public void exit()
    {
        killProgressionTask();
        killHintMessageTask();
        
        super.exit();
    }
    
    private void killProgressionTask()
    {
        if(m_progressionTask != null)
        {
            m_progressionTask.kill();
            m_progressionTask = null;
        }
    }

    private void killHintMessageTask()
    {
        if(m_hintMessageTask != null)
        {
            m_hintMessageTask.kill();
            m_hintMessageTask = null;
            
            // Setting the factor back to 0 makes drawItem draw the plain icon again, not a
            // half-faded hint.
            if(getManager() instanceof EvoleonMenuRootItemManager)
            {
                ((EvoleonMenuRootItemManager)getManager()).setHintFactor(0f);
            }
        }
    }
}
