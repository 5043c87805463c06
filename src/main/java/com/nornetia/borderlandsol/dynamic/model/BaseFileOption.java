/*
 * Serializable picture descriptor with the same four fields as Pic, which lets it sit inside a
 * serialized BaseArticle's Pics.
 */
package com.nornetia.borderlandsol.dynamic.model;

import com.quararex.dna.model.BaseData;

import java.io.Serializable;

public class BaseFileOption extends BaseData implements Serializable {
    public String Url;
    public int Size;
    public int Width;
    public int Height;
    /**
     * Changing it breaks deserializing stored pictures.
     */
    private static final long serialVersionUID = 4057452486704956093L;
}
