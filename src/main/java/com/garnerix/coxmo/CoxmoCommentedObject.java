package com.garnerix.coxmo;

/**
 * This interface represents a Coxmo object that carries a free comment.
 */
public interface CoxmoCommentedObject extends CoxmoObject
{
    /**
     * @return The object's comment.
     */
    String getComment();


    /**
     * Replaces the object's comment.
     * @param comment The new comment.
     */
    void setComment(String comment);
}
