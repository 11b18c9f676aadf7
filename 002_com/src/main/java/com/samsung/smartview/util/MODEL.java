/*
 * Maps numeric product IDs of connected devices to a device category, either as an
 * AppInfo.DeviceType value or as a display label read from string resources through ResUtil. The
 * constants share one ID space: TV models fill 0 through 119, disc player, home theatre and
 * recorder models fill 120 through 186, and a few scattered IDs above that are matched one by one.
 * Both lookup methods test the same ranges in the same order, bounding each range by its first and
 * last declared constant. That makes the numeric values and declaration order of these constants
 * part of the classification.
 */
package com.samsung.smartview.util;

import com.sec.smartview.tz.R;

/**
 * Holds only static constants and static methods, with no fields that change between calls.
 */
public class MODEL {
    /**
     * Area keys whose string value is the constant's own name; they are separate from the numeric
     * product IDs below and neither lookup reads them.
     */
    public static final String AREA_READY_TTX = "AREA_READY_TTX";
    public static final String AREA_KO = "AREA_KO";
    public static final String AREA_US = "AREA_US";
    public static final String AREA_BRAZIL = "AREA_BRAZIL";
    public static final String AREA_EU = "AREA_EU";
    public static final String AREA_ITALY = "AREA_ITALY";
    public static final String AREA_READY = "AREA_READY";
    public static final String AREA_CHINA = "AREA_CHINA";
    public static final String AREA_TAIWAN = "AREA_TAIWAN";
    public static final String AREA_HONGKONG = "AREA_HONGKONG";

    /**
     * Area keys for the disc-player line, following the same name-equals-value pattern as the TV
     * area keys above.
     */
    public static final String AREA_BD_KO = "AREA_BD_KO";
    public static final String AREA_BD_US = "AREA_BD_US";
    public static final String AREA_BD_CAN = "AREA_BD_CAN";
    public static final String AREA_BD_AUS = "AREA_BD_AUS";
    public static final String AREA_BD_AME = "AREA_BD_AME";
    public static final String AREA_BD_EU = "AREA_BD_EU";
    public static final String AREA_BD_IRAN = "AREA_BD_IRAN";
    public static final String AREA_BD_CHI = "AREA_BD_CHI";
    public static final String AREA_BD_ASIA = "AREA_BD_ASIA";
    public static final String AREA_BD_RUS = "AREA_BD_RUS";

    // Device Category
    public static final int DEVICE_BD = 1;
    /**
     * Category codes kept apart from the model IDs: DEVICE_TV is 0 and DEVICE_BD is 1, and neither
     * lookup in this class reads them.
     */
    public static final int DEVICE_TV = 0;

