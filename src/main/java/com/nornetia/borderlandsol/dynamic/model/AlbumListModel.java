/*
 * Typed BaseModel wrapper whose ReturnObject carries a list of BaseAlbum.
 */
package com.nornetia.borderlandsol.dynamic.model;

import com.quararex.dna.model.BaseModel;

import java.util.List;

public class AlbumListModel extends BaseModel {

    public List<BaseAlbum> ReturnObject;
}
