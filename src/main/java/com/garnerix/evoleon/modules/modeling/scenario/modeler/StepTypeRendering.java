/*
 * Draws the boxes that represent scenario steps in a diagram with Java2D, and computes the size
 * each box needs. The abstract base is a template: each box is a background or border, then three
 * blocks stacked from the top inset down (the name, an optional information line and an optional
 * description), clipped to the box's inner area. Each nested subclass changes the border, insets,
 * icon, fonts or blocks, and eight shared instances sit in public constants. The same block
 * methods both paint and measure: given a null Graphics2D they return only a width and height,
 * which getOptimizedSize adds up. Colours come from the step, falling back to the defaults for its
 * type.
 */
package com.garnerix.evoleon.modules.modeling.scenario.modeler;

import com.garnerix.evoleon.common.modeler.GraphicalModelerFonts;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.alignment.CenterAligner;
import com.garnerix.utilities.display.alignment.JustifyAligner;
import com.garnerix.utilities.display.alignment.LeftAligner;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.display.image.NullImageObserver;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;

public abstract class StepTypeRendering {
    /**
     * Gap in pixels above the description when an information line comes before it, used by the
     * interactive and sub-scenario renderings.
     */
    private static final int VERTICAL_INFORMATION_OFFSET = 1;

    /**
     * Used in three places: as the default top inset, as the gap before the information line, and
     * as the default gap before the description.
     */
    private static final int VERTICAL_TITLE_OFFSET = 6;

    /**
     * Horizontal gap between the icon and the name, and between the information arrow and its
     * text.
     */
    private static final int HORIZONTAL_ICON_GAP = 4;

    /**
     * The icons are loaded once, when the class is initialised, from classpath resources, and
     * every rendering instance that uses them shares them.
     */
    private static final ImageHolder INTERACTIVE_STEP_ICON = new ImageLoader.SystemResource()
            .load("com/garnerix/evoleon/modules/modeling/scenario/modeler/interactiveStepIcon.gif");

    private static final ImageHolder AUTOMATED_STEP_ICON = new ImageLoader.SystemResource()
            .load("com/garnerix/evoleon/modules/modeling/scenario/modeler/automatedStepIcon.gif");

    private static final ImageHolder SUB_SCENARIO_STEP_ICON = new ImageLoader.SystemResource()
            .load("com/garnerix/evoleon/modules/modeling/scenario/modeler/subScenarioStepIcon.gif");

    private static final ImageHolder EXTERNAL_STEP_ICON = new ImageLoader.SystemResource()
            .load("com/garnerix/evoleon/modules/modeling/scenario/modeler/externalStepIcon.gif");

    private static final ImageHolder INITIAL_STEP_ICON = new ImageLoader.SystemResource()
            .load("com/garnerix/evoleon/modules/modeling/scenario/modeler/initialStepIcon.gif");

    private static final ImageHolder FINAL_STEP_ICON = new ImageLoader.SystemResource()
            .load("com/garnerix/evoleon/modules/modeling/scenario/modeler/finalStepIcon.gif");

    private static final ImageHolder EVENT_STEP_ICON = new ImageLoader.SystemResource()
            .load("com/garnerix/evoleon/modules/modeling/scenario/modeler/eventStepIcon.gif");

    /**
     * Puts an icon to the left of the name and centres the icon, gap and text as one group across
     * the inner width. Each instance keeps its own icon and name font, so subclasses pick them
     * through the constructor.
     */
    protected abstract static class IconNameRendering extends StepTypeRendering {

        private ImageHolder icon;

        private Font nameFont;

        private FontMetrics nameMetrics;

        public IconNameRendering(ImageHolder icon, Font nameFont,
                FontMetrics nameMetrics) {
            this.icon = icon;
            this.nameFont = nameFont;
            this.nameMetrics = nameMetrics;
        }

        @Override
        public Font getNameFont() {
            return nameFont;
        }