    /**
     * Model IDs 0 to 61 run without gaps. Both lookups treat any ID from TV_MODEL_US through
     * TV_MODEL_MAX as a TV, so a new TV model needs a value inside that inclusive range or it is
     * classified by the fallback instead.
     */
    public static final int TV_MODEL_US = 0;
    public static final int TV_MODEL_US_EXCLUSIVE = 1;
    public static final int TV_MODEL_US_3D = 2;
    public static final int TV_MODEL_KO_3D = 3;
    public static final int TV_MODEL_KO = 4;
    public static final int TV_MODEL_EU_3D = 5;
    public static final int TV_MODEL_EU_SRS = 6;
    public static final int TV_MODEL_EU = 7;
    public static final int TV_MODEL_ITALY_3D = 8;
    public static final int TV_MODEL_ITALY = 9;
    public static final int TV_MODEL_BRAZIL_3D = 10;
    public static final int TV_MODEL_BRAZIL = 11;
    public static final int TV_MODEL_READY_3D = 12;
    public static final int TV_MODEL_READY = 13;
    public static final int TV_MODEL_READY_NOTTX_3D = 14;
    public static final int TV_MODEL_READY_NOTTX = 15;
    public static final int TV_MODEL_CHINA_3D = 16;
    public static final int TV_MODEL_CHINA = 17;
    public static final int TV_MODEL_TAIWAN_3D = 18;
    public static final int TV_MODEL_TAIWAN = 19;
    public static final int MODEL_US_1180 = 20;
    public static final int MODEL_US_1060_BBY = 21;
    public static final int MODEL_US_1060_3D = 22;
    public static final int MODEL_US_1060 = 23;
    public static final int MODEL_US_1060_5550 = 24;
    public static final int MODEL_US_1060_5500 = 25;
    public static final int MODEL_KO_1180 = 26;
    public static final int MODEL_KO_1060_3D = 27;
    public static final int MODEL_KO_1060 = 28;
    public static final int MODEL_KO_1060_5550 = 29;
    public static final int MODEL_KO_1060_5500 = 30;
    public static final int MODEL_EU_1180 = 31;
    public static final int MODEL_EU_1060 = 32;
    public static final int MODEL_EU_1050_3D = 33;
    public static final int MODEL_EU_1050 = 34;
    public static final int MODEL_EU_1050_5000 = 35;
    public static final int MODEL_ITALY_1180 = 36;
    public static final int MODEL_ITALY_1060 = 37;
    public static final int MODEL_ITALY_1050_3D = 38;
    public static final int MODEL_ITALY_1050 = 39;
    public static final int MODEL_BRAZIL_1180 = 40;
    public static final int MODEL_BRAZIL_1060 = 41;
    public static final int MODEL_BRAZIL_1050_5500 = 42;
    public static final int MODEL_BRAZIL_1050_5000 = 43;
    public static final int MODEL_READY_1180 = 44;
    public static final int MODEL_READY_1060 = 45;
    public static final int MODEL_READY_1050_3D = 46;
    public static final int MODEL_READY_1050 = 47;
    public static final int MODEL_READY_1050_5010 = 48;
    public static final int MODEL_READY_NOTTX_1180 = 49;
    public static final int MODEL_READY_NOTTX_1060 = 50;
    public static final int MODEL_READY_NOTTX_1050_3D = 51;
    public static final int MODEL_READY_NOTTX_1050 = 52;
    public static final int MODEL_READY_NOTTX_1050_4000 = 53;
    public static final int MODEL_CHINA_1180 = 54;
    public static final int MODEL_CHINA_1060 = 55;
    public static final int MODEL_CHINA_1050_3D = 56;
    public static final int MODEL_CHINA_1050 = 57;
    public static final int MODEL_TAIWAN_1060 = 58;
    public static final int MODEL_TAIWAN_1050_3D = 59;
    public static final int MODEL_TAIWAN_1050 = 60;
    public static final int MODEL_TAIWAN_1050_4000 = 61;

    /**
     * The 2012 TV models continue the sequence from 62 through 114, still inside the TV range
     * checked by both lookups.
     */
    public static final int TV_2012_US_1240_MEDIA_3D_PC = 62;
    public static final int TV_2012_US_1250_SEARCH_MSEPC = 63;
    public static final int TV_2012_US_1260_SEARCH_MSSPC = 64;

    public static final int TV_2012_US_1260_SEARCH_M3EPC = 65;
    public static final int TV_2012_US_1250B_SEARCH_M3SPC = 66;
    public static final int TV_2012_US_1260_HISTORYBAR_S3EPC = 67;
    public static final int TV_2012_US_1250_SEARCH_M3EPC = 68;
    public static final int TV_2012_US_1250B_HISTORY_SCSP3_SMARTCONTROL = 69;

    public static final int TV_2012_KR_1260_HISTROYBAR_SGEP3 = 70;
    public static final int TV_2012_KR_1260_SEARCH_G3EPF = 71;
    public static final int TV_2012_KR_1250_SEARCH_G3EPF = 72;
    public static final int TV_2012_KR_1250_SEARCH_GPEPF = 73;
    public static final int TV_2012_KR_1240_GUIDE_3P = 74;
    public static final int TV_2012_KR_1250B_HISTORY_SCSP3_SMARTCONTROL = 75;
    public static final int TV_2012_KR_1260_HISTORY_SCSP3_SMARTCONTROL = 76;

    public static final int TV_2012_EU_1240_GUIDE_3A = 77;
    public static final int TV_2012_EU_1250_GUIDE_S3EPA = 78;
    public static final int TV_2012_EU_1250_GUIDE_SDEPA = 79;
    public static final int TV_2012_EU_1270_GUIDE_S3SPA = 80;
    public static final int TV_2012_EU_1270_GUIDE_SHEA3 = 81;
    public static final int TV_2012_EU_1250B_GUIDE_FCSA3_SMARTCONTROL = 82;

