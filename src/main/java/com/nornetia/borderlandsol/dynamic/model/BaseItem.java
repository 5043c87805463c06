/*
 * Empty BaseData subclass that BaseComment, BaseForward and BasePraise extend as a shared type.
 */
package com.nornetia.borderlandsol.dynamic.model;

import com.quararex.dna.model.BaseData;

public class BaseItem extends BaseData{
    
}