        /**
         * Lays out the text in the width that is left after the insets, the icon and the gap, then
         * shrinks the text to its useful width. For example, with a 200 px wide item, insets of 10
         * on each side, a 16 px icon and 100 px of text, the offset is (200-20-100-4-16)/2 = 30.
         * The icon then starts at x+40 and the text at x+60, leaving 30 px on each side. Whichever
         * is shorter, the icon or the text, moves down by half the height difference, so the two
         * are centred on each other.
         */
        @Override
        protected Dimension renderName(Graphics2D g2d, StepItem item,
                Insets insets, int y) {
            int iconWidth = icon.getWidth();
            int iconHeight = icon.getHeight();
            CenterAligner aligner = new CenterAligner(item.getStep().getName(),
                    item.getX() + insets.left + iconWidth + HORIZONTAL_ICON_GAP,
                    y, item.getWidth() - insets.left - iconWidth
                            - HORIZONTAL_ICON_GAP - insets.right,
                    item.getHeight(), 0);
            int usefulWidth = aligner.getUsefulWidth(nameMetrics);
            aligner.setWidth(usefulWidth);
            int horizontalOffset = (item.getWidth() - insets.left
                    - insets.right - usefulWidth - HORIZONTAL_ICON_GAP - iconWidth)
                    / 2;
            aligner.setX(aligner.getX() + horizontalOffset);
            aligner.setHeight(aligner.getPreferredHeight(nameMetrics));
            // Math.max keeps the taller element at y. Only the shorter one is pushed down.
            int alignedY = y + Math.max(0,
                    (iconHeight - aligner.getHeight()) / 2);
            int iconAlignedY = y
                    + Math.max(0, (aligner.getHeight() - iconHeight) / 2);
            aligner.setY(alignedY);
            // A null graphics means measuring only, so nothing is drawn and only the size is
            // returned.
            if (g2d != null) {
                g2d.setColor(getForegroundColor(item));
                g2d.setFont(nameFont);
                g2d.drawImage(icon.getImage(),
                        item.getX() + insets.left + horizontalOffset,
                        iconAlignedY, new NullImageObserver());
                aligner.renderString(g2d, nameMetrics);
            }
            // The width includes the icon and the gap, so getOptimizedSize reserves room for the
            // whole group. The height is whichever is taller, the icon or the text.
            return new Dimension(iconWidth + HORIZONTAL_ICON_GAP
                    + aligner.getWidth(),
                    Math.max(iconHeight,
                            aligner.getPreferredHeight(nameMetrics)));
        }

        /**
         * Repeats the layout from renderName, with y at the top inset just as renderStep passes
         * it, and returns only the text rectangle without the icon. Any change to the geometry in
         * renderName has to be made here too, or this rectangle will no longer match the drawn
         * name.
         */
        @Override
        public Rectangle getNameArea(StepItem item) {
            Insets insets = getInsets();
            int iconWidth = icon.getWidth();
            int iconHeight = icon.getHeight();
            CenterAligner aligner = new CenterAligner(item.getStep().getName(),
                    item.getX() + insets.left + iconWidth + HORIZONTAL_ICON_GAP,
                    item.getY() + insets.top,
                    item.getWidth() - insets.left - iconWidth
                            - HORIZONTAL_ICON_GAP - insets.right,
                    item.getHeight(), 0);
            int usefulWidth = aligner.getUsefulWidth(nameMetrics);
            aligner.setWidth(usefulWidth);
            int horizontalOffset = (item.getWidth() - insets.left
                    - insets.right - usefulWidth - HORIZONTAL_ICON_GAP - iconWidth)
                    / 2;
            aligner.setX(aligner.getX() + horizontalOffset);
            aligner.setHeight(aligner.getPreferredHeight(nameMetrics));
            aligner.setY(aligner.getY()
                    + Math.max(0, (iconHeight - aligner.getHeight()) / 2));
            return new Rectangle(aligner.getX(), aligner.getY(),
                    aligner.getWidth(), aligner.getHeight());
        }

    }

    /**
     * Draws a 1-pixel border: it fills the whole box with the foreground colour, then fills the
     * background colour 1 px inside it.
     */
    protected static class UndefinedRendering extends StepTypeRendering {

        @Override
        protected void renderBackground(Graphics2D g2d, StepItem item) {
            g2d.setColor(getForegroundColor(item));
            g2d.fillRect(item.getX(), item.getY(), item.getWidth(),
                    item.getHeight());
            g2d.setColor(getBackgroundColor(item));
            g2d.fillRect(item.getX() + 1, item.getY() + 1, item.getWidth() - 2,
                    item.getHeight() - 2);
        }

