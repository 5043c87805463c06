/*
 * Picture with URL, size and dimensions; it has BaseFileOption's fields but is not Serializable.
 */
package com.nornetia.borderlandsol.dynamic.model;

import com.quararex.dna.model.BaseData;

public class Pic extends BaseData {

    public String Url;
    public int Size;
    public int Width;
    public int Height;
}
