/*
 * Groups the integer-coded enums that describe a TV channel: its type, favorite folder, antenna
 * mode, format flags, list filter flags and property IDs. Each constant stores its code and
 * returns it from value(). ChannelType, AntennaMode and ChannelListSupportType also map a code
 * back with getEnum(), which scans values() and returns the exact match or a fixed fallback
 * constant. The flag-style enums give each constant its own bit, so constants can be ORed into a
 * mask, but a mask maps back through getEnum() only if it equals a defined constant.
 */
package com.sec.android.jni.met.ivy;

/**
 * ICChannel Element Defined for MET.
 * 
 */

public class ICChannel extends ICElement {
	
	/**
	 *	ChannelType
	 */
	public enum ChannelType {
		/**
		 * Codes run without gaps from 0x0 to 0x32, plus INPUT_PARAM, so getEnum finds a match for
		 * each of those codes and for nothing else.
		 */
		CHANNEL_TYPE_TV(0x0),                       /* untyped */
		CHANNEL_TYPE_ATV(0x1),                      /* Analog TV/Cable */
		CHANNEL_TYPE_DTV(0x2),                      /* Digital TV/Cable */
		CHANNEL_TYPE_CATV(0x3),                      /* Cable TV */
		CHANNEL_TYPE_CDTV(0x4),                      /* Cable Digital TV */
		CHANNEL_TYPE_PATV(0x5),                      /* Air Analog TV OPERATOR*/
		CHANNEL_TYPE_PDTV(0x6),                      /* Air Digital TV OPERATOR*/
		CHANNEL_TYPE_SDTV(0x7),                      /* Satellite Digital TV */
		CHANNEL_TYPE_FREESAT(0x8),                      /* freesat Digital TV */
		CHANNEL_TYPE_CANALDIGITALSAT(0x9),                      /* canal digital sat Digital TV */
		CHANNEL_TYPE_TIVUSAT(0xA), 						/* tivusat Digital TV */
		CHANNEL_TYPE_CD_TVV(0xB),                      /* CD_TVV Digital TV */
		CHANNEL_TYPE_BS(0xC), 						    /* BS Digital TV */
		CHANNEL_TYPE_CS(0xD), 						    /* CS Digital TV */
		CHANNEL_TYPE_ASTRA_HD_PLUS(0xE),                      /* Astra HD+ Digital TV */
		CHANNEL_TYPE_TNTSAT(0xF), 						    /* tntSAT Digital TV */
		CHANNEL_TYPE_DIGITAL_PLUS(0x10),			            /* Digital Plus Digital TV */
		CHANNEL_TYPE_CYFRA_PLUS(0x11),			            /* Cyfra Plus Digital TV */
		CHANNEL_TYPE_DSMART(0x12),
		CHANNEL_TYPE_DIGITURK(0x13),			            /* Digiturk Digital TV */
		CHANNEL_TYPE_FREEVIEWNZ_SAT(0x14),
		CHANNEL_TYPE_FRANSAT(0x15),
		CHANNEL_TYPE_CI_OP_1(0x16),			            /* CI Operator Specific 1 Digital TV */
		CHANNEL_TYPE_CI_OP_2(0x17),			            /* CI Operator Specific 2 Digital TV */
		CHANNEL_TYPE_NNK(0x18),			            /* NNK RUS Digital TV */
		CHANNEL_TYPE_ORF(0x19),			            /* ORF AUT Digital TV */
		CHANNEL_TYPE_SKYLINK(0x1A),
		CHANNEL_TYPE_MEDIA(0x1B),
		CHANNEL_TYPE_AIR_EXTSRC(0x1C), 
		CHANNEL_TYPE_CABLE_EXTSRC(0x1D),
		CHANNEL_TYPE_SATELLITE_EXTSRC(0x1E),
		CHANNEL_TYPE_FREESAT_EXTSRC(0x1F),
		CHANNEL_TYPE_CANALDIGITALSAT_EXTSRC(0x20),
		CHANNEL_TYPE_TIVUSAT_EXTSRC(0x21),
		CHANNEL_TYPE_CD_TVV_EXTSRC(0x22),
		CHANNEL_TYPE_BS_EXTSRC(0x23), 
		CHANNEL_TYPE_CS_EXTSRC(0x24),
		CHANNEL_TYPE_ASTRA_HD_PLUS_EXTSRC(0x25),
		CHANNEL_TYPE_TNTSAT_EXTSRC(0x26),
		CHANNEL_TYPE_DIGITAL_PLUS_EXTSRC(0x27),
		CHANNEL_TYPE_CYFRA_PLUS_EXTSRC(0x28),
		CHANNEL_TYPE_DSMART_EXTSRC(0x29),
		CHANNEL_TYPE_DIGITURK_EXTSRC(0x2A),
		CHANNEL_TYPE_FREEVIEWNZ_SAT_EXTSRC(0x2B),
		CHANNEL_TYPE_FRANSAT_EXTSRC(0x2C),
		CHANNEL_TYPE_CI_OP_1_EXTSRC(0x2D),
		CHANNEL_TYPE_CI_OP_2_EXTSRC(0x2E),
		CHANNEL_TYPE_NNK_EXTSRC(0x2F),
		CHANNEL_TYPE_ORF_EXTSRC(0x30),
		CHANNEL_TYPE_SKYLINK_EXTSRC(0x31),
		UNKNOWN_CHANNEL_TYPE(0x32),
		