        /**
         * Each inset grows by one pixel so the content clears the border. This is safe to change
         * because the base getInsets returns a new Insets object on each call.
         */
        @Override
        protected Insets getInsets() {
            Insets result = super.getInsets();
            result.left++;
            result.right++;
            result.top++;
            result.bottom++;
            return result;
        }
    }

    /**
     * A background fill with a dashed 1-pixel border in the foreground colour.
     */
    protected static class ExternalRendering extends IconNameRendering {

        public ExternalRendering() {
            super(EXTERNAL_STEP_ICON, GraphicalModelerFonts.BOLD_BIG_FONT,
                    GraphicalModelerFonts.BOLD_BIG_FONT_METRICS);
        }

        @Override
        protected void renderBackground(Graphics2D g2d, StepItem item) {
            g2d.setColor(getBackgroundColor(item));
            g2d.fillRect(item.getX(), item.getY(), item.getWidth(),
                    item.getHeight());
            g2d.setColor(getForegroundColor(item));
            Stroke oldStroke = g2d.getStroke();
            // The dash pattern is 5 px drawn, then 5 px skipped.
            g2d.setStroke(new BasicStroke(1.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.0F,
                    new float[] { 5.0F, 5.0F }, 0.0F));
            // The width and height are reduced by one because drawRect covers width+1 pixels.
            // Without this, the right and bottom edges would fall outside the item's bounds.
            g2d.drawRect(item.getX(), item.getY(), item.getWidth() - 1,
                    item.getHeight() - 1);
            // Restores the caller's stroke so that the overflow mark and any later drawing are not
            // dashed.
            g2d.setStroke(oldStroke);
        }

        @Override
        protected Insets getInsets() {
            Insets result = super.getInsets();
            result.left++;
            result.right++;
            result.top++;
            result.bottom++;
            return result;
        }

    }

    /**
     * A solid 2-pixel border. The constructor that takes an icon lets a subclass keep this border
     * with a different icon.
     */
    protected static class AutomatedRendering extends IconNameRendering {

        public AutomatedRendering() {
            this(AUTOMATED_STEP_ICON);
        }

        public AutomatedRendering(ImageHolder icon) {
            super(icon, GraphicalModelerFonts.BOLD_BIG_FONT,
                    GraphicalModelerFonts.BOLD_BIG_FONT_METRICS);
        }

        @Override
        protected void renderBackground(Graphics2D g2d, StepItem item) {
            g2d.setColor(getForegroundColor(item));
            g2d.fillRect(item.getX(), item.getY(), item.getWidth(),
                    item.getHeight());
            g2d.setColor(getBackgroundColor(item));
            g2d.fillRect(item.getX() + 2, item.getY() + 2, item.getWidth() - 4,
                    item.getHeight() - 4);
        }

        /**
         * Each inset grows by two pixels to match the 2-pixel border drawn in renderBackground.
         */
        @Override
        protected Insets getInsets() {
            Insets result = super.getInsets();
            result.left += 2;
            result.right += 2;
            result.top += 2;
            result.bottom += 2;
            return result;
        }

    }

    /**
     * Uses the automated border with its own icon, and adds an information line with an arrow
     * under the name.
     */
    protected static class InteractiveRendering extends AutomatedRendering {

        public InteractiveRendering() {
            super(INTERACTIVE_STEP_ICON);
        }

        @Override
        protected Dimension renderInformation(Graphics2D g2d, StepItem item,
                Insets insets, int y) {
            String text = null;
            Font font = null;
            FontMetrics metrics = null;
            // When there is no section class name, a localised placeholder is shown in italics, so
            // the line is never left empty.
            if (item.getStep().getSectionClassName() != null) {
                text = item.getStep().getSectionClassName();
                font = GraphicalModelerFonts.TINY_FONT;
                metrics = GraphicalModelerFonts.TINY_FONT_METRICS;
            } else {
                text = ModelingModuleLocalization
                        .getUniqueInstance().SCENARIO_UNKNOWN_INTERACTION_STEP_LABEL
                                .getDefaultLocaleString();
                font = GraphicalModelerFonts.TINY_ITALIC_FONT;
                metrics = GraphicalModelerFonts.TINY_ITALIC_FONT_METRICS;
            }
            return renderInformationWithArrow(g2d, item, text, font, metrics,
                    insets, y);
        }

