/*
 * Draws a user story on the modeler canvas as a rounded speech balloon that holds the story's name
 * and its non-blank story lines, with a scenario reference area inside the balloon and a document
 * reference area below it. It also turns edits made in the info area into commands. The
 * constructor wraps each scenario and document reference of the story as a sub element, then
 * computeSize measures the text with static font metrics and caches three block heights.
 * computeSubElementsPositions, render and the two area-rectangle methods all read those cached
 * heights, so computeSize must run after any change to the story text or references before they
 * are used. getInfoAreaRoot creates four entries and keeps them in fields; the nested listener
 * maps a mutated entry back to a command factory by identity through getCommandFactory and runs it
 * on the controller.
 */
package com.garnerix.evoleon.modules.modeling.userstory.modeler;

import com.garnerix.evoleon.common.infoarea.InfoAreaRoot;
import com.garnerix.evoleon.common.infoarea.InfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.FreeInputInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.MultiLineInputInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.NamedValueListInfoEntry;
import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.GraphicalModelerItem;
import com.garnerix.evoleon.common.modeler.GraphicalRootModelerItem;
import com.garnerix.evoleon.common.modeler.ModelController;
import com.garnerix.evoleon.common.modeler.ModelerItem;
import com.garnerix.evoleon.common.modeler.edition.CommandFactoryProvider;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.common.utilities.collection.named.command.ModifyNamedValueCommandFactory;
import com.garnerix.evoleon.common.utilities.collection.named.command.ModifyNamedValueListCommandFactory;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.userstory.DocumentReference;
import com.garnerix.evoleon.modules.modeling.userstory.ScenarioReference;
import com.garnerix.evoleon.modules.modeling.userstory.UserStory;
import com.garnerix.evoleon.modules.modeling.userstory.UserStoryModelingGUIFactory;
import com.garnerix.evoleon.modules.modeling.userstory.command.UserStoryModifyCommentCommandFactory;
import com.garnerix.evoleon.modules.modeling.userstory.command.UserStoryModifyNameCommandFactory;
import com.garnerix.evoleon.modules.modeling.userstory.command.UserStoryModifyStoryCommandFactory;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.alignment.Aligner;
import com.garnerix.utilities.display.alignment.CenterAligner;
import com.garnerix.utilities.display.alignment.JustifyAligner;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.display.image.NullImageObserver;
import com.garnerix.utilities.execution.ApplicationWaitTaskManager;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.execution.WaitCursorManager;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.utilities.selection.SelectableHandler;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Root graphical item for one UserStory; it is also the CommandFactoryProvider the info-area
 * listener asks for commands.
 */