    public static final int TV_2012_ITALY_1250_GUIDE_SPEDA = 83;
    public static final int TV_2012_ITALY_1250_GUIDE_S3EDA = 84;
    public static final int TV_2012_ITALY_1270_GUIDE_HISTORYBAR = 85;
    public static final int TV_2012_ITALY_1250B_GUIDE_CASD3_SMARTCONTROL = 86;

    public static final int TV_2012_BRAZIL_1240_GUIDE_3C = 87;
    public static final int TV_2012_BRAZIL_1250_GUIDE_SMEPC = 88;
    public static final int TV_2012_BRAZIL_1250_GUIDE_S3EPC = 89;
    public static final int TV_2012_BRAZIL_1270_HISTORYBAR_S3EGC = 90;
    public static final int TV_2012_BRAZIL_1250B_HISTORY_SCSG3_SMARTCONTROL = 91;

    public static final int TV_2012_READY_TTX_1240_MEDIA_HDMI_P3 = 92;
    public static final int TV_2012_READY_TTX_1250_SEARCH_HPEPS = 93;
    public static final int TV_2012_READY_TTX_1250_SEARCH_H3EPS = 94;
    public static final int TV_2012_READY_TTX_1270_HISTORYBAR_S3EPH = 95;
    public static final int TV_2012_READY_TTX_1250B_HISTORY_SCSP3_SMARTCONTROL = 96;

    public static final int TV_2012_READY_1240_HDMI_3P = 97;
    public static final int TV_2012_READY_1250_SEARCH_H3EPS = 98;
    public static final int TV_2012_READY_1250_SEARCH_HPEPS = 99;
    public static final int TV_2012_READY_1250B_HISTORY_SCSP3_SMARTCONTROL = 100;


    public static final int TV_2012_CHINA_1240_MEDIA_GUIDE_3P = 101;
    public static final int TV_2012_CHINA_1250_SEARCH_GDEPS = 102;
    public static final int TV_2012_CHINA_1250_SEARCH_G3EPA = 103;
    public static final int TV_2012_CHINA_1270_HISTORYBAR_S3EGA = 104;
    public static final int TV_2012_CHINA_1250B_HISORY_SCSG3_SMARTCONTROL = 105;

    public static final int TV_2012_TAIWAN_1250_SEARCH_GSEPA = 106;
    public static final int TV_2012_TAIWAN_1250_SEARCH_G3EPA = 107;
    public static final int TV_2012_TAIWAN_1270_HISTORYBAR_S3EGA = 108;
    public static final int TV_2012_TAIWAN_1250B_HISTORY_SCSG3_SMARTCONTROL = 109;

    public static final int TV_2012_HONGKONG_1240_GUIDE_3A = 110;
    public static final int TV_2012_HONGKONG_1250_GUIDE_SDEPA = 111;
    public static final int TV_2012_HONGKONG_1250_GUIDE_S3EPA = 112;
    public static final int TV_2012_HONGKONG_1270_GUIDE_S3EPA = 113;
    public static final int TV_2012_HONGKONG_1250B_GUIDE_FCSA3_SMARTCONTROL = 114;

    /**
     * These four IDs, 115 to 118, also sit below TV_MODEL_MAX, so both lookups report them as TVs.
     */
    public static final int MFM_2012_KO_AA59_00618A = 115;
    public static final int MFM_2012_US_AA59_00620A = 116;
    public static final int MFM_2012_EU_AA59_00621A = 117;
    public static final int MFM_2012_BR_AA59_00623A = 118;

    /**
     * Upper bound of the TV range. It is tested with <=, so 119 itself counts as a TV even though
     * no model carries that value.
     */
    public static final int TV_MODEL_MAX = 119;

    /**
     * Generic disc IDs split by value: 120 to 122 are players, 123 to 127 home theatre, and 128 to
     * 130 recorders. The lookups use the first and last constant of each run as bounds, so
     * inserting or renumbering a constant here moves models between categories.
     */
    public static final int BD_MODEL_P_3D = 120;
    public static final int BD_MODEL_P = 121;
    public static final int BD_MODEL_P_5300 = 122;
    public static final int BD_MODEL_HTS_3D_7_1 = 123;
    public static final int BD_MODEL_HTS_3D_5_1 = 124;
    public static final int BD_MODEL_HTS_3D_2_1 = 125;
    public static final int BD_MODEL_HTS_5_1 = 126;
    public static final int BD_MODEL_HTS_2_1 = 127;
    public static final int BD_MODEL_PVR = 128;
    public static final int BD_MODEL_XR = 129;
    public static final int BD_MODEL_PVR_T7800 = 130;