        /**
         * Uses the small offset because the information line above already includes a
         * VERTICAL_TITLE_OFFSET gap.
         */
        @Override
        protected Dimension renderDescription(Graphics2D g2d, StepItem item,
                Insets insets, int y) {
            return renderDescriptionWithOffset(g2d, item, insets, y,
                    VERTICAL_INFORMATION_OFFSET);
        }

    }

    /**
     * A bordered box with a drop shadow that is offset down and to the right. The shadow and the
     * box together fit exactly inside the item's bounds.
     */
    protected static class SubScenarioRendering extends IconNameRendering {

        private final int SHADOW_OFFSET = 4;

        public SubScenarioRendering() {
            super(SUB_SCENARIO_STEP_ICON, GraphicalModelerFonts.BOLD_BIG_FONT,
                    GraphicalModelerFonts.BOLD_BIG_FONT_METRICS);
        }

        /**
         * The shadow is painted first and the main box over it. For an item at (0,0) sized 100x50,
         * the shadow covers (4,4) to (100,50) and the box covers (0,0) to (96,46). Each has a
         * 1-pixel border made by filling twice.
         */
        @Override
        protected void renderBackground(Graphics2D g2d, StepItem item) {
            g2d.setColor(UbloGUIDesign.SUBSCENARIOSTEP_SHADOW_BORDER_COLOR);
            g2d.fillRect(item.getX() + SHADOW_OFFSET, item.getY() + SHADOW_OFFSET,
                    item.getWidth() - SHADOW_OFFSET,
                    item.getHeight() - SHADOW_OFFSET);
            g2d.setColor(UbloGUIDesign.SUBSCENARIOSTEP_SHADOW_COLOR);
            g2d.fillRect(item.getX() + SHADOW_OFFSET + 1,
                    item.getY() + SHADOW_OFFSET + 1,
                    item.getWidth() - SHADOW_OFFSET - 2,
                    item.getHeight() - SHADOW_OFFSET - 2);
            g2d.setColor(getForegroundColor(item));
            g2d.fillRect(item.getX(), item.getY(), item.getWidth() - SHADOW_OFFSET,
                    item.getHeight() - SHADOW_OFFSET);
            g2d.setColor(getBackgroundColor(item));
            g2d.fillRect(item.getX() + 1, item.getY() + 1,
                    item.getWidth() - 2 - SHADOW_OFFSET,
                    item.getHeight() - 2 - SHADOW_OFFSET);
        }

        /**
         * The right and bottom insets also cover the shadow band, so text never runs onto the
         * shadow.
         */
        @Override
        protected Insets getInsets() {
            Insets result = super.getInsets();
            result.left++;
            result.right += SHADOW_OFFSET + 1;
            result.top++;
            result.bottom += SHADOW_OFFSET + 1;
            return result;
        }

        /**
         * Shows the referenced scenario's name. When there is none, a localised placeholder is
         * shown in italics.
         */
        @Override
        protected Dimension renderInformation(Graphics2D g2d, StepItem item,
                Insets insets, int y) {
            String text = null;
            Font font = null;
            FontMetrics metrics = null;
            if (item.getStep().getScenarioName() != null) {
                text = item.getStep().getScenarioName();
                font = GraphicalModelerFonts.TINY_FONT;
                metrics = GraphicalModelerFonts.TINY_FONT_METRICS;
            } else {
                text = ModelingModuleLocalization
                        .getUniqueInstance().SCENARIO_UNKNOWN_SUB_SCENARIO_STEP_LABEL
                                .getDefaultLocaleString();
                font = GraphicalModelerFonts.TINY_ITALIC_FONT;
                metrics = GraphicalModelerFonts.TINY_ITALIC_FONT_METRICS;
            }
            return renderInformationWithArrow(g2d, item, text, font, metrics,
                    insets, y);
        }

        @Override
        protected Dimension renderDescription(Graphics2D g2d, StepItem item,
                Insets insets, int y) {
            return renderDescriptionWithOffset(g2d, item, insets, y,
                    VERTICAL_INFORMATION_OFFSET);
        }

    }

    /**
     * An icon and a name in the smaller bold font, and nothing else: no background, no description
     * and no overflow mark. The insets are zero, so the content uses the item's full bounds. The
     * final, initial and event constants share this class and differ only in their icon.
     */
    protected static class TriggerRendering extends IconNameRendering {