public class UserStoryItem
  extends GraphicalRootModelerItem
  implements CommandFactoryProvider
{
  private static final Class SCENARIO_REFERENCE_ITEM = ScenarioReferenceItem.class;
  private static final Class DOCUMENT_REFERENCE_ITEM = DocumentReferenceItem.class;

  /**
   * Bullet image drawn before each story line; its width narrows the text column in computeSize
   * and render, and its height aligns it on the first baseline.
   */
  private static final ImageHolder STORY_DOT =
    new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/userstory/modeler/storyDot.gif");
  /**
   * Icon drawn at the item's left edge below the balloon tail; its height plus 65 is the minimum
   * space computeSize reserves under the balloon.
   */
  private static final ImageHolder SPEAKER_GROUP =
    new ImageLoader.SystemResource().
    load("com/garnerix/evoleon/modules/modeling/userstory/modeler/userStorySpeakerGroup.gif");

  /**
   * Set by a cast in the constructor, so a controller of another type fails there with
   * ClassCastException; used for renameFile.
   */
  protected UserStoryModelController controller;

  /**
   * The model shown by this item; equals compares items by the identity of this reference.
   */
  private UserStory userStory;

  /**
   * These four entries are replaced on every getInfoAreaRoot call and getCommandFactory matches
   * them by identity, so only entries of the latest info area are recognized.
   */
  private InfoEntry nameEntry;
  private InfoEntry storyEntry;
  private InfoEntry commentEntry;
  private InfoEntry otherCustomPropertiesEntry;

  // To remember how much is used by the balloon (height)
  private int balloonBlocksHeight;
  /**
   * Sum of scenario item heights plus 16, at least 30; it is already included in
   * balloonBlocksHeight, which is why positions subtract it to find the top of the scenario area.
   */
  private int scenarioReferenceBlockHeight;
  /**
   * Sum of document item heights plus 16; it sits below the balloon and is not part of
   * balloonBlocksHeight.
   */
  private int documentReferenceBlockHeight;

  /**
   * Scenario items are added before document items, each in the story's own index order.
   */
  public UserStoryItem(GraphicalModelController controller, UserStory userStory)
  {
    this.controller = (UserStoryModelController)controller;

    this.userStory = userStory;

    // Load the sub elements
    for(int i = 0; i < userStory.getScenarioReferenceCount(); i++)
    {
      // Every reference must have its item before computeSize runs, because the block height
      // methods look each item up and read its height.
      addSubElement(new ScenarioReferenceItem(this, userStory.getScenarioReferenceByIndex(i)));
    }

    for(int i = 0; i < userStory.getDocumentReferenceCount(); i++)
    {
      addSubElement(new DocumentReferenceItem(this, userStory.getDocumentReferenceByIndex(i)));
    }

    // Size is computed before positioning; later layout offsets everything from getX and getY.
    computeSize();
    setPosition(10,10);
  }

  /**
   * Stacks scenario items in one column from the top of the scenario area and document items from
   * the top of the document area, using two running Y counters that share one X, so only the
   * relative order within each kind matters.
   */
  @Override
  public void computeSubElementsPositions()
  {
    int xDesc = UserStoryModelingGUIFactory.MARGIN_SIZE;
    int decalY = UserStoryModelingGUIFactory.REFERENCE_MARGIN_SIZE;
    int decalX = UserStoryModelingGUIFactory.REFERENCE_MARGIN_SIZE;
    int leftColumnDecalX = UserStoryModelingGUIFactory.SCENARIO_REFERENCE_AREA_HORIZONTAL_OFFSET;

    // balloonBlocksHeight ends with the scenario block, so subtracting its height gives that
    // block's top. Example: y 10, balloonBlocksHeight 200, scenario block 46 gives 10 + 154 +
    // margin + reference margin.
    int currentY = getY() + balloonBlocksHeight + xDesc + decalY - scenarioReferenceBlockHeight;
    int currentX = getX() + UserStoryModelingGUIFactory.BALLOON_ANCHOR_X + xDesc + decalX + leftColumnDecalX;

    // The 30 matches the gap computeSize leaves under the balloon blocks and the top used by
    // getDocumentReferenceAreaRectangle.
    int currentDocumentY = getY() + balloonBlocksHeight + 30 + decalY;

    for (int i = 0; i < getSubElementCount(); i++)
    {
      GraphicalModelerItem graphicalItem = (GraphicalModelerItem) getSubElementByIndex(i);
      // The two type tests are independent; an item of neither type keeps its position.
      if(graphicalItem instanceof ScenarioReferenceItem)
      {
        graphicalItem.setPosition(currentX, currentY);
        currentY += graphicalItem.getHeight();
      }
      if(graphicalItem instanceof DocumentReferenceItem)
      {
        graphicalItem.setPosition(currentX, currentDocumentY);
        currentDocumentY += graphicalItem.getHeight();
      }
    }
  }

  /**
   * Height is built from text measured with the factory's static font metrics, so no Graphics is
   * needed; render measures again with the live Graphics using the same steps.
   */
  @Override
  public void computeSize()
  {
    super.computeSize();

    // We do not use the heights of sub elements !

    // The total width
    this.width = 480;
    // Reset so that repeated calls recompute instead of accumulating.
    this.balloonBlocksHeight = 0;

    // Computed first because the balloon total below adds the scenario block and the final height
    // uses the document block.
    this.scenarioReferenceBlockHeight = computeScenarioBlockHeight();
    this.documentReferenceBlockHeight = computeDocumentBlockHeight();

    // Dimension of the balloon
    int xDesc = UserStoryModelingGUIFactory.MARGIN_SIZE;
    // With the fixed width of 480, the name column is 480 minus three margins minus the balloon
    // anchor offset.
    int balloonWidth = this.width - 3 * xDesc - UserStoryModelingGUIFactory.BALLOON_ANCHOR_X;

    // Dimensions of the QUI AS
    Aligner qui = new CenterAligner(userStory.getName(), 0, 0, balloonWidth, 100, 0);
    // The aligner receives a nominal height of 100; only its preferred height for the name font is
    // used here.
    this.balloonBlocksHeight += qui.getPreferredHeight(UserStoryModelingGUIFactory.NAME_FONT_METRICS);

    // Space
    this.balloonBlocksHeight += UserStoryModelingGUIFactory.BALLOON_BLOCK_SPACING;

    String[] storyLines = userStory.getStoryLines();

    // Story lines get a narrower column than the name, losing the bullet width and its spacing.
    int alignerBalloonWidth = this.width - 3 * xDesc - UserStoryModelingGUIFactory.BALLOON_ANCHOR_X - STORY_DOT.getWidth() - UserStoryModelingGUIFactory.STORY_DOT_SPACING;

    for(int i = 0; i < storyLines.length; i++)
    {
      // Null and whitespace-only lines add neither height nor spacing; render applies the same
      // test so the bullets match the measured lines.
      if(!(storyLines[i] == null) && !(storyLines[i].trim().equals("")))
      {
        Aligner line = new JustifyAligner(storyLines[i], 0, 0, alignerBalloonWidth, 100, 0);
        this.balloonBlocksHeight += line.getPreferredHeight(UserStoryModelingGUIFactory.STORY_FONT_METRICS);
        // Spacing follows each kept line unless it is the last array element, so ["a","b",""]
        // measures a + spacing + b + spacing.
        if(!(i == (storyLines.length - 1)))
        {
          this.balloonBlocksHeight += UserStoryModelingGUIFactory.STORY_LINE_SPACING;
        }
      }
    }

    // Space - again !
    this.balloonBlocksHeight += 15;

    // Add the balloon blocks height
    this.balloonBlocksHeight += this.scenarioReferenceBlockHeight;

    // Compute total height and add 30 : give some space for the non overlapping zones

    this.height = balloonBlocksHeight + 30 +

                  Math.max(this.documentReferenceBlockHeight,
                           65 + SPEAKER_GROUP.getHeight());
                           // 65 is the height of the middle space
  }

  /**
   * Draws back to front: background rectangle, balloon with tail, speaker icon, name, bullets and
   * lines, scenario area with its link and arrow, then sub elements via super.render on top.
   */
  @Override
  public void render(Graphics g)
  {
    int xDesc = UserStoryModelingGUIFactory.MARGIN_SIZE;

    int balloonHeight = 0;

    // Dimensions of the QUI AS
    Aligner qui = new CenterAligner(userStory.getName(), getX() + UserStoryModelingGUIFactory.BALLOON_ANCHOR_X + xDesc, getY() + xDesc, width - UserStoryModelingGUIFactory.BALLOON_ANCHOR_X - 45, 100, 0);

    // The font must be set before measuring because getPreferredHeight reads it from the Graphics.
    g.setFont(UserStoryModelingGUIFactory.NAME_FONT);
    // The aligner was built with a nominal height of 100, so its real height is set before it is
    // added to the balloon height.
    qui.setHeight(qui.getPreferredHeight(g));

    balloonHeight += qui.getHeight();

    balloonHeight += UserStoryModelingGUIFactory.BALLOON_BLOCK_SPACING;

    // Line aligners are collected first and drawn after the balloon fill, which would otherwise
    // paint over the text.
    ArrayList storyLinesAligners = new ArrayList();

    String[] storyLines = userStory.getStoryLines();

    g.setFont(UserStoryModelingGUIFactory.STORY_FONT);

    // Total available width for story lines

    int x = STORY_DOT.getWidth() + UserStoryModelingGUIFactory.STORY_DOT_SPACING + UserStoryModelingGUIFactory.BALLOON_ANCHOR_X + xDesc;

    // Story text spans from x to 30 pixels short of the item's right edge.
    int lwidth = width - 30 -  x;
    for(int i = 0; i < storyLines.length; i++)
    {
      if(!(storyLines[i] == null) && !(storyLines[i].trim().equals("")))
      {
        // Each line's top is the running balloon height, so lines stack in measuring order.
        Aligner line = new JustifyAligner(storyLines[i], getX() + x, getY() + xDesc + balloonHeight, lwidth, 100, 0);
        line.setHeight(line.getPreferredHeight(g));
        storyLinesAligners.add(line);
        balloonHeight += line.getHeight();
        if(!(i == (storyLines.length - 1)))
        {
          balloonHeight += UserStoryModelingGUIFactory.STORY_LINE_SPACING;
        }
      }
    }

    // Same trailing 15 as in computeSize, followed by the scenario block, so the scenario area
    // sits at the bottom of the balloon.
    balloonHeight += 15;

    balloonHeight += this.scenarioReferenceBlockHeight;

    // Inset by the margin from the balloon, and extended by 15 plus the document block height so
    // that it continues below the balloon behind the document area.
    Rectangle mainBackgroundRectangle =
      new Rectangle(getX() + UserStoryModelingGUIFactory.BALLOON_ANCHOR_X + xDesc, getY() + xDesc, width - xDesc - UserStoryModelingGUIFactory.BALLOON_ANCHOR_X, balloonHeight + 15 + this.documentReferenceBlockHeight);

    // First, render background rectangle
    g.setColor(UbloGUIDesign.USERSTORY_BACKGROUND_RECTANGLE_FILL_COLOR);
    // Filled first, then outlined with width and height reduced by one so the stroke stays on the
    // filled pixels.
    g.fillRoundRect(mainBackgroundRectangle.x,
                    mainBackgroundRectangle.y,
                    mainBackgroundRectangle.width,
                    mainBackgroundRectangle.height,
                    UserStoryModelingGUIFactory.ROUNDED_SHAPE_RADIUS, UserStoryModelingGUIFactory.ROUNDED_SHAPE_RADIUS);
    g.setColor(UbloGUIDesign.USERSTORY_BACKGROUND_RECTANGLE_OUTLINE_COLOR);
    g.drawRoundRect(mainBackgroundRectangle.x,
                    mainBackgroundRectangle.y,
                    mainBackgroundRectangle.width - 1,
                    mainBackgroundRectangle.height - 1,
                    UserStoryModelingGUIFactory.ROUNDED_SHAPE_RADIUS, UserStoryModelingGUIFactory.ROUNDED_SHAPE_RADIUS);

    // The balloon starts at the item top and anchor offset and is 30 taller than its content,
    // leaving room around the scenario block.
    Rectangle balloonRectangle =
      new Rectangle(getX() + UserStoryModelingGUIFactory.BALLOON_ANCHOR_X,
                    getY(),
                    width - xDesc - UserStoryModelingGUIFactory.BALLOON_ANCHOR_X,
                    balloonHeight + 30);

    /* Ensure the fill and the polygon have no overlaps */

    RoundRectangle2D mainAreaRectangle = new RoundRectangle2D.Double();
    // A rounded rectangle shape is needed so it can become an Area and be joined with the tail.
    mainAreaRectangle.setRoundRect(
      balloonRectangle.x,
      balloonRectangle.y,
      balloonRectangle.width,
      balloonRectangle.height,
      UserStoryModelingGUIFactory.ROUNDED_SHAPE_RADIUS, UserStoryModelingGUIFactory.ROUNDED_SHAPE_RADIUS);

    Polygon polygon = new Polygon();
    int polyBaseLength = UserStoryModelingGUIFactory.BALLOON_TAIL_WIDTH;
    int polyTipLeftOffset = UserStoryModelingGUIFactory.BALLOON_TAIL_ANCHOR_X;
    int polyHeight = UserStoryModelingGUIFactory.BALLOON_TAIL_HEIGHT;
    int polyBaseEdgeOffset = UserStoryModelingGUIFactory.BALLOON_TAIL_END_X;

    // Tail triangle: both base points lie on the balloon's bottom edge, and the tip hangs the tail
    // height below it.
    polygon.addPoint(
      balloonRectangle.x + polyTipLeftOffset + polyBaseLength,
      balloonRectangle.y + balloonRectangle.height);
    polygon.addPoint(
      balloonRectangle.x + polyBaseEdgeOffset,
      balloonRectangle.y + balloonRectangle.height + polyHeight);
    polygon.addPoint(
      balloonRectangle.x + polyTipLeftOffset,
      balloonRectangle.y + balloonRectangle.height);

      // The union gives one outline without a stroke across the tail base, and the same shape is
      // used for both fill and draw.
      Area landscapeArea = new Area( mainAreaRectangle );
        landscapeArea.add(new Area( polygon ));

    g.setColor(UbloGUIDesign.USERSTORY_BALLOON_FILL_COLOR);
    ((Graphics2D)g).fill(landscapeArea);

    g.setColor(UbloGUIDesign.USERSTORY_BALLOON_OUTLINE_COLOR);

    // High quality is switched on only around the outline and reset afterwards, so the following
    // drawing uses default quality.
    DisplayHelper.setHighQuality((Graphics2D)g);

    ((Graphics2D)g).draw(landscapeArea);

    DisplayHelper.setDefaultQuality((Graphics2D)g);

    // We draw the speaker group icon outside the balloon.
    g.drawImage(SPEAKER_GROUP.getImage(), getX(),
                balloonRectangle.y + balloonRectangle.height + UserStoryModelingGUIFactory.SPEAKER_GROUP_VERTICAL_SPACING + polyHeight,
                new NullImageObserver());

    // First, render the QUI AS text
    g.setFont(UserStoryModelingGUIFactory.NAME_FONT);
    // The name is drawn after the balloon fill so it stays visible.
    qui.renderString(g);

    g.setFont(UserStoryModelingGUIFactory.STORY_FONT);

    // Draw a dot before each story line
    int bullx = getX()+UserStoryModelingGUIFactory.BALLOON_ANCHOR_X+xDesc;

    // Bullets and lines are drawn together so each bullet matches its aligner's top.
    for(int i = 0; i < storyLinesAligners.size(); i++)
    {
      Aligner currentLine = (Aligner)storyLinesAligners.get(i);

      // Line top plus the font's max ascent is the first baseline; subtracting the bullet height
      // rests the bullet's bottom on that baseline.
      g.drawImage(STORY_DOT.getImage(), bullx, currentLine.getY() + UserStoryModelingGUIFactory.STORY_FONT_METRICS.getMaxAscent() - STORY_DOT.getHeight(), new NullImageObserver());

      currentLine.renderString(g);
    }

    // Horizontal start of the scenario area, measured from the balloon's left edge.
    int scenariosX = xDesc + UserStoryModelingGUIFactory.SCENARIO_REFERENCE_AREA_HORIZONTAL_OFFSET;

    // The top is the balloon content height minus the scenario block, that is, the start of the
    // block measured above; the width follows the background rectangle.
    Rectangle scenarioAreaRect =
        new Rectangle(balloonRectangle.x + scenariosX,
                      getY() + xDesc + balloonHeight - this.scenarioReferenceBlockHeight,
                         mainBackgroundRectangle.width - xDesc - scenariosX,
                         this.scenarioReferenceBlockHeight);

    g.setColor(UbloGUIDesign.USERSTORY_SCENARIO_REFERENCE_AREA_FILL_COLOR);
    g.fillRect(scenarioAreaRect.x, scenarioAreaRect.y,
               scenarioAreaRect.width, scenarioAreaRect.height);
    g.setColor(UbloGUIDesign.USERSTORY_SCENARIO_REFERENCE_AREA_OUTLINE_COLOR);
    g.drawRect(scenarioAreaRect.x, scenarioAreaRect.y,
               scenarioAreaRect.width, scenarioAreaRect.height);

    // The link is a vertical stroke down from the area top, left of the area by the arrow width,
    // and then a horizontal stroke back to the area's left edge.
    int scenarioLinkBased = UserStoryModelingGUIFactory.SCENARIO_REFERENCE_AREA_ARROW_WIDTH;

    // Five pixels shorter than the arrow height so the vertical stroke stops before the arrowhead.
    int longueurSegmentVertical = UserStoryModelingGUIFactory.SCENARIO_REFERENCE_AREA_ARROW_HEIGHT - 5; // Do not overlap the link arrow

    int x1 = scenarioAreaRect.x - scenarioLinkBased;
    int y1 = scenarioAreaRect.y + longueurSegmentVertical;

    g.setColor(UbloGUIDesign.USERSTORY_BALLOON_OUTLINE_COLOR);

    g.drawLine(x1, scenarioAreaRect.y, x1, y1);
    int x2 = scenarioAreaRect.x;
    g.drawLine(x1, y1, x2, y1);

    // And a small arrow to "sign"
    Polygon scenarioArrowToDrawOnLink = new Polygon();

    int largeurArrow = 7;
    int hauteurArrow = UserStoryModelingGUIFactory.SCENARIO_REFERENCE_AREA_ARROW_HEAD_SIZE;

    // Arrowhead 7 wide with its tip on the area's left edge, five pixels below its top point.
    int arrX1 = scenarioAreaRect.x - largeurArrow;
    int arrY1 = scenarioAreaRect.y + UserStoryModelingGUIFactory.SCENARIO_REFERENCE_AREA_ARROW_HEIGHT - hauteurArrow;

    scenarioArrowToDrawOnLink.addPoint(arrX1, arrY1);
    scenarioArrowToDrawOnLink.addPoint(arrX1+largeurArrow, arrY1+5);
    scenarioArrowToDrawOnLink.addPoint(arrX1, arrY1+hauteurArrow);

    DisplayHelper.setHighQuality((Graphics2D)g);
    ((Graphics2D)g).fill(scenarioArrowToDrawOnLink);
    DisplayHelper.setDefaultQuality((Graphics2D)g);

    // Sub elements are drawn last so the reference items appear over the scenario area fill.
    super.render(g);
  }

  /**
   * Hit-tests the whole bounding box, including margins and the speaker icon; the right and bottom
   * edges are exclusive.
   */
  @Override
  public boolean isPointOver(int x, int y)
  {
    if (x < getX()) return false;
    if (x >= getX() + getWidth()) return false;
    if (y < getY()) return false;
    if (y >= getY() + getHeight()) return false;
    return true;
  }

  public boolean isPointOverScenarioReferenceArea(int x, int y)
  {
    Rectangle scenarioAreaRect = getScenarioReferenceAreaRectangle();
    return scenarioAreaRect.contains(x, y);
  }

  /**
   * Built from the cached balloonBlocksHeight, so it is valid only after computeSize; its top
   * matches the scenario layout start without the reference margin.
   */
  public Rectangle getScenarioReferenceAreaRectangle()
  {
    int xDesc = UserStoryModelingGUIFactory.MARGIN_SIZE;

    int left = getX() + UserStoryModelingGUIFactory.BALLOON_ANCHOR_X + xDesc + UserStoryModelingGUIFactory.SCENARIO_REFERENCE_AREA_HORIZONTAL_OFFSET;

    Rectangle scenarioAreaRect =
        new Rectangle( left,
                       getY() + balloonBlocksHeight + xDesc - this.scenarioReferenceBlockHeight,
                       width - 45 - UserStoryModelingGUIFactory.BALLOON_ANCHOR_X - UserStoryModelingGUIFactory.SCENARIO_REFERENCE_AREA_HORIZONTAL_OFFSET,
                       this.scenarioReferenceBlockHeight );

    return scenarioAreaRect;
  }

  public boolean isPointOverDocumentReferenceArea(int x, int y)
  {
    Rectangle documentAreaRect = getDocumentReferenceAreaRectangle();
    return documentAreaRect.contains(x, y);
  }

  /**
   * The top is 30 below the balloon blocks, the same origin computeSubElementsPositions uses for
   * documents; the height is one less than the document block.
   */
  public Rectangle getDocumentReferenceAreaRectangle()
  {
    int xDesc = UserStoryModelingGUIFactory.MARGIN_SIZE;

    int left = getX() + UserStoryModelingGUIFactory.BALLOON_ANCHOR_X + xDesc + UserStoryModelingGUIFactory.SCENARIO_REFERENCE_AREA_HORIZONTAL_OFFSET;

    Rectangle documentAreaRect =
        new Rectangle( left,
                       getY() + balloonBlocksHeight + 30,
                       width - 45 - UserStoryModelingGUIFactory.BALLOON_ANCHOR_X - UserStoryModelingGUIFactory.SCENARIO_REFERENCE_AREA_HORIZONTAL_OFFSET,
                       this.documentReferenceBlockHeight - 1);

    return documentAreaRect;
  }

  /**
   * Outline drawn two pixels outside the item bounds so it does not cover the item's own edges.
   */
  @Override
  public void renderDetectionAspect(Graphics g)
  {
    g.setColor(UbloGUIDesign.USERSTORY_DETECTION_OUTLINE_COLOR);
    g.drawRect(getX() - 2, getY() - 2, getWidth() + 3, getHeight() + 3);
  }

  /**
   * Fills the full bounds, then outlines with width and height reduced by one to stay inside them.
   */
  @Override
  public void renderSelectionAspect(Graphics g)
  {
    int left = getX();
    int top = getY();
    int width = getWidth();
    int height  = getHeight();

    g.setColor(UbloGUIDesign.USERSTORY_SELECTION_FILL_COLOR);
    g.fillRect(left, top, width, height);
    g.setColor(UbloGUIDesign.USERSTORY_SELECTION_OUTLINE_COLOR);
    g.drawRect(left, top, width - 1, height - 1);
  }

  /**
   * Example: two scenario items 20 and 14 high give 16 + 34 = 50; no references give 16, raised to
   * the floor of 30. A reference without a matching item would fail on the null returned by the
   * lookup.
   */
  private int computeScenarioBlockHeight()
  {
    // Default size is 16 + total element size
    int scenarioHeight = 16;

    if(userStory.getScenarioReferenceCount() > 0)
    {
      for(int i = 0; i < userStory.getScenarioReferenceCount(); i++)
      {
        ScenarioReferenceItem sri =
          getScenarioReferenceItemByScenarioReference(userStory.getScenarioReferenceByIndex(i));

        scenarioHeight += sri.getHeight();
      }
    }

    // Height is at least 30 as this is for drawing !
    scenarioHeight = Math.max(scenarioHeight, 30);

    return scenarioHeight;
  }

  /**
   * Example: two document items 10 high give 16 + 20 = 36; no references give 16.
   */
  private int computeDocumentBlockHeight()
  {
    // Default size is 16 + total element size (min 15 to draw)
    int documentHeight = 16;

    if(userStory.getDocumentReferenceCount() > 0)
    {
      for(int i = 0; i < userStory.getDocumentReferenceCount(); i++)
      {
        DocumentReferenceItem dri =
          getDocumentReferenceItemByDocumentReference(userStory.getDocumentReferenceByIndex(i));

        documentHeight += dri.getHeight();
      }
    }

    // Height is at least 15 as this is for drawing !
    documentHeight = Math.max(documentHeight, 15);

    return documentHeight;
  }

  /**
   * Each call builds new entries, replaces the fields getCommandFactory compares against and
   * registers a new listener on all of them.
   */
  @Override
  public InfoAreaRoot getInfoAreaRoot()
  {
    InfoAreaRoot res =
      new InfoAreaRoot(ModelingModuleLocalization.getUniqueInstance().USER_STORY_INFO_AREA_TITLE.getDefaultLocaleString());

    nameEntry = new FreeInputInfoEntry(
      ModelingModuleLocalization.getUniqueInstance().USER_STORY_NAME_INFO_AREA_DESCRIPTION.getDefaultLocaleString(),
      "Le nom de ce récit utilisateur.",
      userStory.getName(), null);

    storyEntry = new MultiLineInputInfoEntry(
      ModelingModuleLocalization.getUniqueInstance().USER_STORY_STORY_INFO_AREA_DESCRIPTION.getDefaultLocaleString(),
      "La récit utilisateur lui-même, description concise d'un jeu de fonctionnalités du système exprimé en quelques phrases dans le langage de l'utilisateur.",
      userStory.getStory(), null, true, 5);

    commentEntry = new MultiLineInputInfoEntry(
      ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_INFO_AREA_COMMENT_DESCRIPTION.getDefaultLocaleString(),
      "Un commentaire libre permettant de compléter la documentation de ce récit utilisateur",
      userStory.getComment(), null, true, 5);

    // Edits the story's custom property list as sub entries, typed by the story's data type
    // provider.
    otherCustomPropertiesEntry = new NamedValueListInfoEntry(getController().getEvoleonController().getProjectController(),
      "Autres...",
      "La liste de propriétés personnalisables enrichissant la définition de ce récit utilisateur.",
      userStory.getOtherCustomProperties(),
      NamedValueListInfoEntry.SHOW_AS_SUB_ENTRIES_MODE,
      userStory.getDataTypeProvider());

    res.addSubEntry(nameEntry);
    res.addSubEntry(storyEntry);
    res.addSubEntry(commentEntry);
    res.addSubEntry(otherCustomPropertiesEntry);

    // Entry modifications are turned into commands
    res.addMutationListenerToAll(new EntryMutationListener());

    return res;
  }

  /**
   * Inner listener that resolves the commands through its enclosing item, so it only serves the
   * item that created it.
   */
  public class EntryMutationListener
    implements MutationListener
  {
    public EntryMutationListener()
    {
    }

    @Override
    public void hasMutated(final Mutable m, MutationDescriptor mutationDescriptor)
    {
      // Assumes every mutable it listens to is an InfoEntry, which holds because it is only
      // registered on the info area root's entries.
      final InfoEntry infoEntry = (InfoEntry)m;

      // doThrowingTask may throw, for example a CommandException from getCommandFactory, and it is
      // executed through the default throwable manager.
      new ThrowableThrower()
      {
        @Override
        public void doThrowingTask() throws Exception
        {
          UserStoryItem item = UserStoryItem.this;

          final GraphicalModelController gmc = item.getController();

          final ApplicationWaitTaskManager awtm = new WaitCursorManager();

          // A wait cursor is shown while the factory is obtained, which for the name entry
          // includes the rename dialog, and while the command executes.
          awtm.notifyOfTaskStart();

          CommandFactory cf = item.getCommandFactory(infoEntry, new SelectionTargetProvider(gmc), gmc);

          // Null means the entry is none of the four current entries, so nothing is executed.
          if (cf != null)
          {
            gmc.executeNewCommand(cf);
          }

          awtm.notifyOfTaskEnd();
        }
      }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
    }
  }

  /**
   * The file is renamed as soon as the factory is requested, before any command executes; if
   * renameFile throws, no factory is returned.
   */
  public CommandFactory getNameChangeCommandFactory(String newName)
    throws CommandException
  {
    GraphicalModelController gmc = getController();

    // Rename the file
    this.controller.renameFile(newName);

    return new UserStoryModifyNameCommandFactory(new SelectionTargetProvider(gmc),
                                                 (UserStoryModelController)gmc,
                                                 newName);
  }

  public CommandFactory getCommentChangeCommandFactory(String newComment)
    throws CommandException
  {
    GraphicalModelController gmc = getController();

    return new UserStoryModifyCommentCommandFactory(new SelectionTargetProvider(gmc),
                                                    (UserStoryModelController)gmc,
                                                    newComment);
  }

  public CommandFactory getStoryChangeCommandFactory(String newStory)
    throws CommandException
  {
    GraphicalModelController gmc = getController();

    return new UserStoryModifyStoryCommandFactory(new SelectionTargetProvider(gmc),
                                                  (UserStoryModelController)gmc,
                                                  newStory);
  }

  /**
   * Forwards the list action, position and value to a generic named-value command on this item's
   * controller.
   */
  public CommandFactory getModifyNamedValueFactory(NamedValueList list, int namedValueAction, int where, String newValue)
      throws CommandException
  {
    // No rule = no check to perform
    return new ModifyNamedValueCommandFactory(getController(), list, namedValueAction, where, newValue);
  }

  /**
   * Matches the entry by identity against the four fields and builds the command for the new
   * value, using the given target provider and controller; it returns null for anything else.
   */
  @Override
  public CommandFactory getCommandFactory(InfoEntry s, CommandTargetProvider ctp, ModelController mc)
    throws CommandException
  {
    if(s == nameEntry)
    {
      // Check if we must rename the file
      int res =
        EvoleonDialogHelper.
          showConfirmDialog("Renommer le fichier correspondant",
                            "Souhaitez-vous renommer le fichier récit utilisateur ?",
                            "Vous pouvez demander à ce que le fichier contenant ce récit utilisateur soit renommé de la même façon que le récit utilisateur lui-même. Veuillez noter que le changement du nom du fichier ne pourra pas être annulé. Le souhaitez-vous ?");

      // Only a YES answer renames the file; any other answer keeps the file name, but the
      // name-change command is still returned.
      if(res == JOptionPane.YES_OPTION)
      {
        // Rename the file
        this.controller.renameFile(((FreeInputInfoEntry)s).getValue());
      }

      return new UserStoryModifyNameCommandFactory(ctp, (UserStoryModelController)mc, ((FreeInputInfoEntry)s).getValue());
    }

    if(s == storyEntry)
    {
      return new UserStoryModifyStoryCommandFactory(ctp, (UserStoryModelController)mc, ((MultiLineInputInfoEntry)s).getValue());
    }

    if(s == commentEntry)
    {
      return new UserStoryModifyCommentCommandFactory(ctp, (UserStoryModelController)mc, ((MultiLineInputInfoEntry)s).getValue());
    }

    if(s == otherCustomPropertiesEntry)
    {
      // The owner provider wraps the target provider so that the list command can reach the
      // selected story's property list.
      return new ModifyNamedValueListCommandFactory(new UserStoryNamedValueListOwnerProvider(ctp, (UserStoryModelController)mc),
                                                    (UserStoryModelController)mc,
                                                    null, /* No rule */
                                                    ((NamedValueListInfoEntry)s).getValue());
    }

    return null;
  }

  /**
   * Linear scan that returns the first scenario item wrapping this exact reference object, or null
   * if there is none.
   */
  public ScenarioReferenceItem getScenarioReferenceItemByScenarioReference(ScenarioReference s)
  {
    ScenarioReferenceItem sri = null;

    for(int is = 0; is < getSubElementCount(); is++)
    {
      ModelerItem mi = getSubElementByIndex(is);
      if(mi instanceof ScenarioReferenceItem)
      {
        if(((ScenarioReferenceItem)mi).getScenarioReference() == s)
        {
          sri = (ScenarioReferenceItem)mi;
          break;
        }
      }
    }

    return sri;
  }

  /**
   * Same identity lookup for document references, returning null when no item wraps the reference.
   */
  public DocumentReferenceItem getDocumentReferenceItemByDocumentReference(DocumentReference d)
  {
    DocumentReferenceItem dri = null;

    for(int is = 0; is < getSubElementCount(); is++)
    {
      ModelerItem mi = getSubElementByIndex(is);
      if(mi instanceof DocumentReferenceItem)
      {
        if(((DocumentReferenceItem)mi).getDocumentReference() == d)
        {
          dri = (DocumentReferenceItem)mi;
          break;
        }
      }
    }

    return dri;
  }

  public UserStory getUserStory()
  {
    return userStory;
  }

  public GraphicalModelController getController()
  {
    return controller;
  }

  /**
   * Two items are equal when they wrap the same UserStory instance, so separate items for one
   * story count as one for selection handling.
   */
  @Override
  public boolean equals(SelectableHandler handler)
  {
    if(handler == null)
    {
      return false;
    }
    if(!(handler instanceof UserStoryItem))
    {
      return false;
    }

    return userStory == ((UserStoryItem)handler).userStory;
  }
}