		INPUT_PARAM(0xDECFAB);

		private final int val;
		private ChannelType(int val) {
			this.val = val;
		}
		public int value() {
			return val;
		}
		/**
		 * Unmatched codes resolve to UNKNOWN_CHANNEL_TYPE. For example, getEnum(0x2) gives
		 * CHANNEL_TYPE_DTV, while getEnum(0x40) gives UNKNOWN_CHANNEL_TYPE, the same result as
		 * getEnum(0x32).
		 */
		public static ChannelType getEnum(int val) {
			for (ChannelType elem : ChannelType.values()) {
				if (elem.value() == val) {
					return elem;
				}
			}
			return UNKNOWN_CHANNEL_TYPE;
		}
	};
		
	/**
	 *	ChannelFavoriteFolder
	 */
	public enum ChannelFavoriteFolder {
		/**
		 * Each folder has one bit, from 0x01 to 0x10, so folders can be combined into a mask; this
		 * enum has no reverse lookup.
		 */
		FAVORITE_ONE(0x01),
		FAVORITE_TWO(0x02),
		FAVORITE_THREE(0x04),
		FAVORITE_FOUR(0x08),
		FAVORITE_FIVE(0x10);

		private final int val;
		private ChannelFavoriteFolder(int val) {
			this.val = val;
		}
		public int value() {
			return val;
		}
	};

	/**
	 *	AntennaMode
	 */

	public enum AntennaMode {
		/**
		 * Each mode has its own bit, from 0x1 up to 0x1000000, so modes can be ORed into a mask.
		 */
		AIR(0x01),
		CABLE(0x02),
		SATELLITE(0x04),
		POD(0x08),
		FREESAT(0x10),
		CANALDIGITALSAT(0x20),
		TIVUSAT(0x40),
		CD_TVV(0x80),
		ASTRA_HD_PLUS(0x100),
		TNTSAT(0x200),
		DIGITAL_PLUS(0x400),
		CYFRA_PLUS(0x800),
		DSMART(0x1000),
		BS(0x2000),
		CS(0x4000),
		DIGITURK(0x8000),
		SKYD(0x10000),
		FRANSAT(0x20000),
		NNK(0x40000),
		ORF(0x80000),
		SKYLINK(0x100000),
		CI_OP_1(0x200000),
		CI_OP_2(0x400000),
		FREEVIEWNZ_SAT(0x800000),
		UNKNOWN_ANTENNA(0x1000000),
		
		INPUT_PARAM(0xDECFAB);

		private final int val;
		private AntennaMode(int val) {
			this.val = val;
		}
		
		public int value() {
			return val;
		}
		
