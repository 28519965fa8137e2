package com.syratro.artfotogrid;

public final class R {
    public static final class anim {
        public static final int blink=0x7f040000;
        public static final int floating=0x7f040001;
    }
    public static final class array {
        public static final int grid1_image=0x7f070000;
        public static final int grid2_image=0x7f070001;
        public static final int grid3_image=0x7f070002;
        public static final int grid4_image=0x7f070003;
        public static final int grid5_image=0x7f070004;
        public static final int grid6_image=0x7f070005;
        public static final int stickerimage=0x7f070006;
    }
    public static final class attr {
    	 public static final int supportsAlpha = 0x7f010000; 
        public static final int image=0x7f010001;
        public static final int image_height=0x7f010003;
        public static final int image_width=0x7f010002;
        public static final int push_image=0x7f010004;
        public static final int push_image_height=0x7f010006;
        public static final int push_image_width=0x7f010005;
        public static final int cancel_image=0x7f010007;
        public static final int cancel_image_height=0x7f010009;
        public static final int cancel_image_width=0x7f010008;
        public static final int top=0x7f01000a;
        public static final int left=0x7f01000b;
        public static final int centerInParent=0x7f01000c;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050004;
		public static final int activity_vertical_margin=0x7f050005;
        public static final int ambilwarna_hsvHeight=0x7f050000;
        public static final int ambilwarna_hsvWidth=0x7f050001;
        public static final int ambilwarna_hueWidth=0x7f050002;
        public static final int ambilwarna_spacer=0x7f050003;
    }
    public static final class drawable {
        public static final int addtext=0x7f020000;
        public static final int ambilwarna_alphacheckered=0x7f020001;
        public static final int ambilwarna_alphacheckered_tiled=0x7f020002;
        public static final int ambilwarna_arrow_down=0x7f020003;
        public static final int ambilwarna_arrow_right=0x7f020004;
        public static final int ambilwarna_cursor=0x7f020005;
        public static final int ambilwarna_hue=0x7f020006;
        public static final int ambilwarna_target=0x7f020007;
        public static final int back=0x7f020008;
        public static final int bg=0x7f020009;
        public static final int bold=0x7f02000a;
        public static final int bolditalic=0x7f02000b;
        public static final int border_color=0x7f02000c;
        public static final int border_iv_trans=0x7f02000d;
        public static final int btn_cancel=0x7f02000e;
        public static final int btn_grid1to2=0x7f02000f;
        public static final int btn_grid3to4=0x7f020010;
        public static final int btn_grid5to6=0x7f020011;
        public static final int btn_more=0x7f020012;
        public static final int btn_ok=0x7f020013;
        public static final int btn_play=0x7f020014;
        public static final int btn_rate=0x7f020015;
        public static final int buttom_bg=0x7f020016;
        public static final int buttom_bg_pressed=0x7f020017;
        public static final int buttom_btn_bg=0x7f020018;
        public static final int cancel=0x7f020019;
        public static final int cancel_btn=0x7f02001a;
        public static final int cancel_pressed=0x7f02001b;
        public static final int color=0x7f02001c;
        public static final int dia_camera=0x7f02001d;
        public static final int dia_cancel=0x7f02001e;
        public static final int dia_gallery=0x7f02001f;
        public static final int dialog_bg=0x7f020020;
        public static final int dialog_btn_bg=0x7f020021;
        public static final int diwali=0x7f020022;
        public static final int done=0x7f020023;
        public static final int done_pressed=0x7f020024;
        public static final int down=0x7f020025;
        public static final int edit=0x7f020026;
        public static final int email=0x7f020027;
        public static final int fliphorizontal=0x7f020028;
        public static final int flipvertical=0x7f020029;
        public static final int font=0x7f02002a;
        public static final int font_minus=0x7f02002b;
        public static final int font_plus=0x7f02002c;
        public static final int fotogridcollage=0x7f02002d;
        public static final int funny=0x7f02002e;
        public static final int g1_1=0x7f02002f;
        public static final int g1_10=0x7f020030;
        public static final int g1_11=0x7f020031;
        public static final int g1_12=0x7f020032;
        public static final int g1_13=0x7f020033;
        public static final int g1_14=0x7f020034;
        public static final int g1_15=0x7f020035;
        public static final int g1_2=0x7f020036;
        public static final int g1_3=0x7f020037;
        public static final int g1_4=0x7f020038;
        public static final int g1_5=0x7f020039;
        public static final int g1_6=0x7f02003a;
        public static final int g1_7=0x7f02003b;
        public static final int g1_8=0x7f02003c;
        public static final int g1_9=0x7f02003d;
        public static final int g2_1=0x7f02003e;
        public static final int g2_10=0x7f02003f;
        public static final int g2_11=0x7f020040;
        public static final int g2_12=0x7f020041;
        public static final int g2_13=0x7f020042;
        public static final int g2_14=0x7f020043;
        public static final int g2_15=0x7f020044;
        public static final int g2_2=0x7f020045;
        public static final int g2_3=0x7f020046;
        public static final int g2_4=0x7f020047;
        public static final int g2_5=0x7f020048;
        public static final int g2_6=0x7f020049;
        public static final int g2_7=0x7f02004a;
        public static final int g2_8=0x7f02004b;
        public static final int g2_9=0x7f02004c;
        public static final int g3_1=0x7f02004d;
        public static final int g3_10=0x7f02004e;
        public static final int g3_11=0x7f02004f;
        public static final int g3_12=0x7f020050;
        public static final int g3_13=0x7f020051;
        public static final int g3_14=0x7f020052;
        public static final int g3_15=0x7f020053;
        public static final int g3_2=0x7f020054;
        public static final int g3_3=0x7f020055;
        public static final int g3_4=0x7f020056;
        public static final int g3_5=0x7f020057;
        public static final int g3_6=0x7f020058;
        public static final int g3_7=0x7f020059;
        public static final int g3_8=0x7f02005a;
        public static final int g3_9=0x7f02005b;
        public static final int g4_1=0x7f02005c;
        public static final int g4_10=0x7f02005d;
        public static final int g4_11=0x7f02005e;
        public static final int g4_12=0x7f02005f;
        public static final int g4_13=0x7f020060;
        public static final int g4_14=0x7f020061;
        public static final int g4_15=0x7f020062;
        public static final int g4_2=0x7f020063;
        public static final int g4_3=0x7f020064;
        public static final int g4_4=0x7f020065;
        public static final int g4_5=0x7f020066;
        public static final int g4_6=0x7f020067;
        public static final int g4_7=0x7f020068;
        public static final int g4_8=0x7f020069;
        public static final int g4_9=0x7f02006a;
        public static final int g5_1=0x7f02006b;
        public static final int g5_10=0x7f02006c;
        public static final int g5_11=0x7f02006d;
        public static final int g5_12=0x7f02006e;
        public static final int g5_13=0x7f02006f;
        public static final int g5_14=0x7f020070;
        public static final int g5_15=0x7f020071;
        public static final int g5_16=0x7f020072;
        public static final int g5_2=0x7f020073;
        public static final int g5_3=0x7f020074;
        public static final int g5_4=0x7f020075;
        public static final int g5_5=0x7f020076;
        public static final int g5_6=0x7f020077;
        public static final int g5_7=0x7f020078;
        public static final int g5_8=0x7f020079;
        public static final int g5_9=0x7f02007a;
        public static final int g6_1=0x7f02007b;
        public static final int g6_10=0x7f02007c;
        public static final int g6_11=0x7f02007d;
        public static final int g6_12=0x7f02007e;
        public static final int g6_13=0x7f02007f;
        public static final int g6_14=0x7f020080;
        public static final int g6_15=0x7f020081;
        public static final int g6_2=0x7f020082;
        public static final int g6_3=0x7f020083;
        public static final int g6_4=0x7f020084;
        public static final int g6_5=0x7f020085;
        public static final int g6_6=0x7f020086;
        public static final int g6_7=0x7f020087;
        public static final int g6_8=0x7f020088;
        public static final int g6_9=0x7f020089;
        public static final int gallery=0x7f02008a;
        public static final int gridactivitystrip=0x7f02008b;
        public static final int hoarding=0x7f02008c;
        public static final int ic_launcher=0x7f02008d;
        public static final int icon72=0x7f02008e;
        public static final int image_border=0x7f02008f;
        public static final int italic=0x7f020090;
        public static final int layout=0x7f020091;
        public static final int left=0x7f020092;
        public static final int line=0x7f020093;
        public static final int linkedin=0x7f020094;
        public static final int love=0x7f020095;
        public static final int main_bg=0x7f020096;
        public static final int minusten=0x7f020097;
        public static final int more=0x7f020098;
        public static final int more2=0x7f020099;
        public static final int more_pressed=0x7f02009a;
        public static final int play=0x7f02009b;
        public static final int play_pressed=0x7f02009c;
        public static final int plus=0x7f02009d;
        public static final int plusten=0x7f02009e;
        public static final int push_btn=0x7f02009f;
        public static final int rate=0x7f0200a0;
        public static final int rate_pressed=0x7f0200a1;
        public static final int right=0x7f0200a2;
        public static final int s1=0x7f0200a3;
        public static final int s10=0x7f0200a4;
        public static final int s11=0x7f0200a5;
        public static final int s12=0x7f0200a6;
        public static final int s13=0x7f0200a7;
        public static final int s14=0x7f0200a8;
        public static final int s15=0x7f0200a9;
        public static final int s16=0x7f0200aa;
        public static final int s17=0x7f0200ab;
        public static final int s18=0x7f0200ac;
        public static final int s19=0x7f0200ad;
        public static final int s2=0x7f0200ae;
        public static final int s20=0x7f0200af;
        public static final int s21=0x7f0200b0;
        public static final int s22=0x7f0200b1;
        public static final int s23=0x7f0200b2;
        public static final int s24=0x7f0200b3;
        public static final int s25=0x7f0200b4;
        public static final int s26=0x7f0200b5;
        public static final int s27=0x7f0200b6;
        public static final int s28=0x7f0200b7;
        public static final int s29=0x7f0200b8;
        public static final int s3=0x7f0200b9;
        public static final int s30=0x7f0200ba;
        public static final int s31=0x7f0200bb;
        public static final int s32=0x7f0200bc;
        public static final int s33=0x7f0200bd;
        public static final int s34=0x7f0200be;
        public static final int s35=0x7f0200bf;
        public static final int s36=0x7f0200c0;
        public static final int s37=0x7f0200c1;
        public static final int s38=0x7f0200c2;
        public static final int s39=0x7f0200c3;
        public static final int s4=0x7f0200c4;
        public static final int s5=0x7f0200c5;
        public static final int s6=0x7f0200c6;
        public static final int s7=0x7f0200c7;
        public static final int s8=0x7f0200c8;
        public static final int s9=0x7f0200c9;
        public static final int save=0x7f0200ca;
        public static final int share=0x7f0200cb;
        public static final int share3=0x7f0200cc;
        public static final int stickar=0x7f0200cd;
        public static final int swap=0x7f0200ce;
        public static final int tab1to2=0x7f0200cf;
        public static final int tab1to2_pressed=0x7f0200d0;
        public static final int tab3to4=0x7f0200d1;
        public static final int tab3to4_pressed=0x7f0200d2;
        public static final int tab5to6=0x7f0200d3;
        public static final int tab5to6_pressed=0x7f0200d4;
        public static final int twitter=0x7f0200d5;
        public static final int up=0x7f0200d6;
        public static final int valentine=0x7f0200d7;
        public static final int zoom=0x7f0200d8;
        public static final int zoomin=0x7f0200d9;
        public static final int zoominhorizantal=0x7f0200da;
        public static final int zoominvertical=0x7f0200db;
        public static final int zoomout=0x7f0200dc;
        public static final int zoomouthorizantal=0x7f0200dd;
        public static final int zoomoutveritcal=0x7f0200de;
    }
    public static final class id {
        public static final int action_settings=0x7f09007b;
        public static final int ambilwarna_alphaCheckered=0x7f090004;
        public static final int ambilwarna_alphaCursor=0x7f090007;
        public static final int ambilwarna_cursor=0x7f090006;
        public static final int ambilwarna_dialogView=0x7f090000;
        public static final int ambilwarna_newColor=0x7f09000b;
        public static final int ambilwarna_oldColor=0x7f09000a;
        public static final int ambilwarna_overlay=0x7f090005;
        public static final int ambilwarna_pref_widget_box=0x7f09000c;
        public static final int ambilwarna_state=0x7f090009;
        public static final int ambilwarna_target=0x7f090008;
        public static final int ambilwarna_viewContainer=0x7f090001;
        public static final int ambilwarna_viewHue=0x7f090003;
        public static final int ambilwarna_viewSatBri=0x7f090002;
        public static final int anticlock_l=0x7f090020;
        public static final int appsImage=0x7f09000d;
        public static final int appsName=0x7f09000e;
        public static final int big_font=0x7f090034;
        public static final int bold_italic_txt=0x7f09002e;
        public static final int bold_txt=0x7f09002c;
        public static final int border_rl=0x7f09003e;
        public static final int border_rl1=0x7f090044;
        public static final int border_rl10=0x7f090056;
        public static final int border_rl11=0x7f090058;
        public static final int border_rl12=0x7f09005a;
        public static final int border_rl2=0x7f090045;
        public static final int border_rl3=0x7f090048;
        public static final int border_rl4=0x7f09004a;
        public static final int border_rl5=0x7f09004c;
        public static final int border_rl6=0x7f09004e;
        public static final int border_rl7=0x7f090050;
        public static final int border_rl8=0x7f090052;
        public static final int border_rl9=0x7f090054;
        public static final int btnmore=0x7f09005e;
        public static final int btnrate=0x7f09005f;
        public static final int btnstart=0x7f09005d;
        public static final int butt=0x7f090065;
        public static final int buttom=0x7f090014;
        public static final int buttom_layout=0x7f090041;
        public static final int buttomlayout=0x7f090018;
        public static final int camera_l=0x7f090038;
        public static final int cancel=0x7f090028;
        public static final int cancel_l=0x7f090039;
        public static final int cancel_view=0x7f09006d;
        public static final int clock_l=0x7f090021;
        public static final int color_btn=0x7f090030;
        public static final int commongrid=0x7f090043;
        public static final int down_l=0x7f090027;
        public static final int edittext=0x7f09002a;
        public static final int first=0x7f090010;
        public static final int flip_h_l=0x7f090022;
        public static final int flip_v_l=0x7f090023;
        public static final int font_size_l=0x7f090031;
        public static final int font_size_no=0x7f090033;
        public static final int frameLayout=0x7f09006a;
        public static final int gallery_btn=0x7f09001c;
        public static final int gallery_l=0x7f090037;
        public static final int galleryview=0x7f090040;
        public static final int gridView1=0x7f090064;
        public static final int gridview=0x7f090013;
        public static final int hrzScroll=0x7f09001d;
        public static final int icon=0x7f090069;
        public static final int italic_txt=0x7f09002d;
        public static final int iv1=0x7f09003f;
        public static final int iv10=0x7f090057;
        public static final int iv11=0x7f090059;
        public static final int iv12=0x7f09005b;
        public static final int iv2=0x7f090046;
        public static final int iv3=0x7f090049;
        public static final int iv4=0x7f09004b;
        public static final int iv5=0x7f09004d;
        public static final int iv6=0x7f09004f;
        public static final int iv7=0x7f090051;
        public static final int iv8=0x7f090053;
        public static final int iv9=0x7f090055;
        public static final int l1=0x7f09003d;
        public static final int l2=0x7f090047;
        public static final int layout_btn=0x7f090019;
        public static final int left_l=0x7f090024;
        public static final int line=0x7f090036;
        public static final int liner=0x7f09005c;
        public static final int more_l=0x7f090070;
        public static final int no=0x7f090017;
        public static final int nothing_txt=0x7f09002f;
        public static final int ok=0x7f090029;
        public static final int other_share_l=0x7f090071;
        public static final int push_view=0x7f09006c;
        public static final int rate=0x7f090016;
        public static final int right_l=0x7f090025;
        public static final int save_l=0x7f090073;
        public static final int scroll_layout=0x7f090042;
        public static final int second=0x7f090012;
        public static final int shareDialog_grid_layout=0x7f090066;
        public static final int share_l=0x7f090072;
        public static final int sharedialog_edit_text=0x7f090061;
        public static final int sharedialog_grid_item_thumbnail=0x7f090067;
        public static final int sharedialog_grid_item_title=0x7f090068;
        public static final int sharedialog_imageView=0x7f090060;
        public static final int sharedialog_post_button=0x7f090062;
        public static final int small_font=0x7f090032;
        public static final int startAppBanner=0x7f09003b;
        public static final int sticker_btn=0x7f09001a;
        public static final int swipe_l=0x7f09001e;
        public static final int textView=0x7f090035;
        public static final int text_btn=0x7f09001b;
        public static final int textstyle_l=0x7f09002b;
        public static final int top=0x7f09000f;
        public static final int topLayout=0x7f09006f;
        public static final int topl=0x7f09003a;
        public static final int txt=0x7f090063;
        public static final int txtName=0x7f09006e;
        public static final int txtview=0x7f090011;
        public static final int up_l=0x7f090026;
        public static final int view=0x7f09006b;
        public static final int viewflipper=0x7f09003c;
        public static final int yes=0x7f090015;
        public static final int zoom_l=0x7f09001f;
        public static final int zoom_layout=0x7f090074;
        public static final int zoomin_equal=0x7f090075;
        public static final int zoomin_h=0x7f090077;
        public static final int zoomin_v=0x7f090079;
        public static final int zoomout_equal=0x7f090076;
        public static final int zoomout_h=0x7f090078;
        public static final int zoomout_v=0x7f09007a;
    }
    public static final class layout {
        public static final int activity_tab=0x7f030000;
        public static final int ambilwarna_dialog=0x7f030001;
        public static final int ambilwarna_pref_widget=0x7f030002;
        public static final int appdialogadapter=0x7f030003;
        public static final int appsdialog=0x7f030004;
        public static final int buttom_layout=0x7f030005;
        public static final int buttom_scroll_layout2=0x7f030006;
        public static final int edittext=0x7f030007;
        public static final int gallerydialog=0x7f030008;
        public static final int grid1=0x7f030009;
        public static final int grid1to2=0x7f03000a;
        public static final int grid2=0x7f03000b;
        public static final int grid3=0x7f03000c;
        public static final int grid4=0x7f03000d;
        public static final int grid5=0x7f03000e;
        public static final int grid6=0x7f03000f;
        public static final int menu=0x7f030010;
        public static final int sharedialog_content=0x7f030011;
        public static final int sharedialog_grid=0x7f030012;
        public static final int sharedialog_grid_item=0x7f030013;
        public static final int tab_indicator=0x7f030014;
        public static final int test_image_view=0x7f030015;
        public static final int textdialogadapter=0x7f030016;
        public static final int toplayout2=0x7f030017;
        public static final int zoom=0x7f030018;
    }
    public static final class menu {
        public static final int menu=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f060002;
		public static final int account_name=0x7f060003;
    	public static final int app_file_path=0x7f060004;
    	public static final int app_name=0x7f060000;
    	public static final int hello_world=0x7f060001;
    	public static final int textTabTitle1=0x7f060005;
    	public static final int textTabTitle2=0x7f060006;
    	public static final int textTabTitle3=0x7f060007;
        
      }
    public static final class styleable {
        /**
         * Attributes that can be used with a AmbilWarnaPreference.
         *
         * <p>Includes the following attributes:</p>
         *
         * <table><colgroup> <col
         * width="25%" /> <col /> <tbody>
         * <tr><th>Attribute</th><th>Description description</th></tr>
         * <tr><td><code>{@link #AmbilWarnaPreference_supportsAlpha com.syratro.artfotogrid:supportsAlpha}</code></td><td></td></tr>
         * </table>
         * @see #AmbilWarnaPreference_supportsAlpha
         */
        public static final int[] AmbilWarnaPreference = {
            0x7f010000
        };
        public static final int AmbilWarnaPreference_supportsAlpha = 0;
        /**
         * Attributes that can be used with a SingleFingerView.
         *
         * <p>Includes the following attributes:</p>
         *
         * <table><colgroup> <col
         * width="25%" /> <col /> <tbody>
         * <tr><th>Attribute</th><th>Description description</th></tr>
         * <tr><td><code>{@link #SingleFingerView_cancel_image com.syratro.artfotogrid:cancel_image}</code></td><td></td></tr>
         * <tr><td><code>{@link #SingleFingerView_cancel_image_height com.syratro.artfotogrid:cancel_image_height}</code></td><td></td></tr>
         * <tr><td><code>{@link #SingleFingerView_cancel_image_width com.syratro.artfotogrid:cancel_image_width}</code></td><td></td></tr>
         * <tr><td><code>{@link #SingleFingerView_centerInParent com.syratro.artfotogrid:centerInParent}</code></td><td></td></tr>
         * <tr><td><code>{@link #SingleFingerView_image com.syratro.artfotogrid:image}</code></td><td></td></tr>
         * <tr><td><code>{@link #SingleFingerView_image_height com.syratro.artfotogrid:image_height}</code></td><td></td></tr>
         * <tr><td><code>{@link #SingleFingerView_image_width com.syratro.artfotogrid:image_width}</code></td><td></td></tr>
         * <tr><td><code>{@link #SingleFingerView_left com.syratro.artfotogrid:left}</code></td><td></td></tr>
         * <tr><td><code>{@link #SingleFingerView_push_image com.syratro.artfotogrid:push_image}</code></td><td></td></tr>
         * <tr><td><code>{@link #SingleFingerView_push_image_height com.syratro.artfotogrid:push_image_height}</code></td><td></td></tr>
         * <tr><td><code>{@link #SingleFingerView_push_image_width com.syratro.artfotogrid:push_image_width}</code></td><td></td></tr>
         * <tr><td><code>{@link #SingleFingerView_top com.syratro.artfotogrid:top}</code></td><td></td></tr>
         * </table>
         * @see #SingleFingerView_cancel_image
         * @see #SingleFingerView_cancel_image_height
         * @see #SingleFingerView_cancel_image_width
         * @see #SingleFingerView_centerInParent
         * @see #SingleFingerView_image
         * @see #SingleFingerView_image_height
         * @see #SingleFingerView_image_width
         * @see #SingleFingerView_left
         * @see #SingleFingerView_push_image
         * @see #SingleFingerView_push_image_height
         * @see #SingleFingerView_push_image_width
         * @see #SingleFingerView_top
         */
        public static final int[] SingleFingerView = {
            0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 
            0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 
            0x7f01000b, 0x7f01000c
        };
        public static final int SingleFingerView_cancel_image = 6;
        public static final int SingleFingerView_cancel_image_height = 8;
        public static final int SingleFingerView_cancel_image_width = 7;
        public static final int SingleFingerView_centerInParent = 11;
        public static final int SingleFingerView_image = 0;
        public static final int SingleFingerView_image_height = 2;
        public static final int SingleFingerView_image_width = 1;
        public static final int SingleFingerView_left = 10;
        public static final int SingleFingerView_push_image = 3;
        public static final int SingleFingerView_push_image_height = 5;
        public static final int SingleFingerView_push_image_width = 4;
        public static final int SingleFingerView_top = 9;
    };
}