    /**
     * Regional IDs 131 to 186, grouped by region, with each region's BD entries and HT entries
     * kept contiguous so each run can be tested as one range. Some BD entries are not players:
     * 148, 164 and 165 are tested in the recorder branch. BD_KO_5500_6000_1241 (177) sits between
     * two HT runs, so it is matched alone. For China the player run is bounded by
     * BD_CHI_5500_5900_1241 and BD_CHI_6500_1241 (160..162), following declaration order rather
     * than model number.
     */
    public static final int BD_US_6500_1242 = 131;
    public static final int BD_US_5700_6000_1241 = 132;
    public static final int BD_US_5300_1241 = 133;
    public static final int HT_US_4500_6500_1251 = 134;
    public static final int HT_US_5300_1241 = 135;
    public static final int BD_AME_6500_1242 = 136;
    public static final int BD_AME_5500_6000_1241 = 137;
    public static final int BD_AME_5300_1241 = 138;
    public static final int HT_AME_4500_5500_1251 = 139;
    public static final int HT_AME_6500_1251 = 140;
    public static final int HT_AME_5300_1241 = 141;
    public static final int BD_ASIA_6500_1242 = 142;
    public static final int BD_ASIA_5500_6000_1241 = 143;
    public static final int BD_ASIA_5300_1241 = 144;
    public static final int HT_ASIA_6200_6500_1251 = 145;
    public static final int HT_ASIA_4500_5500_1251 = 146;
    public static final int HT_ASIA_5300_1241 = 147;
    public static final int BD_AUS_8900_1251 = 148;
    public static final int BD_AUS_6500_1242 = 149;
    public static final int BD_AUS_5500_6000_1241 = 150;
    public static final int BD_AUS_5300_1241 = 151;
    public static final int HT_AUS_4500_6500_1251 = 152;
    public static final int HT_AUS_3500_1241 = 153;
    public static final int BD_CAN_6500_1242 = 154;
    public static final int BD_CAN_5500_6000_1241 = 155;
    public static final int BD_CAN_5300_1241 = 156;
    public static final int BD_CAN_5700_CINEMA_1241 = 157;
    public static final int HT_CAN_4500_6500_1251 = 158;
    public static final int HT_CAN_3500_1241 = 159;
    public static final int BD_CHI_5500_5900_1241 = 160;
    public static final int BD_CHI_5300_1241 = 161;
    public static final int BD_CHI_6500_1241 = 162;
    public static final int HT_CHI_6750_1251 = 163;
    public static final int BD_EU_8900_1251 = 164;
    public static final int BD_EU_7900_1251 = 165;
    public static final int BD_EU_6500_1242 = 166;
    public static final int BD_EU_5500_6000_1241 = 167;
    public static final int BD_EU_5300_1241 = 168;
    public static final int HT_EU_4500_8200_1251 = 169;
    public static final int HT_EU_3500_1241 = 170;
    public static final int BD_IRAN_6500_1242 = 171;
    public static final int BD_IRAN_5500_6000_1241 = 172;
    public static final int BD_IRAN_5300_1241 = 173;
    public static final int HT_IRAN_6200_6500_1251 = 174;
    public static final int HT_IRAN_4500_5500_1251 = 175;
    public static final int HT_IRAN_5300_1241 = 176;
    public static final int BD_KO_5500_6000_1241 = 177;
    public static final int HT_KO_4500_6500_1251 = 178;
    public static final int HT_KO_3500_1241 = 179;
    public static final int BD_RUS_6500_1242 = 180;
    public static final int BD_RUS_5500K_1242 = 181;
    public static final int BD_RUS_5500_6000_1241 = 182;
    public static final int BD_RUS_5300_1241 = 183;
    public static final int HT_RUS_6200_8200_1251 = 184;
    public static final int HT_RUS_4500_5500_1251 = 185;
    public static final int HT_RUS_5300_1241 = 186;