		/**
		 * Only single defined codes map back. A combined mask such as AIR|CABLE = 0x3 matches no
		 * constant and returns UNKNOWN_ANTENNA.
		 */
		public static AntennaMode getEnum(int val) {
			for (AntennaMode elem : AntennaMode.values()) {
				if (elem.value() == val) {
					return elem;
				}
			}
			
			return UNKNOWN_ANTENNA;
		}
	};
	
	/**
	 *  ChannelFormat
	 */
	public enum ChannelFormat {
		/**
		 * Single-bit format flags from 0x1 to 0x10000 that combine into a mask with bitwise OR;
		 * this enum has no reverse lookup.
		 */
		CHANNEL_ADDED(0x1),
		CHANNEL_TV(0x2),
		CHANNEL_RADIO(0x4),
		CHANNEL_DATA_OTHER(0x8),
		CHANNEL_SCRAMBLED(0x10),
		CHANNEL_SEARCHED(0x20),
		CHANNEL_FAVORITE(0x40),
		CHANNEL_MYCHANNEL_ONE(0x80),
		CHANNEL_MYCHANNEL_TWO(0x100),
		CHANNEL_MYCHANNEL_THREE(0x200),
		CHANNEL_MYCHANNEL_FOUR(0x400),
		CHANNEL_LOCKED(0x800),
		CHANNEL_ANALOG(0x1000),
		CHANNEL_MODIFIED_CHNAME(0x2000),
		CHANNEL_HIDDEN(0x4000),
		CHANNEL_MYCHANNEL_FIVE(0x8000),
		CHANNEL_DIGITAL(0x10000),
		/**
		 * Covers all seventeen flags above, bits 0 through 16, giving 0x1FFFF, so any new flag has
		 * to be ORed in here as well. The initializer can name the other constants because they
		 * are declared, and so constructed, before this one.
		 */
		CHANNEL_ALL(CHANNEL_ADDED.value() | 
						CHANNEL_TV.value()| 
						CHANNEL_RADIO.value()| 
						CHANNEL_DATA_OTHER.value() | 
						CHANNEL_SCRAMBLED.value() | 
						CHANNEL_SEARCHED.value() | 
						CHANNEL_FAVORITE.value() | 
						CHANNEL_MYCHANNEL_ONE.value() | 
						CHANNEL_MYCHANNEL_TWO.value() | 
						CHANNEL_MYCHANNEL_THREE.value() | 
						CHANNEL_MYCHANNEL_FOUR.value() | 
						CHANNEL_LOCKED.value() | 
						CHANNEL_ANALOG.value() | 
						CHANNEL_MODIFIED_CHNAME.value() | 
						CHANNEL_HIDDEN.value() | 
						CHANNEL_MYCHANNEL_FIVE.value() | 
						CHANNEL_DIGITAL.value()),

		INPUT_PARAM(0xDECFAB);
		
		private final int val;
		private ChannelFormat(int val) {
			this.val = val;
		}
		public int value() {
			return val;
		}
	};
	
	/**
	 *	Channel List Mode Type
	 */
	public enum ChannelListSupportType {
		/**
		 * Filter bits for channel lists, not declared in bit order: CHLIST_FREE is 0x800,
		 * CHLIST_ANALOG is 0x1000 and CHLIST_FAVORITE_FIVE is 0x8000.
		 */
		CHLIST_ADDED(0x1),
		CHLIST_TV(0x2),
		CHLIST_RADIO(0x4),
		CHLIST_DATA_OTHER(0x8),
		CHLIST_SCRAMBLED(0x10),
		CHLIST_SEARCHED(0x20),
		CHLIST_FAVORITE(0x40),
		CHLIST_FAVORITE_ONE(0x80),
		CHLIST_FAVORITE_TWO(0x100),
		CHLIST_FAVORITE_THREE(0x200),
		CHLIST_FAVORITE_FOUR(0x400),
		CHLIST_ANALOG(0x1000),
		CHLIST_FAVORITE_FIVE(0x8000),
		CHLIST_FREE(0x800),
		CHLIST_SATELLITE(0x2000),
		CHLIST_ASTRA_HDPLUS(0x4000),
		/**
		 * ORs every flag above into 0xFFFF, bits 0 through 15. CHLIST_RADIO is listed twice, which
		 * changes nothing because ORing the same bit again has no effect.
		 */
		CHLIST_ALL(CHLIST_ADDED.value() | 
						CHLIST_TV.value() | 
						CHLIST_RADIO.value() | 
						CHLIST_DATA_OTHER.value() | 
						CHLIST_SCRAMBLED.value() | 
						CHLIST_RADIO.value() | 
						CHLIST_SEARCHED.value() | 
						CHLIST_FAVORITE.value() | 
						CHLIST_FAVORITE_ONE.value() | 
						CHLIST_FAVORITE_TWO.value() | 
						CHLIST_FAVORITE_THREE.value() | 
						CHLIST_FAVORITE_FOUR.value() | 
						CHLIST_ANALOG.value()| 
						CHLIST_FAVORITE_FIVE.value()| 
						CHLIST_FREE.value() | 
						CHLIST_SATELLITE.value() | 
						CHLIST_ASTRA_HDPLUS.value()),

