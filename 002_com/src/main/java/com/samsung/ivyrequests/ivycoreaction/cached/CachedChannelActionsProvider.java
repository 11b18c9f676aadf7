/*
 * Creates a fresh CachedChannelActionsImpl on each call and wires it to the channel, favorite and
 * schedule lists from the given factory, so the returned actions are ready to query.
 */
package com.samsung.ivyrequests.ivycoreaction.cached;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;

public class CachedChannelActionsProvider {
	public static ICachedChannelActions getCachedChannelActions(
            ICIvyObjectFactoryInterface objectFactoryInterface) {
		CachedChannelActionsImpl cachedChannelActions = new CachedChannelActionsImpl();

        cachedChannelActions.setICChannelList(objectFactoryInterface.getChannelList());
        cachedChannelActions.setICFavoriteList(objectFactoryInterface.getFavoriteList());
        cachedChannelActions.setICScheduleList(objectFactoryInterface.getScheduleList());
        
        return cachedChannelActions;
	}
}