    /**
     * 187 and 188 lie outside every range, so defineDeviceProductType returns TYPE_TV for them
     * through its fallback, while getDeviceProductType returns an empty string.
     */
    public static final int TV_MODEL_SDK = 187;
    public static final int DEVICE_MODEL_MAX = 188;

    /**
     * Values 190 to 197 with 194 and 195 unassigned. Each one is matched individually in the
     * lookups, so 194 or 195 would reach the fallback.
     */
    public static final int FOXTV = 190;
    public static final int FOXBD = 191;
    public static final int FOXHTS = 192;
    public static final int FOXSTB = 193;
    public static final int FOXBDPVR = 196;
    public static final int FOX_UD = 197;

    /**
     * Values 400 to 403, also matched one by one: 400 as TV, 401 as player, 402 as home theatre
     * and 403 as recorder.
     */
    public static final int GOLF_TV = 400;
    public static final int GOLF_BD_P = 401;
    public static final int GOLF_BD_HES = 402;
    public static final int GOLF_BD_PVR = 403;

    /* Device is not supported */
    public static final int TV_MODEL_NOT_SUPPORT = -1;
    // Device product type
    public static final int DEVICE_PRODUCT_TYPE_TV = 0;
    /**
     * Product type codes numbered 0 to 7, independent of the model IDs; the lookups below return
     * AppInfo.DeviceType rather than these ints.
     */
    public static final int DEVICE_PRODUCT_TYPE_BD_ST_PVR = 1;
    public static final int DEVICE_PRODUCT_TYPE_BD_PVR = 2;
    public static final int DEVICE_PRODUCT_TYPE_BD_PALYER = 3;
    public static final int DEVICE_PRODUCT_TYPE_BD_HTS = 4;
    public static final int DEVICE_PRODUCT_TYPE_BD_RECIEVER = 5;
    public static final int DEVICE_PRODUCT_TYPE_ETC_MFM = 6;
    public static final int DEVICE_PRODUCT_TYPE_ETC_LFD = 7;

    // Device model year
    public static final int DEVICE_2011 = 1;
    /**
     * Model year codes start at 1 for 2011 and rise by one per year.
     */
    public static final int DEVICE_2012 = 2;
    public static final int DEVICE_2013 = 3;
    public static final int DEVICE_2014 = 4;

    // Supported App Category
    public static final int TV_SUPPORT_NONE = 0;
    /**
     * App support levels, where 0 stands for no supported app category.
     */
    public static final int TV_SUPPORT_REMOCON = 1;
    public static final int TV_SUPPORT_INTERACTIVE = 2;
    public static final int TV_SUPPORT_2NDTV = 3;

    /**
     * Negative like TV_MODEL_NOT_SUPPORT (-1). Passed to either lookup it matches no range, so
     * defineDeviceProductType yields TYPE_TV and getDeviceProductType yields an empty string.
     */
    public static final int TV_DEMO_PLAY = -100;

