package com.sec.smartview.tz;

public final class R {

  public static final class style {

    public static final int DialogTitleStyle = 0x7f0a0090;
    public static final int HTSDialogStyle = 0x7f0a0011;
    public static final int HTSDialogTitleStyle = 0x7f0a0012;
    public static final int HTSDialogTitleTextAppearance = 0x7f0a0013;
    public static final int MovieNoteSearchTextBoldStyle = 0x7f0a000c;
    public static final int MovieNoteSearchTextStyle = 0x7f0a000b;
    public static final int MovieNoteSearchViewEditTextCursorStyle = 0x7f0a000a;
    public static final int OptionsSubMenu = 0x7f0a0008;
    public static final int SVProgressDialog = 0x7f0a0003;
    public static final int Simple = 0x7f0a004c;
    public static final int Simple_High = 0x7f0a004e;
    public static final int Simple_Wide = 0x7f0a004d;
    public static final int action_bar_internet_radio_button = 0x7f0a0025;
    public static final int action_bar_radio_button = 0x7f0a0024;
    public static final int bd_pvr_direct_channel_holder = 0x7f0a0053;
    public static final int button_navi_tab = 0x7f0a009e;
    public static final int cancelScheduleDialog = 0x7f0a007a;
    public static final int channelInfoDialog = 0x7f0a007b;
    public static final int channelInfoDialogStopRecording = 0x7f0a007c;
    public static final int channelInfoDialogTitle = 0x7f0a009c;
    public static final int channelInfoDialogTitleTextAppearance = 0x7f0a009d;
    public static final int channelListDialogs = 0x7f0a0073;
    public static final int channelListInformationImages = 0x7f0a0076;
    public static final int channel_icon = 0x7f0a0081;
    public static final int channel_list_conflict_item_text = 0x7f0a0071;
    public static final int channel_list_item_text = 0x7f0a006f;
    public static final int channel_list_upcoming_program_item_text = 0x7f0a0070;
    public static final int commonDialogTitleStyle = 0x7f0a0004;
    public static final int commonPhoneModeChannelDialogTitle = 0x7f0a0001;
    public static final int commonTextAppearance = 0x7f0a0005;
    public static final int commonTextAppearance_Title = 0x7f0a0006;
    public static final int connectivity_dualview_screen = 0x7f0a0029;
    public static final int datePicker = 0x7f0a0021;
    public static final int distance_level_config_text_view = 0x7f0a0018;
    public static final int divider = 0x7f0a000d;
    public static final int dual_view_channel_up_down_holder = 0x7f0a002f;
    public static final int dual_view_panel_abcd_layout = 0x7f0a005a;
    public static final int dv_more_panel_holder = 0x7f0a0042;
    public static final int dv_more_panel_slider = 0x7f0a0043;
    public static final int frame_layout_panel_fragments = 0x7f0a0041;
    public static final int gesture_holder = 0x7f0a009f;
    public static final int holdableButton = 0x7f0a0086;
    public static final int holdableButton_HoldTouch = 0x7f0a0092;
    public static final int holdableButton_SingleHoldTouch = 0x7f0a0093;
    public static final int holdableButton_SingleHoldTouch_ChVolButton = 0x7f0a003f;
    public static final int holdableButton_SingleHoldTouch_ChVolButton_Bottom = 0x7f0a0040;
    public static final int holdableButton_SingleHoldTouch_ChVolButton_Top = 0x7f0a0098;
    public static final int holdableButton_SingleHoldTouch_PlayListButton = 0x7f0a001d;
    public static final int holdableButton_SingleTouch = 0x7f0a0091;
    public static final int holdableButton_SingleTouch_PlayListButton = 0x7f0a001e;
    public static final int holdableButton_SingleTouch_remote_control_mbr_power = 0x7f0a0052;
    public static final int htsDialogTitle = 0x7f0a000f;
    public static final int hts_as_button_style = 0x7f0a0015;
    public static final int hts_as_button_style_parent = 0x7f0a0014;
    public static final int hts_as_dialog_main_style = 0x7f0a000e;
    public static final int hts_as_low_text = 0x7f0a0016;
    public static final int hts_title_text_appearance = 0x7f0a0010;
    public static final int include_direct_dv_btn_layout = 0x7f0a0083;
    public static final int match_parent = 0x7f0a0020;
    public static final int mbr_source_next_prev = 0x7f0a002d;
    public static final int modeChannelDialog = 0x7f0a0075;
    public static final int modeChannelDialogTitle = 0x7f0a007e;
    public static final int mode_channel_dialog_title_text_appearance = 0x7f0a0080;
    public static final int more_slider = 0x7f0a0044;
    public static final int more_slider_RemoteControlPanel = 0x7f0a0045;
    public static final int more_slider_handle = 0x7f0a0026;
    public static final int n_line_btn_01 = 0x7f0a003e;
    public static final int pairing_pin_box = 0x7f0a0094;
    public static final int panel_abcd_button = 0x7f0a004f;
    public static final int panel_abcd_button_Right = 0x7f0a0050;
    public static final int panel_bg = 0x7f0a0047;
    public static final int panel_bg_bdp_navi = 0x7f0a0099;
    public static final int panel_playlist_button_hold_touch = 0x7f0a0056;
    public static final int panel_playlist_button_hold_touch_left = 0x7f0a0057;
    public static final int panel_playlist_button_single_touch = 0x7f0a0054;
    public static final int panel_playlist_button_single_touch_left = 0x7f0a0055;
    public static final int playlist_button_hold_touch = 0x7f0a0059;
    public static final int playlist_button_single_touch = 0x7f0a0058;
    public static final int popupButton = 0x7f0a0087;
    public static final int portDialogStyle = 0x7f0a0072;
    public static final int programInfoDialog = 0x7f0a0077;
    public static final int raiting_dialog_title_text_appearance = 0x7f0a0002;
    public static final int ratingDialog = 0x7f0a0000;
    public static final int recordInfoDialog = 0x7f0a0078;
    public static final int recordStopInfoDialog = 0x7f0a0079;
    public static final int remote_control_panel_top_button = 0x7f0a0049;
    public static final int remote_control_panel_top_button_Wide = 0x7f0a004a;
    public static final int remote_control_power_holder = 0x7f0a0051;
    public static final int remote_control_view_divider1 = 0x7f0a009a;
    public static final int remote_control_view_divider2 = 0x7f0a005b;
    public static final int schedule_action_button = 0x7f0a005c;
    public static final int schedule_action_button_Right = 0x7f0a005d;
    public static final int schedule_action_list_holder = 0x7f0a005e;
    public static final int schedule_day_item = 0x7f0a0065;
    public static final int schedule_day_item_Fri = 0x7f0a006b;
    public static final int schedule_day_item_Mon = 0x7f0a0067;
    public static final int schedule_day_item_Sat = 0x7f0a006c;
    public static final int schedule_day_item_Sun = 0x7f0a0066;
    public static final int schedule_day_item_Thu = 0x7f0a006a;
    public static final int schedule_day_item_Tue = 0x7f0a0068;
    public static final int schedule_day_item_Wed = 0x7f0a0069;
    public static final int schedule_detail_info = 0x7f0a006d;
    public static final int schedule_detail_info_time = 0x7f0a006e;
    public static final int schedule_edit_dialog_divider = 0x7f0a0064;
    public static final int schedule_edit_dialog_item_holder = 0x7f0a0063;
    public static final int schedule_edit_dialog_item_holder_2 = 0x7f0a0062;
    public static final int schedule_spinner = 0x7f0a005f;
    public static final int schedule_spinner_title = 0x7f0a0060;
    public static final int schedule_textColor = 0x7f0a009b;
    public static final int schedule_time_button = 0x7f0a0061;
    public static final int seekbar_style = 0x7f0a0017;
    public static final int simple_navigate_holder = 0x7f0a004b;
    public static final int single_touch = 0x7f0a0048;
    public static final int smartViewDialogTitleStyle = 0x7f0a008f;
    public static final int smartViewRadioButton = 0x7f0a0085;
    public static final int smartViewStartButton = 0x7f0a002c;
    public static final int smartViewStartButton_Auto = 0x7f0a0096;
    public static final int smartViewStartButton_Connect = 0x7f0a0097;
    public static final int smartViewStartButton_Manual = 0x7f0a0095;
    public static final int smartViewTextAppearance = 0x7f0a008b;
    public static final int smartViewTextAppearance_Title = 0x7f0a008c;
    public static final int smartViewTheme = 0x7f0a0019;
    public static final int smartViewThemeChannelDialog = 0x7f0a001b;
    public static final int smartViewThemeDialog = 0x7f0a001c;
    public static final int smartViewThemeMain = 0x7f0a0084;
    public static final int smartViewThemeTabText = 0x7f0a001a;
    public static final int smartViewTheme_ActionBar = 0x7f0a008a;
    public static final int smartViewTheme_ActionBar_TitleText = 0x7f0a0023;
    public static final int smartViewTheme_ChannelDialogMain = 0x7f0a008e;
    public static final int smartViewTheme_Dialog = 0x7f0a008d;
    public static final int smartViewTheme_TabTextMain = 0x7f0a0089;
    public static final int smart_view_connect_menu = 0x7f0a0027;
    public static final int smart_view_start_power_holder = 0x7f0a0028;
    public static final int smart_view_start_scroll = 0x7f0a002a;
    public static final int svDefault = 0x7f0a001f;
    public static final int tabWidget = 0x7f0a0088;
    public static final int tabs = 0x7f0a0046;
    public static final int textImageChVol = 0x7f0a003d;
    public static final int textView = 0x7f0a0022;
    public static final int textView_dual_view_label = 0x7f0a002e;
    public static final int textView_smart_view_start_text = 0x7f0a002b;
    public static final int tiggerSearchEditText = 0x7f0a0007;
    public static final int tigger_action_bar_internet_radio_button = 0x7f0a0009;
    public static final int unique_buttons_holder = 0x7f0a0030;
    public static final int unique_buttons_holder_Chlist = 0x7f0a0031;
    public static final int unique_buttons_holder_Menu = 0x7f0a0032;
    public static final int unique_buttons_holder_Mute = 0x7f0a0035;
    public static final int unique_buttons_holder_Popup = 0x7f0a0033;
    public static final int unique_buttons_holder_Popup_DualView = 0x7f0a0036;
    public static final int unique_buttons_holder_SoundEffect = 0x7f0a0034;
    public static final int unique_buttons_holder_fullscreen = 0x7f0a0037;
    public static final int unique_buttons_holder_fullscreen_Mute = 0x7f0a003c;
    public static final int unique_buttons_holder_fullscreen_inside_right_holder = 0x7f0a0038;
    public static final int unique_buttons_holder_fullscreen_inside_right_holder_Chlist = 0x7f0a0039;
    public static final int unique_buttons_holder_fullscreen_inside_right_holder_Menu = 0x7f0a003b;
    public static final int unique_buttons_holder_fullscreen_inside_right_holder_Popup = 0x7f0a003a;
    public static final int unsupported_device_layout_message = 0x7f0a0082;
    public static final int upcomingChannelDialog = 0x7f0a0074;
    public static final int upcomingChannelDialogTitle = 0x7f0a007d;
    public static final int upcoming_channel_dialog_title_text_appearance = 0x7f0a007f;
  }

