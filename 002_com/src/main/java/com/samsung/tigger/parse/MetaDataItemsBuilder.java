/*
 * Contract for turning a finished metadata parse into displayable items.
 */
package com.samsung.tigger.parse;

import com.samsung.tigger.MetaDataParser;

public interface MetaDataItemsBuilder {

	void buildMetaDataItems(MetaDataParser mMetaDataHandler);
}
