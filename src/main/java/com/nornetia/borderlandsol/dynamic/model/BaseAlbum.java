/*
 * Image entry in an album, linked to an article through ArticleId, with its size and dimensions.
 */
package com.nornetia.borderlandsol.dynamic.model;

import com.quararex.dna.model.BaseData;

public class BaseAlbum extends BaseData {

    public int Id;
    public String Title;
    public String Url;
    public int ArticleId;
    public int Size;
    public int Width;
    public int Height;
}