  public static final class styleable {

    public static final int[] button_drawable = 
            { 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e };

    public static final int button_drawable_drawableSrcBottom = 3;

    public static final int button_drawable_drawableSrcHeight = 5;

    public static final int button_drawable_drawableSrcLeft = 0;

    public static final int button_drawable_drawableSrcRight = 2;

    public static final int button_drawable_drawableSrcTop = 1;

    public static final int button_drawable_drawableSrcWidth = 4;

    public static final int[] button_touch = 
            { 0x7f010017, 0x7f010018 };

    public static final int button_touch_onHoldTouch = 1;

    public static final int button_touch_onSingleTouch = 0;

    public static final int[] holdButtonStyle = 
            { 0x7f010016 };

    public static final int holdButtonStyle_holdableButtonStyle = 0;

    public static final int[] lineGridLayout = 
            { 0x7f010014, 0x7f010015 };

    public static final int lineGridLayout_itemsCount = 1;

    public static final int lineGridLayout_method = 0;

    public static final int[] sliding_drawer = 
            { 0x7f01001f, 0x7f010020 };

    public static final int sliding_drawer_contentLeftOffset = 0;

    public static final int sliding_drawer_handlerTopOffset = 1;

    public static final int[] sv_dialog = 
            { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 
              0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 
              0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 
              0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013 };