    /**
     * Classifies a product ID by testing five groups in turn: TV, player, home theatre, recorder
     * and set-top box. The ranges do not overlap, so the first match is the only match. Any
     * unmatched ID, including negatives and 187 or 188, falls back to TYPE_TV, so the result alone
     * cannot tell an unknown ID from a TV. Example: 175 lies in
     * HT_IRAN_6200_6500_1251..HT_IRAN_5300_1241 (174..176) and gives TYPE_BD_HTS.
     */
    public static AppInfo.DeviceType defineDeviceProductType(int productId) {
        // Matches 0 to 119 inclusive plus the single values 190, 197 and 400.
        if ((productId >= MODEL.TV_MODEL_US && productId <= MODEL.TV_MODEL_MAX) || productId == MODEL.FOXTV || productId == MODEL.FOX_UD
                || productId == MODEL.GOLF_TV) {
            return AppInfo.DeviceType.TYPE_TV;
        } else if ((productId >= MODEL.BD_MODEL_P_3D && productId <= MODEL.BD_MODEL_P_5300)
                || (productId >= MODEL.BD_US_6500_1242 && productId <= MODEL.BD_US_5300_1241)
                || (productId >= MODEL.BD_AME_6500_1242 && productId <= MODEL.BD_AME_5300_1241)
                || (productId >= MODEL.BD_ASIA_6500_1242 && productId <= MODEL.BD_ASIA_5300_1241)
                || (productId >= MODEL.BD_AUS_6500_1242 && productId <= MODEL.BD_AUS_5300_1241)
                || (productId >= MODEL.BD_CAN_6500_1242 && productId <= MODEL.BD_CAN_5700_CINEMA_1241)
                || (productId >= MODEL.BD_CHI_5500_5900_1241 && productId <= MODEL.BD_CHI_6500_1241)
                || (productId >= MODEL.BD_EU_6500_1242 && productId <= MODEL.BD_EU_5300_1241)
                || (productId >= MODEL.BD_IRAN_6500_1242 && productId <= MODEL.BD_IRAN_5300_1241)
                || (productId >= MODEL.BD_RUS_6500_1242 && productId <= MODEL.BD_RUS_5300_1241)
                || productId == MODEL.BD_KO_5500_6000_1241 || productId == MODEL.FOXBD
                || productId == MODEL.GOLF_BD_P) {
            // Reached for 120 to 122, each region's BD player run, 177, 191 and 401. For example,
            // 156 falls within the Canadian run 154..157 and returns here.
            return AppInfo.DeviceType.TYPE_BD_P;
        } else if ((productId >= MODEL.BD_MODEL_HTS_3D_7_1 && productId <= MODEL.BD_MODEL_HTS_2_1)
                || (productId >= MODEL.HT_US_4500_6500_1251 && productId <= MODEL.HT_US_5300_1241)
                || (productId >= MODEL.HT_AME_4500_5500_1251 && productId <= MODEL.HT_AME_5300_1241)
                || (productId >= MODEL.HT_ASIA_6200_6500_1251 && productId <= MODEL.HT_ASIA_5300_1241)
                || (productId >= MODEL.HT_AUS_4500_6500_1251 && productId <= MODEL.HT_AUS_3500_1241)
                || (productId >= MODEL.HT_CAN_4500_6500_1251 && productId <= MODEL.HT_CAN_3500_1241)
                || productId == MODEL.HT_CHI_6750_1251
                || (productId >= MODEL.HT_EU_4500_8200_1251 && productId <= MODEL.HT_EU_3500_1241)
                || (productId >= MODEL.HT_IRAN_6200_6500_1251 && productId <= MODEL.HT_IRAN_5300_1241)
                || (productId >= MODEL.HT_KO_4500_6500_1251 && productId <= MODEL.HT_KO_3500_1241)
                || (productId >= MODEL.HT_RUS_6200_8200_1251 && productId <= MODEL.HT_RUS_5300_1241)
                || productId == MODEL.FOXHTS
                || productId == MODEL.GOLF_BD_HES) {
            // Reached for 123 to 127, each region's HT run, the lone HT_CHI_6750_1251 (163), 192
            // and 402.
            return AppInfo.DeviceType.TYPE_BD_HTS;
        } else if ((productId >= MODEL.BD_MODEL_PVR && productId <= MODEL.BD_MODEL_PVR_T7800)
                || (productId >= MODEL.BD_EU_8900_1251 && productId <= MODEL.BD_EU_7900_1251)
                || productId == MODEL.BD_AUS_8900_1251 || productId == MODEL.FOXBDPVR
                || productId == MODEL.GOLF_BD_PVR) {
            // Reached for 128 to 130, 164, 165, 148, 196 and 403.
            return AppInfo.DeviceType.TYPE_BD_PVR;
        } else if (productId == MODEL.FOXSTB) {
            // Only 193 maps to the set-top box type; everything still unmatched after this test
            // drops to TYPE_TV.
            return AppInfo.DeviceType.TYPE_STB;
        } else
            return AppInfo.DeviceType.TYPE_TV;
    }

