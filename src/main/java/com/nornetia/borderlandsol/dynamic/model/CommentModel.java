/*
 * BaseModel wrapper whose ReturnObject holds one BaseComment.
 */
package com.nornetia.borderlandsol.dynamic.model;

import com.quararex.dna.model.BaseModel;

public class CommentModel extends BaseModel {

    public BaseComment ReturnObject;
}