    public static final int sv_dialog_sv_dialog_actionBar_title = 0;

    public static final int sv_dialog_sv_dialog_buttons_background = 8;

    public static final int sv_dialog_sv_dialog_buttons_container_background = 14;

    public static final int sv_dialog_sv_dialog_buttons_container_height = 15;

    public static final int sv_dialog_sv_dialog_buttons_container_paddingBottom = 13;

    public static final int sv_dialog_sv_dialog_buttons_container_paddingLeft = 10;

    public static final int sv_dialog_sv_dialog_buttons_container_paddingRight = 12;

    public static final int sv_dialog_sv_dialog_buttons_container_paddingTop = 11;

    public static final int sv_dialog_sv_dialog_buttons_orientation = 9;

    public static final int sv_dialog_sv_dialog_buttons_textColor = 7;

    public static final int sv_dialog_sv_dialog_buttons_textSize = 6;

    public static final int sv_dialog_sv_dialog_center_button_text = 4;

    public static final int sv_dialog_sv_dialog_content_height = 17;

    public static final int sv_dialog_sv_dialog_content_width = 18;

    public static final int sv_dialog_sv_dialog_gravity = 19;

    public static final int sv_dialog_sv_dialog_left_button_text = 3;

    public static final int sv_dialog_sv_dialog_marginLeft = 1;

    public static final int sv_dialog_sv_dialog_marginTop = 2;

    public static final int sv_dialog_sv_dialog_right_button_text = 5;

    public static final int sv_dialog_sv_dialog_show_title_bar = 16;
  }
}
