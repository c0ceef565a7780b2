package com.zenbetia.android;

public final class R {
    public static final class anim {
        public static final int dt_dialog_enter_anim=0x7f040000;
        public static final int dt_dialog_exit_anim=0x7f040001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f060029;
        public static final int blue=0x7f06002a;
        public static final int bluegray=0x7f06002b;
        public static final int check_in_picker_tab_selected=0x7f06001f;
        public static final int check_in_picker_tab_unselected=0x7f060020;
        public static final int color_000000=0x7f06003c;
        public static final int color_00000000=0x7f06003d;
        public static final int color_0066cc=0x7f060045;
        public static final int color_323232=0x7f06004c;
        public static final int color_333333=0x7f060033;
        public static final int color_4dabfb=0x7f06003e;
        public static final int color_51afff=0x7f060046;
        public static final int color_58b5e1=0x7f060054;
        public static final int color_5a5a5a=0x7f06004d;
        public static final int color_646464=0x7f06004e;
        public static final int color_666666=0x7f060032;
        public static final int color_686868=0x7f060038;
        public static final int color_7d7d7d=0x7f060055;
        public static final int color_999999=0x7f060034;
        public static final int color_a0000000=0x7f06003a;
        public static final int color_a4a6a5=0x7f060051;
        public static final int color_bb000000=0x7f060053;
        public static final int color_c5c5c5=0x7f060052;
        public static final int color_c9c9c9=0x7f060031;
        public static final int color_cdcdcd=0x7f060044;
        public static final int color_cfcfcf=0x7f06004b;
        public static final int color_d11f7f=0x7f060040;
        public static final int color_d11f7f_1=0x7f060041;
        public static final int color_d4d4d4=0x7f060042;
        public static final int color_d51077=0x7f060043;
        public static final int color_dedede=0x7f060039;
        public static final int color_e6e6e6=0x7f060047;
        public static final int color_e7e7e7=0x7f060049;
        public static final int color_eaeaea=0x7f060037;
        public static final int color_f1f1f1=0x7f060048;
        public static final int color_f3007a=0x7f060036;
        public static final int color_f3007b=0x7f06004f;
        public static final int color_f8f8f8=0x7f060030;
        public static final int color_f92b8f=0x7f06003f;
        public static final int color_fdfdfd=0x7f06004a;
        public static final int color_ff6600=0x7f060035;
        public static final int color_ff7dc3=0x7f06003b;
        public static final int color_ff8a00=0x7f060050;
        public static final int color_ffffff=0x7f06002f;
        public static final int color_list_background=0x7f060016;
        public static final int color_list_divider=0x7f060015;
        public static final int common_color_black=0x7f060006;
        public static final int common_color_blue=0x7f060009;
        public static final int common_color_button_gray=0x7f06000f;
        public static final int common_color_deep_orange=0x7f06000b;
        public static final int common_color_gray=0x7f060008;
        public static final int common_color_green=0x7f060005;
        public static final int common_color_layout_background=0x7f060001;
        public static final int common_color_light_blue=0x7f06000d;
        public static final int common_color_light_gray=0x7f06000a;
        public static final int common_color_light_orange=0x7f06000c;
        public static final int common_color_lighter_blue=0x7f06000e;
        public static final int common_color_line=0x7f060000;
        public static final int common_color_line_gray=0x7f060010;
        public static final int common_color_orange=0x7f060003;
        public static final int common_color_red=0x7f060004;
        public static final int common_color_white=0x7f060002;
        public static final int common_color_yellow=0x7f060007;
        public static final int filter_color_black=0x7f060019;
        public static final int filter_color_gray=0x7f06001a;
        public static final int flight_color_blue=0x7f060012;
        public static final int flight_color_gray=0x7f060013;
        public static final int flight_color_orange=0x7f060014;
        public static final int gray=0x7f060028;
        public static final int grey21=0x7f06002e;
        public static final int groupbuy_order_cancel_or_refund_color=0x7f06001e;
        public static final int lightblue=0x7f06002c;
        public static final int linegray=0x7f06002d;
        public static final int main_bg=0x7f060022;
        public static final int main_green=0x7f060021;
        public static final int menu_text_gray=0x7f060025;
        public static final int notice_red=0x7f060026;
        public static final int order_fill_time_background=0x7f06001d;
        public static final int ota_item_readed=0x7f06001b;
        public static final int ota_item_unread=0x7f06001c;
        public static final int railway_detail_hideview=0x7f060017;
        public static final int railway_detail_line=0x7f060018;
        public static final int tab_item_color_normal=0x7f060011;
        public static final int text_black=0x7f060023;
        public static final int text_gray=0x7f060024;
        public static final int white=0x7f060027;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
        public static final int blocks_margin_h=0x7f07000b;
        public static final int blocks_margin_h_frame=0x7f070009;
        public static final int blocks_margin_v=0x7f07000a;
        public static final int blocks_margin_v_frame=0x7f070008;
        public static final int dt_medium=0x7f07000e;
        public static final int dt_small=0x7f07000d;
        public static final int header_footer_left_right_padding=0x7f070005;
        public static final int header_footer_top_bottom_padding=0x7f070006;
        public static final int indicator_corner_radius=0x7f070003;
        public static final int indicator_internal_padding=0x7f070004;
        public static final int indicator_right_padding=0x7f070002;
        public static final int next_title=0x7f070010;
        public static final int popmenu_width=0x7f070007;
        public static final int product_name=0x7f070011;
        public static final int score=0x7f070012;
        public static final int time=0x7f070013;
        public static final int top_title=0x7f07000f;
        public static final int weibosdk_dialog_bottom_margin=0x7f070017;
        public static final int weibosdk_dialog_left_margin=0x7f070014;
        public static final int weibosdk_dialog_right_margin=0x7f070016;
        public static final int weibosdk_dialog_top_margin=0x7f070015;
        public static final int words_margin=0x7f07000c;
    }
    public static final class drawable {
        public static final int appicon=0x7f020000;
        public static final int bookorder_fail=0x7f020001;
        public static final int bookorder_success=0x7f020002;
        public static final int dialog_bg=0x7f020003;
        public static final int dt_dialog_bg=0x7f020004;
        public static final int dt_loading=0x7f020005;
        public static final int dt_progressbar=0x7f020006;
        public static final int gray_bottom=0x7f020007;
        public static final int home_welcome_bg=0x7f020008;
        public static final int ic_action_search=0x7f020009;
        public static final int ic_launcher=0x7f02000a;
        public static final int icon=0x7f02000b;
        public static final int index_tab_background=0x7f02000c;
        public static final int loading_errer=0x7f02000d;
        public static final int loading_refresh=0x7f02000e;
        public static final int pink_bottom=0x7f02000f;
        public static final int pink_bottom_normal=0x7f020010;
        public static final int r_icon_order_sync=0x7f020011;
        public static final int toast_success=0x7f020012;
    }
    public static final class id {
        public static final int bt_cancel=0x7f0b000d;
        public static final int bt_confirm=0x7f0b000f;
        public static final int content=0x7f0b000c;
        public static final int img_finish=0x7f0b0002;
        public static final int img_refresh=0x7f0b0005;
        public static final int layout=0x7f0b0000;
        public static final int layout_loading=0x7f0b0008;
        public static final int layout_text=0x7f0b0009;
        public static final int margin_view=0x7f0b000e;
        public static final int menu_settings=0x7f0b0012;
        public static final int scroll_dt=0x7f0b000b;
        public static final int title=0x7f0b000a;
        public static final int toast_pic=0x7f0b0010;
        public static final int toast_tv=0x7f0b0011;
        public static final int tv_context=0x7f0b0003;
        public static final int tv_notice=0x7f0b0004;
        public static final int webView=0x7f0b0007;
        public static final int web_buttom=0x7f0b0006;
        public static final int web_error=0x7f0b0001;
    }
    public static final class layout {
        public static final int activity_error=0x7f030000;
        public static final int activity_home=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int dt_dialog_new_alert=0x7f030003;
        public static final int pay_result=0x7f030004;
        public static final int toast=0x7f030005;
    }
    public static final class menu {
        public static final int activity_main=0x7f0a0000;
        public static final int toast=0x7f0a0001;
    }
    public static final class raw {
        public static final int messtip=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f080000;
        public static final int hello_world=0x7f080001;
        public static final int menu_settings=0x7f080002;
        public static final int pay_result_tip=0x7f080004;
        public static final int title_activity_main=0x7f080003;
    }
    public static final class style {
        public static final int AppTheme=0x7f090000;
        public static final int DT_DIALOG_ANIMATIONS=0x7f090003;
        public static final int DT_DIALOG_MARGIN=0x7f090004;
        public static final int DT_DIALOG_THEME=0x7f090001;
        public static final int DT_DIALOG_Translucent=0x7f090002;
        public static final int style_16_5a5a5a=0x7f090008;
        public static final int style_16_646464=0x7f090009;
        public static final int style_16_666666=0x7f090006;
        public static final int style_16_ffffff=0x7f09000a;
        public static final int style_18_666666=0x7f090005;
        public static final int style_20_323232_bold=0x7f090007;
    }
}