        public TriggerRendering(ImageHolder icon) {
            super(icon, GraphicalModelerFonts.BOLD_NORMAL_FONT,
                    GraphicalModelerFonts.BOLD_NORMAL_FONT_METRICS);
        }

        @Override
        protected void renderBackground(Graphics2D g2d, StepItem item) {
        }

        @Override
        protected Dimension renderDescription(Graphics2D g2d, StepItem item,
                Insets insets, int y) {
            return new Dimension(0, 0);
        }

        @Override
        protected Insets getInsets() {
            return new Insets(0, 0, 0, 0);
        }

        @Override
        protected void renderTextOverflowMark(Graphics2D g2d, StepItem item,
                Insets insets) {
        }

    }

    /**
     * These instances are shared by every item. Per-item data always comes from the StepItem
     * argument, and no field changes after construction.
     */
    public static final StepTypeRendering UNDEFINED_RENDERING = new UndefinedRendering();

    public static final StepTypeRendering EXTERNAL_RENDERING = new ExternalRendering();

    public static final StepTypeRendering FINAL_RENDERING = new TriggerRendering(
            FINAL_STEP_ICON);

    public static final StepTypeRendering INITIAL_RENDERING = new TriggerRendering(
            INITIAL_STEP_ICON);

    public static final StepTypeRendering EVENT_RENDERING = new TriggerRendering(
            EVENT_STEP_ICON);

    public static final StepTypeRendering AUTOMATED_RENDERING = new AutomatedRendering();

    public static final StepTypeRendering INTERACTIVE_RENDERING = new InteractiveRendering();

    public static final StepTypeRendering SUB_SCENARIO_RENDERING = new SubScenarioRendering();

    /**
     * Measures each block by passing a null graphics, starting at y = 0. The heights are added,
     * the widest block sets the width, and then the insets are added. For example, name 40x20,
     * information 60x18 and no description, with base insets, give (60+16)x(38+11) = 76x49.
     */
    protected Dimension getOptimizedSize(StepItem item) {
        Insets insets = getInsets();
        int height = 0;
        int width = 0;
        Dimension dimension = renderName(null, item, insets, height);
        height += dimension.height;
        width = Math.max(width, dimension.width);
        dimension = renderInformation(null, item, insets, height);
        height += dimension.height;
        width = Math.max(width, dimension.width);
        dimension = renderDescription(null, item, insets, height);
        height += dimension.height;
        width = Math.max(width, dimension.width);
        height += insets.top + insets.bottom;
        width += insets.left + insets.right;
        return new Dimension(width, height);
    }

    /**
     * The background is painted before the clip is set, so borders and shadows can sit in the
     * inset band. The blocks are then stacked inside the clipped inner area. The caller's clip is
     * restored before the overflow mark because the mark lies on the inner bottom edge.
     */
    public void renderStep(Graphics2D g2d, StepItem item) {
        Insets insets = getInsets();
        Shape clipArea = g2d.getClip();
        renderBackground(g2d, item);
        g2d.clipRect(item.getX() + insets.left, item.getY() + insets.top,
                item.getWidth() - insets.left - insets.right,
                item.getHeight() - insets.top - insets.bottom);
        int currentY = item.getY() + insets.top;
        Dimension renderedDimension = renderName(g2d, item, insets, currentY);
        currentY += renderedDimension.height;
        renderedDimension = renderInformation(g2d, item, insets, currentY);
        currentY += renderedDimension.height;
        renderedDimension = renderDescription(g2d, item, insets, currentY);
        currentY += renderedDimension.height;
        g2d.setClip(clipArea);
        // Content that ends below the inner bottom edge means some text was cut off by the clip.
        if (currentY > item.getY() + item.getHeight() - insets.bottom) {
            renderTextOverflowMark(g2d, item, insets);
        }
    }

    public void getEditor(StepItem item) {

    }

    /**
     * Called before the clip is narrowed, so it may paint anywhere within the item's bounds.
     */
    protected abstract void renderBackground(Graphics2D g2d, StepItem item);

