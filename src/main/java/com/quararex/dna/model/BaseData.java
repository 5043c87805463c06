package com.quararex.dna.model;

import java.io.Serializable;

/**
 * Base of the item models that travel in intents.
 */
public abstract class BaseData implements Serializable {
}
