/*
 * Models a user story as a name, story text, comment, a named-value list of extra properties, and
 * ordered lists of scenario and document references. The name, story and comment setters and each
 * reference add or remove call fireMutationOccured. The story also listens to its references and
 * its list owner, so their changes reach its own listeners. Four private holder classes wrap the
 * texts and the extra properties so locate can return them as Selectable targets. Their replace
 * methods turn a text replacement into a command on the UserStoryModelController instead of
 * editing the value directly.
 */
package com.garnerix.evoleon.modules.modeling.userstory;

import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;
import com.garnerix.evoleon.modules.modeling.userstory.project.UserStoryEditorContext;
import com.garnerix.evoleon.project.resource.Locatable;
import com.garnerix.evoleon.project.resource.Replaceable;
import com.garnerix.evoleon.project.resource.Selectable;
import com.garnerix.utilities.collection.named.DefaultNamedValueListOwner;
import com.garnerix.utilities.collection.named.InvalidListMultiplicityException;
import com.garnerix.utilities.collection.named.InvalidListPrototypeException;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListOwner;
import com.garnerix.utilities.collection.named.NamedValueListPrototype;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.mutation.MutableMutationListener;
import com.garnerix.utilities.text.TextHelper;

import d.D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserStory extends MutableMutationListener implements Cloneable, NamedValueListOwner, Locatable
{
    /**
     * Prototype the other-properties list must conform to when it is stored under the null list
     * name.
     */
    public final static String OTHERS_PROTOTYPE = "Récit.Autres";
    
    /**
     * Field holders rather than plain strings, so each part can be returned by locate and edited
     * through its replace method.
     */
    private Name name;
    private Story story;
    private Comment comment;
    private OtherCustomProperties otherCustomProperties;

    /**
     * Stores named-value lists by prototype name; the other-properties list lives here under the
     * null name, the only entry OtherCustomProperties reads and writes.
     */
    protected DefaultNamedValueListOwner namedValueLists;

    private EvoleonProjectNamedValueTypeProvider dataTypeProvider;

    /**
     * Filled only through the typed add methods, so the casts in the index getters hold.
     */
    private List scenarioReferences;
    private List documentReferences;

    public UserStory(NamedValueListPrototypeProvider namedValueListPrototypeProvider, EvoleonProjectNamedValueTypeProvider dataTypeProvider)
    {
        // Starts with null name, story and comment and a new list built on the others prototype
        // from the given provider.
        this(null, null, null, new NamedValueList(new NamedValueListPrototype(OTHERS_PROTOTYPE, namedValueListPrototypeProvider)), dataTypeProvider);
    }

    public UserStory(String name, String story, String comment, NamedValueList otherCustomProperties, EvoleonProjectNamedValueTypeProvider dataTypeProvider)
    {
        this.name = new Name(name);
        this.story = new Story(story);
        this.comment = new Comment(comment);

        // One-element array whose only entry is null, the same null name OtherCustomProperties
        // uses for its list.
        namedValueLists = new DefaultNamedValueListOwner(new String[1]);
        // Lets mutations reported by the list owner reach this story's listeners.
        namedValueLists.addMutationListener(this);

        // Checked after the list owner exists but before storing, so a null list never reaches
        // setNamedValueList.
        if (null == otherCustomProperties)
        {
            throw new NullPointerException("A transition must have a named value list for others... property");
        }

        this.otherCustomProperties = new OtherCustomProperties();
        // Goes through setNamedValueList with a null prototype name, so the list must conform to
        // OTHERS_PROTOTYPE and pass the multiplicity check; namedValueLists has to exist by this
        // point.
        this.otherCustomProperties.setValue(otherCustomProperties);

        scenarioReferences = new ArrayList();
        documentReferences = new ArrayList();

        this.dataTypeProvider = dataTypeProvider;
    }
    
    public Object cloneForContext(NamedValueListPrototypeProvider namedValueListPrototypeProvider)
    {
        // Builds a copy for another prototype context: the texts are passed on as strings, the
        // other-properties list is cloned for the new provider, and each reference is cloned and
        // added in order.
        UserStory result = new UserStory(this.name.getValue(), this.story.getValue(), this.comment.getValue(), getOtherCustomProperties().cloneForContext(namedValueListPrototypeProvider), this.dataTypeProvider);
        
        for (int i = 0; i < getScenarioReferenceCount(); i++)
        {
            ScenarioReference clonedScenarioReference = (ScenarioReference) getScenarioReferenceByIndex(i).clone();
            // Adding through the public method makes the copy a listener of each cloned reference.
            result.addScenarioReference(clonedScenarioReference);
        }
        
        for (int i = 0; i < getDocumentReferenceCount(); i++)
        {
            DocumentReference clonedDocumentReference = (DocumentReference) getDocumentReferenceByIndex(i).clone();
            result.addDocumentReference(clonedDocumentReference);
        }
        
        return result;
    }

    public void setName(String name)
    {
        this.name.setValue(name);
        // The holder stores the value silently, so the story fires the change itself.
        fireMutationOccured();
    }

    public String getName()
    {
        return this.name.getValue();
    }

    public void setStory(String story)
    {
        this.story.setValue(story);
        fireMutationOccured();
    }

    public String getStory()
    {
        return this.story.getValue();
    }

    public String[] getStoryLines()
    {
        // Empty or whitespace-only text gives no lines; for example "  " yields an empty array
        // without calling splitIntoLines.
        if (null == getStory() || getStory().trim().equals(""))
            return new String[0];
        else
            return TextHelper.splitIntoLines(getStory());
    }

    public String getComment()
    {
        return this.comment.getValue();
    }

    public void setComment(String comment)
    {
        this.comment.setValue(comment);
        fireMutationOccured();
    }
    
    public NamedValueList getOtherCustomProperties()
    {
        return this.otherCustomProperties.getValue();
    }
    
    public void setOtherCustomProperties(NamedValueList namedValueList)
    {
        // Unlike the text setters, this fires no mutation here; the list is stored under the null
        // name with the same checks as in the constructor.
        this.otherCustomProperties.setValue(namedValueList);
    }

    public int getScenarioReferenceCount()
    {
        return scenarioReferences.size();
    }

    public ScenarioReference getScenarioReferenceByIndex(int index)
    {
        return (ScenarioReference) scenarioReferences.get(index);
    }

    public int getIndexOfScenarioReference(ScenarioReference scenarioReference)
    {
        return scenarioReferences.indexOf(scenarioReference);
    }

    public void addScenarioReference(ScenarioReference scenarioReference)
    {
        // The story listens first, so later edits to the reference, such as a rename, come up as
        // this story's mutation.
        scenarioReference.addMutationListener(this);
        scenarioReferences.add(scenarioReference);
        fireMutationOccured();
    }

    public void addScenarioReferenceAtIndex(ScenarioReference scenarioReference, int index)
    {
        scenarioReference.addMutationListener(this);
        // ArrayList throws IndexOutOfBoundsException for an index outside 0 to the current count.
        scenarioReferences.add(index, scenarioReference);
        fireMutationOccured();
    }

    public void removeScenarioReference(ScenarioReference scenarioReference)
    {
        // Stops listening before removal; the list drops the first entry equal to the argument,
        // and the mutation fires even when nothing matched.
        scenarioReference.removeMutationListener(this);
        scenarioReferences.remove(scenarioReference);
        fireMutationOccured();
    }

    public int getDocumentReferenceCount()
    {
        return documentReferences.size();
    }

    public DocumentReference getDocumentReferenceByIndex(int index)
    {
        return (DocumentReference) documentReferences.get(index);
    }

    public int getIndexOfDocumentReference(DocumentReference documentReference)
    {
        return documentReferences.indexOf(documentReference);
    }

    public void addDocumentReference(DocumentReference documentReference)
    {
        // Same listener-then-add order as for scenario references.
        documentReference.addMutationListener(this);
        documentReferences.add(documentReference);
        fireMutationOccured();
    }

    public void addDocumentReferenceAtIndex(DocumentReference documentReference, int index)
    {
        documentReference.addMutationListener(this);
        documentReferences.add(index, documentReference);
        fireMutationOccured();
    }

    public void removeDocumentReference(DocumentReference documentReference)
    {
        documentReference.removeMutationListener(this);
        documentReferences.remove(documentReference);
        fireMutationOccured();
    }

    public NamedValueList getNamedValueList(String prototypeName)
    {
        return namedValueLists.getNamedValueList(prototypeName);
    }

    public void setNamedValueList(NamedValueList namedValueList, String prototypeName)
    {
        // A null name means the other-properties list, so it must conform to OTHERS_PROTOTYPE and
        // pass the simple multiplicity check before being stored.
        if (null == prototypeName)
        {
            // assume we're talking about other custom properties here
            InvalidListPrototypeException.checkPrototypeConformance(namedValueList, OTHERS_PROTOTYPE);
            InvalidListMultiplicityException.checkSimple(namedValueList);
        }
        // Lists under any other name are stored without these checks.
        namedValueLists.setNamedValueList(namedValueList, prototypeName);
    }

    public String[] getNamedValueListNames()
    {
        return namedValueLists.getNamedValueListNames();
    }

    public EvoleonProjectNamedValueTypeProvider getDataTypeProvider()
    {
        return dataTypeProvider;
    }

    /**
     * Checks the keys in the order Name, Comment, Story, OtherCustomProperties and returns the
     * first holder present, so a position with both Name and Story keys locates the name; with
     * none of them it returns null.
     */
    public Selectable locate(HashMap<String, String> position)
    {
        if (position.containsKey("Name"))
            return name;
        if (position.containsKey("Comment"))
            return comment;
        if (position.containsKey("Story"))
            return story;
        if (position.containsKey("OtherCustomProperties"))
            return otherCustomProperties;
        return null;
    }

    /**
     * Holder for the name text that search can select and replace within.
     */
    private class Name implements Replaceable, Selectable
    {
        private String value;

        public Name(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return value;
        }

        public void setValue(String value)
        {
            this.value = value;
        }

        /**
         * Selecting does nothing for this part.
         */
        public void select(EditorContext context)
        {

        }

        /**
         * Works on a copy of the current text and submits the result as a name-change command on
         * the controller; this method never assigns the value itself.
         */
        public void replace(EditorContext context, HashMap<String, String> position, String replacement)
        {
            UserStoryModelController userStoryModelController = (UserStoryModelController)(((UserStoryEditorContext)context).getGraphicalModelController());

            // The Range entry holds two integers joined by a hyphen; for example "2-5" splits into
            // "2" and "5", which go to replaceAt as the start and end.
            String[] positions = position.get("Range").split("-");
            StringBuffer newName = new StringBuffer(getValue());
            TextHelper.replaceAt(newName, Integer.valueOf(positions[0]), Integer.valueOf(positions[1]), replacement);

            try
            {
                userStoryModelController.executeNewCommand(userStoryModelController.getUserStoryItem().getNameChangeCommandFactory(newName.toString()));
            }
            catch (CommandException e)
            {
                D.debug(e);
            }
        }
    }

    /**
     * Same replace steps as Name, applied to the comment through the comment-change command.
     */
    private class Comment implements Replaceable, Selectable
    {
        private String value;

        public Comment(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return value;
        }

        public void setValue(String value)
        {
            this.value = value;
        }

        public void select(EditorContext context)
        {

        }

        public void replace(EditorContext context, HashMap<String, String> position, String replacement)
        {
            UserStoryModelController userStoryModelController = (UserStoryModelController)(((UserStoryEditorContext)context).getGraphicalModelController());

            String[] positions = position.get("Range").split("-");
            StringBuffer newComment = new StringBuffer(getValue());
            TextHelper.replaceAt(newComment, Integer.valueOf(positions[0]), Integer.valueOf(positions[1]), replacement);

            try
            {
                userStoryModelController.executeNewCommand(userStoryModelController.getUserStoryItem().getCommentChangeCommandFactory(newComment.toString()));
            }
            catch (CommandException e)
            {
                D.debug(e);
            }
        }
    }

    /**
     * Same replace steps as Name, applied to the story text through the story-change command.
     */
    private class Story implements Replaceable, Selectable
    {
        private String value;

        public Story(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return value;
        }

        public void setValue(String value)
        {
            this.value = value;
        }

        public void select(EditorContext context)
        {

        }

        public void replace(EditorContext context, HashMap<String, String> position, String replacement)
        {
            UserStoryModelController userStoryModelController = (UserStoryModelController)(((UserStoryEditorContext)context).getGraphicalModelController());

            String[] positions = position.get("Range").split("-");
            StringBuffer newStory = new StringBuffer(getValue());
            TextHelper.replaceAt(newStory, Integer.valueOf(positions[0]), Integer.valueOf(positions[1]), replacement);

            try
            {
                userStoryModelController.executeNewCommand(userStoryModelController.getUserStoryItem().getStoryChangeCommandFactory(newStory.toString()));
            }
            catch (CommandException e)
            {
                D.debug(e);
            }
        }
    }

    /**
     * Holder for the other-properties list; its prototype field stays null, so getValue and
     * setValue use the null-name entry of namedValueLists and the outer class's checks.
     */
    private class OtherCustomProperties implements Selectable, Replaceable
    {
        private String prototype = null;

        public OtherCustomProperties()
        {
        }

        public NamedValueList getValue()
        {
            return getNamedValueList(prototype);
        }

        public void setValue(NamedValueList value)
        {
            setNamedValueList(value, prototype);
        }

        public String getPrototype()
        {
            return prototype;
        }

        public void select(EditorContext context)
        {

        }

        public void replace(EditorContext context, HashMap<String, String> position, String replacement)
        {
            UserStoryModelController userStoryModelController = (UserStoryModelController)(((UserStoryEditorContext)context).getGraphicalModelController());

            // This entry gives a main index and an element index; for example "2-4" means the
            // value of the entry at index 4.
            String[] valueIndices = position.get("OtherCustomProperties").split("-");
            int mainIndex = Integer.valueOf(valueIndices[0]);
            int elementIndex = Integer.valueOf(valueIndices[1]);

            String value = "";
            // Main index 0 edits the entry's name and 2 edits its value; any other index starts
            // from an empty string.
            switch (mainIndex)
            {
                case 0:
                    value = getOtherCustomProperties().getNamedValueByIndex(elementIndex).getName();
                    break;
                case 2:
                    value = getOtherCustomProperties().getNamedValueByIndex(elementIndex).getValue();
                    break;
                default:
                    break;
            }

            // The Range is applied within the chosen name or value text, as in the other holders.
            String[] positions = position.get("Range").split("-");
            StringBuffer newName = new StringBuffer(value);
            TextHelper.replaceAt(newName, Integer.valueOf(positions[0]), Integer.valueOf(positions[1]), replacement);

            try
            {
                // The command gets the whole list and both indices so it can find the entry to
                // modify.
                userStoryModelController.executeNewCommand(userStoryModelController.getUserStoryItem().getModifyNamedValueFactory(getOtherCustomProperties(), mainIndex, elementIndex, newName.toString()));
            }
            catch (CommandException e)
            {
                D.debug(e);
            }
        }
    }
}