    /**
     * Centres the name across the full inner width. Measuring always uses the bold big font
     * metrics. When drawing, the returned width is 0, and only the height is used to move the next
     * block down.
     */
    protected Dimension renderName(Graphics2D g2d, StepItem item, Insets insets,
            int y) {
        CenterAligner aligner = new CenterAligner(item.getStep().getName(),
                item.getX() + insets.left, y,
                item.getWidth() - insets.left - insets.right,
                item.getHeight() - insets.top - insets.bottom, 0);
        if (g2d != null) {
            g2d.setColor(getForegroundColor(item));
            g2d.setFont(getNameFont());
            aligner.renderString(g2d, GraphicalModelerFonts.BOLD_BIG_FONT_METRICS);
            return new Dimension(0, aligner
                    .getPreferredHeight(GraphicalModelerFonts.BOLD_BIG_FONT_METRICS));
        } else {
            return new Dimension(
                    aligner.getUsefulWidth(
                            GraphicalModelerFonts.BOLD_BIG_FONT_METRICS),
                    aligner.getPreferredHeight(
                            GraphicalModelerFonts.BOLD_BIG_FONT_METRICS));
        }
    }

    /**
     * Centres the name's useful width inside the aligner's full width, so the rectangle fits the
     * text and not the whole inner area.
     */
    public Rectangle getNameArea(StepItem item) {
        Insets insets = getInsets();
        CenterAligner aligner = new CenterAligner(item.getStep().getName(),
                item.getX() + insets.left, item.getY() + insets.top,
                item.getWidth() - insets.left - insets.right,
                item.getHeight() - insets.top - insets.bottom, 0);
        return new Rectangle(
                aligner.getX() + (aligner.getWidth()
                        - aligner.getUsefulWidth(
                                GraphicalModelerFonts.BOLD_BIG_FONT_METRICS))
                                / 2,
                aligner.getY(),
                aligner.getUsefulWidth(GraphicalModelerFonts.BOLD_BIG_FONT_METRICS),
                aligner.getPreferredHeight(
                        GraphicalModelerFonts.BOLD_BIG_FONT_METRICS));
    }

    /**
     * IconNameRendering overrides this with the font it was built with.
     */
    public Font getNameFont() {
        return GraphicalModelerFonts.BOLD_BIG_FONT;
    }

    /**
     * By default there is no information line, and the zero height leaves the description's
     * position unchanged.
     */
    protected Dimension renderInformation(Graphics2D g2d, StepItem item,
            Insets insets, int y) {
        return new Dimension(0, 0);
    }

    /**
     * Without an information line, the description is separated from the name by the larger title
     * offset.
     */
    protected Dimension renderDescription(Graphics2D g2d, StepItem item,
            Insets insets, int y) {
        return renderDescriptionWithOffset(g2d, item, insets, y,
                VERTICAL_TITLE_OFFSET);
    }

    /**
     * A null description takes no space at all, not even the gap. Otherwise the text is justified
     * in the height left between currentY and the bottom inset. The returned height includes
     * verticalSpace, so callers can add it to y directly.
     */
    protected Dimension renderDescriptionWithOffset(Graphics2D g2d, StepItem item,
            Insets insets, int y, int verticalSpace) {
        if (item.getStep().getDescription() != null) {
            int currentY = y + verticalSpace;
            JustifyAligner aligner = new JustifyAligner(
                    item.getStep().getDescription(), item.getX() + insets.left,
                    currentY, item.getWidth() - insets.left - insets.right,
                    item.getHeight() - (currentY - item.getY()) - insets.bottom,
                    0);
            if (g2d != null) {
                g2d.setFont(GraphicalModelerFonts.NORMAL_FONT);
                g2d.setColor(getForegroundColor(item));
                aligner.renderString(g2d, GraphicalModelerFonts.NORMAL_FONT_METRICS);
                return new Dimension(0, aligner.getPreferredHeight(
                        GraphicalModelerFonts.NORMAL_FONT_METRICS)
                        + verticalSpace);
            } else {
                return new Dimension(aligner.getUsefulWidth(
                        GraphicalModelerFonts.NORMAL_FONT_METRICS),
                        aligner.getPreferredHeight(
                                GraphicalModelerFonts.NORMAL_FONT_METRICS)
                                + verticalSpace);
            }
        } else {
            return new Dimension(0, 0);
        }
    }