    /**
     * Runs the same tests in the same order as defineDeviceProductType but returns a display label
     * from string resources. Each branch pairs with the DeviceType branch of the other method, so
     * a change to one range list has to be mirrored in the other to keep label and type in
     * agreement. Unmatched IDs give an empty string rather than the TV label: for 187,
     * defineDeviceProductType gives TYPE_TV but this method gives "".
     */
    public static String getDeviceProductType(int productId) {
        // Same TV test as in defineDeviceProductType: 0 to 119, 190, 197 and 400.
        if ((productId >= MODEL.TV_MODEL_US && productId <= MODEL.TV_MODEL_MAX) || productId == MODEL.FOXTV || productId == MODEL.FOX_UD
                || productId == MODEL.GOLF_TV) {
            // The label is fetched through ResUtil on every call and not kept in this class. For
            // example, 400 (GOLF_TV) returns this label.
            return ResUtil.getString(R.string.COM_SID_TV);
        } else if ((productId >= MODEL.BD_MODEL_P_3D && productId <= MODEL.BD_MODEL_P_5300)
                || (productId >= MODEL.BD_US_6500_1242 && productId <= MODEL.BD_US_5300_1241)
                || (productId >= MODEL.BD_AME_6500_1242 && productId <= MODEL.BD_AME_5300_1241)
                || (productId >= MODEL.BD_ASIA_6500_1242 && productId <= MODEL.BD_ASIA_5300_1241)
                || (productId >= MODEL.BD_AUS_6500_1242 && productId <= MODEL.BD_AUS_5300_1241)
                || (productId >= MODEL.BD_CAN_6500_1242 && productId <= MODEL.BD_CAN_5700_CINEMA_1241)
                || (productId >= MODEL.BD_CHI_5500_5900_1241 && productId <= MODEL.BD_CHI_6500_1241)
                || (productId >= MODEL.BD_EU_6500_1242 && productId <= MODEL.BD_EU_5300_1241)
                || (productId >= MODEL.BD_IRAN_6500_1242 && productId <= MODEL.BD_IRAN_5300_1241)
                || (productId >= MODEL.BD_RUS_6500_1242 && productId <= MODEL.BD_RUS_5300_1241)
                || productId == MODEL.BD_KO_5500_6000_1241 || productId == MODEL.FOXBD
                || productId == MODEL.GOLF_BD_P) {
            // For example, 191 (FOXBD) and 177 (BD_KO_5500_6000_1241) both return the player
            // label.
            return ResUtil.getString(R.string.COM_SID_BD_P);
        } else if ((productId >= MODEL.BD_MODEL_HTS_3D_7_1 && productId <= MODEL.BD_MODEL_HTS_2_1)
                || (productId >= MODEL.HT_US_4500_6500_1251 && productId <= MODEL.HT_US_5300_1241)
                || (productId >= MODEL.HT_AME_4500_5500_1251 && productId <= MODEL.HT_AME_5300_1241)
                || (productId >= MODEL.HT_ASIA_6200_6500_1251 && productId <= MODEL.HT_ASIA_5300_1241)
                || (productId >= MODEL.HT_AUS_4500_6500_1251 && productId <= MODEL.HT_AUS_3500_1241)
                || (productId >= MODEL.HT_CAN_4500_6500_1251 && productId <= MODEL.HT_CAN_3500_1241)
                || productId == MODEL.HT_CHI_6750_1251
                || (productId >= MODEL.HT_EU_4500_8200_1251 && productId <= MODEL.HT_EU_3500_1241)
                || (productId >= MODEL.HT_IRAN_6200_6500_1251 && productId <= MODEL.HT_IRAN_5300_1241)
                || (productId >= MODEL.HT_KO_4500_6500_1251 && productId <= MODEL.HT_KO_3500_1241)
                || (productId >= MODEL.HT_RUS_6200_8200_1251 && productId <= MODEL.HT_RUS_5300_1241)
                || productId == MODEL.FOXHTS
                || productId == MODEL.GOLF_BD_HES) {
            // For example, 163 (HT_CHI_6750_1251) and 402 (GOLF_BD_HES) both return the home
            // theatre label.
            return ResUtil.getString(R.string.COM_SID_BD_HTS);
        } else if ((productId >= MODEL.BD_MODEL_PVR && productId <= MODEL.BD_MODEL_PVR_T7800)
                || (productId >= MODEL.BD_EU_8900_1251 && productId <= MODEL.BD_EU_7900_1251)
                || productId == MODEL.BD_AUS_8900_1251 || productId == MODEL.FOXBDPVR
                || productId == MODEL.GOLF_BD_PVR) {
            // For example, 148 (BD_AUS_8900_1251) returns the recorder label here, not the player
            // label, because of the range tests above.
            return ResUtil.getString(R.string.COM_SID_BD_PVR);
        } else if (productId == MODEL.FOXSTB) {
            // Only 193 (FOXSTB) reaches this label; any other unmatched ID falls through to the
            // empty string below.
            return ResUtil.getString(R.string.COM_SID_STB);
        } else
            return "";
    }
}
