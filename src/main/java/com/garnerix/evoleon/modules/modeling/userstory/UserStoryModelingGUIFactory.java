/*
 * Holds fixed layout distances for the user story balloon, its speaker group, story lines and
 * reference areas, plus fonts each paired with matching FontMetrics from GraphicalModelerFonts.
 */
package com.garnerix.evoleon.modules.modeling.userstory;

import com.garnerix.evoleon.common.modeler.GraphicalModelerFonts;

import java.awt.Font;
import java.awt.FontMetrics;

/**
 * Helper class to centralize the initialization of constant used in this GUI Context.
 */
public class UserStoryModelingGUIFactory
{
    /**
     * Private so the class is used only through its static constants.
     */
    private UserStoryModelingGUIFactory()
    {
        // cannot instanciate this class
    }
    
    /**
     * Balloon geometry: anchor and tail positions, tail size, and spacing between blocks.
     */
    public final static int BALLOON_ANCHOR_X = 80;
    public final static int BALLOON_TAIL_ANCHOR_X = 35;
    public final static int BALLOON_TAIL_END_X = 5;
    public final static int BALLOON_TAIL_WIDTH = 32;
    public final static int BALLOON_TAIL_HEIGHT = 60;
    public final static int BALLOON_BLOCK_SPACING = 10;
    public final static int SPEAKER_GROUP_VERTICAL_SPACING = 5;
    /**
     * Shared margin and corner radius for the rounded shapes.
     */
    public final static int MARGIN_SIZE = 15;
    public final static int ROUNDED_SHAPE_RADIUS = 8;

    /**
     * Each font is paired with the metrics of that same font, so sizes measured with the metrics
     * match what is drawn; change both together.
     */
    public final static Font NAME_FONT = GraphicalModelerFonts.BOLD_BIG_FONT;
    public final static FontMetrics NAME_FONT_METRICS = GraphicalModelerFonts.BOLD_BIG_FONT_METRICS;
    public final static Font STORY_FONT = GraphicalModelerFonts.NORMAL_FONT;
    public final static int STORY_DOT_SPACING = 5;
    public final static int STORY_LINE_SPACING = 3;
    public final static FontMetrics STORY_FONT_METRICS = GraphicalModelerFonts.NORMAL_FONT_METRICS;

    /**
     * Offset and arrow sizes for the scenario reference area.
     */
    public final static int SCENARIO_REFERENCE_AREA_HORIZONTAL_OFFSET = 55;
    public final static int SCENARIO_REFERENCE_AREA_ARROW_WIDTH = 20;
    public final static int SCENARIO_REFERENCE_AREA_ARROW_HEIGHT = 20;
    public final static int SCENARIO_REFERENCE_AREA_ARROW_HEAD_SIZE = 10;

    public final static Font REFERENCE_FONT = GraphicalModelerFonts.TINY_FONT;
    public final static FontMetrics REFERENCE_FONT_METRICS = GraphicalModelerFonts.TINY_FONT_METRICS;
    public final static int REFERENCE_ICON_SPACING = 5;
    public final static int REFERENCE_MARGIN_SIZE = 8;
    
}