    /**
     * Leaves room on the left for the 9-pixel arrow plus the gap, and left-aligns the text after
     * it. The returned height includes the VERTICAL_TITLE_OFFSET gap above the line. The measured
     * width includes the arrow area, so the box is made wide enough for both.
     */
    protected Dimension renderInformationWithArrow(Graphics graphics,
            StepItem item, String text, Font font, FontMetrics metrics,
            Insets insets, int y) {
        int currentY = y + VERTICAL_TITLE_OFFSET;
        LeftAligner aligner = new LeftAligner(text,
                item.getX() + insets.left + (9 + HORIZONTAL_ICON_GAP),
                currentY,
                item.getWidth() - insets.left - (9 + HORIZONTAL_ICON_GAP)
                        - insets.right,
                item.getHeight() - (currentY - item.getY()) - insets.bottom, 0);
        if (graphics != null) {
            graphics.setFont(font);
            graphics.setColor(getForegroundColor(item));
            renderInformationArrow(graphics, item.getX() + insets.left,
                    currentY);
            aligner.renderString(graphics, metrics);
            return new Dimension(0, aligner.getPreferredHeight(metrics)
                    + VERTICAL_TITLE_OFFSET);
        } else {
            return new Dimension(
                    9 + HORIZONTAL_ICON_GAP + aligner.getUsefulWidth(metrics),
                    aligner.getPreferredHeight(metrics) + VERTICAL_TITLE_OFFSET);
        }
    }

    /**
     * Draws a right-pointing arrow from its top-left corner (x, y). The shaft runs from x to x+6
     * between y+4 and y+8, and the head runs from y+1 to y+10, with its tip at (x+10, y+6). It
     * uses the colour already set by the caller.
     */
    private void renderInformationArrow(Graphics graphics, int x, int y) {
        Polygon polygon = new Polygon();
        polygon.addPoint(x + 9 - 3, y + 1);
        polygon.addPoint(x + 9 - 3, y + 4);
        polygon.addPoint(x, y + 4);
        polygon.addPoint(x, y + 8);
        polygon.addPoint(x + 9 - 3, y + 8);
        polygon.addPoint(x + 9 - 3, y + 10);
        polygon.addPoint(x + 9 + 1, y + 6);
        graphics.fillPolygon(polygon);
    }

    /**
     * Draws a line along the inner bottom edge, with a short stem and a small downward triangle 5
     * px in from each end. It uses whatever colour the graphics currently has.
     */
    protected void renderTextOverflowMark(Graphics2D g2d, StepItem item,
            Insets insets) {
        int left = item.getX() + insets.left;
        int right = item.getX() + item.getWidth() - insets.right;
        int y = item.getY() + item.getHeight() - insets.bottom;
        g2d.drawLine(left, y, right, y);
        g2d.drawLine(left + 5, y + 1, left + 5, y + 2);
        Polygon polygon = new Polygon();
        polygon.addPoint(left + 3, y + 3);
        polygon.addPoint(left + 7, y + 3);
        polygon.addPoint(left + 5, y + 5);
        g2d.fillPolygon(polygon);
        g2d.drawLine(right - 5, y + 1, right - 5, y + 2);
        polygon = new Polygon();
        polygon.addPoint(right - 3, y + 3);
        polygon.addPoint(right - 7, y + 3);
        polygon.addPoint(right - 5, y + 5);
        g2d.fillPolygon(polygon);
    }

    /**
     * Top 6, left 8, bottom 5 and right 8. A new object is returned on each call so that
     * subclasses can change it in place without affecting other renderings.
     */
    protected Insets getInsets() {
        return new Insets(VERTICAL_TITLE_OFFSET, 8, 5, 8);
    }

    /**
     * The step's own colour wins. A null colour falls back to the default for the step's type.
     */
    protected Color getBackgroundColor(StepItem item) {
        Color color = item.getStep().getBackgroundColor();
        if (color != null) {
            return color;
        } else {
            return Step.getDefaultBackgroundByType(item.getStep().getType());
        }
    }

    /**
     * The same fallback as the background colour, used for borders, text, the arrow and the name.
     */
    protected Color getForegroundColor(StepItem item) {
        Color color = item.getStep().getForegroundColor();
        if (color != null) {
            return color;
        } else {
            return Step.getDefaultForegroundByType(item.getStep().getType());
        }
    }

}