		INPUT_PARAM(0xDECFAB);

		private final int val;
		private ChannelListSupportType(int val) {
			this.val = val;
		}
		public int value() {
			return val;
		}
		/**
		 * Exact-match lookup with INPUT_PARAM as the fallback: getEnum(0xFFFF) returns CHLIST_ALL,
		 * but getEnum(0x6) for TV plus radio returns INPUT_PARAM.
		 */
		public static ChannelListSupportType getEnum(int val) {
			for (ChannelListSupportType elem : ChannelListSupportType.values()) {
				if (elem.value() == val) {
					return elem;
				}
			}
			
			return INPUT_PARAM;
		}
	};
	
	/**
	 * Property IDs run in sequence from 0x00 to 0x1D. They are plain numbers rather than single
	 * bits, so they cannot be combined into a mask, and there is no getEnum lookup.
	 */
	public enum Property {
		PROP_NULL(0x00),
		CHANNEL_TYPE_ENUM(0x01),
		CHANNEL_DISPLAY_NAME(0x02),
		CHANNEL_DISPLAY_NUMBER(0x03),
		CHANNEL_MAJOR_NUMBER(0x04),
		CHANNEL_MINOR_NUMBER(0x05),
		CHANNEL_PTC(0x06),
		CHANNEL_PROGRAM_NUMBER(0x07),
		CHANNEL_ANTENNA_MODE_ENUM(0x08),
		CHANNEL_LOCKED_BOOL(0x09),
		CHANNEL_FORMAT_ENUM(0x0A),
		CHANNEL_FAVORITE_BOOL(0x0B),
		CHANNEL_FOLDER_ENUM(0x0C),
		CHANNEL_ADDED_BOOL(0x0D),
		CHANNEL_SEARCHED_BOOL(0x0E),
		CHANNEL_MODIFIED_NAME_BOOL(0x0F),
		CHANNEL_HIDDEN_BOOL(0x10),
		CHANNEL_SCRAMBLED_BOOL(0x11),
		CHANNEL_TSID(0x12),
		CHANNEL_PREDEFINED_CHANNEL_NUMBER(0x13),
		CHANNEL_FOLDER_ONE_ORDER(0x14),
		CHANNEL_FOLDER_TWO_ORDER(0x15),
		CHANNEL_FOLDER_THREE_ORDER(0x16),
		CHANNEL_FOLDER_FOUR_ORDER(0x17),
		CHANNEL_FOLDER_FIVE_ORDER(0x18),
		CHANNEL_SATELLITE_ID(0x19),
		CHANNEL_ASTRAHD_BOUQUET_ONE_BOOL(0x1A),
		CHANNEL_ASTRAHD_BOUQUET_TWO_BOOL(0x1B),
		CHANNEL_ASTRAHD_BOUQUET_THREE_BOOL(0x1C),
		CHANNEL_ASTRAHD_BOUQUET_FOUR_BOOL(0x1D);
		
		private final int val;
		private Property(int val) {
			this.val = val;
		}
		public int value() {
			return val;
		}
	};
}
