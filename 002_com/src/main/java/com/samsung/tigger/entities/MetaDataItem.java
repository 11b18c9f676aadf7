/*
 * Base type for parsed metadata entities; each subclass defines its own equivalent test.
 */
package com.samsung.tigger.entities;

public abstract class MetaDataItem {
	public abstract boolean equivalent(MetaDataItem metadata);
}
