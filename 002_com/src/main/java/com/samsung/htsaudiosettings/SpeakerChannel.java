/*
 * Channel configurations keyed by the int that comes before "_1" in each name; valueOfM turns such
 * an int back into a constant.
 */
package com.samsung.htsaudiosettings;

import java.util.HashMap;
import java.util.Map;

public enum SpeakerChannel {
	CONFIG_2_1(2),
	CONFIG_4_1(4),
	CONFIG_5_1(5),
	CONFIG_7_1(7);

	private final int mChannelConfig;
	private static Map<Integer, SpeakerChannel> speakerChannelMap = new HashMap<Integer, SpeakerChannel>();
	
	static {
		speakerChannelMap.put(2, CONFIG_2_1);
		speakerChannelMap.put(4, CONFIG_4_1);
		speakerChannelMap.put(5, CONFIG_5_1);
		speakerChannelMap.put(7, CONFIG_7_1);
	} 

	SpeakerChannel(int channelConfig) {
		mChannelConfig = channelConfig;
	}

	public int getValue() {
		return mChannelConfig;
	}
	/**
	 * Boxes the int for the map lookup. Values other than 2, 4, 5 and 7 (for example 3) return
	 * null.
	 */
	public static SpeakerChannel valueOfM(int speakerChannelInt){
		SpeakerChannel model = speakerChannelMap.get((Integer)speakerChannelInt);  
        return model;  
	}
}
