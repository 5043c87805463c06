/*
 * Serializable link preview with title, URL, description and picture, carried inside BaseArticle.
 */
package com.nornetia.borderlandsol.dynamic.model;

import com.quararex.dna.model.BaseData;

import java.io.Serializable;

public class BaseLink extends BaseData implements Serializable {
    public String Title;
    public String Url;
    public String Description;
    public String Pic;
    /**
     * Changing this value breaks reading links that were serialized earlier.
     */
    private static final long serialVersionUID = 5555943190230817083L;
}
